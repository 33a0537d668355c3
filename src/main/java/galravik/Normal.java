/*
 * Holds the normalisation fields of a dataset as trimmed column text read from fixed-column cards.
 * setValues walks the given cards once and tells them apart by columns 6-9: the N card fills the
 * first ten fields and the PN card the next eight. Any other card whose columns 7-9 read "PN "
 * adds its text, from column 10 on, to the PN comment list. Comment.parse then collects the "N"
 * comments, and their texts go to commentV. Every field starts as an empty string, so a card type
 * that is absent leaves its fields empty.
 */
package galravik;

import java.util.Vector;

/**
 * An N card and the PN card after it, with their comment cards (cN) and the PN card's
 * continuation cards.
 */
public class Normal {
	/**
	 * Each field keeps trimmed text, not a parsed number; an empty string means blank columns or
	 * no such card.
	 */
	private String nr_s;
	private String dnr_s;
	private String nt_s;
	private String dnt_s;
	private String br_s;
	private String dbr_s;
	private String nb_s;
	private String dnb_s;
	private String np_s;
	private String dnp_s;
	private String nrbr_s;
	private String dnrbr_s;
	private String ntbr_s;
	private String dntbr_s;
	private String nbbr_s;
	private String dnbbr_s;
	private String c_s;
	private String o_s;
	
	private Vector<String> commentV = new Vector<String>();
	private Vector<String> commentPNV = new Vector<String>();
	
	public Normal(){
		nr_s = "";
		dnr_s = "";
		nt_s = "";
		dnt_s = "";
		br_s = "";
		dbr_s = "";
		nb_s = "";
		dnb_s = "";
		np_s = "";
		dnp_s = "";
		nrbr_s = "";
		dnrbr_s = "";
		ntbr_s = "";
		dntbr_s = "";
		nbbr_s = "";
		dnbbr_s = "";
		c_s = "";
		o_s = "";
	}
	
	/**
	 * Cards must reach column 78 (index 77), or the PN substrings throw
	 * StringIndexOutOfBoundsException. A later N or PN card overwrites the fields an earlier one
	 * set, and calling this again appends to both comment vectors instead of clearing them.
	 */
	public void setValues(Vector<String> v){
		for(int k=0;k<v.size();k++){
			String card = v.elementAt(k);
			String type = card.substring(5,9);
			if(type.equals("  N ")){
				this.nr_s = card.substring(9,19).trim();
				this.dnr_s = card.substring(19,21).trim();
				this.nt_s = card.substring(21,29).trim();
				this.dnt_s = card.substring(29,31).trim();
				this.br_s = card.substring(31,39).trim();
				this.dbr_s = card.substring(39,41).trim();
				this.nb_s = card.substring(41,49).trim();
				// This range is six columns wide, while the ranges beside the other values are
				// two.
				this.dnb_s = card.substring(49,55).trim();
				this.np_s = card.substring(55,62).trim();
				this.dnp_s = card.substring(62,64).trim();
			}else if(type.equals(" PN ")){
				this.nrbr_s = card.substring(9,19).trim();
				this.dnrbr_s = card.substring(19,21).trim();
				this.ntbr_s = card.substring(21,29).trim();
				this.dntbr_s = card.substring(29,31).trim();
				// Columns 32-41 of the PN card are skipped.
				this.nbbr_s = card.substring(41,49).trim();
				this.dnbbr_s = card.substring(49,55).trim();
				this.c_s = card.substring(76,77).trim();
				this.o_s = card.substring(77,78).trim();
			}else if(type.substring(1).equals("PN ")){
				this.commentPNV.add(card.substring(9).trim());
			}
		}
		for(Comment c : Comment.parse(v, "N")){
			commentV.add(c.text());
		}
	}
	
	public String NRS(){
		return nr_s;
	}
	
	public String DNRS(){
		return dnr_s;
	}
	
	public String NTS(){
		return nt_s;
	}
	
	public String DNTS(){
		return dnt_s;
	}
	
	public String BRS(){
		return br_s;
	}
	
	public String DBRS(){
		return dbr_s;
	}
	
	public String NBS(){
		return nb_s;
	}
	
	public String DNBS(){
		return dnb_s;
	}
	
	public String NPS(){
		return np_s;
	}
	
	public String DNPS(){
		return dnp_s;
	}
	
	public String NRBRS(){
		return nrbr_s;
	}
	
	public String DNRBRS(){
		return dnrbr_s;
	}
	
	public String NTBRS(){
		return ntbr_s;
	}
	
	public String DNTBRS(){
		return dntbr_s;
	}
	
	public String NBBRS(){
		return nbbr_s;
	}
	
	public String DNBBRS(){
		return dnbbr_s;
	}
	
	public String CS(){
		return c_s;
	}
	
	public String OS(){
		return o_s;
	}
	
	/**
	 * Returns the live vector, so a caller's changes show up here.
	 */
	public Vector<String> commentV(){
		return commentV;
	}
	
	public String commentAt(int k){
		return commentV.elementAt(k);
	}
	
	public Vector<String> commentPN(){
		return commentPNV;
	}
	
	public String commentPNAt(int k){
		return commentPNV.elementAt(k);
	}
}
