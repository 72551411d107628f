/*
 * Appends " Mbytes" to the value, for example 512 gives "512 Mbytes", and returns "" for null.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

public class MBytesGenerator extends TextGenerator {

	private static final long serialVersionUID = 1L;

	public String toString() {
        String str = "";
        if (value != null) {
          str = String.valueOf(value);
          str = str+" Mbytes";
        }
        return str;
    }

}
