/*
 * Reads one B record from its block of cards: fixed columns of the first card become trimmed
 * strings, and the energy and intensity pairs are also turned into numbers through SDS2XDX.
 * Comment cards and continuation-card entries are then collected by the type that decayType()
 * returns. ECBP changes only that type to E, so both share one column layout and differ only in
 * which extra cards they take. ER/DER, the AI pair and the level index and energy are never read
 * from a card; they keep "" or -1 until a setter fills them.
 */
package galravik;

import java.util.Vector;

/**
 * A B- card (and, through ECBP, an EC/B+ card, which adds IE and TI in columns the B card leaves
 * blank).
 */
public class Beta extends Decay{
	/**
	 * Index of the level this decay follows, given through setFLI; -1 until then.
	 */
	private int flevel_i;
	private String flevel_s;
	private String e_s;
	private String de_s;
	/**
	 * Numbers from SDS2XDX for the energy text; -1 when no card has been parsed.
	 */
	private float e_f;
	private float de_f;
	/**
	 * Never read from the card; only setERS and setDERS fill these, so they stay "" otherwise.
	 */
	private String er_s;
	private String der_s;
	private String i_s;
	private String di_s;
	private double i_d;
	private double di_d;
	private String ie_s;
	private String die_s;
	private String ti_s;
	private String dti_s;
	private String logft_s;
	private String dlogft_s;
	private String ai_s;
	private String dai_s;
	/**
	 * Set only through setAID and setDAID; -1 by default.
	 */
	private double ai_d;
	private double dai_d;
	private String flag_s;
	/**
	 * Holds a C or ? moved out of column 77; "" otherwise.
	 */
	private String coin_s;
	private String un_s;
	private String q_s;
	
	/**
	 * Each entry of each matching continuation card, in card order, FLAG entries included.
	 */
	private Vector<ContRecord> crV = new Vector<ContRecord>();
	/**
	 * One element per whole continuation card as read, while crV holds one element per entry.
	 */
	private Vector<String> crLineV = new Vector<String>();
	
	public Beta(){
		flevel_i = -1;
		flevel_s = "";
		e_s = "";
		de_s = "";
		e_f = -1.0f;
		de_f = -1.0f;
		er_s = "";
		der_s = "";
		i_s = "";
		di_s = "";
		i_d = -1.0;
		di_d = -1.0;
		ie_s = "";
		die_s = "";
		ti_s = "";
		dti_s = "";
		logft_s = "";
		dlogft_s = "";
		ai_s = "";
		dai_s = "";
		ai_d = -1.0;
		dai_d = -1.0;
		flag_s = "";
		coin_s = "";
		un_s = "";
		q_s = "";
	}
	
	/**
	 * An empty vector leaves every field at its default. The vector itself, not a copy, becomes
	 * line, which parseComments reads.
	 */
	public void setValues(Vector<String> v) throws Exception{
		this.line = v;
		if(line.size()>0) doWork();
	}
	
	private void doWork() throws Exception{
		// The first card must be at least 79 characters long or a substring call throws; columns
		// 80 and on may be absent.
		this.recordLine = line.elementAt(0);
		this.e_s = recordLine.substring(9,19).trim();
		this.de_s = recordLine.substring(19,21).trim();
		SDS2XDX e = new SDS2XDX(e_s, de_s);
		this.e_f = (float)e.X();
		this.de_f = (float)e.DX();
		
		this.i_s = recordLine.substring(21,29).trim();
		this.di_s = recordLine.substring(29,31).trim();
		SDS2XDX i = new SDS2XDX(i_s, di_s);
		this.i_d = i.X();
		this.di_d = i.DX();
		this.ie_s = recordLine.substring(31,39).trim();
		this.die_s = recordLine.substring(39,41).trim();
		// Columns 56-64 are not read.
		this.logft_s = recordLine.substring(41,49).trim();
		this.dlogft_s = recordLine.substring(49,55).trim();
		this.ti_s = recordLine.substring(64,74).trim();
		this.dti_s = recordLine.substring(74,76).trim();
		// Column 77 holds a coincidence marker, C or ?, or a flag.
		this.flag_s = recordLine.substring(76,77).trim();
		// A C or ? is a coincidence mark, not a flag, so it moves to coin_s and flag_s is cleared;
		// any other mark stays in flag_s.
		if(flag_s.equals("C")||flag_s.equals("?")){
			this.coin_s = flag_s;
			this.flag_s = "";
		}
		this.un_s = recordLine.substring(77,79).trim();
		this.q_s = recordLine.substring(79).trim();
		
		// decayType() is overridden, so for an ECBP this matches comment cards with E in columns
		// 8-9.
		parseComments(decayType());
		// Card 0 is the record card itself and is skipped; only continuation cards of the same
		// type are taken here.
		for(int k=1;k<line.size();k++){
			if(ContRecord.isContCard(line.elementAt(k), decayType())){
				crLineV.add(line.elementAt(k));
				for(ContRecord cr : ContRecord.parse(line.elementAt(k))){
					// A FLAG entry's value is appended: a column-77 mark * and an entry FLAG=A
					// give flag_s "*A".
					if(cr.isSuppressed()) this.flag_s = this.flag_s + cr.s();
					crV.add(cr);
				}
			}
		}
	}

	@Override
	public String ES() {
		return e_s;
	}

	@Override
	public String DES() {
		return de_s;
	}

	@Override
	public float EF() {
		return e_f;
	}

	@Override
	public float DEF() {
		return de_f;
	}

	@Override
	public String ERS() {
		return er_s;
	}

	@Override
	public String DERS() {
		return der_s;
	}

	@Override
	public String IS() {
		return i_s;
	}

	@Override
	public String DIS() {
		return di_s;
	}

	@Override
	public double ID() {
		return i_d;
	}

	@Override
	public double DID() {
		return di_d;
	}

	@Override
	public String IES() {
		return ie_s;
	}

	@Override
	public String DIES() {
		return die_s;
	}

	@Override
	public String ITS() {
		return ti_s;
	}

	@Override
	public String DITS() {
		return dti_s;
	}

	@Override
	public String LOGFTS() {
		return logft_s;
	}

	@Override
	public String DLOGFTS() {
		return dlogft_s;
	}

	@Override
	public void setAIS(String s) {
		ai_s = s;
	}

	@Override
	public void setDAIS(String s) {
		dai_s = s;
	}

	@Override
	public String AIS() {
		return ai_s;
	}

	@Override
	public String DAIS() {
		return dai_s;
	}

	@Override
	public void setAID(double d) {
		ai_d = d;
	}

	@Override
	public void setDAID(double d) {
		dai_d = d;
	}

	@Override
	public double AID() {
		return ai_d;
	}

	@Override
	public double DAID() {
		return dai_d;
	}

	@Override
	public String HFS() {
		// This record has no HF value, so both return "".
		return "";
	}

	@Override
	public String DHFS() {
		return "";
	}

	@Override
	public String flagS() {
		return flag_s;
	}

	@Override
	public void addFlag(String s) {
		this.flag_s += s;
	}

	@Override
	public String coinS() {
		return coin_s;
	}

	@Override
	public String QS() {
		return q_s;
	}

	@Override
	public String flag() {
		return flag_s;
	}

	@Override
	public String q() {
		return q_s;
	}

	@Override
	public String US() {
		return un_s;
	}

	@Override
	public String unique() {
		return un_s;
	}

	@Override
	public int nComments() {
		return commentV.size();
	}

	@Override
	public Comment commentAt(int k) {
		return commentV.elementAt(k);
	}

	@Override
	public Vector<Comment> commentV() {
		// The live vector; changes made by a caller show up in this record.
		return commentV;
	}

	@Override
	public int nContRecords() {
		return crV.size();
	}

	@Override
	public ContRecord contRecordAt(int k) {
		return crV.elementAt(k);
	}

	@Override
	public Vector<ContRecord> contRecsV() {
		return crV;
	}

	@Override
	public int nContRecordLines() {
		return crLineV.size();
	}

	@Override
	public String contRecordLineAt(int k) {
		return crLineV.elementAt(k);
	}

	@Override
	public Vector<String> contRecsLineV() {
		return crLineV;
	}

	@Override
	public void setFLI(int FLI) {
		this.flevel_i = FLI;
	}

	@Override
	public void setFLS(String FLS) {
		this.flevel_s = FLS;
	}

	@Override
	public int getFLI() {
		return flevel_i;
	}

	@Override
	public String getFLS() {
		return flevel_s;
	}

	@Override
	public void setERS(String ers) {
		this.er_s = ers;
	}

	@Override
	public void setDERS(String ders) {
		this.der_s = ders;
	}

	@Override
	public String decayType() {
		// Key for matching comment and continuation cards; ECBP returns E instead.
		return "B";
	}
}
