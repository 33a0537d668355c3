package data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import nds.galravik.MassChain;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GALRAVIKWrapTest {
	@TempDir
	Path dir;

	@Test
	void iccReportListsTheGammaWithItsCoefficients() throws Exception {
		MassChain chain = new MassChain();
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
}
