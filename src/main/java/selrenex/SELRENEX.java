package selrenex;

import data.Config;
import data.Control;
import data.DecayWrap;
import data.DelayWrap;
import data.GALRAVIKRecord;
import data.GALRAVIKWrap;
import data.GammaWrap;
import data.Header;
import data.LevelWrap;
import data.NRecordWrap;
import data.PNRecordWrap;
import data.ParentWrap;
import data.QValueWrap;
import data.Util;

import galravik.Nucleus;
import galravik.SDS2XDX;

import excel.Excel;
import excel.Table;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import nds.util.Str;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class SELRENEX {
	private String message ="";
	private Excel xls = null;
	private GALRAVIKWrap ens = null;
	private Workbook workbook = null;
	private String headerSheetName = "Header";
	private String dataSheetName = "Data";
	private HashMap<String, String> columnErrorFormatMap = new HashMap<String, String>();
	private Vector<ColumnOperation> columnOperationsV = new Vector<ColumnOperation>();
	private HashMap<String, Float> levelOffsetMap = new HashMap<String, Float>();
	private HashMap<String, Float> gammaOffsetMap = new HashMap<String, Float>();
	private boolean hasGS = false;
	private boolean isGoodToWrite = true;
	private boolean isFileLoaded = false;
	private Control control;

	public SELRENEX() {
		xls = new Excel();
		workbook = xls.getWorkbook();
		ens = new GALRAVIKWrap();
		control = new Control();
	}

	public static void main(String[] args) {
		if (args.length < 2) {
			System.out.println("Usage: java selrenex.SELRENEX <Excel file> <GALRAVIK file>");
			return;
		}
		SELRENEX selrenex = new SELRENEX();
		selrenex.convert(args[0], args[1]);
		System.out.println(selrenex.getMessage());
	}

	/**
	 * The no-argument constructor runs first, so the workbook is replaced by the one opened from
	 * the path.
	 */
	public SELRENEX(String xlsFilePath) throws Exception {
		this();
		xls.openWorkbook(xlsFilePath);
		workbook = xls.getWorkbook();
		control = new Control();
	}

	public void parseHeaderSheet(String sheetName) throws IOException {
		String name, value;
		String NUCID = "";
		Sheet sheet = null;
		try {
			sheet = workbook.getSheet(sheetName);
		} catch (Exception e) {
		}
		if (sheet == null)
			throw new IOException("Header sheet does not exist: " + sheetName);

		Table table = xls.getTableOfSheet(sheet);
		int i, nrows = table.nRows();
		int ncols = table.nColumns();
		String[][] cells = table.getTable();
		if (nrows == 0 || ncols == 0)
			throw new IOException("Empty header sheet");
		name = "";
		value = "";
		boolean hasParent = false, hasNorm = false, hasPN = false, hasQ = false, hasNUCID = false, hasDSID = false;
		boolean hasCom = false, hasCompiler = false, hasNSR = false, hasReference = false;

		// Operations, formats and the write flag are reset per header parse. Settings stored in
		// control are kept.
		ens.setHeader(new Header());
		columnOperationsV.clear();
		columnErrorFormatMap.clear();
		isGoodToWrite = true;

		// start parsing
		String msg = "";
		String EN = "";
		int A = -1, Z = -1;
		int index = 0;
		Nucleus nucleus;
		for (i = 0; i < nrows; i++) {
			name = cells[i][0].trim().toUpperCase();
			value = cells[i][1];
			if (value.length() == 0 || name.length() == 0)
				continue;

			if (name.equals("NUCLIDE")) {
				msg = "Error in header sheet: wrong nuclide name";
				try {
					nucleus = new Nucleus(value.toUpperCase());
					A = nucleus.A();
					Z = nucleus.Z();
					EN = nucleus.EN();
					if (A > 0 && Z > 0) {
						NUCID = A + EN;
						ens.header().setNUCID(NUCID);
						ens.setNUCID(NUCID);
						hasNUCID = true;
					} else {
						writeMessageln(msg);
						hasNUCID = false;
					}

				} catch (Exception e) {
					writeMessageln(msg);
					writeMessageln(e.getMessage());
					hasNUCID = false;
				}
			} else if (name.equals("REACTION") || name.equals("DSID")) {
				// DSID is limited to 30 characters. Longer text is reported and not stored.
				if (value.length() <= 30) {
					ens.header().setDSID(value);
					ens.setDSID(value);
					hasDSID = true;
				} else {
					writeMessageln("Error in header sheet: DSID (reaction) text is too long (>30)");
				}
			} else if (name.equals("NSR") || name.equals("KEYNUMBER")) {
				// NSR keynumbers shorter than 8 characters are rejected.
				if (value.length() >= 8) {
					ens.header().setKeynumber(value);
					hasNSR = true;
				} else {
					writeMessage("Error in header sheet: wrong NSR keynumber");
				}

			} else if (name.equals("REFERENCE")) {
				ens.header().setReference(value);
				hasReference = true;
			} else if (name.equals("COMMENT")) {
				ens.header().generalComments().add(value);
				hasCom = true;
			} else if (name.equals("COMPILER")) {
				ens.header().setCompiler(value);
				hasCompiler = true;
			} else if (name.equals("DATASHEET")) {
				setDataSheetName(value);
			}

			else if (Config.levelNoteTypes.contains(name)) {
				ens.header().levelComments().add(value);
			} else if (Config.gammaNoteTypes.contains(name)) {
				ens.header().gammaComments().add(value);
			} else if (Config.decayNoteTypes.contains(name)) {
				ens.header().decayComments().add(value);
			} else if (Config.delayNoteTypes.contains(name)) {
				ens.header().delayComments().add(value);
			}

			// parent/norm/etc records
			else if (Config.parentFieldMap.containsKey(name)) {
				try {
					// The first parent field creates the record. Later parent fields fill the same
					// one.
					if (!hasParent) {
						hasParent = true;
						ens.header().setParent(new ParentWrap());
					}
					setRecordValue(ens.header().parent(), name, value);
					if (name.equals("PID")) {
						ens.header().parent().setNUCID(value);
					}
				} catch (IOException e) {
					writeMessageln("Error in header sheet: invalid value for parent record=" + name + ":");
					writeMessageln("   " + value);
					writeMessageln("   *** " + e.getMessage());
				}
			} // end if-else of parent record
			else if (Config.NRecordFieldMap.containsKey(name)) {
				try {
					if (!hasNorm) {
						hasNorm = true;
						// Norm, PN and Q records take the NUCID known at the moment they are
						// created, so the Nuclide row must come earlier in the sheet.
						ens.header().setNorm(new NRecordWrap(NUCID));
					}
					setRecordValue(ens.header().norm(), name, value);
				} catch (IOException e) {
					writeMessageln("Error in header sheet: invalid value for norm record=" + name + ":");
					writeMessageln("   " + value);
					writeMessageln("   *** " + e.getMessage());
				}
			} // end of norm records
			else if (Config.PNRecordFieldMap.containsKey(name)) {
				try {
					if (!hasPN) {
						hasPN = true;
						ens.header().setPN(new PNRecordWrap(NUCID));
					}
					setRecordValue(ens.header().pn(), name, value);
				} catch (IOException e) {
					writeMessageln("Error in header sheet: invalid value for PN record=" + name + ":");
					writeMessageln("   " + value);
					writeMessageln("   *** " + e.getMessage());
				}
			} // end of PN records
			else if (Config.QRecordFieldMap.containsKey(name)) {
				try {
					if (!hasQ) {
						hasQ = true;
						ens.header().setQValue(new QValueWrap(NUCID));
					}
					setRecordValue(ens.header().QValue(), name, value);
				} catch (IOException e) {
					writeMessageln("Error in header sheet: invalid value for Q record=" + name + ":");
					writeMessageln("   " + value);
					writeMessageln("   *** " + e.getMessage());
				}
			} // end of Q records

			// command
			else if (name.equals("COMMAND")) {
				parseCommand(value);
			} else if (name.equals("DELAY_TYPE")) {
				// The value is checked with indexOf against "PNA" and is not upper-cased, so
				// lower-case letters are rejected.
				if ("PNA".indexOf(value) >= 0) {
					control.setDelayType(value);
				} else {
					writeMessage("Warning in header sheet: invalid delay type=" + value);
					writeMessage("     valid types are: P for proton, N for neutron, A for alpha");
				}
			} else if (name.equals("DECAY_TYPE")) {
				if ("BEA".indexOf(value) >= 0 || value.equals("IT")) {
					control.setDecayType(value);
				} else {
					writeMessage("Warning in header sheet: invalid decay type=" + value);
					writeMessage("     valid types are: B for B-, E for EC+B+, A for alpha, IT for IT decay");
				}
			}

			// custom dataset name/keynumber
			else if (Config.commentDataNames.contains(name.replace("_NAME", ""))) {
				String cdName = name.replace("_NAME", "");
				control.nameDict().put(cdName, value);
			} else if ((index = name.indexOf("_KEYNUMBER")) > 0) {
				control.keynumberDict().put(name.substring(0, index).trim(), value);
			}

			// column operations: constant, add, factor, append, etc.
			else if (Config.isOperationCommand(name)) {
				index = name.indexOf("_");
				String opName = name.substring(index + 1).trim();
				String colName = name.substring(0, index).trim();
				String[] values = Util.parseDataEntry(value);
				if (values.length == 0)
					continue;
				columnOperationsV.add(new ColumnOperation(colName, opName, values));
			}

			// uncertainty format and unit type
			else if ((index = name.indexOf("_FORMAT")) > 0) {
				String uncName = name.substring(0, index).trim();
				// A name starting with UNC set to REAL switches every column to real-number
				// uncertainties. It also drops per-column settings made so far.
				if (uncName.indexOf("UNC") == 0 && value.toUpperCase().contains("REAL")) {
					control.setRealUncForAll(true);
					control.setGALRAVIKUncForAll(false);
					columnErrorFormatMap.clear();
					writeMessageln("All uncertainties will be read in format=real");
				} else {
					if (Config.isUncertaintyColumn(uncName))
						;
					else if (Config.isValueColumn(uncName)) {
						uncName = "D" + uncName;
					} else {
						continue;
					}
					columnErrorFormatMap.put(uncName, value);
					writeMessageln("Uncertainty in column=" + uncName + " will be read in format=" + value);
				}
			}

			else if ((index = name.indexOf("_UNIT")) > 0) {
				control.unitDict().put(name.substring(0, index).trim(), value);
			} else {
				writeMessageln("Warnig in header sheet: header name=" + name + " in row=" + (i + 1) + " cannot be recognized");
			}
		} //  end of loop for header parameters

		// check required header fields and parent
		if (!hasNUCID || !hasDSID) {
			writeHeaderWarning();
			isGoodToWrite = false;
		}
		// Once any parent field is given, PID becomes required for writing.
		if (hasParent) {
			String PID = ens.header().parent().get("PID");
			if (PID.isEmpty()) {
				writeMessageln("Error in header sheet: decay parent ID is not given.");
				isGoodToWrite = false;
			}
		}
	}

	/**
	 * Commands are upper-cased first, so they are case-insensitive.
	 */
	private void parseCommand(String command) {
		command = command.toUpperCase().trim();
		int index = -1;

		// start a new comment line for all comment columns or for a given column
		if (command.equals("NEWLINE")) {
			control.setAllNewCommentLine(true);
		} else if ((index = command.indexOf("_NEWLINE")) >= 0) {
			if (index == 0) {
				control.setAllNewCommentLine(true);
			} else {
				String colName = command.substring(0, index).toUpperCase();
				if (Config.commentDataNames.contains(colName)) {
					control.isNewLineMap().put(colName, true);
				} else if (colName.indexOf("UDN") == 1) {
					control.isNewLineMap().put(colName, true);
				}
			}
		}

		// upper case comment
		// default is lowercase
		else if (command.equals("UPPERCASE")) {
			control.setLowerCase(false);
			this.writeMessageln("Comment case type is set to be UPPERCASE (lowercase by default).");
		}

		// set round-off error limit for GALRAVIK format
		// Default is 25
		else if ((index = command.indexOf("LIMIT=")) >= 0) {
			String limit = command.substring(index + 6).trim();
			int n = 0;
			try {
				// The limit is rounded to the nearest integer. For example, "12.6" gives 13.
				n = (int) (Float.parseFloat(limit) + 0.5);
				control.setErrorLimit(n);
				writeMessageln("Uncertainty round-off limit has been set to " + n + ". Default value=25");
			} catch (Exception e) {
				writeMessageln("Error in header sheet: invalid error limit=" + limit + ". current value=" + control.errorLimit()
						+ " will be used.");
			}
		} 
		
		else {
			writeMessageln("Warning in header sheet: invalid command=" + command);
		}
	}// end of parseCommand()

	private <T extends GALRAVIKRecord> void setRecordValueFromCell(T record, String colName, String valueStr, int iRow, int iColumn,
			String sheetName) {
		try {
			setRecordValue(record, colName, valueStr);
		} catch (IOException e) {
			e.printStackTrace();
			writeMessageln("Error in " + sheetName + " sheet at row=" + (iRow + 1) + " col=" + (iColumn + 1) + " (" + colName + "): ");
			writeMessageln("   " + e.getMessage());
		}
	}

	private void addDecayToLevel(DecayWrap decay, LevelWrap level) {
		// find duplicate decays
		for (DecayWrap d : level.decayWrapsV()) {
			if (d.ES().isEmpty() && decay.ES().isEmpty()) {
				return;
			}
			// An existing decay counts as a duplicate if both ES strings are empty, or if the
			// energies and the intensities both agree within 1e-6. A duplicate or empty decay is
			// not added.
			if (Math.abs(d.e() - decay.e()) < 0.000001 && Math.abs(d.i() - decay.i()) < 0.000001) {
				return;
			}
		}

		if (!decay.isEmpty())
			level.decayWrapsV().add(decay);
	} // end of addDecayToLevel()

	private void addDelayToLevel(DelayWrap delay, LevelWrap level) {
		// find duplicate delays
		for (DelayWrap d : level.delayWrapsV()) {
			if (d.ES().isEmpty() && delay.ES().isEmpty()) {
				return;
			}
			// Same duplicate rule as for decays: both ES empty, or energy and intensity both equal
			// within 1e-6.
			if (Math.abs(d.e() - delay.e()) < 0.000001 && Math.abs(d.i() - delay.i()) < 0.000001) {
				return;
			}
		}

		if (!delay.isEmpty())
			level.delayWrapsV().add(delay);
	} // end of addDelayToLevel()

	// parse data sheet and generate levels/decay/delay/unplaced records
	public void parseDataSheet(String sheetName) throws IOException {
		String errorMsgPrefix = "Error in " + sheetName + " sheet: ";
		String warningMsgPrefix = "Warning in " + sheetName + " sheet: ";

		Table table = null;

		try {
			table = xls.getTableOfSheet(sheetName);
		} catch (IllegalArgumentException e) {
			throw new IOException("Data sheet: " + sheetName + " does not exist");
		}

		int ncol = table.nColumns(); // number of excel columns
		int i, j, nrows = table.nRows();
		String[] columnNames;
		if (ncol == 0 || nrows == 0)
			throw new IOException("Empty data sheet: " + sheetName);

		columnNames = table.row(0);
		String[] dataRow;

		// The column count follows the header row from here on.
		ncol = columnNames.length;

		// find decay and delay type
		String decayType = control.decayType();
		String delayType = control.delayType();

		// A type set in the header sheet takes precedence. Otherwise the type is inferred from the
		// data column names.
		if (decayType.isEmpty()) {
			decayType = findDecayType(columnNames);
		} // end if for decay type
		if (delayType.isEmpty())
			delayType = findDelayType(columnNames);

		control.setDecayType(decayType);
		control.setDelayType(delayType);

		// set decay and delay types
		ens.setDecayType(decayType);
		ens.setDelayType(delayType);

		Vector<Integer> indexesOfLevelColumns = new Vector<Integer>();
		Vector<Integer> indexesOfGammaColumns = new Vector<Integer>();
		Vector<Integer> indexesOfDecayColumns = new Vector<Integer>();
		Vector<Integer> indexesOfDelayColumns = new Vector<Integer>();

		// initialize
		gammaOffsetMap.clear();
		levelOffsetMap.clear();
		hasGS = false;

		ens.levelWrapsV().clear();
		ens.gammaWrapsV().clear();
		ens.unpGammaWrapsV().clear();
		ens.unpDecayWrapsV().clear();
		ens.unpDelayWrapsV().clear();

		// figure out what are included in the columns
		// empty column name is not an error
		for (i = 0; i < ncol; i++) {
			String name = columnNames[i].toUpperCase().trim();
			if (name.isEmpty()) {
				writeMessageln(warningMsgPrefix + "empty column name at ncol=" + (i + 1) + ". Data in this column will be ignored.");
			} else {
				// EF is only an alias for classifying the column.
				if (name.equals("EF"))
					name = "ELF"; // EF is taken as ELF
				if (Config.levelFieldMap.containsKey(name)) {
					indexesOfLevelColumns.add(i);
				} // end if level name
				else if (Config.gammaFieldMap.containsKey(name)) {
					indexesOfGammaColumns.add(i);
				} // end if gamma name
				else if (Config.decayFieldMap.containsKey(name)) {
					indexesOfDecayColumns.add(i);
				} // end if decay name
				else if (Config.delayFieldMap.containsKey(name)) {
					indexesOfDelayColumns.add(i);
				} // end if delay name
				else {
					writeMessageln(errorMsgPrefix + "invalid column name at ncol=" + (i + 1) + ": " + name);
					isGoodToWrite = false;
				} // name cannot be recognized
			} // name is not empty
		}

		// create records
		LevelWrap prevLevel, level;
		LevelWrap l;
		boolean isNewLevel = true;
		GammaWrap gamma;
		DecayWrap decay;
		DelayWrap delay;
		String colName = "";
		int index = 0;
		float tempPrevEL = 0;

		prevLevel = new LevelWrap(ens.NUCID(), control);
		float prevEL = -1, currEL = -1, currEG = -1;

		for (i = 1; i < nrows; i++) {
			dataRow = table.row(i);
			isNewLevel = true;

			level = new LevelWrap(ens.NUCID(), control);
			gamma = new GammaWrap(ens.NUCID(), control);
			decay = new DecayWrap(ens.NUCID(), control);
			delay = new DelayWrap(ens.NUCID(), control);

			for (j = 0; j < indexesOfLevelColumns.size(); j++) {
				index = indexesOfLevelColumns.get(j);
				setRecordValueFromCell(level, columnNames[index], dataRow[index], i, index, sheetName);
			} // end of level column loop

			// gamma
			for (j = 0; j < indexesOfGammaColumns.size(); j++) {
				index = indexesOfGammaColumns.get(j);
				setRecordValueFromCell(gamma, columnNames[index], dataRow[index], i, index, sheetName);
			} // end of 1st gamma loop

			// decays
			for (j = 0; j < indexesOfDecayColumns.size(); j++) {
				index = indexesOfDecayColumns.get(j);
				setRecordValueFromCell(decay, columnNames[index], dataRow[index], i, index, sheetName);
			}

			// delays
			for (j = 0; j < indexesOfDelayColumns.size(); j++) {
				index = indexesOfDelayColumns.get(j);
				setRecordValueFromCell(delay, columnNames[index], dataRow[index], i, index, sheetName);
			}

			level.convertEnergy();
			gamma.convertEnergy();
			decay.convertEnergy();
			delay.convertEnergy();

			// unplaced records
			if (level.ES().equalsIgnoreCase("unplaced")) {
				if (gamma.e() > 0) {
					ens.unpGammaWrapsV().add(gamma);
					ens.gammaWrapsV().add(gamma);
				}
				if (!decay.isEmpty())
					ens.unpDecayWrapsV().add(decay);
				if (!delay.isEmpty())
					ens.unpDelayWrapsV().add(delay);
				continue;
			} // end if check unplaced

			currEL = level.e();
			currEG = gamma.e();
			prevEL = prevLevel.e();
			// gamma has offset-0 or offset-number or offset-number+
			float offset = 0f;
			String es = gamma.ES().trim();
			// The ES forms handled are "LABEL=number", which defines an offset, and "number+LABEL"
			// or "LABEL+number", which use one. The label is the side of '+' that is not numeric.
			if (Util.isLetter(es) || es.indexOf("=") > 0 || es.indexOf("+") > 0) {
				int pe = es.indexOf('=');
				int pp = es.indexOf('+');

				String label = "";
				if (pe > 0) {
					label = es.substring(0, pe);
					if (!Character.isLetter(label.charAt(0))) {
						writeErrorMessageln(errorMsgPrefix + "invalid gamma-energy offset label at row=" + (i + 1) + ": " + es);
					} else {
						// EG keeps only the label, so the "=number" part is not stored as the
						// energy.
						gamma.dataMap().put("EG", label);
						try {
							offset = Float.parseFloat(es.substring(pe + 1));
							gammaOffsetMap.put(label, offset);
							gamma.setOffset(offset);

							// update previous +offset
							for (GammaWrap g : ens.gammaWrapsV()) {
								String eg = g.ES();
								if (eg.contains(label) && eg.contains("+"))
									g.setOffset(offset);
							}
						} catch (NumberFormatException e) {
							writeErrorMessageln(
									errorMsgPrefix + "wrong gamma-energy offset at row=" + (i + 1) + ": " + es);
						}
					}
				} // end if "="
				else if (pp > 0) {
					// When the text after '+' is numeric, the label is the text before it. For
					// example, "A+123" gives label A.
					label = es.substring(pp + 1).trim();
					if (Str.isNumeric(label)) {
						label = es.substring(0, pp).trim();
					}

					if (gammaOffsetMap.containsKey(label)) {
						offset = gammaOffsetMap.get(label);
						gamma.setOffset(offset);
						// ES stays unchanged as a string
					}
				} // end if "+"
			}

			es = level.ES().trim();
			tempPrevEL = 0;
			if (Util.isLetter(es) || es.indexOf("=") > 0 || es.indexOf("+") > 0) {
				int pe = es.indexOf('=');
				int pp = es.indexOf('+');

				String label = "";
				if (pe > 0) {
					label = es.substring(0, pe);
					if (!Character.isLetter(label.charAt(0))) {
						writeErrorMessageln(errorMsgPrefix + "invalid level-energy offset label at row=" + (i + 1) + ": " + es);
					} else {
						level.dataMap().put("EL", label);
						try {
							offset = Float.parseFloat(es.substring(pe + 1));
							// Setting tempPrevEL non-zero keeps the placeholder step below from
							// running for a defined offset. For example, A=1500 gives 1499.9. An
							// offset of exactly 0.1 gives 0, so the placeholder step still runs.
							tempPrevEL = offset - 0.1f;
							levelOffsetMap.put(label, offset);
							level.setOffset(offset);

							// update this new +offset in previous +offset
							for (LevelWrap l1 : ens.levelWrapsV()) {
								String el = l1.ES();
								if (el.contains(label) && el.contains("+"))
									l1.setOffset(offset);
							}
						} catch (NumberFormatException e) {
							writeErrorMessageln(
									errorMsgPrefix + "wrong level-energy offset at row=" + (i + 1) + ": " + es);
						}
					}
				} // end if "="
				else if (pp > 0) {
					label = es.substring(pp + 1).trim();
					if (Str.isNumeric(label)) {
						label = es.substring(0, pp).trim();
					}
				} else {
					label = es;
				}

				// A label with no stated value gets the previous level energy plus 0.1 as its
				// offset, only if the label is not yet mapped. For example, prevEL=1200 gives
				// 1200.1. With no placed previous level the base is 0, giving 0.1.
				if (tempPrevEL == 0) {
					if (prevEL > 0)
						tempPrevEL = prevEL;

					if (!levelOffsetMap.containsKey(label)) {
						levelOffsetMap.put(label, tempPrevEL + 0.1f);
					}
				}
			} // end of checking level ES

			// review level case
			if (prevEL < 0) {
				if (currEL < 0) { // unplaced level
					if (currEG > 0) {
						ens.unpGammaWrapsV().add(gamma);
					}

					if (!decay.isEmpty())
						ens.unpDecayWrapsV().add(decay);
					if (!delay.isEmpty())
						ens.unpDelayWrapsV().add(delay);
				} // end of case: previous level is unplaced, and current level is unplaced
				else {
					// An energy below 1e-6 is treated as the ground state. A negative gamma energy
					// means no gamma was given, so any gamma energy >= 0 on a ground level is an
					// error.
					if (currEL < 1e-6) { // ground level
						if (currEG >= 0) {
							writeErrorMessageln(errorMsgPrefix + "ground level has gamma field at row=" + (i + 1));
						} else
							hasGS = true;
					} // end of for new level equals to 0
					else {
						if (currEG > 0) {
							level.gammaWrapsV().add(gamma);
							ens.gammaWrapsV().add(gamma);
						} else if (Math.abs(currEG) < 1e-6)
							writeErrorMessageln(errorMsgPrefix + "zero gamma energy at row=" + (i + 1));
					} // end of other cases for new level !=0

					if (!decay.isEmpty())
						addDecayToLevel(decay, level);
					if (!delay.isEmpty())
						addDelayToLevel(delay, level);

					prevLevel = level;
					ens.levelWrapsV().add(level);
				} // end of case that currEL is not negative
			} // end of level is unplaced
			else {
				if (Math.abs(prevEL) < 1e-6) { // previous level is ground state
					if (currEL < 1e-6) { // also ground state: duplicate gs
						// A repeated ground-state row reuses the existing level rather than adding
						// a second one.
						level = prevLevel; // no need to have another GS
						if (currEG >= 0) {
							writeErrorMessageln(errorMsgPrefix + "ground level has gamma field at row=" + (i + 1));
						} else if (decay.isEmpty() && delay.isEmpty() && Util.isEmpty(dataRow)) {
							writeErrorMessageln(
									errorMsgPrefix + "duplicate field for ground state at row=" + (i + 1));
							continue;
						}
					} // end of for gs duplicate
					else {
						if (currEG > 0) {
							level.gammaWrapsV().add(gamma);
							ens.gammaWrapsV().add(gamma);
						}
						ens.levelWrapsV().add(level);
					}

					if (!decay.isEmpty())
						addDecayToLevel(decay, level);
					if (!delay.isEmpty())
						addDelayToLevel(delay, level);

					prevLevel = level;
				} // end of for previous level provided by ground state
				else { // previous level is not ground state
					if (currEL < 0) { // current level is unplaced
						if (currEG > 0) {
							try {
								// A gamma row with no level energy belongs to the previous level.
								// The energy is copied so compareLevels merges this row's level
								// fields into prevLevel.
								level.setE(prevLevel.e());
								compareLevels(prevLevel, level);
							} catch (IOException e) {
								writeErrorMessageln(errorMsgPrefix + "at row=" + (i + 1) + ": " + e.getMessage());
							}
							level = prevLevel;
							level.gammaWrapsV().add(gamma);
							ens.gammaWrapsV().add(gamma);
						} // end of currEG>0
						else {// comments/decay/delay records
							// A row with level text but no numeric energy is kept as its own
							// level. A row with no level text at all attaches its decay or delay
							// to prevLevel.
							if (level.ES().length() > 0) {
								ens.levelWrapsV().add(level); // level without gamma
								prevLevel = level;
							} else { // no level energy: same level as previous
								if (decay.isEmpty() && delay.isEmpty() && !Util.isEmpty(dataRow)) {
									writeErrorMessageln(
											errorMsgPrefix + "duplicate field for level at row=" + (i + 1));
									continue;
								}
								level = prevLevel;
							}
						} // end of other written fields
						if (!decay.isEmpty())
							addDecayToLevel(decay, level);
						if (!delay.isEmpty())
							addDelayToLevel(delay, level);
						prevLevel = level;
					} // end of current level is unplaced
					else { // current level is placed
						if (currEL < 1e-6) { // ground state
							ens.levelWrapsV().add(level);
							hasGS = true;

							if (!decay.isEmpty())
								addDecayToLevel(decay, level);
							if (!delay.isEmpty())
								addDelayToLevel(delay, level);
							prevLevel = level;
						} else { // normal levels
							if (!(Math.abs(currEL - prevEL) < 1e-6)) { // not the same energy as previous
								isNewLevel = true;
								// for a EL-A in the later section, 
								// it might be the same level as a EL-B in previous section,
								// so the original e is used for comparison
								for (j = 0; j < ens.levelWrapsV().size(); j++) {
									l = ens.levelWrapsV().get(j);
									if (Math.abs(l.e() - currEL) < 1e-3 && l.ES().toUpperCase()
											.equals(level.ES().toUpperCase())) {
										try {
											compareLevels(l, level);
											isNewLevel = false;
											level = l;
											break;
										} catch (IOException e) {
											writeErrorMessageln(
													errorMsgPrefix + "at row=" + (i + 1) + ": " + e.getMessage());
										}
									} // end of same energy had been added before
								} // end of j loop in level check
								if (currEG > 0) {
									level.gammaWrapsV().add(gamma);
									ens.gammaWrapsV().add(gamma);
								}

								else if (decay.isEmpty() && delay.isEmpty() && Util.isEmpty(dataRow) && !isNewLevel) {
									writeErrorMessageln(
											errorMsgPrefix + "duplicate field for level at row=" + (i + 1));
									continue;
								}
								if (isNewLevel)
									ens.levelWrapsV().add(level);

								if (!decay.isEmpty())
									addDecayToLevel(decay, level);
								if (!delay.isEmpty())
									addDelayToLevel(delay, level);
								prevLevel = level;
							} // end of level is not the same as previous
							else { // current level has identical energy as previous level
								// Same energy as the previous row: the gamma and any level fields
								// are merged into prevLevel instead of starting a new level.
								if (currEG > 0) {
									try {
										compareLevels(prevLevel, level);
									} catch (IOException e) {
										writeErrorMessageln(
												errorMsgPrefix + "at row=" + (i + 1) + ": " + e.getMessage());
									}
									level = prevLevel;
									level.gammaWrapsV().add(gamma);
									ens.gammaWrapsV().add(gamma);
								} // end of EG>0
								else {// level has no gamma; duplicate level
										// do not add new level
									if (decay.isEmpty() && delay.isEmpty() && Util.isEmpty(dataRow)) {
										writeErrorMessageln(
												errorMsgPrefix + "duplicate field for level at row=" + (i + 1));
										continue;
									}
									level = prevLevel; // comments for the same level, gammas, decay, delay,
								}

								if (!decay.isEmpty())
									addDecayToLevel(decay, level);
								if (!delay.isEmpty())
									addDelayToLevel(delay, level);
								prevLevel = level;
							} // end of level has identical energy as previous level
						}
					} // end of both levels are placed
				} // end of previous level is not ground state
			} // end of previous level is placed
		} // end of row loop

		// Completion, column operations and sorting run only when no error has been recorded so
		// far.
		if (!isGoodToWrite)
			return;

		// add missing levels that are in gammas to make data complete
		// count level gammas from high to low for gammas
		int size = ens.levelWrapsV().size();
		// New levels are appended after the index captured in size, so only the original levels
		// are scanned for final-level energies. A gamma ELF that matches no level by string or by
		// number (within 1e-6) creates a bare level holding EL, DEL and JPI from the gamma.
		for (i = size - 1; i >= 0; i--) {
			LevelWrap levEI = ens.levelWrapsV().get(i);
			for (j = 0; j < levEI.gammaWrapsV().size(); j++) {
				gamma = levEI.gammaWrapsV().get(j);
				String EFS = gamma.get("ELF").trim();
				if (EFS.isEmpty())
					continue;

				if (!containsLevel(EFS, ens.levelWrapsV())) {
					LevelWrap lev = new LevelWrap(ens.NUCID());
					lev.put("EL", EFS);

					String dele = gamma.get("DELF");
					lev.put("DEL", dele);
					lev.put("JPI", gamma.get("JF"));
					lev.convertEnergy();
					ens.levelWrapsV().add(lev);
				}
			}
		}

		// check if the ground state is present
		// check if it is missing assuming that there are ground state gammas if not
		boolean needGS = false;
		if (!hasGS) {
			for (LevelWrap lev : ens.levelWrapsV()) {
				if (lev.e() < 1e-6) {
					hasGS = true;
					break;
				}
			} // end of loop for level energy equal to zero
		} // end of checking hasGS

		// need gs only when level gamma is ground state gamma
		if (!hasGS) {
			for (LevelWrap lev : ens.levelWrapsV()) {
				float el = lev.e();
				for (GammaWrap gw : lev.gammaWrapsV()) {
					float eg = gw.e();
					// A gamma whose energy is within 0.5 of its level energy is taken to feed the
					// ground state. For example, EL=1000.2 with EG=999.9 differs by 0.3, so a 0.0
					// level is added. The break only leaves the gamma loop.
					if (el > 0 && Math.abs(el - eg) < 0.5f) {
						needGS = true;
						break;
					}
				}
			} // end of level loop
			if (needGS) {
				level = new LevelWrap(ens.NUCID());
				level.dataMap().put("EL", "0.0");
				ens.levelWrapsV().add(level);
				hasGS = true;

				writeMessageln("*** GS record is not given in the Excel and");
				writeMessageln("    a GS level has been added into the output.");
			}
		}

		if (!hasGS) {
			writeMessageln("***TO CHECK: no GS record is given in the Excel file.");
		}

		// doing batch operation
		ColumnOperation colOP;
		SDS2XDX constant;
		String cs, dcs;

		for (int k = 0; k < columnOperationsV.size(); k++) {
			colOP = columnOperationsV.get(k);
			constant = colOP.constant;
			colName = colOP.columnName;

			// An operation applies only where both the column and its D-prefixed uncertainty
			// column belong to the record type. Otherwise only the message below is written.
			if (Config.isLevelColumn(colName) && Config.isLevelColumn("D" + colName)) {
				makeColumnOperation(colOP, ens.levelWrapsV());
			} else if (Config.isGammaColumn(colName) && Config.isGammaColumn("D" + colName)) {
				makeColumnOperation(colOP, ens.gammaWrapsV());
			} else if (Config.isDecayColumn(colName) && Config.isDecayColumn("D" + colName)) {
				// both unplaced decays and level decays need operations
				makeColumnOperation(colOP, ens.unpDecayWrapsV());
				for (int k1 = 0; k1 < ens.levelWrapsV().size(); k1++)
					makeColumnOperation(colOP, ens.levelWrapsV().get(k1).decayWrapsV());
			} else if (Config.isDelayColumn(colName) && Config.isDelayColumn("D" + colName)) {
				// both unplaced delays and level delays need operations
				makeColumnOperation(colOP, ens.unpDelayWrapsV());
				for (int k1 = 0; k1 < ens.levelWrapsV().size(); k1++)
					makeColumnOperation(colOP, ens.levelWrapsV().get(k1).delayWrapsV());
			}

			cs = constant.S().trim();
			dcs = constant.DS().trim();
			if (cs.length() > 0 && dcs.length() > 0)
				cs += "(" + dcs + ")";
			if (cs.length() > 0)
				writeMessageln("*** all data in column=" + colName + " " + colOP.operation + " constant=" + cs);
		} // end of looping all operation commands

		// sort in a logic order
		Util.sortGammas(ens.unpGammaWrapsV());
		Util.sortDecays(ens.unpDecayWrapsV());
		Util.sortDelays(ens.unpDelayWrapsV());

		Util.sortGammas(ens.gammaWrapsV());
		Util.sortLevels(ens.levelWrapsV());
	}// end of parseDataSheet()

	/*
	 * set the record value as it is given order of value, uncertainty, unit for
	 * input it could be the following possibilities: 1. only value; 2. value and
	 * unit; 3. only value and uncertainty; 4. value, uncertainty, unit
	 */

	// for a given column name and value in the record, set the value
	public <T extends GALRAVIKRecord> void setRecordValue(T record, String name, String dataStr) throws IOException {
		String value, unc;
		String unit = "";

		// replace Unicode minus sign with hyphen
		dataStr = dataStr.replace('\u2212', '-');

		String s = dataStr.replaceAll("[^\\p{ASCII}]", "");
		if (!s.equals(dataStr)) {
			throw new IOException("Non-recognized Unicode character in value string: " + dataStr);
		}

		s = dataStr.trim(); // work on trimmed string below
		// A blank cell leaves the record unchanged.
		if (s.isEmpty())
			return;

		value = "";
		unc = "";

		boolean isValueColumn = record.isValueColumn(name);
		boolean isUncertaintyColumn = record.isUncertaintyColumn(name);
		boolean isGALRAVIKFormatUnc = false;
		if (isValueColumn || isUncertaintyColumn)
			isGALRAVIKFormatUnc = isGALRAVIKFormatUnc(name);

		if (!isValueColumn && !isUncertaintyColumn) {
			// check if comment data
			if (record.isCommentColumn(name)) {
				record.commentsV().addAll(splitNotes(s));
			} // end of comment column
			else if (record.isDocumentColumn(name)) {
				record.documentsV().addAll(splitNotes(s));
			} // end of document column
			else {
				// other data column
				value = record.get(name);

				// A plain field may be set once. Repeating the same text is accepted, and a
				// different text throws.
				if (value.isEmpty())
					record.put(name, s);
				else if (!value.equals(s))
					throw new IOException(
							"inconsistent value of " + name + ": " + dataStr + " with previous: " + value);
			} // end of non-column data
			return;
		} // only for non-comments/non-documents records
			// now it must be value or uncertainty

		// a unit may follow the value string
		unit = Util.findPossibleUnit(s);
		// Everything from the first occurrence of the unit text onward is cut off the value.
		if (unit.length() > 0)
			s = s.substring(0, s.indexOf(unit)).trim();

		// for both uncertainty and reading value, can be braces
		String[] values = Util.parseDataEntry(s);

		// format into GALRAVIK style unless the uncertainty is already in GALRAVIK format
		if (!isGALRAVIKFormatUnc)
			values = Util.formatGALRAVIK(values, control.errorLimit());

		int n = values.length;
		try {
			String v0 = values[0].trim();
			String v1 = "";
			if (n == 2) {
				v1 = values[1].trim();
			}

			if (v0.isEmpty() || v1.isEmpty()) { // only one field is given
				if (v0.isEmpty())
					throw new IOException("Non-recognized and non-readable value string: " + dataStr);
				// only one of them, use existing other column
				String val = "";
				String valName = "";
				String uncName = "";
				if (isValueColumn) {
					valName = name;
					uncName = "D" + name;
					val = v0;
					unc = record.get(uncName);
				} else {
					valName = name.substring(1);
					uncName = name;
					val = record.get(valName);
					int index = v0.indexOf(".");
					// An GALRAVIK-format uncertainty given alone drops its fractional part, so "3.0"
					// is stored as "3".
					if (isGALRAVIKFormatUnc && index > 0)
						v0 = v0.substring(0, index);
					unc = v0; // in this case unc is the part of the string
				}

				// The partner column is used only when both parts are present and the uncertainty
				// is not GALRAVIK format. Then value and uncertainty are reformatted together and
				// both columns are stored.
				if (val.isEmpty() || unc.isEmpty() || isGALRAVIKFormatUnc) {
					value = record.get(name);
					if (value.isEmpty())
						record.put(name, v0);
					else if (!value.equals(v0)) {
						throw new IOException("inconsistent value of " + name + ": " + dataStr
								+ " with previous: " + value);
					}
				} else {
					values = Util.formatGALRAVIK(val, unc, control.errorLimit());
					String currValue = values[0];
					if (isUncertaintyColumn)
						currValue = values[1];

					value = record.get(name);
					if (value.isEmpty()) {
						record.put(valName, values[0]);
						record.put(uncName, values[1]);
					} else if (!value.equals(currValue)) {
						throw new IOException(
								"inconsistent value of " + name + ": " + dataStr + " with previous: " + value);
					}
				}
			} else {
				// Two fields are accepted only in a value column, where they fill both the column
				// and its D column.
				if (!isValueColumn) {
					// uncertainty column but strings can not be parsed into two fields
					throw new IOException("invalid uncertainty string: " + dataStr);
				} else {
					value = record.get(name);
					if (value.isEmpty()) {
						record.dataMap().put(name, v0);
						record.dataMap().put("D" + name, v1);
					} else if (!value.equals(v0)) {
						throw new IOException(
								"inconsistent value of " + name + ": " + dataStr + " with previous: " + value);
					}
				}
			} // here, both value/unc columns, and both fields are not empty

			if (unit.length() > 0) {
				// A unit is stored only if the record defines a NAME+"U" field. Otherwise the
				// trailing letters are an error.
				if (record.dataMap().containsKey(name + "U")) {
					record.put(name + "U", unit.toUpperCase());
				} else {
					throw new IOException(
							"Non-recognized letters at the end of value string: " + dataStr + "");
				}
			}
		} catch (IOException e) {
			// Only the message is kept, so callers see the text without the inner stack.
			throw new IOException(e.getMessage());
		}

	} // end of setRecordValue

	// split a data entry into several with $
	private Vector<String> splitNotes(String noteStr) {
		Vector<String> out = new Vector<String>();
		String s = noteStr.trim();

		// search non-space in $, adjacent
		int p = -1, iSplit = -1;
		while (s.length() > 0) {
			try {
				p = s.lastIndexOf('$'); // should be greater than 0
				iSplit = s.substring(0, p).lastIndexOf(' '); // last space before $
			} catch (Exception e) {
			}
			String out1;
			// No '$', a '$' at position 0, or no space before it ends the split. The remaining
			// text becomes the first piece.
			if (p <= 0 || iSplit <= 0) {
				out.insertElementAt(s, 0);
				break;
			}
			// If the '$' lies more than 10 characters after the last space, the split is made at
			// the '$' itself. For example, "abc def$ghi" has p=7 and iSplit=3, so it splits at the
			// space into "abc" and "def$ghi". Pieces are inserted at the front, so the output
			// keeps the input order.
			if (p - iSplit > 10)
				iSplit = p;
			out1 = s.substring(iSplit).trim();
			out.insertElementAt(out1, 0);
			s = s.substring(0, iSplit).trim();
		} // end of while loop

		return out;
	}

	/**
	 * Header records are written in this fixed order: DSID, compiler, Q, comments, parent, norm,
	 * PN.
	 */
	public void writeHeader(PrintWriter out) {
		writeDSIDLines(out);
		writeHistoryLines(out);
		writeCompilerLines(out);
		if (ens.header().hasQValue()) {
			writeMessageln("  ---> Q-value");
			writeQRecord(out);
		}
		writeMessageln("  ---> comments");
		writeHeaderComments(out);
		if (ens.header().hasParent()) {
			writeMessageln("  ---> decay parent");
			writeParent(out);
		}
		if (ens.header().hasNorm()) {
			writeMessageln("  ---> norm records");
			writeNorm(out);
		}
		if (ens.header().hasPN()) {
			writeMessageln("  ---> PN records");
			writePN(out);
		}
	}// end of writeHeader()

	// write DSID line in GALRAVIK
	public void writeDSIDLines(PrintWriter out) {
		try {
			out.write(ens.header().printDSIDLine());
		} catch (IOException e) {
			e.printStackTrace();
			writeMessageln("Error when writing DSID line: " + e.getMessage());
		}
	} // end of writeDSIDLines()

	// history lines are not written
	public void writeHistoryLines(PrintWriter out) {

	} // end writeHistoryLines()

	// write compiler lines in GALRAVIK
	public void writeCompilerLines(PrintWriter out) {
		try {
			out.write(ens.header().printCompilerLines());
		} catch (Exception e) {
			e.printStackTrace();
			writeMessageln("Error when writing compiler lines: " + e.getMessage());
		}
	} // end of writeCompilerLines()

	// write header comments in GALRAVIK format
	public void writeHeaderComments(PrintWriter out) {
		String NUCIDPrefix = Util.makeNUCIDPrefix(ens.NUCID());
		// write general comments
		boolean isLowerCase = control.isLowerCase();
		// Each comment group has its own try, so a failure in one group does not stop the others.
		try {
			out.write(Util.makeGALRAVIKLine(NUCIDPrefix + " c  ", ens.header().generalComments(), isLowerCase));
		} catch (Exception e) {
			e.printStackTrace();
			writeMessageln("Error when writing general comments: " + e.getMessage());
		}
		try {
			out.write(Util.makeGALRAVIKLine(NUCIDPrefix + " cB ", ens.header().decayComments(), isLowerCase));
		} catch (Exception e) {
			e.printStackTrace();
			writeMessageln("Error when writing general decay comments: " + e.getMessage());
		}
		try {
			out.write(Util.makeGALRAVIKLine(NUCIDPrefix + " cDP", ens.header().delayComments(), isLowerCase));
		} catch (Exception e) {
			e.printStackTrace();
			writeMessageln("Error when writing general delay comments: " + e.getMessage());
		}
		try {
			out.write(Util.makeGALRAVIKLine(NUCIDPrefix + " cG ", ens.header().gammaComments(), isLowerCase));
		} catch (Exception e) {
			e.printStackTrace();
			writeMessageln("Error when writing general gamma comments: " + e.getMessage());
		}
		try {
			out.write(Util.makeGALRAVIKLine(NUCIDPrefix + " cL ", ens.header().levelComments(), isLowerCase));
		} catch (Exception e) {
			e.printStackTrace();
			writeMessageln("Error when writing general level comments: " + e.getMessage());
		}
	} // end of writeHeaderComments()

	// header documents are not written
	public void writeHeaderDocuments(PrintWriter out) {
	} // end of writeHeaderDocuments()

	// write Q-record
	public void writeQRecord(PrintWriter out) {
		QValueWrap QValue = ens.header().QValue();
		out.write(QValue.printGALRAVIK());
		if (QValue.getMessage().length() > 0)
			writeMessageln(QValue.getMessage());
	} // end of writeQRecord()

	// write decay parent record
	public void writeParent(PrintWriter out) {
		ParentWrap parent = ens.header().parent();
		out.write(parent.printGALRAVIK());
		if (parent.getMessage().length() > 0)
			writeMessageln(parent.getMessage());
	} // end of writeParent()

	// write norm-record
	public void writeNorm(PrintWriter out) {
		NRecordWrap norm = ens.header().norm();
		out.write(norm.printGALRAVIK());
		if (norm.getMessage().length() > 0)
			writeMessageln(norm.getMessage());
	} // end of writeNorm()

	// write PN-record
	public void writePN(PrintWriter out) {
		PNRecordWrap pn = ens.header().pn();
		out.write(pn.printGALRAVIK());
		if (pn.getMessage().length() > 0)
			writeMessageln(pn.getMessage());
	} // end of writePN()

	// write decay data (records)
	public void writeData(PrintWriter out) {
		// write un-placed decays
		if (ens.unpDecayWrapsV().size() > 0) {
			writeMessageln("  ---> unplaced decays");
			writeUnplacedDecays(out);
		}

		// write un-placed delays
		if (ens.unpDelayWrapsV().size() > 0) {
			writeMessageln("  ---> unplaced delays");
			writeUnplacedDelays(out);
		}

		// write un-placed gammas
		if (ens.unpGammaWrapsV().size() > 0) {
			writeMessageln("  ---> unplaced gammas");
			writeUnplacedGammas(out);
		}

		// write levels
		if (ens.levelWrapsV().size() > 0) {
			writeMessageln("  ---> levels (and gammas)");
			writeLevels(out);
		}
	}// end of writeData()

	// write unplaced decays
	public void writeUnplacedDecays(PrintWriter out) {
		for (int i = 0; i < ens.unpDecayWrapsV().size(); i++) {
			DecayWrap decay = ens.unpDecayWrapsV().get(i);
			out.write(decay.printGALRAVIK());
			String msg = decay.getMessage();
			if (msg.length() > 0)
				writeMessageln(msg);
		}
	} // end of writeUnplacedDecays()

	// write unplaced delays
	public void writeUnplacedDelays(PrintWriter out) {
		for (int i = 0; i < ens.unpDelayWrapsV().size(); i++) {
			DelayWrap delay = ens.unpDelayWrapsV().get(i);
			out.write(delay.printGALRAVIK());
			String msg = delay.getMessage();
			if (msg.length() > 0)
				writeMessageln(msg);
		}
	} // end of writeUnplacedDelays()

	// write unplaced gammas
	public void writeUnplacedGammas(PrintWriter out) {
		for (int i = 0; i < ens.unpGammaWrapsV().size(); i++) {
			GammaWrap gamma = ens.unpGammaWrapsV().get(i);
			out.write(gamma.printGALRAVIK());
			String msg = gamma.getMessage();
			if (msg.length() > 0)
				writeMessageln(msg);
		}
	} // end of writeUnplacedGammas()

	// write levels (with gammas, decays, delays)
	public void writeLevels(PrintWriter out) {
		String msg = "";
		for (int i = 0; i < ens.levelWrapsV().size(); i++) {
			LevelWrap lev = ens.levelWrapsV().get(i);
			out.write(lev.printGALRAVIK());
			msg = lev.getMessage();
			if (msg.length() > 0)
				writeMessageln(msg);
		}
	} // end of writeLevels()

	// write header and decays into galravikFile
	public boolean writeGALRAVIK(String ensFilePath) {
		try {
			// Creating the PrintWriter creates or truncates the output file.
			PrintWriter out = new PrintWriter(new File(ensFilePath));
			writeMessageln("Writing header information...");
			writeHeader(out);
			writeMessageln("OK");
			writeMessageln("Writing data records...");
			writeData(out);
			writeMessageln("OK");
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			writeMessageln("** Error when writing GALRAVIK ***");
			writeMessageln(e.getMessage());
			return false;
		}
	} // end of writeGALRAVIK()

	// read in excel
	public void loadExcel(String xlsFilePath) {
		try {
			isFileLoaded = false;
			writeMessageln("----------------------------------------------------------");
			writeMessageln("Loading Excel lines...");
			writeMessageln("  " + xlsFilePath);
			xls.openWorkbook(xlsFilePath);
			workbook = xls.getWorkbook();
			isFileLoaded = true;
			writeMessageln("Done loading Excel file\n");
		} catch (Exception e) {
			e.printStackTrace();
			writeMessageln("** Error when openning Excel: " + xlsFilePath);
			writeMessageln(e.getMessage());
		}
	} // end of loadExcel()

	// check if level exists
	public boolean containsLevel(String ES, Vector<LevelWrap> levelWrapsV) {
		float EF;
		for (LevelWrap l : levelWrapsV) {
			// String equality is checked first. A numeric ES then also matches within 1e-6, and
			// non-numeric text is skipped.
			if (l.ES().equals(ES))
				return true;
			try {
				EF = Float.parseFloat(ES);
				if (Math.abs(EF - l.e()) < 1e-6)
					return true;
			} catch (Exception e) {
			}
		}
		return false;
	} // end of containsLevel()

	// statndard conversion process: load+parse+write
	public void convert(String xlsFilePath, String ensFilePath) {
		// A header-sheet failure does not stop data parsing. Only isGoodToWrite decides whether
		// output is written.
		loadExcel(xlsFilePath);
		if (isFileLoaded) {
			readHeaderSheet();
			readDataSheet();
			convertToGALRAVIK(ensFilePath);
		}
	} // end of convert()

	// read header sheet
	public void readHeaderSheet() {
		readHeaderSheet(headerSheetName);
	}

	public void readHeaderSheet(String headerSheetName) {
		try {
			writeMessageln("Reading header sheet--->" + headerSheetName);
			parseHeaderSheet(headerSheetName);
			writeMessageln("OK\n");
		} catch (Exception e) {
			e.printStackTrace();
			writeMessageln("** Error when reading header sheet in the Excel file ***");
			writeMessageln(e.getMessage());
		}
	} // end of readHeaderSheet()

	// read data sheet
	public void readDataSheet() {
		readDataSheet(dataSheetName);
	}

	public void readDataSheet(String dataSheetName) {
		try {
			// An empty argument falls back to the field, which a DATASHEET header row may have
			// changed.
			if (dataSheetName.isEmpty())
				dataSheetName = this.dataSheetName;
			writeMessageln("Reading data sheet--->" + dataSheetName);
			parseDataSheet(dataSheetName);
			writeMessageln("OK\n");
		} catch (Exception e) {
			e.printStackTrace();
			writeMessageln("** Error when reading data sheet in the Excel file ***");
			writeMessageln(e.getMessage());
		}
	} // end of readDataSheet()

	// write to GALRAVIK
	public void convertToGALRAVIK(String ensFilePath) {
		try {
			if (isGoodToWrite) {
				writeMessageln("Writing header and data into an GALRAVIK file..");
				if (writeGALRAVIK(ensFilePath) && ens != null) {
					writeMessageln("");
					writeMessageln("Data have been successfully written into:  \n" + ensFilePath);
					writeMessageln("----------------------------------------------------------");
				}
			} else {
				writeMessageln("Data from Excel are not written into GALRAVIK due to errors.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			writeMessageln("** Error when converting Excel to GALRAVIK ***");
			writeMessageln(e.getMessage());
		}
	} // end of convertToGALRAVIK()
	
	public boolean isGALRAVIKFormatUnc(String columnName) {
		String name = columnName.trim().toUpperCase();

		// A global real format overrides per-column settings. A value column is looked up by its D
		// name. The default is GALRAVIK format.
		if (control.isRealUncForAll())
			return false;

		if (Config.isValueColumn(name))
			name = "D" + name;
		if (columnErrorFormatMap.containsKey(name))
			return !columnErrorFormatMap.get(name).toUpperCase().contains("REAL");

		return true;
	}

	public void compareLevels(LevelWrap oldLevel, LevelWrap newLevel) throws IOException {
		float e1 = oldLevel.e();
		float e2 = newLevel.e();
		String es1 = oldLevel.ES().toUpperCase();
		String es2 = newLevel.ES().toUpperCase();

		// Levels more than 0.001 apart are left alone. Levels closer than that but not equal (diff
		// >= 1e-6) merge only when ES matches ignoring case.
		float diff = Math.abs(e1 - e2);
		if (diff > 0.001)
			return;
		if (diff >= 1e-6 && !es1.equals(es2))
			return;

		String oldValue, newValue;
		boolean hasException = false;
		String errorMsg = "contradictory values for level at E=" + es1 + " in following fields:\n";

		for (String s : Config.levelFieldMap.keySet()) {
			// Comment fields are merged rather than compared. A new comment is added only if the
			// old level lacks an equal one.
			if (Config.levelNoteTypes.contains(s)) {
				for (String c : newLevel.commentsV()) {
					if (!oldLevel.commentsV().contains(c)) {
						oldLevel.commentsV().add(c);
					}
				}
				continue;
			} // end of values
			// Empty fields of the old level are filled from the new one. Differing non-empty
			// fields are collected and thrown as one IOException listing all conflicts. Fields
			// filled before the throw stay filled.
			oldValue = oldLevel.dataMap().get(s).trim();
			newValue = newLevel.dataMap().get(s).trim();

			if (newValue.isEmpty())
				continue;

			if (oldValue.isEmpty())
				oldLevel.dataMap().put(s, newValue);
			else {
				if (!oldValue.equals(newValue)) {
					errorMsg += "      column=" + String.format("%-10s", s) + " previous="
							+ String.format("%-20s", oldValue) + " current=" + String.format("%-20s", newValue) + "\n";
					hasException = true;
				}
			}
		} // end of loop for field names

		if (hasException)
			throw new IOException(errorMsg);

	} // end of compareLevels()

	public <T extends GALRAVIKRecord> void makeColumnOperation(ColumnOperation columnOP, Vector<T> records) {
		int size = records.size();
		if (columnOP == null || size == 0)
			return;

		T r;
		String colName = columnOP.columnName;
		SDS2XDX constant = columnOP.constant;
		String op = columnOP.operation;

		String val, unc;
		SDS2XDX s2x;
		for (int i = 0; i < size; i++) {
			r = records.get(i);
			val = r.get(colName);
			unc = r.get("D" + colName);
			s2x = new SDS2XDX(val, unc);
			s2x.setErrorLimit(control.errorLimit());

			// SUBTRACT adds the constant times -1. INVERSE computes constant divided by the value.
			if (op.equals("ADD"))
				s2x = s2x.add(constant);
			else if (op.equals("SUBTRACT")) {
				s2x = s2x.add(constant.multiply(-1f));
			} else if (op.equals("INVERSE")) {
				s2x = constant.divided(s2x);
			} else if (op.equals("DIVIDE")) {
				s2x = s2x.divided(constant);
			} else if (op.equals("MULTIPLY")) {
				s2x = s2x.multiply(constant);
			} else if (op.equals("APPEND") || op.equals("APPENDAFTER")) {
				s2x.setS(s2x.S() + constant.S());
			} else if (op.equals("APPENDBEFORE") || op.equals("PREFIX")) {
				s2x.setS(constant.S() + s2x.S());
			} else if (op.equals("REPLACE")) {
				s2x.setS(constant.S());
				s2x.setDS("");
			}

			// Value and uncertainty are written back for every record, including records whose
			// operation name matched none of the cases above.
			r.put(colName, s2x.S());
			r.put("D" + colName, s2x.ds());
		}
	}// end of makeColumnOperation()

	public String findDecayType(String[] columnNames) {
		String decayType = "";
		ArrayList<String> nameList = new ArrayList<String>(Arrays.asList(columnNames));
		// Alpha columns win over EC columns, and EC columns win over B- columns. Names are
		// compared exactly as written in the sheet.
		if (nameList.contains("EA") || nameList.contains("IA") || nameList.contains("HF")) {
			decayType = "A";
		} else if (nameList.contains("IBE") || nameList.contains("TIE") || nameList.contains("IE"))
			decayType = "E";
		else if (nameList.contains("EB") || nameList.contains("IB") || nameList.contains("LOGFT"))
			decayType = "B";
		return decayType;
	}

	public String findDelayType(String[] columnNames) {
		String delayType = "";
		ArrayList<String> nameList = new ArrayList<String>(Arrays.asList(columnNames));
		// Later checks override earlier ones, so EDA beats EDN, and EDN beats EDP.
		if (nameList.contains("EDP"))
			delayType = "P";
		if (nameList.contains("EDN"))
			delayType = "N";
		if (nameList.contains("EDA"))
			delayType = "A";

		return delayType;
	}

	// write some warning
	private void writeHeaderWarning() {
		writeMessageln("Wrong Header Sheet. Allowed names are: ");
		writeMessageln("             Nuclide   (char *5)");
		writeMessageln("             Reaction  (char *30)");
		writeMessageln("             NSR       (char *8) ");
		writeMessageln("             Reference (char umnlimited)");
		writeMessageln("             Comment   (char unlimited) ");
		writeMessageln("             Compiler  (char unlimited) ");
	}// end of writeHeaderWarning()

	// Getters and setters
	public void setHeaderSheetName(String s) {
		headerSheetName = s;
	}

	public void setDataSheetName(String s) {
		dataSheetName = s;
	}

	public String getHeaderSheetName() {
		return headerSheetName;
	}

	public String getDataSheetName() {
		return dataSheetName;
	}

	public GALRAVIKWrap getGALRAVIK() {
		return ens;
	}

	public Excel getExcel() {
		return xls;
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

	public void writeMessageln(String msg) {
		message += msg + "\n";
	}
	
	/**
	 * Any error logged this way blocks writing the GALRAVIK file.
	 */
	public void writeErrorMessageln(String msg) {
		writeMessageln(msg);
		isGoodToWrite=false;
	}

	public void setControl(Control c) {
		String msg = "";
		if (c.errorLimit() != control.errorLimit()) {
			msg += "Uncertainty round-off limit has been re-set from " + control.errorLimit() + " to "+ c.errorLimit() + "\n";
		}
		if (c.isLowerCase() != control.isLowerCase()) {
			String s1 = "lowercase c";
			String s2 = "UPPERCASE C";
			// When the new setting is lowercase, the message reads from UPPERCASE to lowercase.
			if (c.isLowerCase()) {
				String temp = s2; s2 = s1; s1 = temp;
			}
			
			msg += "Comment case type has been re-set from "+s1+" to "+s2+"\n";
		}
		
		if(msg.length()>0)
			writeMessageln(msg);
		
		// The clone is stored rather than c itself.
		control = c.clone();
	}

	public Control getControl() {
		return control;
	}

	public void resetGALRAVIK() {
		ens = new GALRAVIKWrap();
	}

	public void reset() {
		message = "";
		xls = new Excel();
		workbook = xls.getWorkbook();
		ens = new GALRAVIKWrap();
		headerSheetName = "Header";
		dataSheetName = "Data";
		columnErrorFormatMap = new HashMap<String, String>();
		columnOperationsV = new Vector<ColumnOperation>();
		levelOffsetMap = new HashMap<String, Float>();
		gammaOffsetMap = new HashMap<String, Float>();
		hasGS = false;
		isGoodToWrite = true;
		isFileLoaded = false;
		message = "";
	} // end of resetting attributes
}
