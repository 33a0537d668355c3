package galravik;

import java.util.Vector;

/**
 * One entry of a continuation card, written as "NAME op value [units] [unc]"; entries on a card
 * are separated by '$'.
 */
public class ContRecord {
	/**
	 * Codes are padded with blanks so contains() matches whole words only: " AP " is found, " A "
	 * is not.
	 */
	private static final String CODES = " LT GT LE GE AP CA SY ";
	private String name_s;
	private String s_s;
	private String ds_s;
	private String units_s;
	
	public ContRecord(){
		name_s = "";
		s_s = "";
		ds_s = "";
		units_s = "";
	}
	
	public void setValues(String entry){
		String e = entry.trim();
		String op = "";
		String rest = "";
		int i = -1;
		// The first <, > or = anywhere in the entry splits the name from the value.
		for(int k=0;k<e.length();k++){
			if("<>=".indexOf(e.charAt(k)) >= 0){
				i = k;
				break;
			}
		}
		String[] words = e.split("\\s+");
		// An operator in the first position leaves no name, so the entry falls through to the
		// word-code test.
		if(i > 0){
			op = e.substring(i, i+1);
			// "<=" and ">=" take two characters; "=" stays one.
			if(!op.equals("=") && i+1<e.length() && e.charAt(i+1)=='=') op = op + "=";
			this.name_s = e.substring(0, i).trim().toUpperCase();
			rest = e.substring(i+op.length()).trim();
		}else if(words.length > 2 && CODES.contains(" " + words[1].toUpperCase() + " ")){
			// A code written as a word, e.g. "MR AP 1.2"
			op = words[1].toUpperCase();
			this.name_s = words[0].toUpperCase();
			rest = e.substring(e.indexOf(words[1]) + op.length()).trim();
		}else{
			// With no operator the whole entry is the name; value, uncertainty and units stay "".
			this.name_s = e.toUpperCase();
		}
		if(rest.length() == 0) return;
		
		words = rest.split("\\s+");
		this.s_s = words[0];
		// A later word starting with a letter is the units, unless it is a code; any other word is
		// the uncertainty. The last word of each kind wins.
		for(int k=1;k<words.length;k++){
			String w = words[k].toUpperCase();
			if(CODES.contains(" " + w + " ")){
				this.ds_s = w;
			}else if(Character.isLetter(w.charAt(0))){
				this.units_s = w;
			}else{
				this.ds_s = w;
			}
		}
		// An operator replaces any uncertainty: "E<5 2" gives value 5 and uncertainty LT.
		if(op.equals("<")) this.ds_s = "LT";
		else if(op.equals(">")) this.ds_s = "GT";
		else if(op.equals("<=")) this.ds_s = "LE";
		else if(op.equals(">=")) this.ds_s = "GE";
		else if(!op.equals("=")) this.ds_s = op;
	}
	
	/**
	 * True for a continuation card of the given record type: column 6 marked (not blank or 1),
	 * column 7 blank, columns 8-9 the type.
	 */
	static boolean isContCard(String card, String type){
		return Comment.isContinued(card) && card.charAt(6) == ' '
				&& card.substring(7,9).trim().equalsIgnoreCase(type);
	}
	
	/**
	 * The entries of one continuation card, text from column 10.
	 */
	static Vector<ContRecord> parse(String card){
		Vector<ContRecord> out = new Vector<ContRecord>();
		// Empty entries, such as those from "$$", are skipped.
		String[] entries = card.substring(9).split("\\$");
		for(int k=0;k<entries.length;k++){
			if(entries[k].trim().length() == 0) continue;
			ContRecord cr = new ContRecord();
			cr.setValues(entries[k]);
			out.add(cr);
		}
		return out;
	}
	
	public String name(){
		return name_s;
	}
	
	public String s(){
		return s_s;
	}
	
	public String ds(){
		return ds_s;
	}
	
	public String units(){
		return units_s;
	}
	
	/**
	 * FLAG entries are folded into the record's flag and not kept as data.
	 */
	public boolean isSuppressed(){
		return name_s.equals("FLAG");
	}
}
