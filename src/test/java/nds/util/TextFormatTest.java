/*
 * Tests two text helpers: Str.wrapString, which splits long text into fixed-width cards with a
 * continuation mark on each card after the first, and numanl, which typesets numbers, nuclide
 * symbols, units and lists.
 */
package nds.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TextFormatTest {

	@Test
	void wrapStringMarksContinuationCards() throws Exception {
		StringBuilder text = new StringBuilder();
		// Sixty 3-character words, W10 to W69, joined by single spaces. With the 8-character
		// prefix and width 20, each card has 12 characters of room, so three words (11 characters)
		// fit on each card and 60 words give 20 cards.
		for (int i = 10; i < 70; i++) text.append(i == 10 ? "" : " ").append("W").append(i);
		String prefix = "60CO  L ";
		String[] cards = Str.wrapString(text.toString(), prefix, 20, 5).split("\n", -1);
		assertEquals(20, cards.length);
		assertEquals(prefix, cards[0].substring(0, 8));
		String marks = "23456789ABCDEFGHIJKL";
		StringBuilder back = new StringBuilder();
		for (int k = 0; k < cards.length; k++) {
			assertTrue(cards[k].length() <= 20, cards[k]);
			if (k > 0) {
				assertEquals(marks.charAt(k - 1), cards[k].charAt(5), cards[k]);
				// Apart from the mark at index 5, every continuation card repeats the prefix.
				assertEquals("60CO  L ", cards[k].substring(0, 5) + " " + cards[k].substring(6, 8));
				back.append(" ");
			}
			back.append(cards[k].substring(8));
		}
		// The card bodies joined with one space each must give back the text, so breaks fall only
		// between words.
		assertEquals(text.toString(), back.toString());
	}

	private static String numanl(String line) {
		return new numanl(line, 0).getLine();
	}

	@Test
	void numanlTypesetsNumbers() {
		assertEquals("5|*10{+-3}", numanl("5E-3"));
		assertEquals("{+60}Co", numanl("60CO"));
		assertEquals("100~keV", numanl("100 KEV"));
		assertEquals("{+1,}{+2,}{+3,}", numanl("1,2,3"));
		// getLength gives 8, the length of the bracketed label alone, and the trailing word is
		// left out of the line.
		numanl nilsson = new numanl("3/2[521] BAND", 0);
		assertEquals("3/2[521]", nilsson.getLine());
		assertEquals(8, nilsson.getLength());
	}
}
