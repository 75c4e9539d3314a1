/*
 * Builds a fixed list of strings once, in the static initializer, and serves them by position
 * through getString. Each string comes from one row of indices into the ABC alphabet, with every
 * looked-up character lowered by one code point. Ids are row positions, so reordering, inserting
 * or removing a row changes the id of every entry after it.
 */
package com.veldevia.proxy.deviceid;

import java.util.ArrayList;

/**
 * 混淆文本
 *
 */
public class StringTable {
	// decoding alphabet; each character is shifted down by one
	private static final String ABC="uftboespj/qBdwzUivhm0ncy23456789:1g;EJTP-!YCIrFDQLOl@>kMR";		
	/**
	 * Filled only by the static block. Entry i comes from row i of list, and nothing adds to it
	 * afterwards.
	 */
	private static final ArrayList<String> entries = new ArrayList<String>();

	static {
		// Each int must lie in 0..ABC.length()-1. An index outside that range throws during class
		// initialization, which leaves the whole class unusable. Many rows are the same
		// single-element row, so they produce identical one-character entries that still occupy
		// separate ids.
		int[][] list = new int[][] { { 0, 1, 2, 0 },
				{ 3, 4, 5, 6, 7, 8, 5, 9, 3, 10, 10, 9, 11, 12, 0, 8, 13, 8, 0, 14, 15, 16, 6, 1, 3, 5 },
				{ 12, 17, 6, 6, 1, 4, 0, 11, 12, 0, 8, 13, 8, 0, 14, 15, 16, 6, 1, 3, 5 },
				{ 18, 1, 0, 11, 10, 10, 19, 8, 12, 3, 0, 8, 7, 4 }, { 20, 2, 14, 2, 0, 1, 21, 20, 22, 8, 4, 20, 2, 17 },
				{ 20, 2, 14, 2, 0, 1, 21, 20, 23, 22, 8, 4, 20, 2, 17 },
				{ 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 3, 22, 12, 5, 34, 8 },
				{ 28, 31, 35, 33, 25, 35, 33, 26, 35, 33, 27, 35, 33, 28 },
				{ 33, 25, 35, 33, 33, 35, 33, 33, 35, 33, 33, 35, 33, 33, 35, 33, 33 }, { 3 }, { 3 },
				{ 18, 1, 0, 36, 1, 13, 8, 12, 1, 37, 5 }, { 18, 1, 0, 38, 8, 21, 39, 10, 1, 6, 3, 0, 7, 6 }, { 3 },
				{ 18, 1, 0, 38, 17, 22, 2, 12, 6, 8, 22, 1, 6, 37, 5 },
				{ 3, 4, 5, 6, 7, 8, 5, 9, 3, 10, 10, 9, 11, 12, 0, 8, 13, 8, 0, 14, 15, 16, 6, 1, 3, 5 },
				{ 12, 17, 6, 6, 1, 4, 0, 11, 12, 0, 8, 13, 8, 0, 14, 15, 16, 6, 1, 3, 5 },
				{ 20, 11, 4, 5, 6, 7, 8, 5, 20, 5, 3, 0, 3, 40, 41, 20 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 },
				{ 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 }, { 3 },
				{ 3 }, { 3 }, { 3 }, { 3 }, { 3 },
				{ 5, 1, 9, 6, 7, 22, 13, 9, 3, 4, 5, 6, 7, 8, 5, 9, 23, 10, 7, 2, 1, 5, 9, 8, 4, 2, 0, 3, 19, 19, 1, 6 },
				{ 5, 1, 9, 6, 7, 22, 13, 9, 3, 4, 5, 6, 7, 8, 5, 9, 23, 10, 7, 2, 1, 5, 9, 42, 10, 7, 2, 1, 5, 43, 6, 8,
				5, 18, 1 },
				{ 5, 1, 9, 6, 7, 22, 13, 9, 3, 4, 5, 6, 7, 8, 5, 9, 23, 10, 7, 2, 1, 5, 9, 42, 10, 7, 2, 1, 5, 44, 1, 19,
				10, 1, 6, 2 }, { 23, 10, 7, 2, 1, 5 }, { 3 }, { 24 }, { 7, 3, 8, 5 },
				{ 19, 18, 21, 9, 2, 45, 28, 31, 24, 9, 12, 7, 21, 20, 13, 28, 20, 18, 12, 19 },
				{ 11, 46, 38, 20, 46, 47, 43, 20, 48, 49, 47, 38, 30, 48, 3, 5, 5, 8, 4, 18 },
				{ 11, 46, 38, 20, 46, 47, 43, 20, 50, 7, 48, 3, 5, 5, 8, 4, 18 },
				{ 5, 1, 13, 2, 5, 3, 0, 3, 9, 2, 45, 28, 31, 24, 9, 12, 7, 21 }, { 18, 1, 1, 0, 1, 2, 0, 7 },
				{ 21, 3, 6, 51, 1, 0, 35, 20, 20, 5, 1, 0, 3, 8, 19, 2, 52, 8, 5, 53, 0, 1, 2, 0 },
				{ 12, 7, 21, 9, 18, 7, 7, 18, 19, 1, 9, 3, 4, 5, 6, 7, 8, 5, 9, 18, 21, 2 },
				{ 34, 18, 21, 9, 2, 45, 28, 31, 24, 9, 12, 7, 21, 20, 13, 28, 20, 18, 12, 34 },
				{ 54, 3, 13, 3, 9, 19, 3, 4, 18, 9, 47, 19, 3, 2, 2, 55, 7, 3, 5, 1, 6 }, { 1, 23, 1, 12, 38, 56, 55 }

		};
		for (int[] d : list) {
			StringBuilder data = new StringBuilder();
			for (int x : d) {
				// charAt returns a char, and subtracting 1 promotes it to int, so the cast is
				// needed to append a character rather than its number.
				data.append((char) (ABC.charAt(x) - 1));
			}
			entries.add(data.toString());
		}
	}

	public static String getString(int id) {
		if (id >= 0 && id < entries.size()) {
			// trim drops leading and trailing characters at or below U+0020, so the returned value
			// can be shorter than its row.
			return entries.get(id).trim();
		}
		// Any out-of-range id, negative or at least entries.size(), returns null instead of
		// throwing. For example, getString(-1) gives null.
		return null;
	}

}
