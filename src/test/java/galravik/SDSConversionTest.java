/*
 * Checks both directions of the value format: XDX2SDS writing numbers as value and uncertainty
 * strings, and SDS2XDX reading such strings and combining them.
 */
package galravik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SDSConversionTest {

	/**
	 * Returns the value, uncertainty, upper-part and lower-part strings, in that order.
	 */
	private static String[] write(double x, double dxu, double dxl, int limit) {
		XDX2SDS x2s = new XDX2SDS(x, dxu, dxl, limit);
		return new String[] { x2s.s(), x2s.ds(), x2s.dsu(), x2s.dsl() };
	}

	@Test
	void uncertaintyKeepsTwoDigitsUpToTheLimit() {
		// 0.023 rounds to two digits at the 0.001 place and 23 is within 25, so the value gets
		// three decimals.
		assertEquals("1.000", write(1.0, 0.023, 0.023, 25)[0]);
		assertEquals("23", write(1.0, 0.023, 0.023, 25)[1]);
		assertEquals("1.000", write(1.0, 0.025, 0.025, 25)[0]);
		assertEquals("25", write(1.0, 0.025, 0.025, 25)[1]);
		// 26 is past the limit: one digit, value rounded to the same place
		assertEquals("1.00", write(1.0, 0.026, 0.026, 25)[0]);
		assertEquals("3", write(1.0, 0.026, 0.026, 25)[1]);
		// 35 exceeds 25, so only one digit is kept: 0.035 rounds half up to 0.04.
		assertEquals("4", write(1.0, 0.035, 0.035, 25)[1]);
		XDX2SDS x2s = new XDX2SDS();
		x2s.setErrorLimit(50);
		x2s.setValues(1.0f, 0.035f);
		assertEquals("1.000", x2s.S());
		assertEquals("35", x2s.DS());
	}

	@Test
	void placeLeftOfThePointGivesENotation() {
		// 120 gives 12 tens, within 25, so the value is rounded to tens, 12350, and written as
		// 1.235E4.
		assertEquals("1.235E4", write(12345, 120, 120, 25)[0]);
		assertEquals("12", write(12345, 120, 120, 25)[1]);
		// 3000 as two digits is 30 hundreds, past 25, so one digit at the thousands place is kept
		// and 5000 becomes 5E3.
		assertEquals("5E3", write(5000, 3000, 3000, 25)[0]);
	}

	@Test
	void asymmetricPartsAreRoundedAtTheSamePlace() {
		String[] r = write(1.0, 0.023, 0.035, 25);
		assertEquals("1.00", r[0]);
		// The larger part 0.035 forces one digit at the 0.01 place, and both parts round there.
		assertEquals("2", r[2]);
		assertEquals("4", r[3]);
	}

	@Test
	void readsUncertaintyInUnitsOfTheLastDigit() {
		SDS2XDX a = new SDS2XDX("1332.514", "4");
		assertEquals(1332.514, a.X(), 1e-9);
		assertEquals(0.004, a.DX(), 1e-12);
		SDS2XDX e = new SDS2XDX("1.28E-4", "3");
		assertEquals(1.28e-4, e.X(), 1e-15);
		assertEquals(3e-6, e.DX(), 1e-15);
	}

	@Test
	void readsAsymmetricUncertaintyAndCodes() {
		SDS2XDX a = new SDS2XDX("10.5", "+3-2");
		assertEquals(0.3, a.DX(), 1e-9);
		assertEquals(10.8f, a.xUVf(), 1e-5f);
		assertEquals(10.3f, a.xLVf(), 1e-5f);
		assertEquals(10.55, a.XS(), 1e-9);
		assertEquals(0.25, a.DXS(), 1e-9);
		SDS2XDX c = new SDS2XDX("10.5", "LT");
		assertEquals(10.5, c.X(), 1e-9);
		assertEquals(0.0, c.DX());
	}

	@Test
	void sumsAndProductsCombineInQuadrature() {
		SDS2XDX a = new SDS2XDX("10.0", "3");
		// 0.3 and 0.4 give 0.5 (a linear sum would give 0.7)
		SDS2XDX sum = a.add(new SDS2XDX("5.0", "4"));
		assertEquals("15.0", sum.S());
		assertEquals("5", sum.DS());
		// 3% and 4% relative give 5% of 20.0 (a linear sum would give 1.4)
		SDS2XDX product = a.multiply(new SDS2XDX("2.00", "8"));
		assertEquals("20.0", product.S());
		assertEquals("10", product.DS());
	}
}
