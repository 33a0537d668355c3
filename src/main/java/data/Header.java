/*
 * Holds the header of one dataset and prints parts of it as fixed-width lines. updateHeader fills
 * it from a GALRAVIK ensemble: the NUCID built from mass number and element, the dataset ID, key,
 * publication and date, evaluator names from the history entries, explicit comments sorted into
 * lists by type, and wrappers for the first parent, normalisation and Q-value records.
 * printDSIDLine and printCompilerLines build their output from NUCIDPrefix, which setNUCID derives
 * from the NUCID. The has methods count a wrapper as present only when it is set and not empty.
 */
package data;

import galravik.Comment;
import galravik.GALRAVIK;

import java.io.IOException;
import java.util.Vector;

import nds.util.Str;

/** An object to hold header information for an GALRAVIK data set. */
public class Header { 
	
	// Header Fields
	private String NUCID = "";
	/**
	 * Derived from NUCID inside setNUCID; assigning NUCID without going through setNUCID would
	 * leave the two out of step.
	 */
	private String NUCIDPrefix = "";
	private String DSID = "";
	private String keynumber = "";
	private String reference = "";
	private String pub = "";
	private String compilers = "";
	private String date = "";
	private Vector<String> evaluators = new Vector<String>();
	private Vector<String> XREFs = new Vector<String>();
	// Header comments, documents
	private Vector<String> generalComments = new Vector<String>();
	private Vector<String> levelComments = new Vector<String>();
	private Vector<String> gammaComments = new Vector<String>();
	private Vector<String> decayComments = new Vector<String>();
	private Vector<String> delayComments = new Vector<String>();
	private Vector<String> otherComments = new Vector<String>();
	private Vector<String> generalDocuments = new Vector<String>();
	private Vector<String> levelDocuments = new Vector<String>();
	private Vector<String> gammaDocuments = new Vector<String>();
	private Vector<String> delayDocuments = new Vector<String>();
	private Vector<String> decayDocuments = new Vector<String>();
	/** Parent record */
	private ParentWrap parent;
	/** Normalisation (N) record */
	private NRecordWrap norm;
	/** P,N record */
	private PNRecordWrap pn;
	/** Q-value record */
	private QValueWrap QValue;
	
	/** Default constructor. */
	public Header() { }
	
	/** Constructor which takes an galravik.GALRAVIK object as a parameter. */
	public Header(GALRAVIK ens) {
		updateHeader(ens);
	}
	
	
	/** Returns the ID(=DSID) line in an GALRAVIK-Format String. */	
	public String printDSIDLine() throws IOException {
		// The prefix plus four blanks fills the first nine columns, so DSID text is placed after
		// the record-type columns; the line is padded to 80 before fields are written by column.
		String line = Util.fixLength(NUCIDPrefix + "    ", Config.GALRAVIK_WIDTH);
		// Each call uppercases one value and writes it into the columns that dsidFieldMap gives
		// that field, returning the updated line.
		line = Util.printRecordInGALRAVIKLine("DSID", DSID.toUpperCase(), line, Config.dsidFieldMap);
		line = Util.printRecordInGALRAVIKLine("KEYNO", keynumber.toUpperCase(), line, Config.dsidFieldMap);
		line = Util.printRecordInGALRAVIKLine("PUB", pub.toUpperCase(), line, Config.dsidFieldMap);
		line = Util.printRecordInGALRAVIKLine("DATE", date.toUpperCase(), line, Config.dsidFieldMap);
		return line + "\n";
	}
	
	
	/** Returns a string with the C-records regarding compilation. */
	public String printCompilerLines() throws Exception {
		String out = ""; 
		String prefix = NUCIDPrefix + " c  ";
		String s = "Compiled (unevaluated) dataset from ";
		// A run of blanks one full line wide separates the key number from the reference before
		// the text is wrapped at the line width with continuation prefixes.
		s += keynumber + ":" + Util.fixLength(" ", Config.GALRAVIK_WIDTH) + reference;
		// Skip the reference line if there are no reference data.
		if (reference.trim().length() > 0)
			out += Str.wrapString(s, prefix, Config.GALRAVIK_WIDTH, 5) + "\n";
		// Only a non-blank compiler string produces this line, so with both the reference and the
		// compilers blank the method returns an empty string.
		s = "Compiled by " + (compilers);
		if (compilers.trim().length() > 0)
			out += Str.wrapString(s, prefix, Config.GALRAVIK_WIDTH, 5)  + "\n";
		return out;
	}
	
	
	/** Fills/updates fields of this object with information from an galravik.GALRAVIK
	 * object */
	public void updateHeader(GALRAVIK ens) {
		// Set NUCID from mass number and element
		int A = ens.nucleus().A();
		String EN = ens.nucleus().EN();
		// For example, A = 60 and EN = "Ni" give the NUCID "60Ni", and setNUCID recomputes the
		// prefix from it.
		setNUCID(A + EN);		
		// Set other attributes
		DSID = ens.DSId0();
		// The reference and compiler fields are not set here, so values given through their
		// setters survive a later update.
		keynumber = ens.DSRefS();
		pub = ens.DSPubS();
		date = ens.DSDateS();
		// The lists are cleared before refilling so that calling updateHeader again does not
		// duplicate entries.
		evaluators.clear();
		for (int i = 0; i < ens.nHis();  i++)
			evaluators.add(ens.historyAt(i).Aut());
		String text = "", type = "";
		// The match uses indexOf, so any type that is a contiguous part of this string, such as
		// "B" or "EA", goes to the decay list.
		String decayTypes = "BEA"; // Beta, electron capture, alpha
		generalComments.clear();
		levelComments.clear();
		gammaComments.clear();
		decayComments.clear();
		delayComments.clear();
		otherComments.clear();
		for (int i = 0; i < ens.nComments(); i++) {
			Comment c = ens.commentAt(i);
			// Only explicit comments are kept. General (untyped) ones store just the body, while
			// all typed ones store the head and body joined by "$".
			if (c.isExplicit()) {
				text = c.head() + "$" + c.body();
				type = c.type().trim();
				if (type.isEmpty())
					generalComments.add(c.body());
				else if (type.equals("L"))
					levelComments.add(text);
				else if (type.equals("G"))
					gammaComments.add(text);
				else if (decayTypes.indexOf(type) >= 0)
					decayComments.add(text);
				else if (type.startsWith("D"))
					delayComments.add(text);
				else
					otherComments.add(text);
			}
		}
		// Parent record
		if (ens.nParents() > 0)
			parent = new ParentWrap(ens.parentAt(0));	
		// N and P,N Records.
		if (ens.nNorms() > 0) {
			// Both the N and the P,N wrappers are built from the same first normalisation record.
			norm = new NRecordWrap(ens.normAt(0), NUCID);
			pn = new PNRecordWrap(ens.normAt(0), NUCID);
		}
		if (ens.qv().exists())
			QValue = new QValueWrap(ens.qv(), NUCID);
	}
	
	
	public void addNote(String note, String type) {
		
	}
	
	
	/** Returns NUCID. */
	public String NUCID() {
		return NUCID;
	}
	
	
	/** Returns NUCID prefix. */
	public String NUCIDPrefix() { 
		return NUCIDPrefix;
	}
	
	
	public String DSID() {
		return DSID;
	}
	
	
	public String keynumber() {
		return keynumber;
	}
	
	
	public String reference() {
		return reference;
	}

	
	public String compiler() {
		return compilers;
	}
	
	
	public String pub() {
		return pub;
	}
	
	
	public String date() {
		return date;
	}
	
	
	/**
	 * Every NUCID change goes through here so that the prefix used on printed lines matches it.
	 */
	public void setNUCID(String s) {
		NUCID = s;
		NUCIDPrefix = Util.makeNUCIDPrefix(s);
	}
	
	
	public void setDSID(String s) {
		DSID = s;
	}
	
	
	public void setKeynumber(String s) {
		keynumber = s;
	}
	
	
	public void setReference(String s) {
		reference = s;
	}
	
	
	public void setCompiler(String s) {
		compilers = s;
	}
	
	
	public void setPUB(String s) {
		pub = s;
	}
	
	
	public void setDate(String s) {
		date = s;
	}
	
	
	/**
	 * Returns the live vector, so changes the caller makes to it change this header.
	 */
	public Vector<String> evaluators() {
		return evaluators;
	}
	
	
	public Vector<String> XREFs() {
		return XREFs;
	}
	
	
	public Vector<String> generalComments() {
		return generalComments;
	}
	
	
	public Vector<String> levelComments() {
		return levelComments;
	}
	
	
	public Vector<String> gammaComments() {
		return gammaComments;
	}
	
	
	public Vector<String> decayComments() {
		return decayComments;
	}
	
	
	public Vector<String> delayComments() {
		return delayComments;
	}
	
	
 	public Vector<String> otherComments() {
 		return otherComments;
 	}

	
	public Vector<String> generalDocuments() {
		return generalDocuments;
	}
	
	
	public Vector<String> levelDocuments() {
		return levelDocuments;
	}
	
	
	public Vector<String> gammaDocuments() {
		return gammaDocuments;
	}
		
	
	public Vector<String> decayDocuments() {
		return decayDocuments;
	}
	
	
	public Vector<String> delayDocuments() {
		return delayDocuments;
	}
	
	
	public ParentWrap parent() {
		return parent;
	}
	
	
	public NRecordWrap norm() {
		return norm;
	}
	
	
	public PNRecordWrap pn() {
		return pn;
	}
	
	
	public QValueWrap QValue() {
		return QValue;
	}
	
	
	public void setParent(ParentWrap p) {
		parent = p;
	}
	
	
	public void setNorm(NRecordWrap n) {
		norm = n;
	}
	
	
	public void setPN(PNRecordWrap pn) {
		this.pn = pn;
	}
	
	
	public void setQValue(QValueWrap Q) {
		QValue = Q;
	}

    
    /**
     * A Q-value wrapper that was set but holds no data counts as absent, the same as null.
     */
    public boolean hasQValue() {
    	if (QValue == null || QValue.isEmpty())
    		return false;
    	else 
    		return true;
    }
    
    
    public boolean hasNorm() {
    	if (norm == null || norm.isEmpty())
    		return false;
    	else 
    		return true;
    }
    
    
    public boolean hasPN() {
    	if (pn == null || pn.isEmpty())
    		return false;
    	else 
    		return true;
    }
    
	
	public boolean hasParent() {
		if (parent == null || parent.isEmpty())
			return false;
		else
			return true;
	}
	
}
