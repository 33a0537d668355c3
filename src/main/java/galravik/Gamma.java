/*
 * Reads one gamma record from its block of cards: fixed columns of the first card become trimmed
 * strings, with the energy and intensity also turned into numbers through SDS2XDX. It keeps the G
 * comment cards and every entry of the G continuation cards. FLAG entries extend the flag and an
 * FL entry is kept as the named final level. GALRAVIK places the gamma afterwards through setILI
 * and setFLI, using FLRecord() and EF() to find the final level, so ILI() and FLI() stay -1 until
 * that pass has run.
 */
package galravik;

import java.util.Vector;

/**
 * A gamma card with its continuation and comment cards.
 */
public class Gamma {
	private String e_s;
	private String de_s;
	private float e_f;
	private float de_f;
	private String i_s;
	private String di_s;
	private double i_d;
	private double di_d;
	private String m_s;
	private String mr_s;
	private String dmr_s;
	private String cc_s;
	private String dcc_s;
	private String ti_s;
	private String dti_s;
	private String flag_s;
	private String coin_s;
	private String q_s;
	/**
	 * Value of the last FL entry on the continuation cards; "" when there is none, in which case
	 * GALRAVIK searches by energy instead.
	 */
	private String fl_s;
	/**
	 * Both indexes point into GALRAVIK.levelsV(); they are -1 until set by the pass over all
	 * levels.
	 */
	private int ilevel_i;
	private int flevel_i;
	
	private Vector<Comment> commentV = new Vector<Comment>();
	private Vector<ContRecord> crV = new Vector<ContRecord>();
	
	public Gamma(){
		e_s = "";
		de_s = "";
		e_f = -1.0f;
		de_f = -1.0f;
		i_s = "";
		di_s = "";
		i_d = -1.0;
		di_d = -1.0;
		m_s = "";
		mr_s = "";
		dmr_s = "";
		cc_s = "";
		dcc_s = "";
		ti_s = "";
		dti_s = "";
		flag_s = "";
		coin_s = "";
		q_s = "";
		fl_s = "";
		ilevel_i = -1;
		flevel_i = -1;
	}
	
	public void setValues(Vector<String> v) throws Exception{
		if(v.size()>0) doWork(v);
	}
	
	private void doWork(Vector<String> line) throws Exception{
		// The first card must be at least 79 characters long or a substring call throws.
		String card = line.elementAt(0);
		this.e_s = card.substring(9,19).trim();
		this.de_s = card.substring(19,21).trim();
		SDS2XDX e = new SDS2XDX(e_s, de_s);
		this.e_f = (float)e.X();
		this.de_f = (float)e.DX();
		this.i_s = card.substring(21,29).trim();
		this.di_s = card.substring(29,31).trim();
		SDS2XDX i = new SDS2XDX(i_s, di_s);
		this.i_d = i.X();
		this.di_d = i.DX();
		// Columns 32-41 are kept only as text.
		this.m_s = card.substring(31,41).trim();
		this.mr_s = card.substring(41,49).trim();
		this.dmr_s = card.substring(49,55).trim();
		this.cc_s = card.substring(55,62).trim();
		this.dcc_s = card.substring(62,64).trim();
		this.ti_s = card.substring(64,74).trim();
		this.dti_s = card.substring(74,76).trim();
		// Column 77 is the flag and column 78 the coincidence mark; column 79 is not read.
		this.flag_s = card.substring(76,77).trim();
		this.coin_s = card.substring(77,78).trim();
		this.q_s = card.substring(79).trim();
		
		commentV.addAll(Comment.parse(line, "G"));
		// Card 0 is the gamma card itself, so continuation cards are looked for only from index 1.
		for(int k=1;k<line.size();k++){
			if(!ContRecord.isContCard(line.elementAt(k), "G")) continue;
			for(ContRecord cr : ContRecord.parse(line.elementAt(k))){
				if(cr.isSuppressed()) this.flag_s = this.flag_s + cr.s();
				// A later FL entry replaces an earlier one; an entry FL=1234.5 gives fl_s
				// "1234.5".
				if(cr.name().equals("FL")) this.fl_s = cr.s();
				// Every entry is kept here, FLAG and FL entries included.
				crV.add(cr);
			}
		}
	}
	
	/**
	 * Package-private, so only code in this package places the gamma.
	 */
	void setILI(int i){
		ilevel_i = i;
	}
	
	void setFLI(int i){
		flevel_i = i;
	}
	
	public String ES(){
		return e_s;
	}
	
	public String DES(){
		return de_s;
	}
	
	public float EF(){
		return e_f;
	}
	
	public float DEF(){
		return de_f;
	}
	
	public String IS(){
		return i_s;
	}
	
	public String DIS(){
		return di_s;
	}
	
	public double ID(){
		return i_d;
	}
	
	public double DID(){
		return di_d;
	}
	
	public String MS(){
		return m_s;
	}
	
	public String MRS(){
		return mr_s;
	}
	
	public String DMRS(){
		return dmr_s;
	}
	
	public String CCS(){
		return cc_s;
	}
	
	public String DCCS(){
		return dcc_s;
	}
	
	public String TIS(){
		return ti_s;
	}
	
	public String DTIS(){
		return dti_s;
	}
	
	public String coinS(){
		return coin_s;
	}
	
	public String q(){
		return q_s;
	}
	
	public String flag(){
		return flag_s;
	}
	
	public String FLRecord(){
		return fl_s;
	}
	
	public Vector<Comment> commentV(){
		return commentV;
	}
	
	public Comment commentAt(int k){
		return commentV.elementAt(k);
	}
	
	public Vector<ContRecord> contRecsV(){
		return crV;
	}
	
	/**
	 * Index in levelsV() of the level the gamma follows; -1 when unplaced.
	 */
	public int ILI(){
		return ilevel_i;
	}
	
	/**
	 * Index in levelsV() of the final level; -1 when none was found.
	 */
	public int FLI(){
		return flevel_i;
	}
}
