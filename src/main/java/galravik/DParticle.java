/*
 * Reads one delayed-particle record from its block of cards. Fixed columns of the first card
 * become trimmed strings, with the energy and intensity also turned into numbers through SDS2XDX.
 * The character in column 9 sets the type D plus that character, which picks the comment cards
 * kept and the continuation cards whose FLAG entries extend the flag.
 */
package galravik;

import java.util.Vector;

/**
 * A delayed-particle card (DN, DP or DA in columns 8-9) with its continuation and comment cards.
 */
public class DParticle {
	private String particle_s;
	private String e_s;
	private String de_s;
	private float e_f;
	private float de_f;
	private String i_s;
	private String di_s;
	private double i_d;
	private double di_d;
	private String ei_s;
	private String t_s;
	private String dt_s;
	private String l_s;
	private String flag_s;
	private String coin_s;
	private String q_s;
	
	/**
	 * Only comment cards whose columns 8-9 equal D plus the particle character.
	 */
	private Vector<Comment> commentV = new Vector<Comment>();
	
	public DParticle(){
		particle_s = "";
		e_s = "";
		de_s = "";
		e_f = -1.0f;
		de_f = -1.0f;
		i_s = "";
		di_s = "";
		i_d = -1.0;
		di_d = -1.0;
		ei_s = "";
		t_s = "";
		dt_s = "";
		l_s = "";
		flag_s = "";
		coin_s = "";
		q_s = "";
	}
	
	/**
	 * An empty vector leaves every field at its default; the vector is not kept.
	 */
	public void setValues(Vector<String> v) throws Exception{
		if(v.size()>0) doWork(v);
	}
	
	private void doWork(Vector<String> line) throws Exception{
		// The first card must be at least 79 characters long or a substring call throws.
		String card = line.elementAt(0);
		this.particle_s = card.substring(8,9).trim();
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
		this.ei_s = card.substring(31,39).trim();
		this.t_s = card.substring(39,49).trim();
		this.dt_s = card.substring(49,55).trim();
		this.l_s = card.substring(55,64).trim();
		// Column 77 is the flag and column 78 the coincidence mark; a C here stays in flag_s, and
		// column 79 is not read.
		this.flag_s = card.substring(76,77).trim();
		this.coin_s = card.substring(77,78).trim();
		this.q_s = card.substring(79).trim();
		
		commentV.addAll(Comment.parse(line, "D" + particle_s));
		// Only FLAG entries are used: their values are appended to flag_s, and the other entries
		// are parsed and then dropped.
		for(int k=1;k<line.size();k++){
			if(!ContRecord.isContCard(line.elementAt(k), "D" + particle_s)) continue;
			for(ContRecord cr : ContRecord.parse(line.elementAt(k))){
				if(cr.isSuppressed()) this.flag_s = this.flag_s + cr.s();
			}
		}
	}
	
	public String particle(){
		return particle_s;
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
	
	public String EIS(){
		return ei_s;
	}
	
	public String TS(){
		return t_s;
	}
	
	public String DTS(){
		return dt_s;
	}
	
	public String LS(){
		return l_s;
	}
	
	public String coin(){
		return coin_s;
	}
	
	public String flag(){
		return flag_s;
	}
	
	public String q(){
		return q_s;
	}
	
	public Vector<Comment> commentV(){
		return commentV;
	}
	
	public Comment commentAt(int k){
		return commentV.elementAt(k);
	}
}
