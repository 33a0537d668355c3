package data;

import galravik.SDS2XDX;
import galravik.XDX2SDS;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import nds.util.Str;

public class Util {

	public Util() {
		
	}

	//===================================================================================================
	public static ArrayList<String> sortEMs(ArrayList<String> EMs) {
		int n = EMs.size();
		if (n<=1) return EMs;
		ArrayList<String> out = new ArrayList<String>();
		ArrayList<String> temp = new ArrayList<String>();
		temp.addAll(EMs);

		int i;
		int count = 0;
		String s;
		String pattern="BE1";
		while (temp.size()>0) {
			for (i=0; i<temp.size(); i++) {
				s = temp.get(i);
				if (s.indexOf(pattern) >= 0) {
					out.add(s);
					temp.remove(s); i--;
				}
			}
			if(pattern.indexOf("BM")>=0) {
				pattern = pattern.replace("BM", "BE");
				// The pattern holds one digit, so the multipolarity reached is bounded by the pass
				// limit.
				int L = Integer.parseInt(""+(pattern.charAt(2)))+1;
				pattern = pattern.substring(0,2) + L;
			} else if(pattern.indexOf("BE")>=0) {
				pattern = pattern.replace("BE", "BM");
			}
			count++;
			if(count>10) return out; //error
		}
		return out;
	}
	//===================================================================================================
	/**
	 * tries to find unit string in the record string
	 * @param valueStr record string
	 * @throws IOException 
	 */
	public static String findPossibleUnit(String valueStr) throws IOException {
		String unit="";
		String s = valueStr.trim();
		if(s.isEmpty()) return ""; 
		
		s = s.replace('\u2212', '-');//to change "minus sign" for normal "hyphen-minus"
		String[] temp = s.split("[()]+");
		
		String tempUnit = temp[temp.length-1].trim();
		char cc = tempUnit.charAt(0);
		int tempIndex = s.indexOf(tempUnit);
		
		if(temp.length>1 && Character.isLetter(cc) && tempIndex>s.lastIndexOf(")")) {
			unit = tempUnit;
			s = s.substring(0, tempIndex).trim();
			temp = s.split("[()]+");
		}
		return unit;
	}
	
	//===================================================================================================
	/**
	 * parse data entry string and outputs array containing: {VAL, UNC}
	 * @param valueStr data entry string
	 * @return
	 * @throws IOException 
	 */
	public static String[] parseDataEntry(String valueStr) throws IOException {
		String[] out = new String[0];
		String s = valueStr.trim();
		
		String val="", unc="";
		String unit = "";		
		boolean hasOffset=false;
		int len=0;

		if(s.isEmpty()) return out; //empty array (no value provided)
		
		s = s.replace('\u2212', '-');//to change "minus sign" for normal "hyphen-minus"
		String[] temp = s.split("[()]+");
		
		String tempUnit = findPossibleUnit(s);
		if(tempUnit.length()>0) {
			unit = tempUnit;
			s = s.substring(0, s.indexOf(tempUnit)).trim();
			temp = s.split("[()]+");
		}
		
		int nlb=0, nrb=0; 
		int plb=-1, prb=-1;
		plb = s.indexOf("(");
		prb = s.indexOf(")");
		nlb = s.length()-s.replace("(", "").length();
		nrb = s.length()-s.replace(")", "").length();
		
		// At most one bracket pair is allowed, and it must be non-empty and in '(' then ')' order.
		if(nlb>1 || nrb>1) throw new IOException("incorrect use of brackets in data entry: "+valueStr);
		if(nlb!=nrb || plb>prb) throw new IOException("unmatched brackets in data entry: "+valueStr);
		if(prb==plb+1 && plb>=0) throw new IOException("empty bracket in data entry: "+valueStr);
		
		// A relation operator followed by brackets is allowed only as "op number(number)", e.g.
		// "~320(10)". The bracketed part is then dropped and only "~320" goes on.
		if(Config.relation_OPs.contains(""+s.charAt(0)) && nlb>0) {//relation operator followed by brackets
			boolean isGood= false;
			try {
				if(temp.length==2 && Str.isNumeric(temp[0].substring(1)) && Str.isNumeric(temp[1])) {
					isGood = true;//specia syntax like "~320(10)" allowed for EN record
					s = temp[0];
					temp = s.split("[()]+");					
				}
			} catch (Exception e) {
				isGood = false;
			}
			if(!isGood) throw new IOException("Wrong data entry: "+valueStr);
		}
		
		// Plain "value(unc)" or "value" with numeric parts returns at once, as {val, unc[, unit]}.
		if(temp.length>2) throw new IOException("Wrong data entry: "+valueStr);
		else if(temp.length>1 && Str.isNumeric(temp[0]) && Str.isNumeric(temp[1])
				|| (temp.length==1 && Str.isNumeric(temp[0]))) {
			len = temp.length; 
			if(unit.length()>0) len++;
			out = new String[len]; 
			for(int i=0; i<temp.length; i++) out[i] = temp[i].trim();
			if(unit.length()>0) out[len-1] = unit;
			return out;
		}
		
		hasOffset = false;
		int pos1 = s.indexOf('+');
		int pos2 = s.indexOf('(');
		// An offset is a one-letter label, or SN/SP/SA, joined by '+' to a number before the
		// bracket, e.g. "X+100(5)" or "100+SN(5)".
		if(pos1>0 && pos2>pos1) {
			String s0 = s.substring(0,pos1).toUpperCase().trim();
			String s1 = s.substring(pos1+1, pos2).toUpperCase().trim();
			String label="";
			if(Str.isNumeric(s1)) label = s0;
			else if(Str.isNumeric(s0)) label = s1;
			if(label.length()==1 && Character.isLetter(label.charAt(0))) hasOffset = true;
			else if(label.length()==2 && (
					label.equals("SN")||label.equals("SP")||label.equals("SA"))
			) hasOffset = true;
		}
		
		char c0 = s.charAt(0);
		// A string that starts with neither a digit, an operator nor an offset is returned whole
		// as a single element. A leading '(' has all of its spaces removed first.
		if(!Character.isDigit(c0)
				&& !Config.relation_OPs.contains(""+c0)
				&& !Config.pm_OPs.contains(""+c0)
				&& !hasOffset
		) {
			// we should remove all redundant whitespaces when [0]=="(" 
			if(c0=='(') {
				int index = s.indexOf(" ");
				while(index>0) {
					s = (s.substring(0,index).trim() + s.substring(index).trim()); 
					index = s.indexOf(' ');
				}				
			}
			out = new String[1]; out[0] = s; return out;
		}
		
		// Without brackets, any character outside digits, operators and "() ." makes the whole
		// string a single value.
		if(nlb==0) {
			String chars = "() .";
			for(int i=0; i<s.length(); i++) {
				char c = s.charAt(i);
				if(!Character.isDigit(c) 
					&& !Config.relation_OPs.contains(""+c)
					&& !Config.pm_OPs.contains(""+c)
					&& (chars.indexOf(c)<0)
				) {
					out = new String[1]; out[0] = s; return out;
				}
			}
		}
		//this checks valueStr for possible redundant whitespaces:
		if(s.indexOf(" ")>0) {
			String temps = s; int index = temps.lastIndexOf(" ");
			while(index>0) {
				String s1 = temps.substring(0,index).trim();
				String s2 = temps.substring(index).trim();
				char c1 = s1.charAt(s1.length()-1);
				char c2 = s2.charAt(0);
				if(Character.isDigit(c1) && Character.isDigit(c2)) throw new IOException(
						"check for possible redundant whitespaces in the value string: "
							+valueStr);
				temps = s1;
				index = temps.lastIndexOf(" ");
			}
		}
		
		// Relation operators are tested two characters first, so a two-character operator is not
		// read as its one-character prefix. The uncertainty slot then holds the GALRAVIK spelling of
		// the operator found at the same index.
		val = ""; unc = "";
		if(s.length()>1 && Config.relation_OPs.contains((s.substring(0,2)))) {
			String op = s.substring(0,2);
			if(s.length()>2) val = s.substring(2).trim();
			int index = Config.relation_OPs.indexOf(op);
			unc = Config.GALRAVIK_relation_OPs.get(index);
		} else if(Config.relation_OPs.contains((s.substring(0,1)))) {
			String op = s.substring(0,1);
			if(s.length()>1) val = s.substring(1).trim();
			int index = Config.relation_OPs.indexOf(op);
			unc = Config.GALRAVIK_relation_OPs.get(index);
		} else if(nlb==0 || plb==0) { //means no brackets
			val = s.trim();
			int pos_p=s.lastIndexOf('+');
			int pos_m=s.lastIndexOf('-');
		    // Both a '+' and a '-' after position 0, and no comma, are read as an asymmetric
		    // uncertainty written without brackets. The split is at whichever sign comes first,
		    // e.g. "12.3+4-2" gives val "12.3" and unc "+4-2".
		    if(pos_p>0 & pos_m>0 & s.indexOf(',')<0) {
		    	int pos = pos_p;
		    	if(pos_m<pos) pos = pos_m;
		    	val = s.substring(0,pos).trim();
		    	unc = s.substring(pos).trim();
		    	// If the sign sits at position 0 nothing is left for the value, so the whole
		    	// string is kept as the value.
		    	if(val.length()==0) {
		    		val = unc; unc="";
		    	}
		    }			
		} else {
			int index = plb;
			val = s.substring(0,plb).trim();
			unc = s.substring(plb+1,prb).trim();
			
			if(val.indexOf(" ")>0 && Config.pm_OPs.contains(""+val.charAt(0))) {
				val = val.replace(" ","");
			}
			if(Str.isNumeric(val)) {
				// A non-numeric bracket content is kept as an uncertainty only if it is an GALRAVIK
				// operator, or holds both '+' and '-' with digits otherwise, like "+12-8".
				// Anything else rejoins the value, and the brackets go with it.
				if(!unc.isEmpty() && !Str.isNumeric(unc)) { //check for uncertainty like +AG-AE
					if(!Config.GALRAVIK_relation_OPs.contains(unc)) {
					int n1 = unc.indexOf("+");	
					int n2 = unc.indexOf("-");
					String s1 = unc.replace("+", "").replace("-", "").replace(".", "").replace(" ", "");
					if(n1<0 || n2<0 || !Str.isNumeric(s1)) {
						val = s.trim(); unc = "";
					}
					}
				}
			} else {  // a case like "3CA+X"
				index = val.indexOf("+");
				// A value that is not numeric keeps its bracketed uncertainty only for an offset
				// form like "3CA+X". That needs a '+' after position 0, no comma, and hasOffset
				// set.
				if( s.indexOf(",")>=0 || index<=0 || !hasOffset) { 
					val = s.trim(); unc = "";
				}
			}	
		} 
		
		if(val.isEmpty()) val=s;
		if(val.length()>0 && unc.length()==0) {
			s = val;
			int index = s.indexOf(" ");
			while(index>0) {
				s = (s.substring(0,index).trim() + s.substring(index).trim()); 
				index = s.indexOf(' ');
			}
			val=s;
			// A lone value that is neither numeric, an offset nor an GALRAVIK operator must be an
			// unbracketed "+a-b" style string, otherwise it is rejected as a misprint.
			if(!Str.isNumeric(val) && !hasOffset && !Config.GALRAVIK_relation_OPs.contains(val)) {
				boolean isGood=false;
				int n1 = val.indexOf("+");	
				int n2 = val.indexOf("-");
				String s1 = val.replace("+", "").replace("-", "").replace(".", "").replace(" ", "");
				if(n1>=0 && n2>=0 && Str.isNumeric(s1)) isGood = true;
				if(!isGood) throw new IOException("wrong non-numerical characters (misprint) in the value string: "+valueStr);
			}
		}
		if(val.length()>0 && unc.length()>0) {
			out = new String[2]; out[0] = val; out[1] = unc;
		} else if(val.length()>0) {
			out = new String[1]; out[0] = val;
		}
		// The unit, when found, is always appended as the last element, after value and
		// uncertainty.
		if(out.length>0 && unit.length()>0) {
			String[] tempOut = new String[out.length+1];
			for(int i=0; i<out.length; i++) tempOut[i] = out[i];
			tempOut[out.length] = unit;
			return tempOut;
		}
		return out;
	}
	
	//==========================================================
	/**
	 * sorts vector of entries (levels, gammas, decays etc) in ascending order according to the entry eneergy (using insertion algorithm)
	 * @param entries
	 */
	public static <T extends GALRAVIKRecord> void sortEntries(Vector<T> entries) {
		//insertion algorithm:		
		int n = entries.size();
		if(n<=1) return; //nothing to do

		Vector<T> newEntries = new Vector<T>();
		newEntries.add(entries.get(0));
		entries.remove(0);
		
		int nOld = n-1;
		boolean toBreak=false;
		while(nOld>0) {
			float e = entries.get(0).e();
			//binary search for insertion point:
			int start=0;
			int end=newEntries.size()-1;
			int middle=-1, pos=-1;
			toBreak=false;
			do {
				middle=(start+end)/2;
				float em = newEntries.get(middle).e();
				float ei = newEntries.get(start).e();
				float ef = newEntries.get(end).e();
				// Once start and middle meet, the range cannot shrink further, so this pass
				// decides pos.
				if(middle==start) toBreak=true;
				if (e >= ef ) {
					pos = end+1; toBreak=true;
				} else if(e<ei) {
					pos = start; toBreak=true;
				} else if (e > em) { //need to look in second part
					start = middle;
					pos=middle+1;
				} else if (e<em) {//need look in first part							
					end=middle;
					pos=middle;
				} else { //already in list => insert next to it
					pos=middle+1;
					toBreak=true;
				}					
			} while (!toBreak);
			
			// A still negative pos means the search never set it, so the entry is appended.
			if(pos<0) pos = newEntries.size();				
			newEntries.insertElementAt(entries.get(0), pos);
			entries.remove(0);
			nOld = entries.size();
		}
		entries.clear(); entries.addAll(newEntries);
		return;		
	}
	
	//==========================================================
	/**
	 * sorts vector of gammas in ascending order according to the gamma eneergy
	 * @param gammas
	 */
	public static void sortGammas(Vector<GammaWrap> gammas) {
		sortEntries(gammas);
		return;		
	}
	
	//==========================================================
	/**
	 * sorts vector of levels and their gammas in ascending order according to the level eneergy
	 * @param levels
	 */
	public static void sortLevels(Vector<LevelWrap> levels) {
		// Child gammas, decays and delays are sorted before the levels themselves.
		int n = levels.size();
		if(n<1) return; //nothing to do
		//first sort decay and delays and gammas in each level:
		LevelWrap l;
		for(int i=0; i<n; i++) {
			l = levels.get(i);
			sortGammas(l.gammaWrapsV());
			sortDecays(l.decayWrapsV());
			sortDelays(l.delayWrapsV());
		}
		//sort levels themselves:
		sortEntries(levels);
		return;		
	}
	//===================================================================================================
	public static void sortDecays(Vector<DecayWrap> decays) {
		sortEntries(decays);
		return;
	}
	//===================================================================================================
	public static void sortDelays(Vector<DelayWrap> delays) {
		sortEntries(delays);
		return;
	}
	//===================================================================================================
	/**
	 * converts string into equal length string by adding to the tail requested number of spaces. 
	 * @param str
	 * @param len - final length of the string
	 * @return 
	 * @throws IOException 
	 */
	public static String fixLength(String str, int len) throws IOException {
		String out = Str.rtrim(str); 
		int n = out.length();
		if(n>len) throw new IOException("Warning: string"+str+" is longer than specified length="+len);
		n = out.length();
		for(int i=n; i<len; i++) out+=" ";
		return out;
	}
	//===================================================================================================
	/**
	 * converts string into equal length string by adding to the tail of given length (from the map) requested number of spaces. 
	 * @throws IOException 
	 */
	public static String fixLengthByName(String str, String entryName) throws IOException {
		int len = 0;
		try {
			// A name missing from the map gives a NullPointerException, not the caught
			// IllegalArgumentException.
			len = Config.allFieldsMap.get(entryName).len;
		} catch (IllegalArgumentException e) {
			throw new IOException("Error in fixLengthByName: wrong entry name="+entryName);
		}
		return fixLength(str, len);
	}
	//===================================================================================================
	
	/**
	 * returns string that indicates about type of GALRAVIK line: L, G, B, E, N, P, D, Q, ...; e.g. "  L", "  G" etc.
	 * @param recordName
	 * @return 
	 */ 
	public static String findRecordLineType(String recordName) {
		recordName = recordName.toUpperCase().trim();
		if(Config.levelRecordNames.contains(recordName)) return "  L";
		if(Config.gammaRecordNames.contains(recordName)) return "  G";
		if(Config.betaRecordNames.contains(recordName)) return "  B";
		if(Config.ecbpRecordNames.contains(recordName)) return "  E";
		if(Config.alphaRecordNames.contains(recordName)) return "  A";
		if(Config.delayRecordNames.contains(recordName)) return "  D";
		if(Config.QRecordNames.contains(recordName)) return "  Q";
		if(Config.parentRecordNames.contains(recordName)) return "  P";
		if(Config.NRecordNames.contains(recordName)) return "  N";
		if(Config.PNRecordNames.contains(recordName)) return " PN";
		return "";
	}
	//===================================================================================================================

	/**
	 * returns string array containing: (1) string value of the record line (starting at the record position) trimmed
	 * and (2) string value of the corresponding 'D' field (if exist, else - only 1 element in the array)
	 * @param line - galravik line
	 * @param recordName
	 * @return
	 */
	public static String[] getRecord(String line, String recordName) { //T, DT, B, E...
		String[] out = new String[0];
		if(!hasRecord(line, recordName)) return out; //empty array
		try {
			line = fixLength(line,Config.GALRAVIK_WIDTH);
		} catch (Exception e) {
		}
		
		Vector<String> temp = new Vector<String>();
		String type = line.substring(5,8);
		HashMap<String, Config.EntryInfo> recordFieldMap = Config.getRecordFieldMap(type);
		
		int pos=-1, len=-1;
		pos = recordFieldMap.get(recordName).pos-1;
		len = recordFieldMap.get(recordName).len;

		String s="";
		if(pos>0 && len>0) {
			s = line.substring(pos, pos+len).trim();
			temp.add(s);
			String dname = "D"+recordName;
			if(recordFieldMap.containsKey(dname)) {
				pos = recordFieldMap.get(dname).pos-1;
				len = recordFieldMap.get(dname).len;
				if(pos>0 && len>0) {
					s = line.substring(pos, pos+len).trim();
					temp.add(s);
				}
			}
			if(recordName.equals("T")) {//check possibly sticked units (e.g. in SRIM data)
				s = temp.get(0);//half-life value
				int index = s.indexOf(" ");
				if(index>0) {
					String unit =s.substring(index+1).trim(); 
					s = s.substring(0,index).trim();
					temp.remove(0); temp.insertElementAt(s, 0);
					temp.add(unit);
				}
			}
		}
		out = temp.toArray(out);
		return out;
	}
	//===================================================================================================================
	/**
	 * replace content in given dataset and in given record to data1[], relied on the given record rules (length and position)
	 * @param line - GALRAVIK line
	 * @param recordName - record name of the data belonged to
	 * @param data1 - string array of the data to replace with. 
	 * data1[0] - value (including unit if exists), data1[1] - uncertainty (if exists). May contain more elements
	 *  (e.g. data1[3] may refer to comment present in the value field or it may be junk), the rest is skipped
	 * @return
	 * @throws IOException 
	 */
	public static String replaceRecord(String line, String recordName, String[] data1) throws IOException {
		String out=line;
		if(line.length()<8) throw new IOException("Error: invalid GALRAVIK line (length<8) in replaceRecord()");
		if(data1.length==0) throw new IOException("Error: empty data array for replacement in replaceRecord()");
		// The line is padded to 80 columns so that field substrings cannot run past its end.
		line = fixLength(line, Config.GALRAVIK_WIDTH);
		if(!hasRecord(line, recordName)) throw new IOException("Error: line contains no record: "
				+recordName+" in replaceRecord()");
		
		String type = line.substring(5,8);
		HashMap<String, Config.EntryInfo> recordFieldMap = Config.getRecordFieldMap(type);
		
		int pos=-1, len=-1;
		pos = recordFieldMap.get(recordName).pos-1;
		len = recordFieldMap.get(recordName).len;

		String s="";
		if(pos>0 && len>0) {
			// For T, data1[2] is taken as a unit and written into the value field after a space,
			// mirroring getRecord.
			if(recordName.equals("T") && data1.length>2) 
				s = fixLength(data1[0].trim()+" "+data1[2].trim(), len);
			else
				s = fixLength(data1[0].trim(), len);
			out = line.substring(0,pos) + s + line.substring(pos+len);
			String dname = "D"+recordName;
			if(recordFieldMap.containsKey(dname) && data1.length>1) {
				pos = recordFieldMap.get(dname).pos-1;
				len = recordFieldMap.get(dname).len;
				if(pos>0 && len>0) {
					s = fixLength(data1[1].trim(), len);
					out = out.substring(0,pos) + s + out.substring(pos+len);
				}		
			}
		}
		return out;
	}
	//===================================================================================================================
	public static boolean hasRecord(String line, String recordName) {
		int len = line.length();
		// Lines shorter than 10 characters never hold a record.
		if(len<10) return false;
		try {
			line = fixLength(line,Config.GALRAVIK_WIDTH);
		} catch (Exception e) {
		}
		String thisLineType = line.substring(5,8);
		if(Config.getRecordNames(thisLineType).contains(recordName)) return true;
		return false;
	}
//===================================================================================================================
/**
 * Writes record string into given GALRAVIK line
 * @param recordName - record name in the given data entry
 * @param recordStr - string representation of the record to be written in GALRAVIK line
 * @param GALRAVIKLine - given GALRAVIK line 
 * @param recordFieldMap - record field map that corresponds to type of the GALRAVIK line
 * @throws IOException
 * @return GALRAVIK line with recordStr written at the proper position corresponding to recordName
 */
public static String printRecordInGALRAVIKLine(String recordName, String recordStr, String GALRAVIKLine, LinkedHashMap<String, Config.EntryInfo> recordFieldMap,
		String indent) throws IOException {
		String line="", s="";
		int len=0;
		boolean isTooLong = false;
		int recordLen=0, recordPos=-1;
		try {
			line = fixLength(Str.rtrim(GALRAVIKLine), Config.GALRAVIK_WIDTH);

			recordName = recordName.trim().toUpperCase();
			recordStr = recordStr.trim();
			if(recordName.isEmpty() || recordStr.isEmpty()) return GALRAVIKLine;
			
			Config.EntryInfo recordInfo = recordFieldMap.get(recordName);
			recordLen = recordInfo.len;
		    recordPos = recordInfo.pos-1;
			if(recordPos>0 && recordLen>0) {
				// The indent is applied only if it still fits in the field. A field that is too
				// long throws, while other IOExceptions leave the line unchanged.
				if(recordStr.length()<=recordLen) {
					len = recordStr.length()+indent.length();
					if(len<=recordLen) recordStr = indent + recordStr;//to put indentation in the field
					s = fixLength(recordStr, recordLen);
					line = line.substring(0,recordPos) + s + line.substring(recordPos+recordLen);
					return line;
				} else
					isTooLong = true;
			}
		} catch (IOException e) {
		}
		if(isTooLong)
			throw new IOException(recordName+"="+recordStr+" is longer than given length="
				+recordLen); 
		return GALRAVIKLine;		
	}
//===================================================================================================================
/**
 * Writes record string into given GALRAVIK line without indentation
 * @throws IOException
 * @return GALRAVIK line with recordStr written at the proper position corresponding to recordName
 */
public static String printRecordInGALRAVIKLine(String recordName, String recordStr, String GALRAVIKLine, 
		LinkedHashMap<String, Config.EntryInfo> recordFieldMap) throws IOException {
	return printRecordInGALRAVIKLine(recordName, recordStr, GALRAVIKLine, recordFieldMap, "");
}
//===================================================================================================================
	/**
	 * writes out string content of blocks in string-based vector into single string
	 * @param dataBlock
	 * @return
	 */
	public static String makeStringFromGALRAVIK(Vector<String> dataBlock) {
		String out = ""; String s;
		for(int i=0; i<dataBlock.size(); i++) {
			s = dataBlock.get(i);
			// The first 9 columns of each line are a prefix and are dropped before joining.
			out += s.substring(9).trim()+" ";
		}		
		return out.trim();
	}
	
	//===================================================================================================
	/**
	 * writes value and uncertainty string into comment string in GALRAVIK syntax
	 * @param name - name of value variable like "E" for DecayWrap. Can be empty string
	 * @param val - string of value for the name variable. If unc or unit is not provided, 
	 * str can contain full string representation of the data entry (written according to the 
	 * GALRAVIK/TOI syntax)
	 * @param unc - string of unconcrtainty for the name variable. Or can be empty string.
	 * @param unit - string of unit for the name variable. Or can be empty string
	 * @return comment string containing name, relation operator, value and uncertainty
	 * @throws IOException 
	 */
	public static String printValueInComment(String name, String val, String unc, String unit, 
			boolean isLowerCase) throws IOException {
		String out="";
		name = name.trim(); val = val.trim(); unc=unc.toUpperCase().trim(); unit=unit.trim();
		
		if(new String(val+unc+unit).trim().isEmpty()) {
			return out;		
		} else if(val.isEmpty()) {
			throw new IOException("value is empty but uncertainty or unit is not!"); 
		}
		
		// An uncertainty of "0" is treated as absent.
		if(unc.equals("0")) unc="";
	
		String op="";
		int indexOP = Config.GALRAVIK_relation_OPs.indexOf(unc);
		if(indexOP<0) {
			indexOP = Config.GALRAVIK_relation_OPs_lower.indexOf(unc);
			if(indexOP<0) indexOP = Config.relation_OPs.indexOf(unc);			
		}
		if(unit.length()>0) unit = " "+unit;
		
		if(indexOP>=0) {
			op = Config.GALRAVIK_relation_OPs_lower.get(indexOP);
			// CA and SY go after the value, e.g. "E=100 keV CA". Other operators go before it.
			if(op.equals("CA") || op.equals("SY")) {
				if(name.length()>0) name += "=";
				out = name+val+unit+" "+op;
			} else if (isLowerCase){
				out = name+op+val+unit;
			} else {
				op = Config.GALRAVIK_relation_OPs.get(indexOP);
				out = name+" "+op+" "+val+unit;
			}
		} else {
			if(name.length()>0) name += "=";
			if(unc.length()==0) {
				out = name + val + unit;
			} else if (isLowerCase) {
				// In lower-case mode the uncertainty is wrapped as "{I...}".
				out = name+val+unit+" {I"+unc+"}";
			} else {
				out = name+val+unit+" "+unc; 		
			}
		}				
		return out.trim();
	}
		
	//===================================================================================================
	/**
	 * writes value and uncertainty string into continuation string in GALRAVIK syntax.
	 * The only difference from printValueInComment(...) is that the 
	 * uncertainty must be upper case here
	 * @throws IOException 
	 */
	public static String printValueInContinuation(String name, String val, String unc, 
			String unit) throws IOException {
		return printValueInComment(name, val, unc, unit, false);
	}
	
	//===================================================================================================
	/**
	 * parse nucStr like this: "137MO", "83SRM" or "16O" and make decadal string like "137MO" or " 16O " 
	 * (that means character NUCID-prefix in GALRAVIK)
	 */
	public static String makeNUCIDPrefix(String nucStr) {
		try {
			String AS="", EN="";
			for(int i=0; i<nucStr.length(); i++) {
				char c = nucStr.charAt(i);
				if(Character.isLetter(c)) {
					AS = nucStr.substring(0,i).trim();
					EN = nucStr.substring(i).trim();
					break;
				}
			}
			int A = Integer.parseInt(AS);
			return makeNUCIDPrefix(A, EN);
		} catch (Exception e) {
			return "";
		}
	}
//===================================================================================================
	/**
	 * parse given mass number A and element name EN and make decadal string like "137MO" or " 16O "
	 * (that means character NUCID-prefix in GALRAVIK)
	 */
	public static String makeNUCIDPrefix(int A, String EN) {
		try {
			// Mass right-aligned in 3 columns and element left-aligned in 2, e.g. 16,"O" gives
			// " 16O ".
			return String.format("%3d%-2s", A, EN.toUpperCase());	
		} catch (Exception e) {
			return "";
		}
	}
	
	//===================================================================================================
	/**
	 * transforms vector of text lines (sub-lines or continuation lines) into ONE string of multi-text-line with given prefix
	 * @param prefixOfLine - prefix by which each line starts. E.g. prefixOfLine="101 CO" for decay records
	 */
	public static String makeGALRAVIKLine(String prefixOfLine, Vector<String> textV, boolean isLowerCase) throws Exception {
		String out="";
		if(!isLowerCase) prefixOfLine = prefixOfLine.toUpperCase();
		int n = textV.size();
		for(int i=0; i<n; i++) {
			out+=Str.wrapString(textV.get(i), prefixOfLine, Config.GALRAVIK_WIDTH, 5);
			out += "\n";
		}
		return out;
	}
	//===================================================================================================
	/**
	 * reverses comparison operators, e.g. "L"->"G", ">DT"-><DT
	 * @return op unchanged if op is not in the lists of relation operators
	 */
	public static String reverseOP(String op) {
		op = op.toUpperCase().trim();
		String out = op;
		if(op.isEmpty()) return out;
		
		if(Config.relation_OPs.contains(op)
				|| Config.GALRAVIK_relation_OPs.contains(op)
				|| Config.GALRAVIK_relation_OPs_lower.contains(op)
		) {
			char c = op.charAt(0);
			int len = op.length();
			if(c=='L') return 'G'+op.substring(1,len);
			else if(c=='G') return 'L'+op.substring(1,len);
			else if(c=='<') return '>'+op.substring(1,len);
			else if(c=='>') return '<'+op.substring(1,len);
			else if(op.equals("|<")) return "|>";
			else if(op.equals("|>")) return "|<";			
		}
		return out;
	}
	
	//=========================================================================================
	/**
	 * Checks formatting of uncertainty of the value and returns float value and float uncertainty (if not put in value) 
	 				
	 * @param errorLimit - uncertainty limit. If error exceeds it, values will be trimmed 
	 * @return short string for the value and uncertainty values
	 */	
	public static String[] checkUncertainty(String val, String unc, int errorLimit) {
		String[] out = new String[2];
		
		val = val.trim(); unc = unc.trim();
		out[0] = val; out[1] = unc;
		
		String tempVal, s1, s2;
		if(val.isEmpty() || unc.isEmpty()) return out;
		else {
			tempVal = getNumberPart(val);
			String[] uncs = unc.split("[+-]");
			uncs = Str.trimArray(uncs);
			
			float uf1=-1, uf2=-1;
			try {
				Float.parseFloat(tempVal);
				uf1 = Float.parseFloat(uncs[0].trim());
				uf2 = Float.parseFloat(uncs[1].trim());
			} catch (NumberFormatException e) {
				return out;
			} catch (IndexOutOfBoundsException e) {
			}
			
			// Values pass through unchanged when both uncertainties are within errorLimit. If unc
			// has only one part, uf2 stays -1 and only uf1 counts.
			if(uf1<=errorLimit && uf2<=errorLimit) return out;
			
			SDS2XDX s2x = new SDS2XDX(tempVal, unc);			
			XDX2SDS x2s = new XDX2SDS(s2x.x(),s2x.xUVf()-s2x.x(),s2x.x()-s2x.xLVf(),
					errorLimit);
			
			int index = val.indexOf(tempVal);
			int len = tempVal.length();
			s1 = val.substring(0,index).trim();
			s2 = val.substring(index+len).trim();
			
			out[0] = s1+x2s.s()+s2;
			// An asymmetric uncertainty keeps the "+upper-lower" form.
			if(uf2>0) out[1] = "+"+x2s.dsu()+"-"+x2s.dsl();
			else out[1] = x2s.ds();
		}		
		return out;
	}
	
//=========================================================================================
	/**
	 * Checks formatting of uncertainty of the value and returns float value and float uncertainty (if not put in value) 
	 * @param valStr
	 * @param uncStr
	 * @param errorLimit - oncertainty limit. If error exceeds it, values will be trimmed
	 * @return short string for the value and uncertainty values
	 */
	public static String[] formatGALRAVIK(String valStr, String uncStr, 
			int errorLimit) throws IOException {
		String[] values = new String[2];
		values[0] = valStr; values[1] = uncStr;
		return formatGALRAVIK(values, errorLimit);
	}
	//=========================================================================================
	/**
	 * 
	 				
	 * @param values - array of strings containing value at [0] and possible uncertainty at [1]
	 * @param errorLimit - oncertainty limit. If error exceeds it, values will be trimmed
	 * @return short string for the value and uncertainty values
	 */
	public static String[] formatGALRAVIK(String[] values, 
			int errorLimit) throws IOException {
		int n = values.length;
		// A single value has nothing to format and is returned as is.
		if(n<=1) return values;
		if(n>2) throw new IOException("length of values array exceeds 2 in formatGALRAVIK");
		String[] out = new String[n];
		for(int i=0; i<n; i++) out[i] = values[i];
		String v0 = values[0]; String v1 = values[1];
		XDX2SDS x2s = new XDX2SDS(); x2s.setErrorLimit(errorLimit);
		String s0="", s1="", s;
		String[] temp; 
		
		s = getNumberPart(v0);
		if(s.isEmpty()) return out;
		
		int i = v0.indexOf(s);
		s0 = v0.substring(0, i).trim();
		s1 = v0.substring(i+s.length()).trim();
		v0 = s.substring(0);
		if(Str.isNumeric(v1)) {
			x2s.setValues(Float.parseFloat(v0),Float.parseFloat(v1));
			out[0] = s0+x2s.s()+s1; out[1] = x2s.ds();
	
		} else if(v1.contains("+") && v1.contains("-")) {
			temp = Str.trimArray(v1.split("[+-]+")); n = temp.length;
		    if(n>2) throw new IOException("wrong uncertainty string in formatGALRAVIK: "+v1);
		    for(int k=0; k<n; k++) 
		    	if(!Str.isNumeric(temp[k])) 
		    		throw new IOException("wrong uncertainty string in formatGALRAVIK: "+v1);
			String dsu = "", dsl = "";
			if(n==2) {
				int index = v1.indexOf(temp[0]);
				// A '-' before the first number means the lower part was written first, e.g.
				// "-2+3".
				if(v1.indexOf("-")<index) {
					dsu = temp[1]; dsl = temp[0];
				} else {
					dsu = temp[0]; dsl = temp[1];
				}				
			} else if(n==1) dsu = dsl = temp[0];
			x2s.setValues(Float.parseFloat(v0),Float.parseFloat(dsu),Float.parseFloat(dsl));
			out[0] = s0+x2s.s()+s1;
			if(n==1) {
				out[1] = x2s.ds();
			} else {
				if(x2s.dsl().equals(x2s.dsu())) out[1] = x2s.dsu(); //symmetric case - no sign "+"
				else out[1] = "+" + x2s.dsu() + "-" + x2s.dsl();
			}
		}

		//now check for ending zeros in values and uncertainty strings:
		out = checkEndingZeros(values, out);
		// A leading '+' on the input value is kept in the output.
		if(values[0].charAt(0)=='+' && out[0].charAt(0)!='+') out[0] = "+"+out[0];
		return out;
	}
//====================================================================================================
/**
 * checks if formattedValues are ok with ending zeros in respect to 
 * realValues. If yes, formattedValues will be OK. Otherwise, they will be edit 
 * @param realValues - values array to check from. length can be 1 or 2 (only [1] will be checked)
 * @param formattedValues - array to be checked. The same size as realValues
 * @return edited formattedValues if needed
 */
public static String[] checkEndingZeros(String[] realValues, String[] formattedValues) {
	try {
		int len = formattedValues.length;
		if(len!=2 || realValues.length!=2) return formattedValues;
		
		String s = realValues[1]; int i=0;
		while(".0".contains(""+s.charAt(i))) i++;
		int nsig = s.substring(i).trim().length();
		if(nsig>=2) return formattedValues;
	
		// Trims one trailing zero from both strings only when the input had a one-digit
		// uncertainty at equal decimals. Example: input {"1.2","0.3"} formatted as {"1.20","30"}
		// becomes {"1.2","3"}.
		if(formattedValues[1].length()!=2 || !formattedValues[0].contains(".")
				|| !formattedValues[0].endsWith("0")
				|| !formattedValues[1].endsWith("0")
		) return formattedValues;
		
		int n1 = getNumberOfDigitsAfterDot(realValues[0]);
		int n2 = getNumberOfDigitsAfterDot(realValues[1]);
		if(n1!=n2) return formattedValues;
		
		s = formattedValues[0];
		int idot = s.indexOf(".");

		int iexp = s.toUpperCase().indexOf("E");
		if(iexp<0) iexp = s.length();
		String s1 = s.substring(idot+1,iexp-1); 
	
		if(s1.isEmpty())
			formattedValues[0] = s.substring(0,idot)+s.substring(iexp);
		else
			formattedValues[0] = s.substring(0,idot+1)+s1+s.substring(iexp);
		
		formattedValues[1] = formattedValues[1].substring(0,1);
	} catch (Exception e) {
	}
	return formattedValues;
}
//	=========================================================================================
	public static int getNumberOfDigitsAfterDot(String s) {
		int n=0;
		int idot=-1, iexp=-1, pow=0;
		try {			
			s = getNumberPart(s);
			idot = s.indexOf(".");
			if(idot<0) return 0;
			s = s.substring(idot+1).trim();			
			iexp = s.toUpperCase().indexOf("E");
			if(iexp>=0) {
				pow = Integer.parseInt(s.substring(iexp+1).trim());
				// The exponent shifts the count, e.g. "1.25E-1" gives 2-(-1)=3.
				n = s.substring(0,iexp).length()-pow;				
			} else {
				n = s.length();
			}			
		} catch (Exception e) {
		}
		return n;
	}
//	=========================================================================================
	public static String getNumberPart(String str) {
		if(Str.isNumeric(str)) return str;
		
		// With no numeric string, the number is the numeric side of a single '+', e.g. "3CA+100"
		// gives "100". A '+' at position 0 or none gives "".
		int index = str.lastIndexOf("+");
		if(index<=0) return "";
		
		String s = str.substring(0);
		int index1 = str.indexOf("E+");
		// An exponent '+' like "1.25E+2" is removed first so it is not read as the offset
		// separator.
		if(index1>0 && index<s.length()-1 && Character.isDigit(s.charAt(index1-1)) &&
				Character.isDigit(s.charAt(index1+2))) { //has exponent like 1.25E+2
			s = s.replace("E+", "E");
		}
		s = s.replace("+", " ").trim();
		String[] temp = s.split("\\s");

		if(temp.length!=2) return "";
		if(Str.isNumeric(temp[1])) return temp[1];
		else if(Str.isNumeric(temp[0])) return temp[0];
		else return "";
	}
	
	//=========================================================================================
	public static boolean isLetter(String s) {
		return Config.letters.contains(s.trim().toLowerCase());
	}
	
	//=========================================================================================
	public static boolean isDigit(String s) {
		return Config.digits.contains(s.trim().toLowerCase());
	}
	//=========================================================================================
	/**
	 * checks if all strings in the array are empty
	 * @param stringArray
	 * @return
	 */
	public static boolean isEmpty(String[] stringArray) {
		try {
			for(int i=0; i<stringArray.length; i++) {
				if(!stringArray[i].trim().isEmpty()) return false;
			}
		} catch (Exception e) {
			return true;
		}
		return true;
	}
}
