/*
 * Wraps one decay entry as a GALRAVIKRecord whose dataMap columns are the keys of
 * Config.decayFieldMap. It is built either empty, with every column set to "", or from a Decay
 * through updateRecords, which puts the values into type-specific columns and rebuilds the comment
 * list. A Control can supply the type and settings. printGALRAVIK then writes the record line, an
 * optional F line for extra flags, comment data, user-defined entries, comments and documents. The
 * first character of decayType replaces the third character of every print prefix.
 */
package data;

import galravik.Comment;
import galravik.ContRecord;
import galravik.Decay;
import galravik.SDS2XDX;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import nds.util.Str;

public class DecayWrap extends GALRAVIKRecord{
	private String decayType;
	
	/**
	 * Stay -1 until updateRecords sets them from the decay's ID() and DID().
	 */
	private float i;
	private float di;
	
	/**
	 * Every known column starts as "", so readers such as ES() and isEmpty() combine empty strings
	 * for columns that were never filled.
	 */
	public DecayWrap(String NUCID, String decayType){
		super();
		this.recordTypeName = "DECAY";
		this.recordType = decayType;
		this.commentName = "C" + decayType;
		this.documentName = "D" + decayType;
		this.decayType = decayType;
		this.i = -1;
		this.di = -1;
		this.setNUCID(NUCID);
		
		for(String key: Config.decayFieldMap.keySet()){
			this.dataMap.put(key, "");
		}
	}
	
	/**
	 * Passes an empty type first, so updateRecords sets decayType, commentName and documentName
	 * from the decay.
	 */
	public <T extends Decay> DecayWrap(T decay, String NUCID){
		this(NUCID, "");
		updateRecords(decay);
	}
	
	public DecayWrap(String NUCID, Control control){
		this(NUCID, control.decayType());
		setControl(control);
	}
	
	public <T extends Decay> DecayWrap(T decay, String NUCID, Control control){
		this(decay, NUCID);
		// This runs after updateRecords, so a type set in control replaces the type taken from
		// the decay. commentName and documentName keep the letter set by updateRecords.
		if(!control.decayType().isEmpty()) decayType = control.decayType();
		setControl(control);
	}
	
	/**
	 * Parentheses are stripped before parsing, so "(1234.5)" becomes 1234.5, and text that can't
	 * be parsed gives -1. DES() is not stripped, and DE is the SDS2XDX result only when both texts
	 * pass Str.isNumeric, otherwise -1.
	 */
	public void convertEnergy(){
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
	 * printRecordLine must run before the two printTexts calls, since it places the buffered
	 * comments at the front of commentsV.
	 */
	public String printGALRAVIK(){
		String out = "";
		out += printRecordLine();
		// With decayType "E", the prefix " cB " becomes " cE ".
		out += printCommentData("D", updatePrefix(" cB "));
		out += printUserDefined("D", updatePrefix(" cB "));
		out += printTexts(updatePrefix(" cB "), commentsV);
		out += printTexts(updatePrefix(" dB "), documentsV);
		
		return out;
	}
	
	public String printRecordLine(){
		String out = "";
		String continuation = "";
		String val = "";
		String temp = "";
		//Decay record
		String prefix = "  B ";
		// With decayType "A", the prefix "  B " becomes "  A ", and NUCIDPrefix is then put in
		// front of it.
		prefix = NUCIDPrefix + updatePrefix(prefix);
		String line = prefix;
		ArrayList<String> decayRecordNames1 = new ArrayList<String>(Arrays.asList("EB", "EA", "UN", "TIE", "DCOIN", "DQUE"));
		ArrayList<String> decayRecordNames2 = new ArrayList<String>(Arrays.asList("IB", "IA", "IBE", "IE", "LOGFT", "HF"));
		// Takes out the buffered comments added by an earlier print and empties the buffer, so
		// printing twice does not repeat them.
		this.commentsV.removeAll(this.commentBuffer);
		this.commentBuffer.clear();
		
		for(int i=0; i<decayRecordNames1.size(); i++){
			line = printRecordInGALRAVIKLine(decayRecordNames1.get(i), line);
		}
		for(int i=0; i<decayRecordNames2.size(); i++){
			line = printRecordInGALRAVIKLine(decayRecordNames2.get(i), line, " ");
		}
		//Decay Flag
		val = get("DFLAG");
		// The first flag character goes on the record line only when DCOIN is empty. For example,
		// with DFLAG "AB" and no DCOIN, "A" is printed on the line and "FLAG=B" on the F line,
		// while with DCOIN set the F line gets "FLAG=AB".
		if(val.length() > 0){
			String coin = get("DCOIN");
			if(coin.isEmpty()){
				temp = val.charAt(0) + "";
				// DFLAG holds only its first character while it is printed, and then all the flags
				// again, so calling this again writes every flag.
				this.put("DFLAG", temp);
				line = printRecordInGALRAVIKLine("DFLAG", line);
				this.put("DFLAG", val);
				val = val.substring(1).trim();
			}
			if(val.length()>0){
				//Flags are printed to F-record
				prefix = NUCIDPrefix + updatePrefix("F B ");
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
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.decayFieldMap);
	}
	
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine, String indent){
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.decayFieldMap, indent);
	}
	
	/**
	 * updateRecords fills only one of EB and EA for a given type, so the result is whichever of
	 * the two holds text.
	 */
	public String ES(){ return this.dataMap.get("EB") + this.dataMap.get("EA"); }
	public String DES(){ return this.dataMap.get("DEB") + this.dataMap.get("DEA"); }
	public String IS(){ return this.dataMap.get("IB") + this.dataMap.get("IA"); }
	public String DIS(){ return this.dataMap.get("DIB") + this.dataMap.get("DIA"); }
	
	public float i(){ return i; }
	public float di(){ return di; }
	
	/**
	 * True when the six columns together are blank after trimming, even if other columns such as
	 * LOGFT or HF hold values.
	 */
	public boolean isEmpty(){
		String EB = get("EB");
		String EA = get("EA");
		String IB = get("IB");
		String IA = get("IA");
		String IE = get("IE");
		String IBE = get("IBE");
		String s = EB + EA + IB + IA + IE + IBE;
		if(s.trim().length() > 0) return false;
		return true;
	}
	
	/**
	 * Needs a prefix of at least three characters and replaces the character at index 2, so " dB "
	 * with type "B" stays " dB ".
	 */
	public String updatePrefix(String defaultPrefix){
		String s = defaultPrefix;
		if(!decayType.isEmpty()) s = s.substring(0,2) + decayType.charAt(0) + s.substring(3);
		return s;
	}
	
	/**
	 * The decay's energy and intensity go into type-specific columns. Type "E" puts IS() into IBE
	 * and also fills IE and TIE, and a type other than B, E or A fills only the shared columns.
	 * commentName and documentName are rebuilt from the new type.
	 */
	public <T extends Decay> void updateRecords(T decay){
		this.decayType = decay.decayType();
		this.recordType = decayType;
		this.e = decay.EF();
		this.de = decay.DEF();
		this.i = (float)decay.ID();
		this.di = (float)decay.DID();
		this.commentName = "C" + decayType;
		this.documentName = "D" + decayType;
		
		if(decayType.equals("B")){
			this.dataMap.put("EB", decay.ES());
			this.dataMap.put("DEB", decay.DES());
			this.dataMap.put("IB", decay.IS());
			this.dataMap.put("DIB", decay.DIS());
			this.dataMap.put("LOGFT", decay.LOGFTS());
			this.dataMap.put("DLOGFT", decay.DLOGFTS());
		} else if(decayType.equals("E")){
			this.dataMap.put("EB", decay.ES());
			this.dataMap.put("DEB", decay.DES());
			this.dataMap.put("IBE", decay.IS());
			this.dataMap.put("DIBE", decay.DIS());
			this.dataMap.put("IE", decay.IES());
			this.dataMap.put("DIE", decay.DIES());
			this.dataMap.put("TIE", decay.ITS());
			this.dataMap.put("DTIE", decay.DITS());
			this.dataMap.put("LOGFT", decay.LOGFTS());
			this.dataMap.put("DLOGFT", decay.DLOGFTS());
		} else if(decayType.equals("A")){
			this.dataMap.put("EA", decay.ES());
			this.dataMap.put("DEA", decay.DES());
			this.dataMap.put("IA", decay.IS());
			this.dataMap.put("DIA", decay.DIS());
			this.dataMap.put("HF", decay.HFS());
			this.dataMap.put("DHF", decay.DHFS());
		}
		this.dataMap.put("DCOIN", decay.coinS());
		this.dataMap.put("UN", decay.unique());
		this.dataMap.put("DQUE", decay.q());
		
		// Removes every "?", "^" and "_" before the flags are stored.
		String flags = decay.flag().replace("?", "").replace("^", "").replace("_", "");
		this.dataMap.put("DFLAG", flags);
		
		// Replaces the comment list with each comment that has a non-empty body, stored as head +
		// "$" + body.
		this.commentsV.clear();
		for(int i=0; i<decay.commentV().size(); i++){
			Comment c = decay.commentAt(i);
			if(c.body().length()>0) this.commentsV.add(c.head() + "$" + c.body());
		}
		
		String name = "";
		String s = "";
		String ds = "";
		String unit = "";
		// A name that has both its own column and a "D" column stores value and uncertainty. A
		// name with only its own column drops ds and unit. Any other name that is not suppressed
		// becomes comment text, and an IOException there is printed and that entry is skipped.
		for(int i=0; i< decay.contRecsV().size(); i++){
			ContRecord cont = decay.contRecsV().get(i);
			name = cont.name().toUpperCase();
			s = cont.s();
			ds = cont.ds();
			unit = cont.units();
			if(Config.decayFieldMap.containsKey(name) && Config.decayFieldMap.containsKey("D"+name)){
				dataMap.put(name, s);
				dataMap.put("D"+name, ds);
			} else if(Config.decayFieldMap.containsKey(name)){
				dataMap.put(name, s);
			} else {
				if(!cont.isSuppressed()){
					try {
						commentsV.add(Util.printValueInComment("$"+name, s, ds, unit, true));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Changes only decayType, so recordType, commentName and documentName keep their earlier
	 * values.
	 */
	public void setDecayType(String type){ decayType = type; }
	public String decayType(){ return decayType; }
}
