/*
 * Holds the conversion settings, with fixed defaults, and records by reflection which fields have
 * been changed through a setter. Each setter stores its value and calls mark, which adds the
 * matching Field to updatedFields once. copyUpdatedFieldsFrom later copies only those recorded
 * fields from another Control, while copyFrom copies all values and map entries. The four lookup
 * maps are handed out directly, and getAltName, getKeynumber and getUnit read them, returning ""
 * for a missing key.
 */
package data;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Vector;

/**
 * Contains all the settings and control parameters that can be set as default or by the user
 * during runtime
 * 
 * */
public class Control {
	
	public static boolean isNewOutpath = true; //The default is true at the start of the program run.
	private String decayType;
	private String delayType;
	private boolean isAllNewCommentLine;
	private boolean isLowerCase;
	private boolean isGALRAVIKUncForAll;
	private boolean isRealUncForAll;
	private int errorLimit;
	/**
	 * These maps are returned by their accessors, so callers fill them in place, and changes to
	 * them are never recorded in updatedFields.
	 */
	private HashMap<String, Boolean> isNewLineMap;
	private HashMap<String, String> nameDict;
	private HashMap<String, String> unitDict;
	private HashMap<String, String> keynumberDict;
	
	/**
	 * Holds the reflective Field of each field changed through a setter since construction or the
	 * last reset, with no duplicates.
	 */
	private Vector<Field> updatedFields;
		
	/**
	 * Also sets the static isNewOutpath back to true, which every Control instance sees.
	 */
	public Control(){
		decayType = "";
		delayType = "";
		isAllNewCommentLine = false;
		isLowerCase = true;
		isGALRAVIKUncForAll = true;
		isRealUncForAll = false;
		errorLimit = 25;
		isNewLineMap = new HashMap<String, Boolean>();
		nameDict = new HashMap<String, String>();
		unitDict = new HashMap<String, String>();
		keynumberDict = new HashMap<String, String>();
		isNewOutpath = true;
		updatedFields = new Vector<Field>();
	}
	
	/**
	 * Clears the maps in place instead of replacing them, so map references obtained earlier stay
	 * valid and become empty.
	 */
	public void reset(){
		decayType = "";
		delayType = "";
		isAllNewCommentLine = false;
		isLowerCase = true;
		isGALRAVIKUncForAll = true;
		isRealUncForAll = false;
		errorLimit = 25;
		isNewLineMap.clear();
		nameDict.clear();
		unitDict.clear();
		keynumberDict.clear();
		isNewOutpath = true;
		updatedFields.clear();
	}
	
	/**
	 * The name passed must match a declared field exactly. Otherwise the lookup throws, the stack
	 * trace is printed and nothing is recorded.
	 */
	private void mark(String fieldName){
		addToUpdatedFields(fieldName);
	}
	
	private void addToUpdatedFields(String fieldName){
		try {
			Field f = this.getClass().getDeclaredField(fieldName);
			if(!updatedFields.contains(f)) updatedFields.add(f);
		} catch (NoSuchFieldException | SecurityException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Linear scan by name. copyFrom and clone never add entries, so a copy reports no field as
	 * updated until a setter is called on it.
	 */
	public boolean isFieldUpdated(String fieldName){
		for(Field f: updatedFields){
			if(f.getName().equals(fieldName)){
				return true;
			}
		}
		return false;
	}
	
	public String decayType(){ return decayType; }
	public String delayType(){ return delayType; }
	public boolean isAllNewCommentLine(){ return isAllNewCommentLine; }
	public boolean isLowerCase(){ return isLowerCase; }
	public boolean isGALRAVIKUncForAll() { return isGALRAVIKUncForAll; }
	public boolean isRealUncForAll() { return isRealUncForAll; }
	public int errorLimit(){ return errorLimit; }
	
	public void setDecayType(String s){ decayType = s; mark("decayType"); }
	public void setDelayType(String s){ delayType = s; mark("delayType"); }
	public void setAllNewCommentLine(boolean b){ isAllNewCommentLine = b; mark("isAllNewCommentLine"); }
	public void setLowerCase(boolean b){ isLowerCase = b; mark("isLowerCase"); }
	public void setGALRAVIKUncForAll(boolean b){ isGALRAVIKUncForAll = b; mark("isGALRAVIKUncForAll"); }
	public void setRealUncForAll(boolean b){ isRealUncForAll = b; mark("isRealUncForAll"); }
	
	public void setErrorLimit(int limit){ errorLimit = limit; mark("errorLimit"); }
	public HashMap<String, Boolean> isNewLineMap(){ return isNewLineMap; }
	public HashMap<String, String> nameDict(){ return nameDict; }
	public HashMap<String, String> unitDict(){ return unitDict; }
	public HashMap<String, String> keynumberDict(){ return keynumberDict; }
	@Override
	public Control clone(){
		Control c;
		try {
			c = new Control();
			c.copyFrom(this);
			return c;
		} catch (Exception e) {
			System.out.println("Cloning not allowed.");
			return this;
		}
		
	}
	/**
	 * The maps stay separate objects from those of c and get its entries, so later edits to c's
	 * maps do not reach this instance. An exception ends the copying at that step and is ignored.
	 */
	public void copyFrom(Control c){
		try{
			this.decayType = c.decayType;
			this.delayType = c.delayType;
			this.isAllNewCommentLine = c.isAllNewCommentLine;
			this.isLowerCase = c.isLowerCase;
			this.isGALRAVIKUncForAll = c.isGALRAVIKUncForAll;
			this.isRealUncForAll = c.isRealUncForAll;
			this.errorLimit = c.errorLimit;
			this.isNewLineMap.clear();
			this.nameDict.clear();
			this.unitDict.clear();
			this.keynumberDict.clear();
			this.isNewLineMap.putAll(c.isNewLineMap);
			this.nameDict.putAll(c.nameDict);
			this.unitDict.putAll(c.unitDict);
			this.keynumberDict.putAll(c.keynumberDict);
		} catch (Exception e){
			
		}
		
	}
	
	/**
	 * Reflective get boxes primitives, so equals compares values. For example, after
	 * c.setErrorLimit(10), a copy holding 25 takes 10 and then reports errorLimit as updated.
	 * Equal values are skipped and stay unmarked. Any exception ends the loop silently.
	 */
	public void copyUpdatedFieldsFrom(Control c) {
		try{
			for(Field f: c.updatedFields){
				if(!f.get(this).equals(f.get(c))){
					f.set(this, f.get(c));
					addToUpdatedFields(f.getName());
				}
			}
		} catch(Exception e){
			
		}
	}
	
	/**
	 * Returns "" both for a missing key and for a key mapped to "", so callers can't tell the two
	 * apart.
	 */
	public String getAltName(String colName){
		String name = nameDict.get(colName);
		if(name == null) return "";
		return name;
	}
	
	public String getKeynumber(String colName){
		String keynumber = keynumberDict.get(colName);
		if(keynumber == null) return "";
		return keynumber;
	}
	
	public String getUnit(String colName){
		String unit = unitDict.get(colName);
		if(unit == null) return "";
		return unit;
	}
}
