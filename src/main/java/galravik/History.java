package galravik;

import java.util.Vector;

/**
 * A history record: "  H " cards whose text, from column 10, reads KEY=value$KEY=value.
 */
public class History {
	private String aut_s;
	
	public History(){
		aut_s = "";
	}
	
	public void setValues(Vector<String> v){
		String text = "";
		for(int k=0;k<v.size();k++){
			// Cards join without a blank, so a value split across cards reads whole.
			text = text + v.elementAt(k).substring(9).trim();
		}
		FindValue fv = new FindValue();
		fv.findValueInLine(text, "AUT=");
		// Stays "" when AUT= is absent or empty.
		if(fv.canGetV()) this.aut_s = fv.v();
	}
	
	public String Aut(){
		return aut_s;
	}
}
