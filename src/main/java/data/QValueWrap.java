/*
 * Holds a Q-value record as a field map filled from a QValue object, and prints it back as one
 * fixed line of Q, SN, SP, QA and QREF followed by cQ and dQ text lines. The record line is
 * printed first because it can move buffered text to the front of commentsV, and the comment lines
 * that follow then include that text.
 */
package data;

import galravik.QValue;

import java.util.ArrayList;
import java.util.Arrays;

public class QValueWrap extends GALRAVIKRecord{

	public QValueWrap(String NUCID) {
		recordTypeName = "QVALUE";
		recordType = "Q";
		commentName = "CQ";
		documentName = "QDOC";
		
		setNUCID(NUCID);
		
		for(String s : Config.QRecordFieldMap.keySet()){
			dataMap.put(s, "");
		}
		
	}

	public QValueWrap(QValue QV, String NUCID) {
		this(NUCID);
		updateRecords(QV);
	}

	public QValueWrap(String NUCID, Control control) {
		this(NUCID);
		setControl(control);
	}

	public QValueWrap(QValue QV, String NUCID, Control control) {
		this(QV, NUCID);
		setControl(control);
	}

	public String printGALRAVIK() {
		String out = "";
		out += printRecordLine();
		out += printTexts(" cQ ",commentsV);
		out += printTexts(" dQ ",documentsV);
		return out;
	}

	public String printRecordLine() {
		String out = "";
		String prefix = "  Q ";
		prefix = NUCIDPrefix + prefix;
		
		String line = prefix;
		
		// The reference field QREF is written after Q, SN, SP and QA.
		ArrayList<String> QRecordNames = new ArrayList<String>(Arrays.asList(
			"Q",
			"SN",
			"SP",
			"QA",
			"QREF"
		));
		// Buffered entries from the previous print are removed before the buffer is reset, and new
		// ones are prepended after the loop, so calling this repeatedly keeps a single copy.
		commentsV.removeAll(commentBuffer);
		commentBuffer.clear();
		for(int i=0;i<QRecordNames.size();i++){
			line = printRecordInGALRAVIKLine(QRecordNames.get(i), line);
		}
		out = line;
		if(commentBuffer.size()>0){
			commentsV.addAll(0, commentBuffer);
		}
		out += "\n";
		return out;
	}

	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine) {
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.QRecordFieldMap);
	}
	
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine, String indent){
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.QRecordFieldMap, indent);
	}
	
	@Override
	public boolean isEmpty(){
		String Q = get("Q");
		String SN = get("SN");
		String SP = get("SP");
		String QA = get("QA");
		// QREF is left out, so a record whose only value is its reference still counts as empty.
		String s = Q + SN + SP + QA;
		if(s.trim().length()>0){
			return false;
		}else{
			return true;
		}
	}

	public void updateRecords(QValue QV) {
		dataMap.put("Q",QV.QBMS());
		dataMap.put("DQ",QV.DQBMS());
		
		dataMap.put("SN",QV.SNS());
		dataMap.put("DSN",QV.DSNS());
	
		dataMap.put("SP",QV.SPS());
		dataMap.put("DSP",QV.DSPS());
		
		dataMap.put("QA",QV.QAS());
		dataMap.put("DQA",QV.DQAS());
		
		// QREF has no uncertainty partner, unlike the four value fields above it.
		dataMap.put("QREF",QV.QRef());
		
		// Comments from the QValue replace the old list; each is trimmed, and blank ones are
		// skipped.
		commentsV.clear();
		for(int i=0;i<QV.commentV().size();i++){
			String s = QV.commentAt(i).trim();
			if(s.length()>0){
				commentsV.add(s);
			}
		}
	}
	
}
