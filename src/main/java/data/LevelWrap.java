package data;

import galravik.Comment;
import galravik.ContRecord;
import galravik.Level;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/** Level-record object of nuclear-structure data.  */
public class LevelWrap extends GALRAVIKRecord {
	// Gammas and decays for this level
	private Vector<GammaWrap> gammaWrapsV = new Vector<GammaWrap>();
	/** Contains references to gammas feeding this level. */	
	private Vector<GammaWrap> feedingGammasV = new Vector<GammaWrap>();
	private Vector<DecayWrap> decayWrapsV = new Vector<DecayWrap>();
	private Vector<DelayWrap> delayWrapsV = new Vector<DelayWrap>();
	/** Offset of marker on Y-axis in number of vertical bins. */
	private float offset = 1/10f;
	
	/** Default constructor without Level or GALRAVIK objects. */
	public LevelWrap(String NUCID) {
		recordTypeName = "LEVEL";
		recordType = "L";
		commentName = "CL";
		documentName = "DL";
		setNUCID(NUCID);
		// Initialize data map entries with empty strings.
		for (String key : Config.levelFieldMap.keySet())
			dataMap.put(key, "");
	}
	
	
	/** Initialize LevelWrap object from galravik.Level object. */
	public LevelWrap(Level level, String NUCID) {
		this(NUCID);
		updateRecords(level);
	}
	
	
	/** Constructor. */
	public LevelWrap(String NUCID, Control control) {
		this(NUCID);
		setControl(control);
	}
	
	
	/** Constructor. */
	public LevelWrap(Level level, String NUCID, Control control) {
		this(level, NUCID);
		setControl(control);
	}
	
	
	
	/** Returns the String of the Level object in GALRAVIK format. */
	public String printGALRAVIK() {
		String out = "";
		out += printRecordLine();
		out += printContinuation("2 L ", Config.levelMOMMap, "moment");
		out += printEMs("B L ", Config.levelEMMap);
		out += printCommentData("L", " cL ");
		out += printUserDefined("L", " cL ");
		out += printTexts(" cL ", commentsV);
		out += printTexts(" dL ", documentsV);
		out += printDecays();
		out += printDelays();
		out += printGammas();
		return out;
	}


	/** Returns the GALRAVIK-Format string of the Level object's children, Gammas. */ 
	private String printGammas() {
		String out = "", msg ="";
		int n = gammaWrapsV.size();
		for (int i = 0; i < n; i++) {
			GammaWrap gamma = gammaWrapsV.get(i);
			out += gamma.printGALRAVIK();
			msg = gamma.getMessage();
			if (msg.length() > 0)
				writeMessageln(msg);
		}
		return out;
	}
	
	
	/** Returns the GALRAVIK-Format string of the Level object's children, delayed particles. */ 
	private String printDelays() {
		String out = "", msg = "";
		int n = delayWrapsV.size();
		for (int i = 0; i < n; i++) {
			DelayWrap delay = delayWrapsV.get(i);
			out += delay.printGALRAVIK();
			msg = delay.getMessage();
			if (msg.length() > 0)
				writeMessageln(msg);
		}
		return out;
	}
	
	
	/** Returns the GALRAVIK-Format string of the Level object's children, Beta
	 * and alpha decays. */ 
	private String printDecays() {
		String out = "", msg = "";
		int n = decayWrapsV.size();
		for (int i = 0; i < n; i++) {
			DecayWrap decay = decayWrapsV.get(i);
			out += decay.printGALRAVIK();
			msg = decay.getMessage();
			if (msg.length() > 0)
				writeMessageln(msg);
		}
		return out;
	}
	
	
	/** Returns the String of a Level record Specialized printRecordLine method */
	private String printRecordLine() {
		String out = "", continuation = "", val = "", unc = "", temp = "";
		String prefix = NUCIDPrefix + "  L ";
		String line = prefix;
		ArrayList<String> levelRecordNames = new ArrayList<String>(
				Arrays.asList("EL", "T", "L", "S", "MS", "LQUE"));
		/* Iterate through the columns to find the ones present in records. */
		commentsV.removeAll(commentBuffer);
		commentBuffer.clear();
		// Fields are written in this fixed order; commentBuffer is cleared first so notes gathered
		// while printing this line are not mixed with earlier ones.
		for (int i = 0; i < levelRecordNames.size(); i++)
			line = printRecordInGALRAVIKLine(levelRecordNames.get(i), line);
		// JPI is written with a blank indent unlike the other columns.
		line = printRecordInGALRAVIKLine("JPI", line, " ");
		// XREF
		val = get("XREF").trim();
		if (val.length() > 0) {
			try {
				// A failure to fit XREF into 80 columns is reported as a warning and the XREF line
				// is left out.
				continuation = Util.fixLength(
						NUCIDPrefix + "X L " + "XREF=" + val, Config.GALRAVIK_WIDTH);
			} catch (IOException e) {
				writeMessage("Warning in XREF at E(level)=" + ES()
						+ ": " + e.getMessage());
			}
		}
		// ISPIN
		val = get("ISPIN");
		if (val.length() > 0) {
			prefix = NUCIDPrefix + "2 L ";
			// Continuation lines are joined by newlines only between entries, so no blank line is
			// produced.
			try {
				temp = Util.fixLength(prefix + "ISPIN=" + val, Config.GALRAVIK_WIDTH);
				if (continuation.length() > 0)
					continuation += "\n";
				continuation += temp;
			} catch (IOException e) {
				writeMessage("Warning in ISPIN at E(level)=" + ES()
						+ ": " + e.getMessage());
			}
		}
		// Lande g-factor and uncertainty in 2 L record
		val = get("GF");
		unc = get("DGF");
		if (val.length() > 0) {
			prefix = NUCIDPrefix + "2 L ";
			if (continuation.length() > 0)
				continuation += "\n";
			try {
				continuation += prefix + 
						Util.printValueInContinuation("G", val, unc, "");
			} catch (IOException e) {
				writeMessage("Warning in g-factor at E(level)=" + ES()
						+ ": " + e.getMessage());
			}
		}		
		// BAND, LFLAG, SEQ
		String bandFlag = get("BAND");
		// The first character of the joined BAND, SEQ and LFLAG text goes into the BAND column;
		// e.g. BAND "A", SEQ "", LFLAG "BC" prints "A" there and "FLAG=BC" on a continuation line.
		val = get("BAND") + get("SEQ") + get("LFLAG");
		if (val.length() > 0) {			
			temp = val.charAt(0) + "";
			put("BAND", temp );
			line = printRecordInGALRAVIKLine("BAND", line);
			// BAND is restored after printing so the stored value is not replaced by the single
			// character.
			put("BAND", bandFlag );
			val = val.substring(1).trim();
			if (val.length() > 0) {
				prefix = NUCIDPrefix + "F L ";
				if (continuation.length() > 0)
					continuation += "\n";
				continuation += prefix + "FLAG=" + val;
			}
		}
		out = line;
		if (continuation.length() > 0)
			out += "\n" + continuation;
		if (commentBuffer.size() > 0)
			commentsV.addAll(0, commentBuffer);
		return out + "\n";
	}
	

	/** Returns an OVERSIZED String for the specified column in this record 
	 *  in GALRAVIK format. This version takes the column title (any format but 
	 *  will be used as is; case-insesitive).
	 * @param indent Whitespace between columns (e.g., in continuation records). */
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine,
										 String indent) {
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.levelFieldMap, 
									  indent);
	}
	
	
	/** Initialize and/or update field values from an galravik.Level object. */
	public void updateRecords(Level level) {
		dataMap.put("EL", level.ES());
		dataMap.put("DEL", level.DES());		
		dataMap.put("JPI", level.JPiS());
		dataMap.put("T", level.T12VS());
		dataMap.put("DT", level.DT12S());
		dataMap.put("TU", level.T12US());
		dataMap.put("S", level.sS());
		dataMap.put("DS", level.dsS());
		dataMap.put("L", level.lS());
		dataMap.put("MS", level.msS());
		dataMap.put("XREF", level.XREFS());
		dataMap.put("LQUE", level.q());
		// Correct level flag
		String flags = level.flag().replace("?", "").replace("^", ""); 
		dataMap.put("LFLAG", flags);
		// Other variables
		this.e = level.EF();
		this.de = level.DEF();
		// Comments
		commentsV.clear();
		for (int i = 0; i < level.commentV().size(); i++) {
			Comment c = level.commentAt(i);
			// Comments with an empty body are dropped.
			if (c.body().length() > 0)
				commentsV.add(c.head() + "$" + c.body());
		}
		// Continuation records,
		// which contain comments about level parameters
		// and are sometimes used to divide levels.
		String name = "", s = "", ds = "", unit = "";
		for (int i = 0; i < level.contRecsV().size(); i++) {
			ContRecord cont = level.contRecsV().get(i);
			name = cont.name().toUpperCase();
			s = cont.s();
			ds = cont.ds();
			unit = cont.units();
			/* B(EL) and B(ML) values are stored under their name with the 
			 * suffix UP. Other keys outside the map are turned into comments
			 * unless suppressed. */			
			if (name.equals("G")) {
				dataMap.put("GF", s);
				dataMap.put("DGF", ds);
			} else if (name.startsWith("BE") || name.startsWith("BM")) {
				// use only names of at most four characters.
				if (name.length() <= 4) {
					// E.g. BE2 is stored as BE2UP with its uncertainty as DBE2UP.
					dataMap.put(name + "UP", s);
					dataMap.put("D" + name + "UP", ds);
				}
			} else if ((Config.levelFieldMap.containsKey(name))
						&& (Config.levelFieldMap.containsKey("D" + name))) {
				dataMap.put(name, s);
				dataMap.put("D" + name, ds);
			} else if (Config.levelFieldMap.containsKey(name)) {
				dataMap.put(name, s);
			} else if (!cont.isSuppressed()) {
				try {
					commentsV.add(Util.printValueInComment("$" + name, s, 
							ds, unit, true));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}		
		// Add decays, delayed particles and gammas
		decayWrapsV.clear();
		delayWrapsV.clear();
		gammaWrapsV.clear();
		for (int i = 0; i < level.nBetas(); i++)
			decayWrapsV.add(new DecayWrap(level.BetasV().get(i), NUCID));
		for (int i = 0; i < level.nECBPs(); i++)
			decayWrapsV.add(new DecayWrap(level.ECBPsV().get(i), NUCID));
		for (int i = 0; i < level.nAlphas(); i++)
			decayWrapsV.add(new DecayWrap(level.AlphasV().get(i), NUCID));
		for (int i = 0; i < level.nDParticles(); i++)
			delayWrapsV.add(new DelayWrap(level.DParticlesV().get(i), NUCID));
		// Decays, delayed particles and gammas keep the order they have in the level.
		for (int i = 0; i < level.nGammas(); i++) {
			GammaWrap gamma = new GammaWrap(level.GammasV().get(i), NUCID);
			gammaWrapsV.add(gamma);
		}
	}
	
	
	/** Returns an OVERSIZED String for all the fields in this record 
	 *  in the GALRAVIK format with the standard indentation. 
	 *  This version takes the column title (any format but will be used as is; 
	 *  case-insesitive). */
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine) {
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.levelFieldMap);
	}
	
	
	/** Returns energy field string. */
	@Override
	public String ES() {
		return dataMap.get("EL");
	}


	/** Returns delta energy field string. */
	@Override
	public String DES() {
		return dataMap.get("DEL");
	}
	
	
	/** Returns JPiS String. */
	public String JPI() {
		return dataMap.get("JPI");
	}
	
	
	/** Returns TS (half-life) field string. */
	public String TS() {
		return dataMap.get("T");
	}
	
	
	/** Returns DTS (uncertainty of half-life) field string. */
	public String DTS() {
		return dataMap.get("DT");
	}
	
	
	/** Returns TU (time unit) field string. */
	public String TU() {
		return dataMap.get("TU");
	}
	
	
	/** Returns L (angular momenta) field string. */
	public String L() {
		return dataMap.get("L");
	}
	
	
	/** Returns Spectroscopic factor. */
	public String S() {
		return dataMap.get("S");
	}
	
	
	/** Returns DS (Spectroscopic factor uncertainty) field string. */
	public String DS() {
		return dataMap.get("DS");
	}
	

	/** Returns MS field string. */
	public String ms() {
		return dataMap.get("MS");
	}
	
	
	/** Returns Q field string. */
	public String que() {
		return dataMap.get("LQUE");
	}	
	

	/** Returns String for level flags. */
	public String flag() {
		return dataMap.get("LFLAG");
	}
	
	
	/** Returns the Vector of Gammas on this level. */
	public Vector<GammaWrap> gammaWrapsV() {
		return gammaWrapsV;
	}
	
	
	/** Returns the Vector of decays for this level. */
	public Vector<DecayWrap> decayWrapsV() {
		return decayWrapsV;
	}
	
	
	/** Returns the Vector of delayed particles for this level. */
	public Vector<DelayWrap> delayWrapsV() {
		return delayWrapsV;
	}
	
	
	/** Returns the Vector of gamma transitions feeding this level from above. */
	public Vector<GammaWrap> feedingGammasV() {
		return feedingGammasV;
	}
	
	
	/** Sets the offset (see float member "offset" description) for Y-axis marker
	 * position. */
	public void setOffset(float x) {
		offset = x;
	}


	@Override
	public float offset() {
		return offset;
	}
	
}
