/*
 * Checks the wrapper classes built around parsed datasets. Each test loads cards through
 * MassChain, from a sample file or from literal cards. It then wraps the dataset, a level or a
 * particle record, and compares the printed cards or the ICC report text with expected strings.
 * One test also checks that writing the report leaves the printed records unchanged.
 */
package data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import galravik.GALRAVIK;
import galravik.Level;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import nds.galravik.MassChain;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GALRAVIKWrapTest {
	/**
	 * JUnit makes a fresh temporary directory for each test, so report files never clash.
	 */
	@TempDir
	Path dir;

	@Test
	void iccReportListsTheGammaWithItsCoefficients() throws Exception {
		MassChain chain = new MassChain();
		// The path is relative, so the test needs the project root as working directory.
		chain.load(new File("samples/60ni_decay.txt"));
		Path report = dir.resolve("icc.txt");
		new GALRAVIKWrap(chain.getGALRAVIK(0)).writeICCReport(report.toString(), "GAMMA");

		String text = Files.readString(report);
		// only the 1332 gamma has a multipolarity and coefficients: one block for each of the two
		// mixings tried for a pure E2
		assertEquals(1, text.split("\\*NEW", -1).length - 1, text);
		assertTrue(text.startsWith(" 60NI  G 1332.492  4"), text);
		assertTrue(text.contains(" 60NI   1332.492    4\n   M1+E2   0    1\n"), text);
		assertTrue(text.contains("Entry*      K        1.14E-4     2      A"), text);
		assertTrue(text.contains("Entry*      L        1.10E-5     2      A"), text);
	}

	/**
	 * No trailing blank card is needed, because MassChain.load treats the end of the list as one
	 * and closes the dataset.
	 */
	private static GALRAVIK load(String... cards) throws Exception {
		MassChain chain = new MassChain();
		chain.load(new Vector<String>(Arrays.asList(cards)));
		return chain.getGALRAVIK(0);
	}

	@Test
	void recordsPrintTheSameCardsAgainAfterTheIccReport() throws Exception {
		GALRAVIKWrap ens = new GALRAVIKWrap(load(
				" 60NI    60CO B- DECAY",
				" 60NI  N 1.0         1.0",
				" 60NI  L 1332.514  4  2+",
				" 60NI  G 1332.492  4  99.9826 6 E2",
				" 60NI2 G EKC=1.14E-4 2",
				" 60NIF G FLAG=AB"));
		// The level and the normalisation record come from the same wrapper that later writes the
		// report, so any change the report made would show in the second print.
		LevelWrap level = ens.levelWrapsV().get(0);
		NRecordWrap norm = ens.header().norm();
		// values too long for their fields go to the comments
		level.put("S", "12345678901");
		level.gammaWrapsV().get(0).put("TI", "12345678901");
		norm.put("NP", "12345678");
		String first = level.printGALRAVIK() + norm.printGALRAVIK();
		// The flag card that read FLAG=AB is expected back as FLAG=B.
		assertTrue(first.contains(" 60NIF G FLAG=B\n"), first);
		assertTrue(first.contains(" 60NI cG $TI:12345678901"), first);

		ens.writeICCReport(dir.resolve("icc.txt").toString(), "GAMMA");
		// Compared with the text captured before the report was written.
		assertEquals(first, level.printGALRAVIK() + norm.printGALRAVIK());
	}

	@Test
	void aDecayOrDelayedParticleKeepsItsTypeUnderADefaultControl() throws Exception {
		GALRAVIK alpha = load(
				"230TH    234U A DECAY",
				"230TH  L 0.0         0+",
				"230TH  A 4774.6    7 71.38   131.0");
		// A default Control must keep the A card's type.
		DecayWrap decay = new DecayWrap(alpha.levelsV().get(0).AlphasV().get(0), "230TH", new Control());
		assertTrue(decay.printGALRAVIK().startsWith("230TH  A 4774.6"), decay.printGALRAVIK());

		GALRAVIK neutron = load(
				" 17O     17N B-N DECAY",
				" 17O   L 4552.5    4 1/2-",
				" 17O   DN383       9 34.5    9");
		// The DN card must likewise print as DN again.
		DelayWrap delay = new DelayWrap(neutron.levelsV().get(0).DParticlesV().get(0), "17O", new Control());
		assertTrue(delay.printGALRAVIK().startsWith(" 17O   DN383"), delay.printGALRAVIK());
	}

	@Test
	void updatingAgainReplacesTheRecords() throws Exception {
		GALRAVIK ens = load(
				" 60NI    60CO B- DECAY",
				" 60NI  L 1332.514  4  2+",
				" 60NI  G 1332.492  4  99.9826 6 E2",
				" 60NI2 G EKC=1.14E-4 2");
		Level level = ens.levelsV().get(0);
		LevelWrap wrap = new LevelWrap(level, "60NI");
		wrap.updateRecords(level);
		// Trailing blanks are stripped before comparing; the gamma card comes back with intensity
		// and uncertainty run together as 99.98266.
		assertEquals(" 60NI  L 1332.514  4  2+\n 60NI  G 1332.492  4  99.98266  E2\n 60NI2 G EKC=1.14E-4 2\n",
				wrap.printGALRAVIK().replaceAll(" +\n", "\n"));

		GALRAVIKWrap all = new GALRAVIKWrap(ens);
		all.updateGALRAVIK(ens);
		// one gamma: one block for each of the two mixings
		String report = all.printICCReport("GAMMA");
		assertEquals(1, report.split("\\*NEW", -1).length - 1, report);
	}
}
