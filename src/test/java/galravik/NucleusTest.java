/*
 * Checks that Nucleus reads mass and symbol in either order, and that it keeps an unknown symbol,
 * capitalised, with Z 0.
 */
package galravik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NucleusTest {

	/**
	 * Builds a Nucleus from the name, checks A, Z and symbol, and names the input in failures.
	 */
	private static void check(String name, int a, int z, String en) {
		Nucleus nuc = new Nucleus(name);
		assertEquals(a, nuc.A(), name);
		assertEquals(z, nuc.Z(), name);
		assertEquals(en, nuc.EN(), name);
	}

	@Test
	void readsMassAndSymbolInEitherOrder() {
		check("60CO", 60, 27, "Co");
		check("CO60", 60, 27, "Co");
		check("234U", 234, 92, "U");
	}

	@Test
	void unknownSymbolHasZZero() {
		check("60XX", 60, 0, "Xx");
	}
}
