package nds.latex;

import galravik.Nucleus;

import java.util.HashMap;

/**
 * Typeset forms of nuclides and of a few words; " " (one blank) means no translation.
 */
public class Translator {
	private static final HashMap<String, String> words = new HashMap<String, String>();
	static {
		words.put("EV", "eV");
		words.put("KEV", "keV");
		words.put("MEV", "MeV");
		words.put("ALPHA", "|a");
		words.put("BETA", "|b");
		words.put("GAMMA", "|g");
	}

	/**
	 * "60CO" gives "{+60}Co" and "CO" gives "Co"; an unknown symbol or a mass below Z gives " ".
	 */
	public static String getTransNuc(String s) {
		// Up to three digits, then a one- or two-letter symbol; "CO60" gives " ".
		if (!s.matches("\\d{0,3}[A-Za-z]{1,2}")) return " ";
		Nucleus nuc = new Nucleus(s);
		if (nuc.Z() == 0) return " ";
		if (!Character.isDigit(s.charAt(0))) return nuc.EN();
		// "1CO" gives " " because a mass below Z is not a nuclide.
		if (nuc.A() < nuc.Z()) return " ";
		return "{+" + nuc.A() + "}" + nuc.EN();
	}

	public static String getTransWord(String s) {
		// Keys are upper case only, so "kev" gives " ".
		String t = words.get(s);
		return t == null ? " " : t;
	}
}
