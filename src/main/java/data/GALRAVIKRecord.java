/*
 * Holds one record's fields as a name-to-text map, along with its comment and document text, and
 * turns them into fixed-width record lines and wrapped comment or continuation lines.
 * convertEnergy reads the energy text from ES() and DES(), which subclasses supply by overriding.
 * It parses that text into e using offset(), and derives de through SDS2XDX. The print methods
 * read fields through get(), format them with Util and Str, and let the Control copy decide case,
 * line breaking and key numbers. Most failures are appended to message, which callers read with
 * getMessage and reset with clearMessage.
 */
package data;

import galravik.SDS2XDX;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import nds.util.Str;

public abstract class GALRAVIKRecord {
	/**
	 * Field values keyed by column name, kept in insertion order; an uncertainty is stored under
	 * "D" plus the column name and a unit under the column name plus "U".
	 */
	protected LinkedHashMap<String, String> dataMap = new LinkedHashMap<String, String>();
	protected Vector<String> commentsV = new Vector<String>();
	protected Vector<String> documentsV = new Vector<String>();

	protected String message = "";
	/**
	 * Both e and de start at -1, the same value convertEnergy stores when no number can be read.
	 */
	protected float e = -1;
	protected float de = -1;
	protected String NUCID = "";
	protected String NUCIDPrefix = "";

	protected String recordTypeName = "";
	protected String recordType = "";
	protected String commentName = "";
	protected String documentName = "";

	/**
	 * Collects "$name:value unc" lines for fields that printRecordInGALRAVIKLine could not place
	 * in the record line.
	 */
	protected Vector<String> commentBuffer = new Vector<String>();
	protected Control control = new Control();

	// e might be not set
	public void convertEnergy() {
		// Worked cases with offset 0: "100+X" has no number before failing to parse whole, so i is
		// 3 and e becomes 100; "X+100" fails on "X" and uses 100; a lone "X" gives the offset; ""
		// gives -1.
		float offset = offset();
		String es = ES();
		// A value wrapped in parentheses marks a questionable level, so a "?" flag is stored under
		// a name chosen by record type before the parentheses are stripped.
		if (es.startsWith("(") && es.endsWith(")")) {
			String name = "";
			// String.contains is used as a set-membership test on the one-letter type; an empty
			// recordType would match the first branch, so recordType must be set before this runs.
			if ("BEA".contains(recordType))
				name = "DQUE";
			else if ("LG".contains(recordType))
				name = recordType + "QUE";
			else if (recordType.equals("D"))
				name = "PQUE";
			if (!name.isEmpty())
				put(name, "?");
		}
		es = es.replace("(", "").replace(")", "");

		es = es.trim();
		try {
			setE(Float.parseFloat(es));
		} catch (NumberFormatException e) {
			int i = es.indexOf("+");
			// i <= 0 covers both no "+" at all and a "+" in the first position, so neither side is
			// tried.
			if (i <= 0) {
				if (es.length() == 1 && Character.isLetter(es.charAt(0)))
					setE(offset);
				else
					setE(-1);
				// this record type does not have E field or its value is missing.
			} else {
				String s = es.substring(0, i);
				s = s.trim();
				try {
					setE(Float.parseFloat(s) + offset);
				} catch (NumberFormatException e1) {
					s = es.substring(i + 1);
					s = s.trim();
					try {
						setE(Float.parseFloat(s) + offset);
					} catch (NumberFormatException e2) {
						// Right-hand part is a letter (e.g. "Y+X", where neither side is a number),
						// so only the offset is used.
						if (s.length() > 0 && Character.isLetter(s.charAt(0)))
							setE(offset);
						else
							setE(-1);
						// this record type does not have E field or its value is
						// missing.
					}
				}
			}
		}

		// DE is computed only when the uncertainty text and the number part of the energy text are
		// both numeric; every other path ends at setDE(-1).
		String des = DES();
		if (Str.isNumeric(des)) {
			es = Util.getNumberPart(es);
			if (Str.isNumeric(es)) {
				SDS2XDX s2x = new SDS2XDX(es, des);
				setDE(s2x.dxf());
				return;
			}
		}
		setDE(-1);
	}

	/* ################### input */
	/**
	 * GALRAVIKLine is the entire line to be modified. The value (and uncertainty) of colName will be placed into its
	 * field of the line and a GALRAVIK compatible line is returned. If it does not fit, it is put in comments instead.
	 * 
	 */
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine,
			LinkedHashMap<String, Config.EntryInfo> recordFieldMap, String indent) {
		String val = "";
		String unc = "";
		String unit = "";
		String name = "";
		String dname = "";
		int valLen = 0;
		int uncLen = 0;
		int valPos = -1;
		int uncPos = -1;
		String line = "";
		String s = "";
		int len = 0;
		boolean isTooLong = false;
		boolean isGoodUnc = true;

		try {
			// The line is right-trimmed and brought to Config.GALRAVIK_WIDTH so the substring
			// splices below can index up to the field ends.
			line = Util.fixLength(Str.rtrim(GALRAVIKLine), Config.GALRAVIK_WIDTH);
			name = colName.trim().toUpperCase();
			dname = "D" + name;

			// A column absent from recordFieldMap gives a null entry, whose NullPointerException
			// is caught below and returns the line unchanged.
			Config.EntryInfo ei = recordFieldMap.get(name);
			valLen = ei.len;
			// Field positions in the map are 1-based, while substring indexes are 0-based.
			valPos = ei.pos - 1;
	
			val = get(name);
			if (val.length() == 0) // because unit is usually put outside the field, if there is value, there would be
				// uncertainty
				return GALRAVIKLine;

			// The value is only placed inline when the field has a positive start index and
			// length; otherwise control falls through to the comment path.
			if (valPos > 0 && valLen > 0) {
				try {
					unit = get(name + "U");
					ei = recordFieldMap.get(dname);
					uncLen = ei.len;
					uncPos = ei.pos - 1;
	
					unc = get(dname);
					if (unc.length() == 0) {
						isGoodUnc = false;
					} else if (uncPos > 0 && uncLen > 0) {
						// Util.checkUncertainty returns the value and the uncertainty as a pair,
						// using the error limit held in control.
						String[] values = Util.checkUncertainty(val, unc, control.errorLimit());
						val = values[0] + " " + unit;
						unc = values[1];
	
						val = val.trim();
						if (val.length() <= valLen && unc.length() <= uncLen) {
							len = val.length() + indent.length();
							// The indent is dropped when it would push the value past the field;
							// for example, with valLen 10, an 8-character value and a 2-space
							// indent still fit (10 is not greater than 10).
							if (len > valLen)
								indent = "";
							s = indent + Util.fixLength(val, valLen - indent.length());
							// The splice replaces exactly valLen characters, so the rest of the
							// line keeps its column positions.
							line = line.substring(0, valPos) + s + line.substring(valPos + valLen);
	
							s = Util.fixLength(unc, uncLen);
							line = line.substring(0, uncPos) + s + line.substring(uncPos + uncLen);
							return line;
						}
						isTooLong = true;
					}
				} catch (NullPointerException e) {
					isGoodUnc = false;
				}

				if (!isGoodUnc) {
					val = val + " " + unit;
					val = val.trim();
					if (val.length() <= valLen) {
						len = val.length() + indent.length();
						if (len > valLen)
							indent = "";
						s = indent + Util.fixLength(val, valLen - indent.length());
						line = line.substring(0, valPos) + s + line.substring(valPos + valLen);
						return line;
					}
					isTooLong = true;
				}
			}
		} catch (NullPointerException e) {
			return GALRAVIKLine;
		} catch (IOException e) {}

		// Reached when the value or uncertainty is too long, or the value field has no usable
		// position; the unchanged input line is returned and the pair goes to commentBuffer.
		s = val + " " + unc;
		s = s.trim();
		if (isTooLong)
			writeMessageln(colName + "=" + s + " is too long to be put in record line and it has been put in comments.");
		else
			writeMessageln(colName + "=" + s + " is put in comments.");

		commentBuffer.add("$" + colName + ":" + val + " " + unc);

		return GALRAVIKLine;
	}

	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine,
			LinkedHashMap<String, Config.EntryInfo> recordFieldMap) {
		// Same placement with no indent before the value.
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, recordFieldMap, "");
	}

	/* ################### output */

	// this method places the text in comment format
	public String printTexts(String prefix, Vector<String> textV) {
		try {
			// The NUCID prefix is joined in front of the caller's prefix; on any exception, a
			// message is logged and "" is returned.
			return Util.makeGALRAVIKLine(NUCIDPrefix + prefix, textV, control.isLowerCase());
		} catch (Exception e) {
			writeMessageln("Error when wrapping comment/document text at E(" + recordTypeName() + ")=" + ES() + ": "
					+ e.getMessage());
		}
		return "";
	}

	// this method places the name, value, uncertainty and unit in comment format
	// prefix is NUCID prefix + data will be placed in that *DS label
	public String printUserDefined(String typeLabel, String prefix) {
		String out = "";
		String nameColumnTitle = typeLabel + "UDN";
		String valColumnTitle = typeLabel + "UDD";
		String uncColumnTitle = "D" + valColumnTitle;
		String unitColumnTitle = typeLabel + "UDU";
		// Up to four user-defined slots are read, with column suffixes "", "1", "2" and "3".
		String[] indexes = { "", "1", "2", "3" };
		String name = "";
		String val = "";
		String unc = "";
		String unit = "";
		String s = "";
		String keynumber = "";

		prefix = NUCIDPrefix + prefix;
		String temp = "";
		for (int i = 0; i < indexes.length; ++i) {
			try {
				name = get(nameColumnTitle + indexes[i]);
				val = get(valColumnTitle + indexes[i]);
				unc = get(uncColumnTitle + indexes[i]);
				unit = get(unitColumnTitle + indexes[i]);
			} catch (NullPointerException e) {}
			s = name + val + unc + unit;
			// A slot without a value is skipped, and a warning is logged only if its name,
			// uncertainty or unit was set.
			if (val.isEmpty()) {
				if (!s.isEmpty())
					writeMessageln("Warning: invalid user-defined data at E(" + recordTypeName + ")=" + ES());
				continue;
			}

			if (name.isEmpty()) {
				writeMessageln("Warning: name is missing for user-defined data at E(" + recordTypeName + ")=" + ES());
				// Without a name, the value column title itself is printed, for example "LUDD1"
				// for type label "L" in slot "1".
				name = valColumnTitle + indexes[i];
			}
			try {
				/* print the comments */
				s = Util.printValueInComment(name, val, unc, unit, control.isLowerCase());
			} catch (IOException e) {
				writeMessageln("Error when printing user-defined data at E(" + recordTypeName + ")=" + ES() + ": "
						+ e.getMessage());
				continue;
			}
			keynumber = control.getKeynumber(valColumnTitle + indexes[i]).trim();
			if (!keynumber.isEmpty())
				s = s + " (" + keynumber + ")";

			if (!s.isEmpty()) {
				// Slots that must start a new comment line are written at once, while the rest are
				// joined with ", " in temp. Those joined slots are therefore written after all
				// own-line slots, whatever their slot order.
				if (control.isAllNewCommentLine() || control.isNewLineMap().containsKey(nameColumnTitle + indexes[i])) {
					try {
						out = out + Str.wrapString("$" + s, prefix, Config.GALRAVIK_WIDTH, 5) + "\n";
					} catch (Exception e) {
						writeMessageln("Error when wrapping user-defined data at E(" + recordTypeName + ")=" + ES()
								+ ": " + e.getMessage());
					}
				} else {
					if (temp.isEmpty())
						temp = s;
					else
						temp = temp + ", " + s;
				}
			}
		}
		// All joined slots are wrapped together into one comment after the loop.
		if (!temp.isEmpty()) {
			try {
				out = out + Str.wrapString("$" + temp, prefix, Config.GALRAVIK_WIDTH, 5) + "\n";
			} catch (Exception e) {
				writeMessageln("Error when wrapping user-defined data at E(" + recordTypeName() + ")=" + ES() + ": "
						+ e.getMessage());
			}
		}

		return out;
	}

	// similar to above, but the name is already defined
	public String printCommentData(String typeLabel, String prefix) {
		String out = "";
		String valColumnTitle = typeLabel + "CD";
		String[] indexes = { "", "1", "2", "3" };
		String name = "";
		String val = "";
		String unc = "";
		String unit = "";
		String s = "";
		String keynumber = "";
		String colName = "";

		prefix = NUCIDPrefix + prefix;
		String temp = "";
		for (int i = 0; i < indexes.length; ++i) {
			try {
				colName = valColumnTitle + indexes[i];
				// The display name and the unit come from control, not from the record's fields.
				name = control.getAltName(colName).trim();
				val = get(colName);
				unc = get("D" + colName);
				unit = control.getUnit(colName);
			} catch (NullPointerException e) {}

			// A slot with an uncertainty but no value is reported, and the slot is skipped either
			// way.
			if (val.isEmpty()) {
				if (!unc.isEmpty())
					writeMessageln("Warning: invalid comment data at E(" + recordTypeName + ")=" + ES());
				continue;
			}

			try {
				/* print the comments */
				s = Util.printValueInComment(name, val, unc, unit, control.isLowerCase());
			} catch (IOException e) {
				writeMessageln("Error when printing comment data at E(" + recordTypeName + ")=" + ES() + ", data name="
						+ name + " val=" + val + " unc=" + unc + ":\n    " + e.getMessage());
				continue;
			}

			keynumber = control.getKeynumber(valColumnTitle + indexes[i]).trim();
			if (!keynumber.isEmpty())
				s = s + " (" + keynumber + ")";
			if (!s.isEmpty()) {
				if (control.isAllNewCommentLine() || control.isNewLineMap().containsKey(colName)) {
					try {
						// Unlike printUserDefined, pending joined items are written before an
						// own-line item, so output keeps slot order.
						if (temp.length() > 0) {
							out = out + Str.wrapString("$" + temp, prefix, Config.GALRAVIK_WIDTH, 5) + "\n";
							temp = "";
						}
						out = out + Str.wrapString("$" + s, prefix, Config.GALRAVIK_WIDTH, 5) + "\n";
					} catch (Exception e) {
						writeMessageln("Error when wrapping comment data at E(" + recordTypeName + ")=" + ES()
								+ ": " + e.getMessage());
					}
				} else {
					if (temp.isEmpty())
						temp = s;
					else
						temp = temp + ", " + s;
				}
			}
		}
		if (!temp.isEmpty()) {
			try {
				out = out + Str.wrapString("$" + temp, prefix, Config.GALRAVIK_WIDTH, 5) + "\n";
			} catch (Exception e) {
				writeMessageln("Error when wrapping comment data at E(" + recordTypeName + ")=" + ES() + ": "
						+ e.getMessage());
			}
		}

		return out;
	}

	// similar to above, but for esimated B(XL)
	// convert B(XLeUP) to B(XLe)
	public String printEMs(String prefix, LinkedHashMap<String, Config.EntryInfo> recordEMMap) {
		String out = printContinuation(prefix, recordEMMap, "B(XL)");
		// Every "UP" in the wrapped text is removed, not only the one inside B(XLeUP).
		return out.replace("UP", "");
	}

	public String printContinuation(String prefix, LinkedHashMap<String, Config.EntryInfo> continuationRecordMap,
			String dataName) {
		String out = "";
		String name = "";
		String val = "";
		String unc = "";
		String temp = "";

		prefix = NUCIDPrefix + prefix;

		for (String s : continuationRecordMap.keySet()) {
			// Only keys whose "D" partner is also in the field map are printed, so uncertainty
			// keys are not printed as separate items.
			if (!continuationRecordMap.containsKey("D" + s))
				continue;
			val = get(s);
			if (val.isEmpty())
				continue;

			unc = get("D" + s);
			name = s;
			try {
				temp = Util.printValueInContinuation(name, val, unc, "");
			} catch (IOException e) {
				writeMessageln("Error when printing " + dataName + " data at E(" + recordTypeName() + ")=" + ES()
						+ ": " + e.getMessage());
				continue;
			}
			if (temp.isEmpty())
				continue;
			// Items are joined with "$ " and wrapped once, so several values share continuation
			// lines.
			if (out.isEmpty())
				out = temp;
			else
				out = out + "$ " + temp;
		}
		if (!out.isEmpty()) {
			try {
				out = Str.wrapString(out, prefix, Config.GALRAVIK_WIDTH, 5) + "\n";
			} catch (Exception e) {
				writeMessageln("Error when wrapping " + dataName + " data at E(" + recordTypeName() + ")=" + ES()
						+ ": " + e.getMessage());
			}
		}
		return out;
	}

	// similar to above, but for single column
	public String printContinuation(String prefix, String colName) {
		String out = "";
		String val = "";
		String unc = "";
		String temp = "";

		// The column name is normalised to upper case, so callers may pass it in any case.
		colName = colName.toUpperCase().trim();

		prefix = NUCIDPrefix + prefix;

		val = get(colName);
		if (val.isEmpty())
			return "";

		unc = get("D" + colName);
		try {
			temp = Util.printValueInContinuation(colName, val, unc, "");

		} catch (IOException e) {
			writeMessageln("Error when printing " + colName + " data at E(" + recordTypeName + ")=" + ES() + ": "
					+ e.getMessage());
			return "";
		}
		if (!temp.isEmpty()) {
			try {
				out = Str.wrapString(temp, prefix, Config.GALRAVIK_WIDTH, 5) + "\n";
			} catch (Exception e) {
				writeMessageln("Error when wrapping " + colName + " data at E(" + recordTypeName + ")=" + ES() + ": "
						+ e.getMessage());
			}
		}
		return out;
	}

	public boolean isValueColumn(String name) {
		boolean result = true;
		try {
			// True only when both the column and its "D" uncertainty column exist in dataMap, as
			// for "E" with "DE".
			if (!dataMap.containsKey(name) || !dataMap().containsKey("D" + name))
				result = false;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public boolean isUncertaintyColumn(String name) {
		boolean result = true;
		try {
			// An uncertainty column is a "D"-prefixed key, other than the record's document column,
			// whose base name is also in the map.
			if (!name.startsWith("D") || name.equals(documentName) || !dataMap().containsKey(name)
					|| !dataMap().containsKey(name.substring(1)))
				result = false;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public boolean isCommentColumn(String name) {
		boolean result = true;
		try {
			// A null name throws inside the try and yields false.
			if (!name.equals(commentName))
				result = false;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public boolean isDocumentColumn(String name) {
		boolean result = true;
		try {
			if (!name.equals(documentName))
				result = false;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public void setControl(Control c) {
		// The record keeps its own clone instead of sharing the caller's Control instance.
		control = c.clone();
	}

	public String get(String fieldName) {
		try {
			// A missing key or a null value yields "", and stored values are always returned
			// trimmed.
			return dataMap().get(fieldName).trim();
		} catch (Exception e) {
			return "";
		}
	}

	public void put(String colName, String value) {
		dataMap().put(colName, value);
	}

	public String NUCID() {
		return NUCID;
	}

	public String NUCIDPrefix() {
		return NUCIDPrefix;
	}

	public void setNUCID(String s) {
		// NUCID and NUCIDPrefix are set together; the prefix is built from the NUCID through
		// Util.makeNUCIDPrefix.
		NUCID = s;
		NUCIDPrefix = Util.makeNUCIDPrefix(s);
	}

	public void setNUCIDPrefix(String s) {
		// The reverse direction: the prefix is stored as given and the NUCID becomes its trimmed
		// form.
		NUCIDPrefix = s;
		NUCID = s.trim();
	}

	public Vector<String> commentsV() {
		return commentsV;
	}

	public Vector<String> documentsV() {
		return documentsV;
	}

	public HashMap<String, String> dataMap() {
		return dataMap;
	}

	public String ES() {
		// This default, together with DES and offset, makes convertEnergy set e to -1 unless a
		// subclass overrides it.
		return "";
	}

	public String DES() {
		return "";
	}

	public float offset() {
		return 0;
	}
	
	public float e() {
		return e;
	}

	public float de() {
		return de;
	}
	
	public void setE(float ef) {
		e = ef;
	}

	public void setDE(float def) {
		de = def;
	}

	public boolean isEmpty() {
		return false;
	}

	public String recordTypeName() {
		return recordTypeName;
	}

	public String recordType() {
		return recordType;
	}

	public String commentName() {
		return commentName;
	}

	public String documentName() {
		return documentName;
	}
	
	public void setCommentName(String name) {
		commentName = name;
	}
	
	public void setDocumentName(String name) {
		documentName = name;
	}

	public void clearMessage() {
		message = "";
	}

	public String getMessage() {
		return message;
	}

	public void writeMessage(String msg) {
		// Appends without a separator, unlike writeMessageln, which ends each entry with a
		// newline.
		message += msg;
	}

	public void writeMessageln(String msg) {
		message += msg + "\n";
	}
}
