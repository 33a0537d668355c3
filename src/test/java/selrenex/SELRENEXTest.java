/*
 * Tests SELRENEX, the converter from workbook to cards. Each test builds Header and Data sheets
 * with Apache POI in an .xls file in a temporary directory, converts it to a card file, and
 * compares the cards read back by fixed column. Header pairs supply the nuclide, reaction and
 * references for the ID card, plus Q values and per-column operations and formats, while Data rows
 * become L, G and delayed-particle cards. A few tests call Config and Util directly to check how
 * column names are classed and how a field is read from a card.
 */
package selrenex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.Config;
import data.Util;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SELRENEXTest {
	@TempDir
	Path dir;
	/**
	 * Message of the last conversion, kept so that a test can check it after convert returns.
	 */
	String message;

	/**
	 * Each inner array becomes one row, with string cells starting at column 0; rows may differ in
	 * length.
	 */
	private static void fill(Sheet sheet, String[][] cells) {
		for (int i = 0; i < cells.length; i++) {
			Row row = sheet.createRow(i);
			for (int j = 0; j < cells[i].length; j++)
				row.createCell(j).setCellValue(cells[i][j]);
		}
	}

	/** Writes the two sheets with POI, runs the converter and returns the cards it wrote. */
	private List<String> convert(String[][] header, String[][] data) throws Exception {
		Path xls = dir.resolve("in.xls");
		// try-with-resources closes the workbook and the stream before the converter opens the
		// file.
		try (HSSFWorkbook wb = new HSSFWorkbook(); OutputStream out = Files.newOutputStream(xls)) {
			fill(wb.createSheet("Header"), header);
			fill(wb.createSheet("Data"), data);
			wb.write(out);
		}
		Path ens = dir.resolve("out.txt");
		SELRENEX selrenex = new SELRENEX();
		selrenex.convert(xls.toString(), ens.toString());
		message = selrenex.getMessage();
		// Fails with the converter's message when no card file was produced.
		assertTrue(Files.exists(ens), selrenex.getMessage());
		return Files.readAllLines(ens);
	}

	@Test
	void workbookBecomesCards() throws Exception {
		List<String> cards = convert(
				new String[][] { { "Nuclide", "60NI" }, { "Reaction", "58NI(T,P)" }, { "NSR", "2026AB01" } },
				new String[][] { { "EL", "JPI", "EG", "RI" }, { "0.0", "0+", "", "" },
						{ "1332.514(4)", "2+", "1332.49(5)", "100(3)" } });
		// Trailing padding is stripped. Nuclide 60NI is written right-aligned in the first five
		// columns, the reaction starts at index 9, and the NSR key follows further along.
		assertEquals(" 60NI    58NI(T,P)                     2026AB01", cards.get(0).stripTrailing());
		assertEquals(" 60NI  L 0.0          0+", cards.get(1).stripTrailing());
		// 1332.514(4) splits into the value 1332.514 and, in its own field, the uncertainty 4; the
		// spin follows.
		assertEquals(" 60NI  L 1332.514  4  2+", cards.get(2).stripTrailing());
		// The gamma energy 1332.49(5) and the intensity 100(3) each split into value and
		// uncertainty fields.
		assertEquals(" 60NI  G 1332.49   5  100    3", cards.get(3).stripTrailing());
	}

	@Test
	void qCardKeepsEveryQValue() throws Exception {
		List<String> cards = convert(new String[][] { { "Nuclide", "60NI" }, { "Reaction", "60CO B- DECAY" },
				{ "Q", "2822.81(21)" }, { "SN", "11388(1)" }, { "QA", "-6292(5)" }, { "QREF", "2021WA16" } },
				new String[][] { { "EL" }, { "0.0" } });
		// All Q values share one card. Q 2822.81 has uncertainty 21, and SN 11388 starts right
		// after it because the fields are adjacent; then come QA -6292 with 5 and the QREF key.
		assertEquals(" 60NI  Q 2822.81   2111388   1           -6292   5     2021WA16", cards.get(1).stripTrailing());
	}

	@Test
	void columnOperationsFollowTheHeaderSheet() throws Exception {
		List<String> cards = convert(
				new String[][] { { "Nuclide", "60NI" }, { "Reaction", "58NI(T,P)" }, { "EL_ADD", "100(2)" },
						{ "COMMAND", "LIMIT=15" }, { "EG_APPENDAFTER", "+X" } },
				new String[][] { { "EL", "EG", "RI" }, { "0.0", "", "" }, { "1332.514(4)", "1332.49(5)", "100" } });
		// EL_ADD 100(2) shifts each level, so 0.0 becomes 100 with uncertainty 2.
		assertEquals(" 60NI  L 100       2", cards.get(1).stripTrailing());
		// 1332.514(4) plus 100(2) is written as 1433 with uncertainty 2 while COMMAND LIMIT=15 is
		// in effect.
		assertEquals(" 60NI  L 1433      2", cards.get(2).stripTrailing());
		// EG_APPENDAFTER puts +X right after the gamma energy, ahead of its uncertainty.
		assertEquals(" 60NI  G 1332.49+X 5  100", cards.get(3).stripTrailing());
	}

	@Test
	void columnFormatsReadRealUncertainties() throws Exception {
		List<String> cards = convert(
				new String[][] { { "Nuclide", "60NI" }, { "Reaction", "58NI(T,P)" }, { "EL_FORMAT", "REAL" },
						{ "DEG_FORMAT", "real" } },
				new String[][] { { "EL", "DEL", "EG", "DEG" }, { "0.0", "", "", "" },
						{ "1332.514", "0.004", "1332.49", "0.05" } });
		// EL_FORMAT and DEG_FORMAT (given in either case) mark the values as real numbers, so the
		// uncertainties 0.004 and 0.05 become the last-digit uncertainties 4 and 5.
		assertEquals(" 60NI  L 1332.514  4", cards.get(2).stripTrailing());
		assertEquals(" 60NI  G 1332.49   5", cards.get(3).stripTrailing());
	}

	@Test
	void delayedNeutronsKeepTheirTypeAndMark() throws Exception {
		List<String> cards = convert(
				new String[][] { { "Nuclide", "17O" }, { "Reaction", "17N B-N DECAY" } },
				new String[][] { { "EL", "EP", "EDN", "IP", "PQUE" }, { "4552.5(4)", "383(9)", "383(9)", "34.5(9)", "" },
						{ "5084.8(9)", "1120(20)", "1120(20)", "2.0(5)", "?" } });
		// Each level card is followed by its DN card, so the DN cards sit at indices 2 and 4.
		assertEquals(" 17O   DN383       9  34.5   9", cards.get(2).stripTrailing());
		// The PQUE mark ? goes to index 79, so only the characters before it are compared.
		assertEquals(" 17O   DN1120      20 2.0    5", cards.get(4).substring(0, 79).stripTrailing());
		assertEquals('?', cards.get(4).charAt(79));
	}

	@Test
	void aLevelKeepsEachDistinctDelayedParticle() throws Exception {
		List<String> cards = convert(new String[][] { { "Nuclide", "16O" }, { "Reaction", "17NE B+P DECAY" } },
				new String[][] { { "EL", "EP", "EDP", "IP" }, { "0.0", "4590", "4590", "12.6" },
						{ "0.0", "3800", "3800", "4.2" }, { "0.0", "3800", "3800", "4.2" } });
		// All three rows share level 0.0, and the third row repeats the second. Exactly one DP
		// card per distinct particle is kept, with 3800 written before 4590.
		assertEquals(List.of(" 16O   DP3800", " 16O   DP4590"),
				cards.stream().filter(c -> c.startsWith(" 16O   DP")).map(c -> c.substring(0, 13)).toList());
	}

	@Test
	void dataSheetWithOnlyColumnNamesIsRead() throws Exception {
		convert(new String[][] { { "Nuclide", "60NI" }, { "Reaction", "58NI(T,P)" } }, new String[][] { { "EL", "EG" } });
		// A Data sheet with column names but no rows must not give a reading error.
		assertFalse(message.contains("Error when reading data sheet"), message);
	}

	@Test
	void aLevelDocumentColumnIsNotTheUncertaintyOfL() throws Exception {
		List<String> cards = convert(new String[][] { { "Nuclide", "60NI" }, { "Reaction", "58NI(T,P)" } },
				new String[][] { { "EL", "L", "DL" }, { "1332.514(4)", "2", "From (t,p)." } });
		// Here DL is the document text of L, not its uncertainty, so it becomes a card with d at
		// index 6 and record type L.
		assertEquals(" 60NI dL From (t,p).", cards.get(2).stripTrailing());
	}

	@Test
	void commentDocumentAndUncertaintyColumnsAreToldApart() {
		// CD is a comment column, DDA and DA are document columns, and DL does not count as an
		// uncertainty column.
		assertTrue(Config.isCommentColumn("CD"));
		assertTrue(Config.isDocumentColumn("DDA"));
		assertTrue(Config.isDocumentColumn("DA"));
		assertFalse(Config.isUncertaintyColumn("DL"));
	}

	@Test
	void aFieldIsReadFromACardWithoutTrailingBlanks() {
		// getRecord finds field EL and returns its value and uncertainty, even though the card
		// ends right after the 4.
		assertArrayEquals(new String[] { "1332.514", "4" }, Util.getRecord(" 60NI  L 1332.514  4", "EL"));
	}
}
