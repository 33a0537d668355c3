/*
 * Checks how DatasetID splits an ID string: a decay ID fills the parent, decay type, half-life
 * value and unit, with decay type order 0, while a reaction ID fills target, beam and ejectile,
 * with order -1.
 */
package nds.galravik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DatasetIDTest {

	@Test
	void decayIdGivesParentTypeAndHalfLife() {
		DatasetID id = new DatasetID("60CO B- DECAY (1925.28 D)");
		assertEquals("60CO", id.decayParent);
		assertEquals("B-", id.decayType);
		assertEquals("1925.28", id.decayTimeS);
		assertEquals("D", id.decayTimeUnit);
		assertEquals(0, id.decayTypeOrder);
	}

	@Test
	void reactionIdGivesTargetBeamAndEjectile() {
		DatasetID id = new DatasetID("58NI(T,P)");
		assertEquals("58NI", id.target);
		assertEquals("T", id.beam);
		assertEquals("P", id.ejectile);
		assertEquals(-1, id.decayTypeOrder);
	}
}
