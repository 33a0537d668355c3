package nds.galravik;

import galravik.GALRAVIK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

/**
 * The datasets of one file. A blank card ends a dataset; cards are padded with blanks to 80
 * columns before the records parse them.
 */
public class MassChain {
	private Vector<GALRAVIK> ensV = new Vector<GALRAVIK>();
	
	public MassChain(){
	}
	
	/**
	 * A missing file throws FileNotFoundException.
	 */
	public void load(File f) throws Exception{
		Vector<String> v = new Vector<String>();
		BufferedReader in = new BufferedReader(new FileReader(f));
		String s;
		while((s = in.readLine()) != null){
			v.add(s);
		}
		in.close();
		load(v);
	}
	
	public void load(Vector<String> lines) throws Exception{
		Vector<String> v = new Vector<String>();
		// The step one past the end reads as a blank card, so the last dataset ends without a
		// trailing blank line.
		for(int k=0;k<=lines.size();k++){
			String s = k<lines.size() ? lines.elementAt(k) : "";
			if(s.trim().length()>0){
				// Padding lets the records cut fixed columns up to 80; longer lines stay whole.
				v.add(String.format("%-80s", s));
			}else if(v.size()>0){
				GALRAVIK ens = new GALRAVIK();
				ens.setValues(v);
				ensV.add(ens);
				v = new Vector<String>();
			}
		}
	}
	
	/**
	 * Throws IndexOutOfBoundsException when there is no i-th dataset.
	 */
	public GALRAVIK getGALRAVIK(int i){
		return ensV.get(i);
	}
}
