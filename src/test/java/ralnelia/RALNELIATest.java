/*
 * Runs the RALNELIA converter end to end. A GALRAVIK card file (a sample, or cards written into a
 * JUnit temporary directory) is converted to an .xls workbook. The workbook is reopened with Excel
 * and read back one sheet at a time as '|'-joined rows, so the assertions can match substrings.
 * The tests cover the five output sheets, the alpha and delayed-particle columns, the messages for
 * missing or invalid input, a level without gammas, the default .xls extension, and
 * Excel.writeCell on a sparse sheet.
 */
package ralnelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import excel.Excel;
import excel.Table;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RALNELIATest {
	@TempDir
	Path dir;

	/**
	 * Each test gets a fresh directory, but calls within one test reuse the name out.xls.
	 */
	private Excel convert(String ensPath) throws Exception {
		String xls = dir.resolve("out.xls").toString();
		RALNELIA ralnelia = new RALNELIA();
		ralnelia.convert(ensPath, xls);
		return new Excel(xls);
	}

	/**
	 * Each argument becomes one line of in.txt, which is then converted.
	 */
	private Excel convertCards(String... cards) throws Exception {
		Path ens = dir.resolve("in.txt");
		Files.write(ens, Arrays.asList(cards));
		return convert(ens.toString());
	}

	/** The rows of a sheet, each joined with "|". */
	private static String rows(Excel xls, String sheet) {
		StringBuilder out = new StringBuilder();
		Table t = xls.getTableOfSheet(sheet);
		for (String[] row : t.getTable())
			out.append(String.join("|", row)).append("\n");
		return out.toString();
	}

	@Test
	void sampleBecomesFiveSheets() throws Exception {
		Excel xls = convert("samples/60ni_decay.txt");
		assertEquals(List.of("Header", "Data", "Data_by_gamma", "Intensity_Matrix", "Gamma_Feedings"),
				xls.getSheetNames());

		String header = rows(xls, "Header");
		assertTrue(header.contains("NUCLIDE|60Ni"), header);
		assertTrue(header.contains("DSID|60CO B- DECAY (1925.28 D)"), header);
		assertTrue(header.contains("TP|1925.28(14)"), header);
		assertTrue(header.contains("NRBR|1.0"), header);
		assertTrue(header.contains("Q|2822.81(21)"), header);
		assertTrue(header.contains("CG|E,RI$From the sample measurement."), header);

		String data = rows(xls, "Data");
		// For a beta decay with gammas, the Data header lists level fields, then beta-feeding
		// fields, then fields for the gamma and its initial and final levels.
		assertTrue(data.startsWith("EL|JPI|T|TU|CL|EB|IB|LOGFT|ELI|JI|ELF|JF|EG|RI|MUL|CC|EKC|ELC\n"), data);
		// One row puts a level, its beta feeding and a gamma leaving it side by side, with each
		// value written together with its uncertainty in parentheses.
		assertTrue(data.contains("1332.514(4)|2+|0.713(4)|PS|T$From Coulomb excitation.|1491.28(20)|0.12(3)|13.3(1)"
				+ "|1332.514(4)|2+|0.0|0+|1332.492(4)|99.9826(6)|E2|1.28E-4(3)|1.14E-4(2)|1.10E-5(2)"), data);

		String byGamma = rows(xls, "Data_by_gamma");
		// Data_by_gamma must list the 347.14 gamma ahead of the 826.10 one.
		assertTrue(byGamma.indexOf("347.14(7)") < byGamma.indexOf("826.10(3)"), byGamma);

		String matrix = rows(xls, "Intensity_Matrix");
		// A level row gives energy and spin, then intensities after one empty cell: 99.85(3) and
		// 0.0075(4) for the 4+ level at 2505.753.
		assertTrue(matrix.contains("2505.753|4+||99.85(3)|0.0075(4)\n"), matrix);
		// A row holding only energies, after three empty cells.
		assertTrue(matrix.contains("|||1173.228|347.14\n"), matrix);

		String feedings = rows(xls, "Gamma_Feedings");
		assertTrue(feedings.contains("0.0|0+|STABLE|||||||1332.492(4)|99.9826(6)|E2|1332.514(4)|2+"), feedings);
	}

	@Test
	void alphaAndDelayedParticleRecordsReachTheDataSheet() throws Exception {
		String alpha = rows(convertCards(
				"230TH    234U A DECAY",
				"230TH  L 0.0         0+",
				"230TH  A 4774.6    7 71.38   131.0",
				"230TH  L 53.20     2 2+",
				"230TH  A 4722.4    7 28.42   131.05"), "Data");
		// An alpha dataset replaces the beta and gamma columns with EA, IA and HF.
		assertTrue(alpha.startsWith("EL|JPI|EA|IA|HF\n"), alpha);
		// On the A card, the text 131.05 holds two adjacent fields: uncertainty 13 for intensity
		// 28.42, then hindrance factor 1.05.
		assertTrue(alpha.contains("53.20(2)|2+|4722.4(7)|28.42(13)|1.05\n"), alpha);

		String delayed = rows(convertCards(
				" 17O     17N B-N DECAY",
				" 17O   L 4552.5    4 1/2-",
				" 17O   DN383       9 34.5    9"), "Data");
		// For B-N decay the columns are EP, EDN and IP.
		assertTrue(delayed.startsWith("EL|JPI|EP|EDN|IP\n"), delayed);
		// The DN card's energy 383(9) appears under both EP and EDN.
		assertTrue(delayed.contains("4552.5(4)|1/2-|383(9)|383(9)|34.5(9)\n"), delayed);
	}

	@Test
	void missingFileAndFileWithoutDatasetAreReported() throws Exception {
		// A missing input file does not throw: convert returns, and only its message reports the
		// problem.
		RALNELIA ralnelia = new RALNELIA();
		ralnelia.convert(dir.resolve("none.txt").toString(), dir.resolve("a.xls").toString());
		assertTrue(ralnelia.getMessage().contains("GALRAVIK file not exist"), ralnelia.getMessage());

		Path blank = dir.resolve("blank.txt");
		// Blank lines hold no dataset. The message says so, and no workbook is written.
		Files.write(blank, Arrays.asList("", "   "));
		ralnelia = new RALNELIA();
		ralnelia.convert(blank.toString(), dir.resolve("b.xls").toString());
		assertTrue(ralnelia.getMessage().contains("does not contain a valid GALRAVIK dataset"), ralnelia.getMessage());
		assertTrue(Files.notExists(dir.resolve("b.xls")));

		Path notes = dir.resolve("notes.txt");
		// A text line that is not a card gives a reading error instead, again with no output file.
		Files.write(notes, Arrays.asList("Notes on the 60Ni levels"));
		ralnelia = new RALNELIA();
		ralnelia.convert(notes.toString(), dir.resolve("c.xls").toString());
		assertTrue(ralnelia.getMessage().contains("*** Error when reading GALRAVIK file"), ralnelia.getMessage());
		assertTrue(Files.notExists(dir.resolve("c.xls")));

		ralnelia = new RALNELIA();
		// loadGALRAVIKLines takes lines already in memory and reports its own error for the same
		// text.
		ralnelia.loadGALRAVIKLines(new Vector<>(Arrays.asList("Notes on the 60Ni levels")));
		assertTrue(ralnelia.getMessage().contains("*** Error when loading GALRAVIK lines"), ralnelia.getMessage());
	}

	@Test
	void gammaFeedingSheetKeepsALevelWithoutGammas() throws Exception {
		// Level 1000.0 has no G card, and the sheet must still list it next to level 2000.0, which
		// has one.
		String feedings = rows(convertCards(
				" 60NI    60CO B- DECAY",
				" 60NI  L 0.0         0+",
				" 60NI  L 1000.0      2+",
				" 60NI  L 2000.0      4+",
				" 60NI  G 2000.0      100"), "Gamma_Feedings");
		assertTrue(feedings.contains("1000.0|2+"), feedings);
		assertTrue(feedings.contains("2000.0|4+"), feedings);
	}

	@Test
	void nameWithoutExtensionIsWrittenAsXls() throws Exception {
		// A name without an extension gets .xls appended, so out is written as out.xls.
		new RALNELIA().convert("samples/60ni_decay.txt", dir.resolve("out").toString());
		assertEquals(5, new Excel(dir.resolve("out.xls").toString()).getSheetNames().size());
	}

	@Test
	void writeCellFillsRowsAndCellsNeverCreated() throws Exception {
		Excel xls = new Excel();
		Sheet sheet = xls.createSheet("S");
		// Only row 2 and its cell 2 exist before the writes.
		sheet.createRow(2).createCell(2).setCellValue("c");
		xls.writeCell(sheet, 1, 0, "a", xls.createStyle(""));
		xls.writeCell(sheet, 2, 0, "b", xls.createStyle(""));
		// Every row reads back with three cells, and row 0, never written, stays empty. Writing a
		// into row 1 creates that row, and writing b into row 2 keeps the existing c.
		assertEquals("||\na||\nb||c\n", rows(xls, "S"));
	}
}
