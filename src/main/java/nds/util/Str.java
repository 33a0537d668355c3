package nds.util;

import java.util.Vector;

/**
 * Static string helpers for the 80-column cards.
 */
public class Str {

	public static boolean isNumeric(String s) {
		// Trims first; accepts "1.", ".5", "+2" and "1.28E-4", but not "." or "E5".
		return s.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
	}

	public static boolean isInteger(String s) {
		// No trim here, so " 12" is not an integer.
		return s.matches("[+-]?\\d+");
	}

	public static String rtrim(String s) {
		int n = s.length();
		while (n > 0 && s.charAt(n - 1) == ' ') n--;
		return s.substring(0, n);
	}

	public static String[] trimArray(String[] a) {
		Vector<String> v = new Vector<String>();
		for (String s : a) {
			if (!s.trim().isEmpty()) v.add(s.trim());
		}
		return v.toArray(new String[0]);
	}

	/**
	 * Cuts text into cards of width columns, each starting with prefix. Continuation cards carry
	 * the mark 2..9, then A..Z, at markIndex of the prefix; more cards than marks, or a prefix
	 * that leaves no room, throws.
	 */
	public static String wrapString(String text, String prefix, int width, int markIndex) throws Exception {
		String marks = "23456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		int room = width - prefix.length();
		if (room <= 0) throw new Exception("no room for text after prefix \"" + prefix + "\"");
		StringBuilder out = new StringBuilder();
		String rest = text;
		int k = 0;
		while (true) {
			String piece;
			if (rest.length() <= room) {
				piece = rest;
				rest = "";
			} else {
				// The break falls at the last blank at or before room, so no piece is longer than
				// room; with no such blank past index 0, the cut falls at room.
				int b = rest.lastIndexOf(' ', room);
				if (b <= 0) b = room;
				piece = rest.substring(0, b);
				rest = rest.substring(b);
			}
			if (k == 0) {
				out.append(prefix);
			} else {
				// Thirty-four marks allow at most 35 cards.
				if (k > marks.length()) throw new Exception("too many continuation cards for: " + text);
				// The mark replaces the prefix's character at markIndex, which must lie inside the
				// prefix.
				out.append("\n").append(prefix.substring(0, markIndex)).append(marks.charAt(k - 1))
						.append(prefix.substring(markIndex + 1));
			}
			out.append(piece);
			k++;
			int i = 0;
			while (i < rest.length() && rest.charAt(i) == ' ') i++;
			rest = rest.substring(i);
			// Empty text still gives one card holding only the prefix.
			if (rest.isEmpty()) break;
		}
		return out.toString();
	}
}
