/*
 * Shows a whitespace-separated list of patch ids as a grid. Each id is followed by eight spaces,
 * and a newline is written after every getNoColumns() ids.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class PatchGenerator extends TextGenerator {

	private static final long serialVersionUID = 1L;

	public String toString() {

        StringBuffer sBuf = new StringBuffer();
        // The value must be a String or null; null yields an empty result.
        String patchString = (String)value;
        List separatedStrings = splitPatches(patchString);
        int size = separatedStrings.size();
        int column = 0;
        int row = 0;
        for (Iterator it = separatedStrings.iterator(); it.hasNext();) {
          String id = (String) it.next();
          sBuf.append(id);
          sBuf.append("        ");
          row++;
          // row counts ids on the current line; for example, 7 ids give 6 ids, then a newline,
          // then 1 id.
          if (row == getNoColumns()) {
            row = 0;
            sBuf.append("\n");
          }

      }
        return sBuf.toString();
    }

    /**
     * Protected so that subclasses can change how many ids go on each line.
     */
    protected int getNoColumns() {
        return 6;
    }

    // splits the patch string on whitespace into single patch ids
    private List splitPatches(String p) {
      // Returns an empty list for null, and uses StringTokenizer's default delimiters (space, tab,
      // newline, carriage return, form feed).
      ArrayList list = new ArrayList(4);
      if ( p != null) {

      StringTokenizer tok = new StringTokenizer(p);
      while (tok.hasMoreTokens()) {
        list.add(tok.nextToken());
      }
      }
      return list;
    }

}
