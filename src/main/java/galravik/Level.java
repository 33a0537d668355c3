/*
 * Reads one level record from its block of cards: fixed columns of the first card become trimmed
 * strings, and the energy is also turned into numbers through SDS2XDX. The half-life field is
 * split into value and unit. It keeps the L comment cards and every L continuation entry, with
 * FLAG values added to the flag and an XREF value stored apart. The vectors of betas, EC/B+
 * records, alphas, delayed particles and gammas start empty; GALRAVIK adds to them the records
 * read after this level and before the next one.
 */
package galravik;

import java.util.Vector;

/**
 * A level card with its continuation and comment cards, and the decay, delayed-particle and gamma
 * records that follow it up to the next level.
 */
public class Level {
	private String e_s;
	private String de_s;
	private float e_f;
	private float de_f;
	private String jpi_s;
	/**
	 * Value and unit of the half-life, split at its first blank.
	 */
	private String t12v_s;
	private String t12u_s;
	private String dt12_s;
	private String l_s;
	private String s_s;
	private String ds_s;
	private String ms_s;
	private String flag_s;
	private String q_s;
	/**
	 * Value of the last XREF continuation entry; "" when there is none.
	 */
	private String xref_s;
	
	private Vector<Comment> commentV = new Vector<Comment>();
	private Vector<ContRecord> crV = new Vector<ContRecord>();
	/**
	 * Filled by GALRAVIK through BetasV() and the other getters, never by this class.
	 */
	private Vector<Beta> betaV = new Vector<Beta>();
	private Vector<ECBP> ecbpV = new Vector<ECBP>();
	private Vector<Alpha> alphaV = new Vector<Alpha>();
	private Vector<DParticle> dpV = new Vector<DParticle>();
	private Vector<Gamma> gammaV = new Vector<Gamma>();
	
	public Level(){
		e_s = "";
		de_s = "";
		e_f = -1.0f;
		de_f = -1.0f;
		jpi_s = "";
		t12v_s = "";
		t12u_s = "";
		dt12_s = "";
		l_s = "";
		s_s = "";
		ds_s = "";
		ms_s = "";
		flag_s = "";
		q_s = "";
		xref_s = "";
	}
	
	public void setValues(Vector<String> v) throws Exception{
		// An empty vector leaves every field at its default; the vector is not kept.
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
		this.jpi_s = card.substring(21,39).trim();
		// Columns 40-49 hold the half-life and its unit, e.g. "0.713 PS" or "STABLE".
		String t = card.substring(39,49).trim();
		// "0.713 PS" gives value "0.713" and unit "PS"; "STABLE" has no blank, so it all goes to
		// the value and the unit stays "".
		int i = t.indexOf(" ");
		if(i>0){
			this.t12v_s = t.substring(0, i);
			this.t12u_s = t.substring(i).trim();
		}else{
			this.t12v_s = t;
		}
		this.dt12_s = card.substring(49,55).trim();
		this.l_s = card.substring(55,64).trim();
		this.s_s = card.substring(64,74).trim();
		this.ds_s = card.substring(74,76).trim();
		this.flag_s = card.substring(76,77).trim();
		// Columns 78-79 go to ms_s; column 77 is the flag.
		this.ms_s = card.substring(77,79).trim();
		this.q_s = card.substring(79).trim();
		
		commentV.addAll(Comment.parse(line, "L"));
		for(int k=1;k<line.size();k++){
			// Only continuation cards with L in columns 8-9 are read; card 0 is skipped.
			if(!ContRecord.isContCard(line.elementAt(k), "L")) continue;
			for(ContRecord cr : ContRecord.parse(line.elementAt(k))){
				if(cr.isSuppressed()) this.flag_s = this.flag_s + cr.s();
				// A later XREF entry replaces an earlier one; XREF=AB gives xref_s "AB".
				if(cr.name().equals("XREF")) this.xref_s = cr.s();
				// Every entry is kept here, FLAG and XREF entries included.
				crV.add(cr);
			}
		}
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
	
	public String JPiS(){
		return jpi_s;
	}
	
	public String T12VS(){
		return t12v_s;
	}
	
	public String T12US(){
		return t12u_s;
	}
	
	public String DT12S(){
		return dt12_s;
	}
	
	public String lS(){
		return l_s;
	}
	
	public String sS(){
		return s_s;
	}
	
	public String dsS(){
		return ds_s;
	}
	
	public String msS(){
		return ms_s;
	}
	
	public String q(){
		return q_s;
	}
	
	public String flag(){
		return flag_s;
	}
	
	public String XREFS(){
		return xref_s;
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
	
	public int nBetas(){
		return betaV.size();
	}
	
	/**
	 * The live vector, which GALRAVIK adds to as it reads the dataset.
	 */
	public Vector<Beta> BetasV(){
		return betaV;
	}
	
	public int nECBPs(){
		return ecbpV.size();
	}
	
	public Vector<ECBP> ECBPsV(){
		return ecbpV;
	}
	
	public int nAlphas(){
		return alphaV.size();
	}
	
	public Vector<Alpha> AlphasV(){
		return alphaV;
	}
	
	public int nDParticles(){
		return dpV.size();
	}
	
	public Vector<DParticle> DParticlesV(){
		return dpV;
	}
	
	public int nGammas(){
		return gammaV.size();
	}
	
	public Vector<Gamma> GammasV(){
		return gammaV;
	}
}
