/*
 * Keeps an ordered list of levels together with one comment and a column count, all supplied by
 * the caller.
 */
package galravik;

import java.util.Vector;

public class Band {
	private Vector<Level> lV = new Vector<Level>();
	private Comment c;
	private int ncolumns = 0;
	
	public Band(){
		lV.clear();
	}
	
	public void addLevel(Level l){
		lV.addElement(l);
	}
	
	public void setComment(Comment ic){
		c = ic;
	}
	
	public void setNColumns(int n){
		ncolumns = n;
	}
	
	public int nLevels(){
		return lV.size();
	}
	
	public Vector<Level> levels(){
		return lV;
	}
	
	public Level levelAt(int j){
		// A negative index gives null, but an index past the end throws. firstLevel and lastLevel
		// throw on a band with no levels.
		if(j<0) return null;
		return lV.elementAt(j);
	}
	
	public Level firstLevel(){
		return lV.firstElement();
	}
	
	public Level lastLevel(){
		return lV.lastElement();
	}
	
	public String tag(){
		// Throws NullPointerException if setComment has not been called.
		return c.flags();
	}
	
	public Comment comment(){
		return c;
	}
	
	public int nColumns(){
		return ncolumns;
	}
}
