/*
 * Checks how MassChain and the dataset classes read cards: which level each gamma ends on, which
 * record each comment joins, how continuation entries split, and how blank cards separate
 * datasets. CARDS holds levels at 0.0, 500.0 and 1000.0, four G cards, one B card and comments of
 * several types. Most tests read it afresh through load.
 */
package galravik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import nds.galravik.MassChain;

import org.junit.jupiter.api.Test;

class GALRAVIKTest {
	private static final String[] CARDS = {
			" 60NI    58NI(A,2N)",
			" 60NI c  General comment.",
			" 60NI  L 0.0         0+",
			" 60NI  L 500.0       2+",
			" 60NI cL BAND(A)$First part",
			" 60NI2cL second part.",
			" 60NI cG Gamma comment after a level.",
			" 60NI  G 500.0",
			" 60NI  L 1000.0      4+                                                     A",
			" 60NI2 L T=1.2 PS 3$BE2W<5$FLAG=B$XREF=AB",
			" 60NI  G 500.2",
			" 60NI cG RI$Own comment.",
			" 60NI  G 999.8",
			" 60NI2 G FL=500.0",
			" 60NI  G 700.0",
			" 60NI  B 1500        10",
			" 60NI cB IB$Beta comment." };

	/**
	 * Returns the whole chain rather than one dataset, so tests can reach later datasets.
	 */
	private static MassChain load(String... cards) throws Exception {
		MassChain chain = new MassChain();
		chain.load(new Vector<String>(Arrays.asList(cards)));
		return chain;
	}

	@Test
	void gammaFinalLevelComesFromFLOrFromTheEnergy() throws Exception {
		GALRAVIK ens = load(CARDS).getGALRAVIK(0);
		Gamma g500 = ens.levelsV().get(1).GammasV().get(0);
		// ILI and FLI are indices into levelsV. The gamma sits under the 500.0 level, index 1, and
		// 500.0 - 500.0 = 0.0 matches the ground state, index 0.
		assertEquals(1, g500.ILI());
		assertEquals(0, g500.FLI());
		Vector<Gamma> gammas = ens.levelsV().get(2).GammasV();
		assertEquals(2, gammas.get(0).ILI());
		// 1000.0-500.2 lies within 1% of 500.2 from the 500.0 level
		assertEquals(1, gammas.get(0).FLI());
		// FL= wins over the energy, which points at the ground state
		assertEquals("500.0", gammas.get(1).FLRecord());
		assertEquals(1, gammas.get(1).FLI());
		// no level lies near 1000.0-700.0
		assertEquals(-1, gammas.get(2).FLI());
		// Counts the four G cards across all levels.
		assertEquals(4, ens.nTotGam());
	}

	@Test
	void commentsBelongToTheRecordBeforeOfTheirType() throws Exception {
		GALRAVIK ens = load(CARDS).getGALRAVIK(0);
		Level level = ens.levelsV().get(1);
		assertEquals(1, level.commentV().size());
		assertEquals("BAND(A)", level.commentAt(0).head());
		// The 2cL card continues the comment: its text joins the first card's body after one
		// blank, and the text before $ becomes the head.
		assertEquals("First part second part.", level.commentAt(0).body());
		Band band = new Band();
		band.setComment(level.commentAt(0));
		// The tag is read from the head BAND(A).
		assertEquals("A", band.tag());
		// The RI$ comment follows the 500.2 G card and so joins that gamma.
		assertEquals("RI", ens.levelsV().get(2).GammasV().get(0).commentAt(0).head());
		Beta beta = ens.levelsV().get(2).BetasV().get(0);
		assertEquals("Beta comment.", beta.commentAt(0).body());
		// The B card follows the 1000.0 level, index 2.
		assertEquals(2, beta.getFLI());
		assertEquals("B", ens.decayRecordType());

		// the general comment and the cG card that follows a level stay the dataset's own
		assertEquals(2, ens.nComments());
		assertEquals("", ens.commentAt(0).type());
		assertEquals("General comment.", ens.commentAt(0).body());
		assertEquals("G", ens.commentAt(1).type());
		assertTrue(ens.commentAt(1).isExplicit());
	}

	@Test
	void continuationEntriesGiveNameValueUnitsAndUncertainty() throws Exception {
		Level level = load(CARDS).getGALRAVIK(0).levelsV().get(2);
		Vector<ContRecord> entries = level.contRecsV();
		assertEquals(4, entries.size());
		ContRecord t = entries.get(0);
		// T=1.2 PS 3 splits into name T, value 1.2, units PS and uncertainty 3.
		assertEquals("T 1.2 PS 3", t.name() + " " + t.s() + " " + t.units() + " " + t.ds());
		ContRecord be2w = entries.get(1);
		// BE2W<5 keeps 5 as the value and turns < into the code LT.
		assertEquals("BE2W 5 LT", be2w.name() + " " + be2w.s() + " " + be2w.ds());
		assertTrue(entries.get(2).isSuppressed());
		assertFalse(entries.get(3).isSuppressed());
		// Both flag() and XREFS() are expected to read AB, although the FLAG entry itself says B.
		assertEquals("AB", level.flag());
		assertEquals("AB", level.XREFS());
	}

	@Test
	void blankCardSeparatesDatasets() throws Exception {
		MassChain chain = load(" 60NI    60NI ADOPTED LEVELS", " 60NI  L 0.0", "", " 60CO    60CO ADOPTED LEVELS");
		assertEquals("60NI ADOPTED LEVELS", chain.getGALRAVIK(0).DSId0());
		// The second dataset starts after the blank card; its NUCID 60CO gives Z 27.
		assertEquals(27, chain.getGALRAVIK(1).nucleus().Z());
		// Only two datasets exist, so index 2 throws.
		assertThrows(IndexOutOfBoundsException.class, () -> chain.getGALRAVIK(2));
	}
}
