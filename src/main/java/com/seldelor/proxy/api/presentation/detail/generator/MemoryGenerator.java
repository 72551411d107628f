/*
 * Reads the value as a byte count and shows it scaled to KB, MB or GB with the unit appended.
 * Format.f renders the scaled number.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.proxy.common.Format;

public class MemoryGenerator extends TextGenerator {

	private static final long serialVersionUID = 1L;
	private static Logger logger = LogFactory.getLogger("MemoryGenerator");

    public String toString() {
        String str = "";
        if (value != null) {
          str = String.valueOf(value);
     try {
       long actualValue = Long.parseLong(str);
       double val;
       String unit = "";
       // The thresholds are decimal but the divisors are powers of 1024: 999,999 bytes is about
       // 976.56 KB, and 2,000,000 bytes is about 1.91 MB.
       if (actualValue < 1000000) {
         val = actualValue / 1024.0;
         unit = "KB";
       }
       else if (actualValue < 1000000000) {
         val = actualValue / (1024.0 * 1024.0);
         unit = "MB";
       }
       else {
         val = actualValue / (1024.0 * 1024.0 * 1024.0);
         unit = "GB";
       }
       str = Format.f(val, 7, 2, (short) 2);
       str += unit;
     }
     catch (Exception e) {
       logger.info(e.toString());
       str = "";
     }
        }
        return str;
    }

}
