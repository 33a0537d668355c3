/*
 * Turns a nuclide name into mass number A, atomic number Z and a capitalised element symbol.
 * setGen and parseNUCID both split the text into a digit part and a letter part and hand them to
 * set. set looks the symbol up in the elements table, whose index is Z. Each lowercase getter
 * returns the same value as its uppercase twin.
 */
package galravik;

import java.io.IOException;

public class Nucleus {
	// index is Z
	private static final String[] elements = { "",
		"H", "He", "Li", "Be", "B", "C", "N", "O", "F", "Ne",
		"Na", "Mg", "Al", "Si", "P", "S", "Cl", "Ar", "K", "Ca",
		"Sc", "Ti", "V", "Cr", "Mn", "Fe", "Co", "Ni", "Cu", "Zn",
		"Ga", "Ge", "As", "Se", "Br", "Kr", "Rb", "Sr", "Y", "Zr",
		"Nb", "Mo", "Tc", "Ru", "Rh", "Pd", "Ag", "Cd", "In", "Sn",
		"Sb", "Te", "I", "Xe", "Cs", "Ba", "La", "Ce", "Pr", "Nd",
		"Pm", "Sm", "Eu", "Gd", "Tb", "Dy", "Ho", "Er", "Tm", "Yb",
		"Lu", "Hf", "Ta", "W", "Re", "Os", "Ir", "Pt", "Au", "Hg",
		"Tl", "Pb", "Bi", "Po", "At", "Rn", "Fr", "Ra", "Ac", "Th",
		"Pa", "U", "Np", "Pu", "Am", "Cm", "Bk", "Cf", "Es", "Fm",
		"Md", "No", "Lr", "Rf", "Db", "Sg", "Bh", "Hs", "Mt", "Ds",
		"Rg", "Cn", "Nh", "Fl", "Mc", "Lv", "Ts", "Og" };
	private int a_i;
	private int z_i;
	private String en_s;

	public Nucleus() {
		a_i = 0;
		z_i = 0;
		en_s = "";
	}

	public Nucleus(String name) {
		setGen(name);
	}

	/**
	 * Mass and symbol in either order and any case: "234U", "60CO", "CO60". A missing mass gives
	 * A 0, an unknown symbol Z 0.
	 */
	public void setGen(String name) {
		String n = name.trim();
		int i = 0;
		while (i < n.length() && Character.isDigit(n.charAt(i))) i++;
		String mass;
		String sym;
		if (i > 0) {
			mass = n.substring(0, i);
			sym = n.substring(i);
		} else {
			// With no leading digits, the mass is taken from trailing digits: for "CO60" j stops
			// at 2, giving symbol "CO" and mass "60".
			int j = n.length();
			while (j > 0 && Character.isDigit(n.charAt(j - 1))) j--;
			sym = n.substring(0, j);
			mass = n.substring(j);
		}
		set(mass, sym);
	}

	/**
	 * NUCID form, mass then a known symbol; anything else is not a nuclide.
	 */
	public void parseNUCID(String nucid) throws IOException {
		String n = nucid.trim();
		// The pattern guarantees a letter after the digits, so the digit loop below cannot run off
		// the end.
		if (!n.matches("\\d+[A-Za-z]+")) throw new IOException("not a NUCID: " + nucid);
		int i = 0;
		while (Character.isDigit(n.charAt(i))) i++;
		set(n.substring(0, i), n.substring(i));
		// set has already replaced A, Z and the symbol before this throws.
		if (z_i == 0) throw new IOException("unknown element in NUCID: " + nucid);
	}

	private void set(String mass, String sym) {
		// A digit string too long for an int throws NumberFormatException.
		a_i = mass.isEmpty() ? 0 : Integer.parseInt(mass);
		en_s = sym.isEmpty() ? "" : sym.substring(0, 1).toUpperCase() + sym.substring(1).toLowerCase();
		z_i = 0;
		// The loop starts at 1, so the empty entry at index 0 never matches, and an empty or
		// unknown symbol keeps Z 0; "XX" is still stored as "Xx".
		for (int z = 1; z < elements.length; z++) {
			if (elements[z].equals(en_s)) z_i = z;
		}
	}

	public int A() {
		return a_i;
	}

	public int a() {
		return A();
	}

	public int Z() {
		return z_i;
	}

	public int z() {
		return Z();
	}

	public String EN() {
		return en_s;
	}

	public String En() {
		return EN();
	}
}
