package data;

import galravik.Comment;
import galravik.ContRecord;
import galravik.Gamma;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * GammaWrap stores the information of Gamma, comments, documents.
 */
public class GammaWrap extends GALRAVIKRecord {

    private int ILI = -1; 	//initial level index
    private int FLI = -1; 	//final level index
    /**
     * Plot offset defaults to 0.1.
     */
    private float offset = 0.1f; //offset for plot

    /**
     * RI/DRI
     * used for plots
     */
    private float i = -1;
    /**
     * i and di hold numeric intensity for plots; -1 means not set by updateRecords.
     */
    private float di = -1;
   

    public GammaWrap(String NUCID) {
        this.recordTypeName = "GAMMA";
        this.recordType = "G";
        this.commentName = "CG";
        this.documentName = "DG";

        this.setNUCID(NUCID);

        //initialize data map
        for (String key : Config.gammaFieldMap.keySet()) {
            // Every known gamma field starts as an empty string, so get returns "" rather than
            // null for any key in gammaFieldMap.
            dataMap.put(key, "");
        }
    }

    public GammaWrap(Gamma gamma, String NUCID) {
    	this(NUCID);
    	updateRecords(gamma);
    }

    public GammaWrap(String NUCID, Control control) {
        this(NUCID);
        this.setControl(control);
    }

    public GammaWrap(Gamma gamma, String NUCID, Control control) {
        this(gamma, NUCID);
        this.setControl(control);
    }

    /////////////////////////////////////////////////////////////////////

    /**
     * print gamma record and continuation records
     *
     * @return GALRAVIK lines
     */
    public String printGALRAVIK() {
        String out = "";
        out += printRecordLine();
        //B EM
        out += printEMs("B G ", Config.gammaEMMap);
        //Continuation records: ICC
        out += printContinuation("2 G ", Config.iccFieldMap, "ICC");
        //DCO
        out += printContinuation("2 G ", "DCO");
        //POL
        out += printPOL();
        //Angular
        out += printAngular();
        //cC cD
        out += printCommentData("G", " cG ");
        //UserDefined
        out += printUserDefined("G", " cG ");
        //Comment
        out += printTexts(" cG ", commentsV);
        //Document
        out += printTexts(" dG ", documentsV);

        return out;
    }

    public String printRecordLine() {
        String out = "";
        String continuation = "";
        String val = "";
        String temp = "";

        String prefix = NUCIDPrefix + "  G ";
        String line = prefix;

        ArrayList<String> gammaRecordNames1 = new ArrayList<String>(
                Arrays.asList("EG", "MR", "CC", "TI", "GCOIN", "GQUE"));
        ArrayList<String> gammaRecordNames2 = new ArrayList<String>(
                Arrays.asList("RI", "MUL")); //printed with indent " "

        //print
        commentsV.removeAll(commentBuffer);
        commentBuffer.clear();
        for (int i = 0; i < gammaRecordNames1.size(); i++) {
            line = printRecordInGALRAVIKLine(gammaRecordNames1.get(i), line);
        }
        for (int i = 0; i < gammaRecordNames2.size(); i++) {
            line = printRecordInGALRAVIKLine(gammaRecordNames2.get(i), line, " ");
        }

        //F FL
        val = get("FL"); //just as read
        if (val.length() > 0) {
            try {
                // The FL continuation is padded to the 80-column card width. If it is longer,
                // fixLength throws, FL is dropped and a warning is recorded.
                continuation = Util.fixLength(NUCIDPrefix + "F G " + "FL=" + val, Config.GALRAVIK_WIDTH);
            } catch (IOException ex) {
                this.writeMessage("Warning in FL at E(gamma)=" + this.ES() + ": " + ex.getMessage());
            }
        }

        //F FLAG
        val = get("GFLAG"); //just as read
        if (val.length() > 0) {
            // Only the first flag character fits on the record line; the remaining flags go to an
            // F G FLAG continuation line.
            temp = val.charAt(0) + "";             //first flag
            // GFLAG holds only its first character while the record line is printed; all the
            // flags are put back after, so a second call to printRecordLine keeps them.
            put("GFLAG", temp);

            line = printRecordInGALRAVIKLine("GFLAG", line);
            put("GFLAG", val);
            val = val.substring(1).trim();                //rest of the flags
            if (val.length() > 0) {
                prefix = NUCIDPrefix + "F G ";
                if (continuation.length() > 0) {
                    continuation += "\n";
                }
                continuation += prefix + "FLAG=" + val;
            }
        }

        //make all lines
        out = line;
        if (continuation.length() > 0) {
            out += "\n" + continuation;
        }

        //commentBuffer
        if (commentBuffer.size() > 0) {
            // Comments gathered while printing fields are put at the front of commentsV. Each call
            // first takes out those that the call before put there.
            commentsV.addAll(0, commentBuffer); //add commentBuffer contents once the record line is printed
        }

        return out + "\n";

    }

    public String printPOL() {
        String name = "POL";
        String val = get(name);
        if (val.isEmpty()) {
            return "";
        }
        // name is fixed to "POL", so this check always passes. A value without an explicit sign
        // gets "+" prepended, e.g. "0.3" becomes "+0.3".
        if (name.charAt(0) != 'D') {
            if (val.indexOf("-") < 0 && val.indexOf("+") < 0) {
                val = "+" + val;
            }
        }
        put(name, val);
        String out = printContinuation("2 G ", "POL");
        return out;
    }

    public String printAngular() {
        for (String s : Config.angularFieldMap.keySet()) {
            String val = get(s);
            if (val.isEmpty()) {
                continue;
            }
            // Only value fields are signed; uncertainty fields, whose keys start with D, are left
            // as they are. The signed values are written back into dataMap.
            if (s.charAt(0) != 'D') {
                if (val.indexOf("-") < 0 && val.indexOf("+") < 0) {
                    val = "+" + val;
                }
            }
            put(s, val);
        }
        String out = printContinuation("2 G ", Config.angularFieldMap, "angular");
        return out;
    }

    /**
     * update GammaRecords by a Gamma object
     *
     * @param gamma
     */
    public void updateRecords(Gamma gamma) {
    	e = gamma.EF();
        de = gamma.DEF();
        i = (float)gamma.ID();
        di = (float)gamma.DID();
        
        dataMap.put("EG", gamma.ES());
        dataMap.put("DEG", gamma.DES());

        dataMap.put("RI", gamma.IS());
        dataMap.put("DRI", gamma.DIS());

        dataMap.put("MUL", gamma.MS());
        dataMap.put("MR", gamma.MRS());
        dataMap.put("DMR", gamma.DMRS());

        dataMap.put("CC", gamma.CCS());
        dataMap.put("DCC", gamma.DCCS());
        dataMap.put("TI", gamma.TIS());
        dataMap.put("DTI", gamma.DTIS());

        dataMap.put("GCOIN", gamma.coinS());
        dataMap.put("GQUE", gamma.q());

        //F FLAG
        dataMap.put("FL", gamma.FLRecord());  //just as read
        // The ? and ^ markers are removed from the flags before they are stored.
        String flags = gamma.flag().replace("?", "").replace("^", ""); //drop ?/^ 
        dataMap.put("GFLAG", flags);

        ILI = gamma.ILI();
        FLI = gamma.FLI();

        // F/G continuation 
        commentsV.clear(); //use the comments in Gamma, deleting comments before

        for (int i = 0; i < gamma.commentV().size(); i++) {
            Comment c = gamma.commentAt(i);

            if (c.body().length() > 0) {
                commentsV.add(c.head() + "$" + c.body());
            }
        }

        // map (name, s)
        String name = "";
        String s = "";
        String ds = "";
        String unit = "";
        for (int i = 0; i < gamma.contRecsV().size(); i++) {
            ContRecord cont = gamma.contRecsV().get(i);

            name = cont.name().toUpperCase();
            s = cont.s();
            ds = cont.ds();
            unit = cont.units();

            
            // Continuation fields that gammaFieldMap knows are stored as data, with their
            // uncertainty if a D field exists. Unknown fields that are not suppressed become text
            // comments.
            if (Config.gammaFieldMap.containsKey(name) 
            		&& Config.gammaFieldMap.containsKey("D" + name)) {
                dataMap.put(name, s);
                dataMap.put("D" + name, ds);
            } 
            //value without uncertainty field
            else if (Config.gammaFieldMap.containsKey(name)) {
                dataMap.put(name, s);
            } 
            else if (!cont.isSuppressed()) {
                try {
                	commentsV.add(Util.printValueInComment("$" + name, s, ds, unit, true));
                } catch (IOException ex) {
                    // A field that fails to format is skipped after the stack trace is printed.
                    ex.printStackTrace();
                }
            }
        }

    }

	/////////////////////////////////////////////////////////////////////
	//general
	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine) {
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.gammaFieldMap);
	}	

	public String printRecordInGALRAVIKLine(String colName, String GALRAVIKLine, String indent) {
		return printRecordInGALRAVIKLine(colName, GALRAVIKLine, Config.gammaFieldMap, indent);
	}	
	
    /////////////////////////////////////////////////////////////////////////
    // GALRAVIK
    @Override
    public String ES() {
        return dataMap.get("EG");
    }

    @Override
    public String DES() {
        return dataMap.get("DEG");
    }
    
    public String IS() {
        return dataMap.get("RI");
    }

    public String DIS() {
        return dataMap.get("DRI");
    }

    public float i() {
    	return i;
    }

    public float di() {
    	return di;
    }
    
    /////////////////////////////////////////////////////////////////////////
    //GUI    

    public void setOffset(float x) {
        this.offset = x;
    }

    @Override
    public float offset() {
        return offset;
    }

    /////////////////////////////////////////////////////////////////////////
    public int ILI() {
        return ILI;
    }

    public int FLI() {
        return FLI;
    }


}
