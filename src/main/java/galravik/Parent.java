package galravik;

import java.util.Vector;

/**
 * A parent card: its own NUCID (columns 1-5), the parent level in the level card's columns, and
 * QP (65-74) with DQP (75-76).
 */
public class Parent {
	private Nucleus nucleus = new Nucleus();
	private Level level = new Level();
	private String q_s;
	private String dq_s;
	
	private Vector<Comment> commentV = new Vector<Comment>();
	
	public Parent(){
		q_s = "";
		dq_s = "";
	}
	
	public void setValues(Vector<String> v) throws Exception{
		// An empty list keeps the blank defaults.
		if(v.size()>0) doWork(v);
	}
	
	private void doWork(Vector<String> line) throws Exception{
		String card = line.elementAt(0);
		// Throws IOException before any field is set when columns 1-5 are not a known nuclide.
		nucleus.parseNUCID(card.substring(0,5));
		// E, DE, J, T and DT stand where a level card has them.
		Vector<String> v = new Vector<String>();
		// The card is wrapped alone as a one-card list so the level parser reads it.
		v.add(card);
		level.setValues(v);
		this.q_s = card.substring(64,74).trim();
		this.dq_s = card.substring(74,76).trim();
		// Comments come from the whole list, with the P type.
		commentV.addAll(Comment.parse(line, "P"));
	}
	
	public Nucleus nucleus(){
		return nucleus;
	}
	
	public Level level(){
		return level;
	}
	
	public String QS(){
		return q_s;
	}
	
	public String DQS(){
		return dq_s;
	}
	
	public Vector<Comment> commentV(){
		return commentV;
	}
	
	public Comment commentAt(int k){
		return commentV.elementAt(k);
	}
}
