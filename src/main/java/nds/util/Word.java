package nds.util;

/**
 * The word in a line that starts at a position and ends at the first delimiter.
 */
public class Word {
	private static final String DELIMS = " ,/()+-${};:=";
	private String word;
	private char delim;

	public Word(String line, int pos) {
		// A position past the end gives an empty word.
		int start = Math.min(pos, line.length());
		int i = start;
		while (i < line.length() && DELIMS.indexOf(line.charAt(i)) < 0) i++;
		word = line.substring(start, i);
		// ' ' also stands for the end of the line.
		delim = i < line.length() ? line.charAt(i) : ' ';
	}

	public String getWord() {
		return word;
	}

	public char getDelim() {
		return delim;
	}

	public int length() {
		return word.length();
	}

	public char firstChar() {
		return word.isEmpty() ? ' ' : word.charAt(0);
	}
}
