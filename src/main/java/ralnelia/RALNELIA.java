package ralnelia;

import data.Config;
import data.GALRAVIKRecord;
import data.GALRAVIKWrap;
import data.GammaWrap;
import data.LevelWrap;
import data.Util;

import excel.Excel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import nds.galravik.MassChain;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class RALNELIA {
	private Excel xls = null;
	private GALRAVIKWrap ens = null;
	private Workbook workbook = null;
	private Vector<String> columnNames = new Vector<>();
	private HashMap<String,CellStyle> styleMap = new HashMap<>();
	private String message = "";
	private boolean isFileLoaded = false;


	private CellStyle style, 
						style_bgr, 
						style_blue, 
						style_green, 
						style_bold, 
						style_bold_border, 
						style_bold_red, 
						style_bold_red_bgr, 
						style_bold_red_border, 
						style_bold_red_border_bgr;

	interface StyleControl {
		/*********************************************************
		 * Function used to determine cell style.
		 * @param irow		 current row index
		 * @param colNames	 current column names
		 * @param isFirstGamma	whether this is the first gamma in a level
		 * @return determined cell style
		 ********************************************************/
		CellStyle getCellStyle(int irow, String colNames, boolean isFirstGamma);
	}

	private StyleControl styleControl;

	private CellStyle getCellStyleIntensitySheet(int irow, String colNames, boolean isFirstGamma) {
		return style;
	}
	private CellStyle getCellStyleDataByLevel(int irow, String colNames, boolean isFirstGamma) {
		return style;
	}
	private CellStyle getCellStyleDataByGamma(int irow, String colNames, boolean isFirstGamma) {
		return style;
	}
	private CellStyle getCellStyleFeedingSheet(int irow, String colNames, boolean isFirstGamma) {
		return style;
	}

	public RALNELIA() {
		xls = new Excel();
		workbook = xls.getWorkbook();
		ens = new GALRAVIKWrap();

		initializeStyles();
	}

	/**
	 * Initialize the style for data sheets
	 */
	public void initializeStyles() {
		// CellStyle objects belong to one workbook, so they are created here after the workbook
		// exists.
		try {
			style = xls.createStyle("alignment: horizontal left,vert center");
			style_bgr = xls.createStyle("alignment: horizontal left,vert center; pattern: pattern solid, fore_color light_green");	
			style_blue = xls.createStyle("alignment: horizontal left,vert center; font: color blue");	
			style_green = xls.createStyle("alignment: horizontal left,vert center; font: color green");	
			style_bold = xls.createStyle("alignment: horizontal left,vert center; font: bold on");	
			style_bold_red = xls.createStyle("alignment: horizontal left,vert center; font: color red, bold on");	
			style_bold_border = xls.createStyle("alignment: horizontal left,vert center; font: bold on; borders: top thin");	
			style_bold_red_bgr = xls.createStyle("alignment: horizontal left,vert center; font: color red, bold on; pattern: pattern solid, fore_color light_green");	
			style_bold_red_border = xls.createStyle("alignment: horizontal left,vert center; font: color red, bold on; borders: top thin");	
			style_bold_red_border_bgr = xls.createStyle("alignment: horizontal left,vert center; font: color red, bold on; borders: top thin; pattern: pattern solid, fore_color light_green");	
		} catch (IOException e) {
			writeMessage("Warning when setting style for data-by-level sheet: " + e.getMessage());
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		if (args.length < 2) {
			System.out.println("Usage: java ralnelia.RALNELIA <GALRAVIK file> <Excel file>");
			return;
		}
		RALNELIA ralnelia = new RALNELIA();
		ralnelia.convert(args[0], args[1]);
		System.out.println(ralnelia.getMessage());
	}

	public RALNELIA(String ensFilePath) throws Exception {
		this();
		readGALRAVIK(ensFilePath);
	}

	/**
	 * Read the GALRAVIK data file and set appropriate info of ens
	 * @param ensFilePath	path to the GALRAVIK data file
	 * @throws Exception
	 */
	public void readGALRAVIK(String ensFilePath) throws Exception {
		MassChain data = new MassChain();
		try {
			File f = new File(ensFilePath);
			data.load(f);
			// Only the first dataset of the file is converted. IndexOutOfBoundsException from
			// getGALRAVIK(0) is rethrown as "not a valid dataset".
			ens = new GALRAVIKWrap(data.getGALRAVIK(0));
			columnNames = findColumnNames(ens);
			String msg = ens.getMessage();
			if (msg.length() > 0)
				writeMessageln(msg);  // In case there is any message from ens
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new FileNotFoundException("GALRAVIK file not exist: " + ensFilePath);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			throw new IndexOutOfBoundsException("The specified file does not contain a valid GALRAVIK dataset");
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Read the GALRAVIK data lines and set appropriate info of ens
	 * @param linesV	row vector of lines read from an GALRAVIK file
	 * @throws Exception
	 */
	public void readGALRAVIKLines(Vector<String> linesV) throws Exception {
		MassChain data = new MassChain();
		try {
			data.load(linesV);
			// Same as readGALRAVIK but from lines already read; only dataset 0 is used.
			ens = new GALRAVIKWrap(data.getGALRAVIK(0));
			columnNames = findColumnNames(ens);
			String msg = ens.getMessage();
			if (msg.length() > 0)
				writeMessageln(msg);  // In case there is any message from ens
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			throw new IndexOutOfBoundsException("The loaded lines do not contain a valid GALRAVIK dataset");
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * write information in Header record sheet to excel workbook 
	 * @param sheetName		name of the "Header" data sheet
	 */
	public void writeHeaderSheet(String sheetName) {
		// The sheet and its first row are created even when there is no header, so the workbook
		// always has this sheet.
		Sheet sheet = workbook.createSheet(sheetName);
		sheet.createRow(0);

		if (ens == null || ens.header() == null) return;
		int k = 0;
		String s = "";
		xls.writeCell(sheet, k, 	0, 	"NUCLIDE", 		style); 	// column name
		xls.writeCell(sheet, k++, 	1, 	ens.header().NUCID(), 		style); 	// column value

		xls.writeCell(sheet, k, 	0, 	"DSID", 		style); 
		xls.writeCell(sheet, k++, 	1, 	ens.header().DSID(), 		style); 

		xls.writeCell(sheet, k, 	0, 	"KEYNUMBER",	style); 
		xls.writeCell(sheet, k++, 	1, 	ens.header().keynumber(), 	style); 

		xls.writeCell(sheet, k, 	0, 	"REFERENCE", 	style); 
		xls.writeCell(sheet, k++, 	1, 	ens.header().reference(), 	style); 

		// The compiler row is written only when the compiler is non-blank after trimming.
		s = ens.header().compiler().trim();
		if (s.length() > 0) {
			xls.writeCell(sheet, k, 	0, 	"COMPILER", 	style); 
			xls.writeCell(sheet, k++, 	1, 	ens.header().compiler(), 	style); 
		}

		// Each helper returns the rows it added, which keeps k pointing at the next free row.
		k += writeHeaderComments(sheet, k, "COMMENT", 	style, ens.header().generalComments());
		k += writeHeaderComments(sheet, k, "DOCUMENT", 	style, ens.header().generalDocuments());
		k += writeHeaderComments(sheet, k, "CD"+ens.delayType(), 	style, ens.header().delayComments());
		k += writeHeaderComments(sheet, k, "DD"+ens.delayType(),	style, ens.header().delayDocuments());
		k += writeHeaderComments(sheet, k, "C"+ens.decayType(),		style, ens.header().decayComments());
		k += writeHeaderComments(sheet, k, "D"+ens.decayType(),		style, ens.header().decayDocuments());
		k += writeHeaderComments(sheet, k, "CG", 		style, ens.header().gammaComments());
		k += writeHeaderComments(sheet, k, "DG",		style, ens.header().gammaDocuments());
		k += writeHeaderComments(sheet, k, "CL", 		style, ens.header().levelComments());
		k += writeHeaderComments(sheet, k, "DL",		style, ens.header().levelDocuments());

		k += writeHeaderRecords(sheet, k, style, ens.header().parent(), "CP", "PDOC");
		k += writeHeaderRecords(sheet, k, style, ens.header().norm(), "CN", "NDOC");
		k += writeHeaderRecords(sheet, k, style, ens.header().pn(), "CPN", "PNDOC");
		k += writeHeaderRecords(sheet, k, style, ens.header().QValue(), "CQ", "QDOC");

		sheet.autoSizeColumn(0);
	}

	/**
	 * Write the comment column(s) into "Header" sheet
	 * @param sheet			envelope of the "Header" data sheet
	 * @param irow			latest row-index in the "Header" sheet
	 * @param title			name of the comment column(s)
	 * @param style			cell style of the comment(s)
	 * @param commentsV		container of the comment(s)
	 * @return				number of rows have been added to the "Header" sheet
	 */
	private int writeHeaderComments(Sheet sheet, int irow, String title, CellStyle style, Vector<String> commentsV) {
		int nrows = 0;
		if (commentsV.size() > 0) {					
			for (String com : commentsV) {
				// Blank entries are skipped and not counted, so no empty rows are left.
				if (com.trim().isEmpty()) continue;
				xls.writeCell(sheet, irow + nrows, 0, title, style);
				xls.writeCell(sheet, irow + nrows, 1, com, style); // column value
				nrows++;
			}
		}
		return nrows;
	}

	/**
	 * write the entries in "Header" sheet
	 * @param <T>			envelop of the GALRAVIK record
	 * @param sheet			"Header" data sheet
	 * @param irow			latest row-index in the "Header" sheet
	 * @param style			cell style of the Header entries 
	 * @param record		envelop of the entries
	 * @return number of rows have been added
	 */
	private <T extends GALRAVIKRecord> int writeHeaderRecords(Sheet sheet, int irow, CellStyle style, T record, String comName, String docName) {
		int nrows = 0;
		if (record == null || record.isEmpty()) return nrows;
		String value = "";
		for (String colName : record.dataMap().keySet()) {
			// Uncertainty columns are skipped because getRecordString already merges them into the
			// value.
			if (record.isUncertaintyColumn(colName)) continue;
			value = getRecordString(record, colName);
			if (value.length() > 0) {
				xls.writeCell(sheet, irow + nrows, 0, colName, style);
				xls.writeCell(sheet, irow + nrows, 1, value, style); // column value
				nrows++;
			}
		}
		// Comments, then documents, follow the record's own entries.
		nrows += writeHeaderComments(sheet, irow + nrows, comName, style, record.commentsV());
		nrows += writeHeaderComments(sheet, irow + nrows, docName, style, record.documentsV());
		return nrows;
	}

	public void writeDataByLevelSheet(String sheetName) throws IOException { 
		if (sheetName.isEmpty()) {
			throw new IOException("Sheet name is not given when writting data-by-level sheet");
		}

		Sheet sheet = xls.createSheet(sheetName);

		String colName	="";
		Vector<Integer> indexesOfautosizeColumns = new Vector<Integer>();
		int irow = 0;
		CellStyle tempStyle = null;

		//create column names according to the data
		styleMap.clear();
		// EG and RI titles are bold red. Comment columns are blue and left out of auto-sizing
		// because of their long text; all other columns are auto-sized.
		for (int i = 0; i < columnNames.size(); i++) {
			colName = columnNames.get(i);
			if (colName.equals("EG") || colName.equals("RI")) {
				tempStyle = style_bold_red;
				indexesOfautosizeColumns.add(i);
			} else {
				if (Config.isCommentColumn(colName)) {
					tempStyle = style_blue;
				} else {
					tempStyle = style;
					indexesOfautosizeColumns.add(i);
				}
			}
			xls.writeCell(sheet, irow, i, columnNames.get(i), tempStyle);
			styleMap.put(colName, tempStyle);
		}
		irow ++;

		//write unplaced decays, delays, and gammas
		for (int i = 0; i < ens.unpDecayWrapsV().size(); i++) {
			irow += writeRecordEntries(sheet, irow, ens.unpDecayWrapsV().get(i));
		}
		for (int i = 0; i < ens.unpDelayWrapsV().size(); i++) {
			irow += writeRecordEntries(sheet, irow, ens.unpDelayWrapsV().get(i));
		}
		for (int i = 0; i < ens.unpGammaWrapsV().size(); i++) {
			irow += writeRecordEntries(sheet, irow, ens.unpGammaWrapsV().get(i));
		}

		//write level and its sub-records
		for (int i = 0; i < ens.levelWrapsV().size(); i++) {
			irow += writeLevel(sheet, irow, ens.levelWrapsV().get(i));
		}

		//set style for EG and RI columns
		String[] tempColumns = {"EG", "RI"};
		int index = -1;
		int EL_index = columnNames.indexOf("EL");
		for (int i = 0; i < tempColumns.length; i++) {
			colName = tempColumns[i];
			index = columnNames.indexOf(colName);
			if (index >= 0)	{
				for (int j = 0; j < irow; j++) {
					try {
						// Row 0 is included; its EL cell holds the title "EL", so the header cells
						// of these columns are restyled as well. Rows with a blank EL, such as
						// extra decay or gamma rows of a level, keep their style.
						String EL = xls.getCell(sheet, j, EL_index).getStringCellValue().trim();
						if (!EL.isEmpty())
							xls.getCell(sheet, j, index).setCellStyle(style_bold_red_border_bgr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		tempColumns = new String[] {"EL", "JPI", "ELI", "JI", "ELF", "JF"};
		for (int i = 0; i < tempColumns.length; i++) {
			colName = tempColumns[i];
			index = columnNames.indexOf(colName);
			if (index >= 0)	{
				for (int j = 0; j < irow; j++) {
					try {
						String EL = xls.getCell(sheet, j, EL_index).getStringCellValue().trim();
						if (!EL.isEmpty())
							xls.getCell(sheet, j, index).setCellStyle(style_bold_red_border_bgr);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		//auto size columns
		for (int i = 0; i < indexesOfautosizeColumns.size(); i++)
			sheet.autoSizeColumn(indexesOfautosizeColumns.get(i));

		//freeze 1st row
		sheet.createFreezePane(0, 1);
	}

	public void writeDataByGammaSheet(String sheetName) throws IOException {
		if (sheetName.isEmpty()) {
			throw new IOException("Sheet name is not given when writting data-by-gamma sheet");
		}

		Sheet sheet = xls.createSheet(sheetName);

		String colName	="";
		Vector<Integer> indexesOfautosizeColumns = new Vector<Integer>();
		int irow = 0;
		CellStyle tempStyle = null;
		
		//create column names according to the data
		styleMap.clear();
		for (int i = 0; i < columnNames.size(); i++) {
			colName = columnNames.get(i);
			if (colName.equals("EG") || colName.equals("RI")) {
				tempStyle = style_bold_red;
				indexesOfautosizeColumns.add(i);
			} else {
				if (Config.isCommentColumn(colName)) {
					tempStyle = style_blue;
				} else {
					tempStyle = style;
					indexesOfautosizeColumns.add(i);
				}
			}
			xls.writeCell(sheet, irow, i, colName, tempStyle);
			styleMap.put(colName, tempStyle);
		}
		irow ++;

		//write unplaced decays and delays
		for (int i = 0; i < ens.unpDecayWrapsV().size(); i++) {
			irow += writeRecordEntries(sheet, irow, ens.unpDecayWrapsV().get(i));
		}
		for (int i = 0; i < ens.unpDelayWrapsV().size(); i++) {
			irow += writeRecordEntries(sheet, irow, ens.unpDelayWrapsV().get(i));
		}

		GammaWrap gamma;
		LevelWrap level;
		Vector<LevelWrap> tempLevelsV = new Vector<>(); //container of levels doesn't own gammas
		tempLevelsV.addAll(ens.levelWrapsV());

		//write gammas and their initial levels and decays
		Util.sortGammas(ens.gammaWrapsV());
		for (int i = 0; i < ens.gammaWrapsV().size(); i++) {
			gamma = ens.gammaWrapsV().get(i);
			// ELI is set to "unplaced" on the gamma record itself. get(-1) then throws and is
			// swallowed, so only the gamma is written on that row.
			if (gamma.ILI() < 0) { // unplaced gamma
				gamma.put("ELI", "unplaced");
			}
			writeRecordEntries(sheet, irow, gamma);

			try {
				// The initial level, with only its first decay and delay, is repeated on the row
				// of every gamma it emits. It is dropped from tempLevelsV so that only levels
				// without gammas get their own rows below.
				level = ens.levelWrapsV().get(gamma.ILI()); //initial level
				writeRecordEntries(sheet, irow, level);
				if (level.decayWrapsV().size() > 0) //only write first decay
					writeRecordEntries(sheet, irow, level.decayWrapsV().get(0));
				if (level.delayWrapsV().size() > 0) //only write first delay
					writeRecordEntries(sheet, irow, level.delayWrapsV().get(0));
				tempLevelsV.remove(level);
			} catch (Exception e) {
			}
			irow ++;
		}

		//write other levels that have zero gammas
		for (int i = 0; i < tempLevelsV.size(); i++) {
			level = tempLevelsV.get(i);
			writeRecordEntries(sheet, irow, level);
			if (level.decayWrapsV().size() > 0) //only write first decay
				writeRecordEntries(sheet, irow, level.decayWrapsV().get(0));
			if (level.delayWrapsV().size() > 0) //only write first delay
				writeRecordEntries(sheet, irow, level.delayWrapsV().get(0));
			irow ++;
		}

		//set style for ELI and ELF columns
		String[] tempColumns = new String[] {"ELI", "JI", "ELF", "JF"};
		int index = -1;
		for (int i = 0; i < tempColumns.length; i++) {
			colName = tempColumns[i];
			index = columnNames.indexOf(colName);
			if (index >= 0)	{
				for (int j = 0; j < irow; j++) {
					try {
						xls.getCell(sheet, j, index).setCellStyle(style_green);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		//auto size the width of all columns
		for (int i = 0; i < indexesOfautosizeColumns.size(); i++)
			sheet.autoSizeColumn(indexesOfautosizeColumns.get(i));

		//freeze the first row
		sheet.createFreezePane(0, 1);
	}

	public void writeIntensityMatrixSheet(String sheetName) throws IOException {
		if (sheetName.isEmpty()) 
			throw new IOException("Sheet name is not given when writting intensity-matrix sheet");
		Sheet sheet = xls.createSheet(sheetName);

		// With fewer than two levels the sheet is left empty, because no gamma can connect two
		// levels.
		int nLevels = ens.levelWrapsV().size();
		if (nLevels <= 1) 
			return;

		Vector<LevelWrap> ilevelsV = new Vector<>();
		Vector<LevelWrap> flevelsV = new Vector<>();
		LevelWrap ilevel = null;	// iterator on all levels
		GammaWrap gamma = null; 	// iterator on gammas from an ilevel
		LevelWrap flevel = null; 	// final level of the given gamma;
		// Levels are walked from last to first, so the initial-level rows appear in reverse order.
		// Final levels are collected without duplicates and then sorted for the column order.
		for (int i = 0; i < nLevels; i++) {
			int nl = nLevels - 1 - i;
			ilevel = ens.levelWrapsV().get(nl);
			if (ilevel.gammaWrapsV().size() > 0) {
				ilevelsV.add(ilevel);
				for (Iterator<GammaWrap> it = ilevel.gammaWrapsV().iterator(); it.hasNext(); ) {
					gamma = it.next();
					try {
						// A final-level index that is out of range throws and is skipped here. The
						// second pass reports that gamma as a warning.
						flevel = ens.levelWrapsV().get(gamma.FLI());
						if (flevel != null && !flevelsV.contains(flevel))
							flevelsV.add(flevel);
					} catch (Exception e) {
						continue;
					}
				}
			}
		}
		if (ilevelsV.size() == 0) return;
		Util.sortLevels(flevelsV);

		int irow = 0;
		int icol = 0;
		//fill the background of the rows of initial levels
		for (int i = 0; i < ilevelsV.size(); i++) {
			irow = 2*i + 2;
			for (int j = 0; j < flevelsV.size() + 2; j++) {
				icol = j;
				xls.writeCell(sheet, irow, icol, "", style_bgr);
				xls.writeCell(sheet, irow + 1, icol, "", style);
			}
		}

		//draw JPI and ES of final levels: RED
		irow = 0;
		for (int i = 0; i < flevelsV.size(); i++) {
			icol = i + 2;
			xls.writeCell(sheet, irow, 		icol, flevelsV.get(i).ES(), 	style_bold_red_border);
			xls.writeCell(sheet, irow + 1, 	icol, flevelsV.get(i).JPI(),	style_bold_red_border);
		}

		//draw JPI and ES of initial levels: RED
		icol = 0;
		for (int i = 0; i < ilevelsV.size(); i++) {
			irow = 2*i + 2;
			xls.writeCell(sheet, irow, 	 icol, 		ilevelsV.get(i).ES(),	style_bold_red_bgr);
			xls.writeCell(sheet, irow, 	 icol + 1, 	ilevelsV.get(i).JPI(),	style_bold_red_bgr);
			xls.writeCell(sheet, irow + 1, icol, 		"", 					style_bold_red); 
			xls.writeCell(sheet, irow + 1, icol + 1, 	"", 					style_bold_red);
		}

		//write RI & EG for each of the gammas in each level, black
		for (int i = 0; i < ilevelsV.size(); i++) {
			ilevel = ilevelsV.get(i);
			irow = 2*i + 2;
			for (Iterator<GammaWrap> it = ilevel.gammaWrapsV().iterator(); it.hasNext(); ) {
				gamma = it.next();
				try {
					flevel = ens.levelWrapsV().get(gamma.FLI());
					icol = flevelsV.indexOf(flevel);
				} catch (Exception e) {
					icol = -1; 
				}
				if (icol < 0) {
					writeMessageln("Warning when writting intensity sheet: "
							+ "no final level for gamma=" + 
							gamma.ES() + " from level=" + ilevel.ES());
					continue;
				}
				// Columns 0 and 1 hold the initial level, so final-level index 0 maps to column 2.
				icol += 2;
				String RI = getRecordString(gamma, "RI");
				String EG = gamma.get("EG");
				xls.writeCell(sheet, irow,	  icol, RI, style_bold_red_bgr);
				xls.writeCell(sheet, irow + 1, icol, EG, style);
			}
		}

		// Freezes both final-level title rows.
		sheet.createFreezePane(0, 2);
	}

	public void writeGammaFeedingSheet(String sheetName) throws IOException {
		if (sheetName.isEmpty()) 
			throw new IOException("Sheet name is not given when writting gamma-feeding sheet");
		Sheet sheet = xls.createSheet(sheetName);

		//column names of a level
		ArrayList<String> levelColumns = new ArrayList<>(Arrays.asList("EL", "JPI", "T", "TU"));
		ArrayList<String> decayGammaColumns = new ArrayList<>(Arrays.asList("EG", "RI", "MUL", "ELF", "JF"));
		ArrayList<String> feedingGammaColumns = new ArrayList<>(Arrays.asList("EG", "RI", "MUL", "ELI", "JI"));
		
		//column title to be shown in the worksheet
		LinkedHashMap<String,String> levelTitleMap 	= new LinkedHashMap<>();
		LinkedHashMap<String,String> decayGammaTitleMap  = new LinkedHashMap<>();
		LinkedHashMap<String,String> feedingGammaTitleMap = new LinkedHashMap<>();
		
		ArrayList<String> allColumns = new ArrayList<>();
		allColumns.addAll(levelColumns);
		allColumns.addAll(decayGammaColumns);
		allColumns.addAll(feedingGammaColumns);
		
		String name = "";
		for (int i = 0; i < levelColumns.size(); i++) {
			name = levelColumns.get(i);
			levelTitleMap.put(name, name);
		}
		for (int i = 0; i < decayGammaColumns.size(); i++) {
			name = decayGammaColumns.get(i);
			decayGammaTitleMap.put(name, name);
		}
		decayGammaTitleMap.put("ELF", "TO LEVEL");
		
		for (int i = 0; i < feedingGammaColumns.size(); i++) {
			name = feedingGammaColumns.get(i);
			feedingGammaTitleMap.put(name, name);
		}
		feedingGammaTitleMap.put("EG", "Feeding EG");
		feedingGammaTitleMap.put("ELI", "FROM LEVEL");
		
		int offset = 0;
		int irow = 0;
		int icol = 0;

		//write column titles for levels
		String title = "";
		for (int i = 0; i < levelColumns.size(); i++) {
			title = levelTitleMap.get(levelColumns.get(i));
			xls.writeCell(sheet, irow, i + offset, title, style);
		}
		offset += levelColumns.size();

		//write column titles for decay-gammas
		for (int i = 0; i < decayGammaColumns.size(); i++) {
			title = decayGammaTitleMap.get(decayGammaColumns.get(i));
			xls.writeCell(sheet, irow, i + offset, title, style);
		}
		offset += decayGammaColumns.size();

		//write column titles for feeding-gammas-columns
		for (int i = 0; i < feedingGammaColumns.size(); i++) {
			title = feedingGammaTitleMap.get(feedingGammaColumns.get(i));
			xls.writeCell(sheet, irow, i + offset, title, style);
		}
		irow++;

		int max = 0;
		int nrows1 = 0; //rows of decay gammas
		int nrows2 = 0; //rows of feeding gammas
		GammaWrap gamma;
		CellStyle tempStyle = null;
		for (LevelWrap level : ens.levelWrapsV()) {
			//write level
			offset = 0;
			for (int i = 0; i < levelColumns.size(); i++) {
				icol = i + offset;
				xls.writeCell(sheet, irow, icol, getRecordString(level, levelColumns.get(i)), style);
			}

			nrows1 = nrows2 = max = 0; //reset row index
			offset += levelColumns.size();
			
			//write decay gammas to this level
			for (Iterator<GammaWrap> it = level.gammaWrapsV().iterator(); it.hasNext(); ) {
				gamma = it.next();
				for (int i = 0; i < decayGammaColumns.size(); i++) {
					name = decayGammaColumns.get(i);
					icol = i + offset;
					// The first row of a level's block gets a top border, and its EG and RI cells
					// are red on a green background. Later rows only shade EG and RI.
					if ((name.equals("EG") || name.equals("RI")) && nrows1 == 0) {
						tempStyle = style_bold_red_border_bgr;
					} else if (nrows1 != 0) {
						if (name.equals("EG") || name.equals("RI")) {
							tempStyle = style_bgr;
						} else {
							tempStyle = style;
						}
					} else {
						tempStyle = style_bold_border;
					}
					xls.writeCell(sheet, irow + nrows1, icol, getRecordString(gamma,name), tempStyle);
				}
				nrows1++;
			}

			max = nrows1; //find the larger row index
			offset += decayGammaColumns.size();

			//write feeding gammas from other level(s)
			for (Iterator<GammaWrap> it = level.feedingGammasV().iterator(); it.hasNext(); ) {
				gamma = it.next();
				for (int i = 0; i < feedingGammaColumns.size(); i++) {
					name = feedingGammaColumns.get(i);
					icol = i + offset;
					if ((name.equals("EG") || name.equals("RI")) && nrows2 == 0) {
						tempStyle = style_bold_red_border_bgr;
					} else if (nrows2 != 0) {
						if (name.equals("EG") || name.equals("RI")) {
							tempStyle = style_bgr;
						} else {
							tempStyle = style;
						}
					} else {
						tempStyle = style_bold_border;
					}
					xls.writeCell(sheet, irow + nrows2, icol, getRecordString(gamma,name), tempStyle);
				}
				nrows2++;
			}

			if (nrows2 > max)
				max = nrows2;

			//fill the empty cells of the shorter gamma list
			int istartRow=-1, iendRow=-1;
			if (nrows1 > nrows2) {
				offset = levelColumns.size() + decayGammaColumns.size();
				istartRow = irow + nrows2;
				iendRow = irow + nrows1;
				for (int i = istartRow; i < iendRow; i++) {
					for (int j = 0; j < feedingGammaColumns.size(); j++) {
						name = feedingGammaColumns.get(j);
						icol = j + offset;
						if ((name.equals("EG") || name.equals("RI")) && i == irow) {
							tempStyle = style_bold_red_border_bgr;
						} else if (i != irow) {
							if (name.equals("EG") || name.equals("RI")) {
								tempStyle = style_bgr;
							} else {
								tempStyle = style;
							}
						} else {
							tempStyle = style_bold_border;
						}
						xls.writeCell(sheet, i, icol, "", tempStyle);
					}
				}
			} else if (nrows1 < nrows2) {
				offset = levelColumns.size();
				istartRow = irow + nrows1;
				iendRow = irow + nrows2;
				for (int i = istartRow; i < iendRow; i++) {
					for (int j = 0; j < decayGammaColumns.size(); j++) {
						name = decayGammaColumns.get(j);
						icol = j + offset;
						if ((name.equals("EG") || name.equals("RI")) && i == irow) {
							tempStyle = style_bold_red_border_bgr;
						} else if (i != irow) {
							if (name.equals("EG") || name.equals("RI")) {
								tempStyle = style_bgr;
							} else {
								tempStyle = style;
							}
						} else {
							tempStyle = style_bold_border;
						}
						xls.writeCell(sheet, i, icol, "", tempStyle);
					}
				}
			}
			irow += Math.max(max, 1);
		}
		
		//auto size the width of each column
		for (int i = 0; i < allColumns.size(); i++) {
			sheet.autoSizeColumn(i);
		}
		sheet.createFreezePane(0, 1);
	}

	/**
	 * Write the given level and its decays, delays and gammas
	 * @param sheet		Sheet object
	 * @param irow		row index of excell sheet for the write position
	 * @param level		envelop of Level and all it's sub-records
	 * @return number of rows added
	 */
	private int writeLevel(Sheet sheet, int irow, LevelWrap level) {
		// Decays, delays and gammas all start at the level's row and sit side by side in their own
		// columns. The level takes as many rows as the longest of the three lists, and at least
		// one.
		int nrows = 0, nrowsDecay = 0, nrowsDelay = 0, nrowsGamma = 0;
		
		//write level itself
		writeRecordEntries(sheet, irow + nrows, level);
		nrows ++;// level takes up one row
		
		//write decays of this level
		for (int i = 0; i < level.decayWrapsV().size(); i++) {
			writeRecordEntries(sheet, irow + nrowsDecay, level.decayWrapsV().get(i));
			nrowsDecay ++;
		}
		
		//write the delays of this level
		if (nrowsDecay > nrows)
			nrows = nrowsDecay;
		for (int i = 0; i < level.delayWrapsV().size(); i++) {
			writeRecordEntries(sheet, irow + nrowsDelay, level.delayWrapsV().get(i));
			nrowsDelay ++;
		}
		
		//write the gammas of this level
		if (nrowsDelay > nrows)
			nrows = nrowsDelay;
		for (int i = 0; i < level.gammaWrapsV().size(); i++) {
			writeRecordEntries(sheet, irow + nrowsGamma, level.gammaWrapsV().get(i));
			nrowsGamma ++;
		}
		
		//return the number of rows added
		if (nrowsGamma > nrows)
			nrows = nrowsGamma;
		return nrows;
	}

	/*************************************************************************
	 * Write the entries from the given GALRAVIKRecord to an Excell spreadsheet
	 * @param <T> GALRAVIKRecord type, including Level, Gamma, Decay/Delay, ...
	 * @param sheet cadidate sheet
	 * @param irow	starting row
	 * @param record containing GALRAVIKRecord components
	 * @return number of rows added to the worksheet
	 ************************************************************************/
	private <T extends GALRAVIKRecord> int writeRecordEntries(Sheet sheet, int irow, T record) {
		// Always fills exactly one row and returns 1, so several records written at the same irow
		// share that row. Each record only fills the columns it has a value for.
		int nrows = 0;
		int index = -1;
		String valueStr = "";
		String com = "";
		String name = "";
		for (int i = 0; i < columnNames.size(); i++) {
			name = columnNames.get(i); //column name
			valueStr = getRecordString(record, name);
			if (!valueStr.isEmpty())
				xls.writeCell(sheet, irow + nrows, i, valueStr, styleMap.get(name));
		}
		//write comments
		name = record.commentName();
		index = columnNames.indexOf(name);
		com = "";
		// The comment and document cells are written even when empty, unlike data cells.
		if (index >= 0) {
			for (String s : record.commentsV())
				com += " " + s.trim();
			com =com.trim();
			xls.writeCell(sheet, irow + nrows, index, com, styleMap.get(name));
		}
		//write documents
		name = record.documentName();
		index = columnNames.indexOf(name);
		com = "";
		if (index >= 0) {
			for (String s : record.documentsV())
				com += " " + s.trim();
			com = com.trim();
			xls.writeCell(sheet, irow + nrows, index, com, styleMap.get(name));
		}
		
		nrows ++;
		return nrows;
	}

	/**
	 * Find column names present in an GALRAVIK data from the given GALRAVIK-class instance
	 * @param ens	envelop of GALRAVIK parameters
	 * @return container of column names
	 */
	public Vector<String> findColumnNames(GALRAVIKWrap ens) {
		Vector<String> out = new Vector<>();
		findColumnNames(ens.levelWrapsV(), out);
		
		if (!ens.decayType().isEmpty()) { // has decay
			for (int i = 0; i < ens.levelWrapsV().size(); i++) {
				findColumnNames(ens.levelWrapsV().get(i).decayWrapsV(), out);
			}
			findColumnNames(ens.unpDecayWrapsV(), out);
		}

		if (!ens.delayType().isEmpty()) { // has delay
			for (int i = 0; i < ens.levelWrapsV().size(); i++) {
				findColumnNames(ens.levelWrapsV().get(i).delayWrapsV(), out);
			}
			findColumnNames(ens.unpDelayWrapsV(), out);
		}

		// These four are added before any gamma data column, so the level references come first in
		// the gamma block even when no gamma carries them.
		if (ens.hasGamma()) {	// has gamma
			out.add("ELI");
			out.add("JI");
			out.add("ELF");
			out.add("JF");
			for (int i = 0; i < ens.levelWrapsV().size(); i++) {
				findColumnNames(ens.levelWrapsV().get(i).gammaWrapsV(), out);
			}
			findColumnNames(ens.unpGammaWrapsV(), out);
		}

		return out;
	}

	/**
	 * Only names with a non-empty value in some record are added, and each name is added once. The
	 * given vector is modified and also returned.
	 */
	public <T extends GALRAVIKRecord> Vector<String> findColumnNames(Vector<T> records, Vector<String> names) {
		String name = "";
		String value = "";
		String comName = "";
		String docName = "";
		int nComs = 0;
		int nDocs = 0;
		T r = null;

		for (int i = 0; i < records.size(); i++) {
			r = records.get(i);
			for (Map.Entry<String, String> entry : r.dataMap().entrySet()) {
				name 	= 	entry.getKey();
				value 	= 	entry.getValue();
				if (!value.isEmpty() && !r.isUncertaintyColumn(name)
						&& !names.contains(name))
					names.add(name);
			}

			comName = r.commentName();
			nComs += r.commentsV().size();
			docName = r.documentName();
			nDocs += r.documentsV().size();
		}

		//comment and document columns are moved to the end
		int index = names.indexOf(comName);
		if (index < 0) {
			if (nComs > 0)
				names.add(comName);
		} else if (index < names.size()-1){
			names.remove(index);
			names.add(comName);
		}

		index = names.indexOf(docName);
		if (index < 0) {
			if (nDocs > 0)
				names.add(docName);
		} else if (index < names.size()-1){
			names.remove(index);
			names.add(docName);
		}

		return names;
	}

	public <T extends GALRAVIKRecord> Vector<String> findColumnNames(Vector<T> records) {
		Vector<String> names = new Vector<>();
		return findColumnNames(records, names);
	}

	public void writeExcel(String excelFilePath) throws IOException {
		xls.writeExcel(excelFilePath);
	}

	public void loadGALRAVIK(String ensFilePath) {
		try {
			isFileLoaded = false;
			writeMessageln("----------------------------------------------------------");
			writeMessageln("Loading GALRAVIK file...");
			writeMessageln("  " + ensFilePath);
			readGALRAVIK(ensFilePath);
			isFileLoaded = true;
			writeMessageln("Done loading GALRAVIK file\n");
		} catch (Exception e) {
			writeMessageln("*** Error when reading GALRAVIK file: " + ensFilePath);
			writeMessageln(e.getMessage());
			e.printStackTrace();
		}
	}

	public void loadGALRAVIKLines(Vector<String> lines) {
		try {
			isFileLoaded = false;
			writeMessageln("----------------------------------------------------------");
			writeMessageln("Loading GALRAVIK lines...");
			readGALRAVIKLines(lines);
			isFileLoaded = true;
			writeMessageln("Done loading GALRAVIK lines.\n");
		} catch (Exception e) {
			writeMessageln("*** Error when loading GALRAVIK lines");
			writeMessageln(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Conversion runs only when loading completed without an exception reaching loadGALRAVIK.
	 */
	public void convert(String ensFilePath, String xlsFilePath) {
		loadGALRAVIK(ensFilePath);
		if (isFileLoaded) {
			convertToExcel(xlsFilePath);
		}
	}

	/**
	 * Sheets appear in the workbook in this order. Any exception stops the remaining sheets, and
	 * no file is written.
	 */
	public void convertToExcel(String xlsFilePath) {
		try {
			writeMessageln("Writing header sheet...");
			writeHeaderSheet("Header");
			writeMessageln("OK");
			
			writeMessageln("Writing data-by-level sheet...");
			writeDataByLevelSheet("Data");
			writeMessageln("OK");

			writeMessageln("Writing data-by-gamma sheet...");
			writeDataByGammaSheet("Data_by_gamma");
			writeMessageln("OK");

			writeMessageln("Writing intensity-matrix sheet...");
			writeIntensityMatrixSheet("Intensity_Matrix");
			writeMessageln("OK");

			writeMessageln("Writing gamma-feedings sheet...");
			writeGammaFeedingSheet("Gamma_Feedings");
			writeMessageln("OK");
			
			//output to user-selected excell file
			writeExcel(xlsFilePath);
			writeMessageln("\nData have been successfully written into:\n  " + xlsFilePath);
			writeMessageln("----------------------------------------------------------");
		} catch (Exception e) {
			writeMessageln("*** Error when converting GALRAVIK to Excel ***");
			writeMessageln(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Folds the matching uncertainty field "D"+name into one string, which is why callers skip
	 * uncertainty columns. Both present gives "1.23" with "5" as "1.23(5)"; a value alone or an
	 * uncertainty alone is returned as is. An uncertainty found in Config.GALRAVIK_relation_OPs is
	 * replaced by the relation_OPs entry at the same index and put in front of the value.
	 */
	public <T extends GALRAVIKRecord> String  getRecordString(T record, String recordName) {
		String val = "";
		String unc = "";
		val = record.get(recordName);
		unc = record.get("D" + recordName);
		if(unc.isEmpty()) {
			return val;
		} else if (val.isEmpty()) {
			return unc;
		} else {
			int index = Config.GALRAVIK_relation_OPs.indexOf(unc);
			if (index >= 0) {
				unc = Config.relation_OPs.get(index);
				return unc + val;
			} else {
				return val + "(" + unc + ")";
			}
		}
	}

	public Excel getExcel() {
		return xls;
	}
	
	public GALRAVIKWrap getGALRAVIK() {
		return ens;
	}
	
	/**
	 * A new workbook needs its own styles, so they are rebuilt. The loaded GALRAVIK data is kept.
	 */
	public void resetExcel() {
		xls = new Excel();
		workbook = xls.getWorkbook();
		initializeStyles();
	}

	public void clearMessage() {
		message = "";
	}
	
	public String getMessage() {
		return message;
	}
	
	public void writeMessage(String msg) {
		message += msg;
	}
	
	/**
	 * Messages keep accumulating until clearMessage is called.
	 */
	public void writeMessageln(String msg) {
		message += msg + "\n";
	}
}
