/*
 * Holds one parent record as a field map and writes it back as a fixed record line plus cP and dP
 * text lines. The map is filled either blank or from a Parent through updateParent, which derives
 * the NUCID, copies level, half-life and Q strings, and rebuilds the comment list. printRecordLine
 * writes EPA, TP and QP in that order and then JPA through the indent overload. A float offset,
 * 0.1 by default, is kept beside the record and read and written only through offset() and
 * setOffset.
 */
package data;

import galravik.Comment;
import galravik.Parent;

import java.util.ArrayList;
import java.util.Arrays;

public class ParentWrap extends GALRAVIKRecord{
	
	private float offset = 0.1f;
	
	public ParentWrap(){
		recordTypeName = "PARENT";
		recordType = "P";
		commentName = "CP";
		documentName = "PDOC";
		
		for(String s : Config.parentFieldMap.keySet()){
			dataMap.put(s, "");
		}
		
	}
	
	public ParentWrap(String NUCID){
		this();
		setNUCID(NUCID);
	}
	
	public ParentWrap(Parent parent){
		this();
		updateParent(parent);
		
	}
	
	public ParentWrap(String NUCID, Control control){
		this(NUCID);
		setControl(control);
	}
	
	public ParentWrap(Parent parent, Control control){
		this(parent);
		setControl(control);
	}
	
	
	
	public String printGALRAVIK(){
		String out = "";
		out += printRecordLine();
		out += printTexts(" cP ",commentsV);
		out += printTexts(" dP ",documentsV);
		
		return out;
	}
	
	public String printRecordLine(){
		String out = "";
		String prefix = "  P ";
		prefix = NUCIDPrefix + prefix;
		
		String line = prefix;
		
		ArrayList<String> parentRecordNames = new ArrayList<String>(Arrays.asList(
			"EPA",
			"TP",
			"QP"
		));
		// The buffered comments from the last print are removed before the buffer is reset, and
		// any new ones are prepended afterwards, so repeated printing keeps one copy of each.
		commentsV.removeAll(commentBuffer);
		commentBuffer.clear();
		for(int i=0;i<parentRecordNames.size();i++){
			line = printRecordInGALRAVIKLine(parentRecordNames.get(i),line);
		}
		
		// JPA is appended after QP and, unlike the fields before it, goes through the overload
		// that takes a single-space indent.
		line = printRecordInGALRAVIKLine("JPA", line, " ");
		out = line;
		if(commentBuffer.size()>0){
			commentsV.addAll(0, commentBuffer);
		}
		
		out += "\n";
		
		return out;
		
	}
	
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine){
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.parentFieldMap);
	}
	
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine, String indent){
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.parentFieldMap, indent);
	}
	
	
	@Override
	public boolean isEmpty(){
		String EPA = get("EPA");
		String JPA = get("JPA");
		String TP = get("TP");
		String QP = get("QP");
		// DEPA, DTP, TPU and DQP are not checked, so a record with only those set counts as empty.
		String s = EPA + JPA + TP + QP;
		if(s.trim().length()>0){
			return false;
		}else{
			return true;
		}
	}
	
	
	
	
	public void updateParent(Parent parent){
		int A = parent.nucleus().A();
		String EN = parent.nucleus().EN();
		// The NUCID is the integer from A() followed by the EN() text, so 60 and "CO" give "60CO".
		// PID then stores this same value in the map.
		setNUCID(A+EN);
		e = parent.level().EF();
		de = parent.level().DEF();
		
		dataMap.put("PID",NUCID);
		dataMap.put("EPA",parent.level().ES());
		dataMap.put("DEPA",parent.level().DES());
		
		dataMap.put("JPA",parent.level().JPiS());
		
		dataMap.put("TP",parent.level().T12VS());
		dataMap.put("DTP",parent.level().DT12S());
		dataMap.put("TPU",parent.level().T12US());
		
		dataMap.put("QP",parent.QS());
		dataMap.put("DQP",parent.DQS());
		
		//comments
		commentsV.clear();
		for(int i=0;i<parent.commentV().size();i++){
			Comment c = parent.commentAt(i);
			// Comments headed "BR" and comments with an empty body are dropped. The rest are
			// stored as head, "$", body, so head "T" with body "x" becomes "T$x".
			if(!c.head().equals("BR")&&c.body().length()>0){
				commentsV.add(c.head()+"$"+c.body());
			}
		}
	}
	
	public String ES(){
		return dataMap.get("EPA");
	}
	
	public String DES(){
		return dataMap.get("DEPA");
	}
	
	public void setOffset(float x) {
		offset = x;
	}
	
	public float offset() {
		return offset;
	}
	
}
