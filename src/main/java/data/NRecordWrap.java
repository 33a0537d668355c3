package data;

import galravik.Normal;

import java.util.ArrayList;
import java.util.Arrays;

/** N-Record (normalisation record) object for an GALRAVIK data set. */
public class NRecordWrap extends GALRAVIKRecord {
	
	/** Constructor. */
	public NRecordWrap(String NUCID) {
		recordTypeName = "N";
		recordType = "N";
		commentName = "CN";
		documentName = "NDOC";
		// set NUCID prefix string
		setNUCID(NUCID);
		// Initialize data map entries with empty strings.
		for (String key : Config.NRecordFieldMap.keySet()) 
			dataMap.put(key, "");
	}
	
	
	/** Initialize NRecordWrap object from galravik.Normal object. */
	public NRecordWrap(Normal norm, String NUCID) {
		this(NUCID);
		updateRecords(norm);
	}
	
	
	/** Constructor. */
	public NRecordWrap(String NUCID, Control control) {
		this(NUCID);
		setControl(control);
	}
	
	
	/** Constructor. */
	public NRecordWrap(Normal norm, String NUCID, Control control) {
		this(norm, NUCID);
		setControl(control);
	}
	
	
	/** Returns the string for N-records in GALRAVIK format. */
	public String printGALRAVIK() {
		String out = "";
		out += printRecordLine();
		out += printTexts(" cN ", commentsV);
		out += printTexts(" dN ", documentsV);
		return out;
	}
	
	
	/** Returns the String of a N record (as one-line string), in GALRAVIK format. */	
	public String printRecordLine() {
		String out = "";
		// Unlike the level line, this prefix has no column offset for a data-set ID.
		String prefix = "  N ";
		prefix = NUCIDPrefix + prefix;
		String line = prefix;
		ArrayList<String> NRecordNames = new ArrayList<String>(
				Arrays.asList("NR", "NT", "BR", "NB", "NP"));
		// Notes collected while printing the columns go to the front of the comments.
		commentsV.removeAll(commentBuffer);
		commentBuffer.clear();
		// Columns are written in this fixed order into one line.
		for (int i = 0; i < NRecordNames.size(); i++)
			line = printRecordInGALRAVIKLine(NRecordNames.get(i), line); 
		out  = line;
		if (commentBuffer.size() > 0)
			commentsV.addAll(0, commentBuffer);
		return out + "\n";
	}
	
	
	/** Returns an OVERSIZED String for the specified column in this record 
	 *  in GALRAVIK format. 
	 *  This version takes the column title (any format but will be used as is; 
	 *  case-insesitive). */
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine) {
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, 
									  Config.NRecordFieldMap);
	}
	
	
	/** Returns an OVERSIZED String for the specified column in this record 
	 *  in GALRAVIK format with indentation specified as parameter. 
	 * @param indent Whitespace between columns (e.g., in continuation records). 
	 * This version takes the column title (any format but will be used as is; 
	 *  case-insesitive). */
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine, 
										 String indent) {
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, 
									  Config.NRecordFieldMap, indent);
	}
	
	
	@Override
	public boolean isEmpty() {
		// Only the values count; a record that has only uncertainties is still empty.
		String NR = get("NR");
		String BR = get("BR");
		String NB = get("NB");
		String NP = get("NP");
		String NT = get("NT");
		String s = NR + BR + NB + NP + NT;
		// Blank text in every field counts as an empty record.
		if (s.trim().length() > 0)
			return false;
		else
			return true;
	}
	
	
	/** Initialize and/or update field values from an galravik.Normal object. */
	public void updateRecords(Normal norm) {
		dataMap.put("NR", norm.NRS());
		dataMap.put("DNR", norm.DNRS());
		dataMap.put("NT", norm.NTS());
		dataMap.put("DNT", norm.DNTS());
		dataMap.put("BR", norm.BRS());
		dataMap.put("DBR", norm.DBRS());
		dataMap.put("NB", norm.NBS());
		dataMap.put("DNB", norm.DNBS());
		dataMap.put("NP", norm.NPS());
		dataMap.put("DNP", norm.DNPS());
		// comments
		commentsV.clear();
		for (int i = 0; i < norm.commentV().size(); i++) {
			String s = norm.commentAt(i).trim();
			if (s.length() > 0)
				commentsV.add(s);
		}
	}
}
