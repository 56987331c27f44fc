package com.game.Engine;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class CUtility {

	/**
	 * Reads the "key:value" lines of an asset into a table of trimmed keys and values; null when
	 * the asset can't be read.
	 */
	public static Hashtable getAttributeTable(Context context, String asset) {
		Hashtable<String, String> table = new Hashtable<String, String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					table.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
			reader.close();
		} catch (IOException e) {
			return null;
		}
		return table;
	}
}
