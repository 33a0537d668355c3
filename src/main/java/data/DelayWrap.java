/*
 * Wraps one delayed-particle entry as a GALRAVIKRecord keyed by Config.delayFieldMap. It mirrors
 * DecayWrap: empty or Decay-free construction, filling from a DParticle through updateRecords, an
 * optional Control override and the same print order. recordType is always "D", and delayType sets
 * the last prefix character and which of EDP, EDN or EDA gets the energy.
 */
package data;

import galravik.Comment;
import galravik.DParticle;
import galravik.SDS2XDX;

import java.util.ArrayList;
import java.util.Arrays;

import nds.util.Str;

public class DelayWrap extends GALRAVIKRecord{
	private String delayType = "";
	private float i;
	private float di;

	/**
	 * commentName and documentName get the type appended, so type "P" gives "CDP" and "DDP".
	 */
	public DelayWrap(String NUCID, String delayType) {
		super();
		this.recordTypeName = "DELAY";
		this.recordType = "D";
		this.delayType = delayType;
		this.commentName = "CD" + delayType;
		this.documentName = "DD" + delayType;
		this.i = -1;
		this.di = -1;
		this.setNUCID(NUCID);
		
		for(String key: Config.delayFieldMap.keySet()){
			this.dataMap.put(key, "");
		}
	}
	
	public DelayWrap(DParticle dp, String NUCID){
		this(NUCID, "");
		updateRecords(dp);
	}
	
	public DelayWrap(String NUCID, Control control){
		this(NUCID, control.delayType());
		setControl(control);
	}
	
	/**
	 * Runs after updateRecords, so a type from control replaces the particle type, while
	 * commentName and documentName keep the letter set by updateRecords.
	 */
	public DelayWrap(DParticle dp, String NUCID, Control control){
		this(dp, NUCID);
		if(!control.delayType().isEmpty()) delayType = control.delayType();
		setControl(control);
	}
	
	public void convertEnergy(){
		// Same parsing as in DecayWrap: parentheses are stripped, unparsable text gives -1, and DE
		// is the SDS2XDX result only when both texts are numeric.
		String es = ES().replace("(", "").replace(")", "").trim();
		try{
			this.setE(Float.parseFloat(es));
		} catch (NumberFormatException e){
			this.setE(-1);
		}
		
		String des = DES();
		if(!Str.isNumeric(des) || !Str.isNumeric(es)){ this.setDE(-1); return; }
		
		SDS2XDX s2x= new SDS2XDX(es, des);
		this.setDE(s2x.dxf());
	}
	
	/**
	 * As in DecayWrap, printRecordLine runs first so the buffered comments are placed ahead of the
	 * others before printing.
	 */
	public String printGALRAVIK(){
		String out = "";
		out += printRecordLine();
		// With delayType "N", the prefix " cDP" becomes " cDN".
		out += printCommentData("P", updatePrefix(" cDP"));
		out += printUserDefined("P", updatePrefix(" cDP"));
		out += printTexts(updatePrefix(" cDP"), commentsV);
		out += printTexts(updatePrefix(" dDP"), documentsV);
		
		return out;
	}
	
	public String printRecordLine(){
		String out = "";
		String continuation = "";
		String val = "";
		String temp = "";
		//Delayed-particle record
		String prefix = "  DP";
		// With delayType "A", the prefix "  DP" becomes "  DA", and NUCIDPrefix is then put in
		// front of it.
		prefix = NUCIDPrefix + updatePrefix(prefix);
		String line = prefix;
		ArrayList<String> delayRecordNames1 = new ArrayList<String>(Arrays.asList("EP", "EDP", "EDN", "EDA", "PCOIN", "PQUE"));
		// The second group is printed with indent " ".
		ArrayList<String> delayRecordNames2 = new ArrayList<String>(Arrays.asList("IP", "EI", "WIDTH", "LP"));
		// Takes out the comments buffered by an earlier print, so repeated printing does not
		// duplicate them.
		this.commentsV.removeAll(this.commentBuffer);
		this.commentBuffer.clear();
		
		for(int i=0; i<delayRecordNames1.size(); i++){
			line = printRecordInGALRAVIKLine(delayRecordNames1.get(i), line);
		}
		for(int i=0; i<delayRecordNames2.size(); i++){
			line = printRecordInGALRAVIKLine(delayRecordNames2.get(i), line, " ");
		}
		//Delay Flag
		val = get("PFLAG");
		// Unlike DecayWrap, there is no coincidence check, so the first flag character always goes
		// on the record line. For example, "XY" prints "X" there and "FLAG=Y" on the F line.
		if(val.length() > 0){
			temp = val.charAt(0) + "";
			// PFLAG holds its single first character only while it is printed.
			this.put("PFLAG", temp);
			line = printRecordInGALRAVIKLine("PFLAG", line);
			this.put("PFLAG", val);
			val = val.substring(1).trim();
			if(val.length()>0){
				//Flags are printed to F-record
				prefix = NUCIDPrefix + updatePrefix("F DP");
				if(continuation.length() > 0) continuation += "\n";
				continuation += prefix + "FLAG=" + val;
			}
		}
		
		out = line;
		if(continuation.length() > 0) out += "\n" + continuation;
		//put buffered comments ahead of the other comments
		if(commentBuffer.size() > 0) commentsV.addAll(0, commentBuffer);
		out += "\n";
		return out;
	}
	
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine){
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.delayFieldMap);
	}
	
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine, String indent){
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.delayFieldMap, indent);
	}
	
	/**
	 * Reads only EP, which updateRecords fills for every particle type.
	 */
	public String ES(){ return this.dataMap.get("EP"); }
	public String DES(){ return this.dataMap.get("DEP"); }
	public String IS(){ return this.dataMap.get("IP"); }
	public String DIS(){ return this.dataMap.get("DIP"); }
	
	public float i(){ return i; }
	public float di(){ return di; }
	
	/**
	 * Any text in EP or IP makes the record non-empty. Width, EI and LP are not checked.
	 */
	public boolean isEmpty(){
		String EP = get("EP");
		String IP = get("IP");
		// ED has no entry in delayFieldMap, so get returns "" for it.
		String ED = get("ED");
		
		String s = EP + IP + ED;
		if(s.trim().length() > 0) return false;
		return true;
	}
	
	/**
	 * Keeps the first three characters and puts the type's first character in place of the fourth,
	 * so "F DP" with "A" becomes "F DA". The prefix needs at least three characters.
	 */
	public String updatePrefix(String defaultPrefix){
		String s = defaultPrefix;
		if(!delayType.isEmpty()) s = s.substring(0,3) + delayType.charAt(0);
		return s;
	}
	
	/**
	 * The energy goes into EP and, for types P, N or A, also into the matching EDx column, while
	 * any other type fills only EP. Flags lose "?" and "^", but "_" is kept.
	 */
	public void updateRecords(DParticle delay){
		this.delayType = delay.particle();
		this.e = delay.EF();
		this.de = delay.DEF();
		this.i = (float)delay.ID();
		this.di = (float)delay.DID();
		this.commentName = "CD" + delayType;
		this.documentName = "DD" + delayType;

		this.dataMap.put("EP", delay.ES());
		this.dataMap.put("DEP", delay.DES());
		this.dataMap.put("IP", delay.IS());
		this.dataMap.put("DIP", delay.DIS());
		this.dataMap.put("EI", delay.EIS());
		this.dataMap.put("LP", delay.LS());
		this.dataMap.put("WIDTH", delay.TS());
		this.dataMap.put("DWIDTH", delay.DTS());
		if(delayType.equals("P")){
			this.dataMap.put("EDP", delay.ES());
			this.dataMap.put("DEDP", delay.DES());
		} else if(delayType.equals("N")){
			this.dataMap.put("EDN", delay.ES());
			this.dataMap.put("DEDN", delay.DES());
		} else if(delayType.equals("A")){
			this.dataMap.put("EDA", delay.ES());
			this.dataMap.put("DEDA", delay.DES());
		}
		this.dataMap.put("PCOIN", delay.coin());
		this.dataMap.put("PQUE", delay.q());
		
		String flags = delay.flag().replace("?", "").replace("^", "");
		this.dataMap.put("PFLAG", flags);
		
		// Keeps only comments with a non-empty body, stored as head + "$" + body.
		this.commentsV.clear();
		for(int i=0; i<delay.commentV().size(); i++){
			Comment c = delay.commentAt(i);
			if(c.body().length()>0) this.commentsV.add(c.head() + "$" + c.body());
		}
	}
	
	/**
	 * Changes only delayType. commentName and documentName keep their earlier values.
	 */
	public void setDelayType(String type){ delayType = type; }
	public String delayType(){ return delayType; }
}
