/*
 * Static helpers that turn values read from the screen files into what the detail panel uses:
 * layout codes and readable attribute names.
 */
package com.seldelor.proxy.api.presentation.detail.xml;

import com.seldelor.proxy.api.presentation.detail.DetailPanelEnums;

/**
 * Helpers for the values read from the screen files.
 */
public class Util {

	/**
	 * Maps a table layout name to its DetailPanelEnums code: singleColumn, doubleColumn and table.
	 * Null counts as singleColumn, and any other name as a custom layout.
	 */
	public static int getIntTableLayout(String layout) {
		if (layout == null || "singleColumn".equals(layout))
			return DetailPanelEnums.SINGLE_COLUMN_NAME_VALUE;
		else if ("doubleColumn".equals(layout))
			return DetailPanelEnums.DOUBLE_COLUMN_NAME_VALUE;
		else if ("table".equals(layout))
			return DetailPanelEnums.TABLE;
		else
			return DetailPanelEnums.CUSTOM;
	}

	/**
	 * The display name of the attribute for the class from the attribute names file. An attribute
	 * it does not name is split into words at its capitals, e.g. productVersion gives Product
	 * Version.
	 */
	public static String convertAttributeNameToUserFriendly(String attributeName, String className) {
		String displayName = null;
		// With no parser instance, the names file is skipped and only the capital split below is
		// used.
		if (AttributeNameParser.getInstance() != null) {
			displayName = AttributeNameParser.getInstance().getDisplayName(attributeName, className);
		}
		if (displayName != null) {
			return displayName;
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < attributeName.length(); i++) {
			char c = attributeName.charAt(i);
			if (i == 0) {
				sb.append(Character.toUpperCase(c));
			} else {
				// Only a capital that follows a non-capital starts a new word, so a run of
				// capitals stays whole: hostIPAddress gives Host IPAddress. An empty name gives
				// the empty string.
				if (Character.isUpperCase(c) && !Character.isUpperCase(attributeName.charAt(i - 1))) {
					sb.append(' ');
				}
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
