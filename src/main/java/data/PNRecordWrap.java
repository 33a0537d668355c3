/*
 * Holds the values of a "PN" record as a string map, filled from a Normal object, and writes them
 * back as one fixed record line followed by 2PN comment and dPN document lines. The NUCID-only
 * constructor blanks every key of Config.PNRecordFieldMap, and the other constructors chain onto
 * it to copy from a Normal or attach a Control. printGALRAVIK prints the record line before the
 * comments because that step can move buffered text into commentsV.
 */
package data;

import galravik.Normal;

import java.util.ArrayList;
import java.util.Arrays;

public class PNRecordWrap extends GALRAVIKRecord{

	public PNRecordWrap(String NUCID) {
		recordTypeName = "PN";
		recordType = "PN";
		commentName = "CPN";
		documentName = "PNDOC";
		
		setNUCID(NUCID);
		
		// Each mapped field starts as "" so that it has a blank value until updateRecords sets it.
		for(String s : Config.PNRecordFieldMap.keySet()){
			dataMap.put(s, "");
		}
		
	}

	public PNRecordWrap(Normal norm, String NUCID) {
		this(NUCID);
		updateRecords(norm);
	}

	public PNRecordWrap(String NUCID, Control control) {
		this(NUCID);
		setControl(control);
	}

	public PNRecordWrap(Normal norm, String NUCID, Control control) {
		this(norm, NUCID);
		setControl(control);
	}

	public String printGALRAVIK() {
		String out = "";
		out += printRecordLine();
		out += printTexts("2PN ",commentsV);
		out += printTexts("dPN ",documentsV);
		return out;
	}

	public String printRecordLine() {
		String out = "";
		String prefix = " PN ";
		prefix = NUCIDPrefix + prefix;
		
		String line = prefix;
		
		ArrayList<String> PNRecordNames = new ArrayList<String>(Arrays.asList(
			"NRBR",
			"NTBR",
			"NBBR",
			"PNP",
			"PNCOM",
			"PNOPT"
		));
		// Entries buffered by an earlier print are taken out of commentsV and the buffer is reset,
		// so printing twice does not repeat them. Whatever the field loop leaves in commentBuffer
		// is then put at the head of commentsV.
		commentsV.removeAll(commentBuffer);
		commentBuffer.clear();
		for(int i=0;i<PNRecordNames.size();i++){
			line = printRecordInGALRAVIKLine(PNRecordNames.get(i), line);
		}
		out = line;
		if(commentBuffer.size()>0){
			commentsV.addAll(0, commentBuffer);
		}
		out += "\n";
		return out;
	}

	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine) {
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.PNRecordFieldMap);
	}
	
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine, String indent){
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.PNRecordFieldMap, indent);
	}
	
	@Override
	public boolean isEmpty(){
		String NRBR = get("NRBR");
		String NBBR = get("NBBR");
		String NTBR = get("NTBR");
		String PNOPT = get("PNOPT");
		String PNCOM = get("PNCOM");
		String PNP = get("PNP");
		// Only the six printed fields are checked, and DNRBR, DNTBR and DNBBR are ignored, so a
		// record holding only those counts as empty.
		String s = NRBR + NBBR + NTBR + PNOPT + PNCOM + PNP;
		if(s.trim().length()>0){
			return false;
		}else{
			return true;
		}
	}

	public void updateRecords(Normal norm) {
		dataMap.put("NRBR",norm.NRBRS());
		dataMap.put("DNRBR", norm.DNRBRS());
		
		dataMap.put("NTBR",norm.NTBRS());
		dataMap.put("DNTBR",norm.DNTBRS());
		
		dataMap.put("NBBR",norm.NBBRS());
		dataMap.put("DNBBR",norm.DNBBRS());
	
		dataMap.put("PNCOM",norm.CS());
		dataMap.put("PNOPT",norm.OS());
		
		// The Normal's PN comments replace the old list; each is trimmed, and blank ones are
		// skipped.
		commentsV.clear();
		//comments
		for(int i=0;i<norm.commentPN().size();i++){
			String s = norm.commentPNAt(i).trim();
			if(s.length()>0){
				commentsV.add(s);
			}
		}
		
	}
	
}
