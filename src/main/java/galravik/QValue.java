/*
 * Holds the fields of one Q card as trimmed column text. setValues reads the fields from the first
 * card of the vector only, then takes the texts of the comments that Comment.parse finds for type
 * "Q". An empty vector returns at once and leaves every field empty and exists false.
 */
package galravik;

import java.util.Vector;

/**
 * The Q card of a dataset with its comment cards (cQ).
 */
public class QValue {
	private String qbm_s;
	private String dqbm_s;
	private String sn_s;
	private String dsn_s;
	private String sp_s;
	private String dsp_s;
	private String qa_s;
	private String dqa_s;
	private String qref_s;
	private boolean exists;
	
	private Vector<String> commentV = new Vector<String>();
	
	public QValue(){
		qbm_s = "";
		dqbm_s = "";
		sn_s = "";
		dsn_s = "";
		sp_s = "";
		dsp_s = "";
		qa_s = "";
		dqa_s = "";
		qref_s = "";
		exists = false;
	}
	
	public void setValues(Vector<String> v){
		if(v.size()==0) return;
		// The card must be at least 55 characters long, or the fixed substrings throw.
		String card = v.elementAt(0);
		this.qbm_s = card.substring(9,19).trim();
		this.dqbm_s = card.substring(19,21).trim();
		this.sn_s = card.substring(21,29).trim();
		this.dsn_s = card.substring(29,31).trim();
		this.sp_s = card.substring(31,39).trim();
		this.dsp_s = card.substring(39,41).trim();
		this.qa_s = card.substring(41,49).trim();
		this.dqa_s = card.substring(49,55).trim();
		// Everything from column 56 to the card's end goes here as one trimmed string.
		this.qref_s = card.substring(55).trim();
		this.exists = true;
		for(Comment c : Comment.parse(v, "Q")){
			commentV.add(c.text());
		}
	}
	
	public String QBMS(){
		return qbm_s;
	}
	
	public String DQBMS(){
		return dqbm_s;
	}
	
	public String SNS(){
		return sn_s;
	}
	
	public String DSNS(){
		return dsn_s;
	}
	
	public String SPS(){
		return sp_s;
	}
	
	public String DSPS(){
		return dsp_s;
	}
	
	public String QAS(){
		return qa_s;
	}
	
	public String DQAS(){
		return dqa_s;
	}
	
	public String QRef(){
		return qref_s;
	}
	
	/**
	 * Returns the live vector; calling setValues twice appends the comments again.
	 */
	public Vector<String> commentV(){
		return commentV;
	}
	
	public String commentAt(int k){
		return commentV.elementAt(k);
	}
	
	/**
	 * False when the dataset has no Q card.
	 */
	public boolean exists(){
		return exists;
	}
}
