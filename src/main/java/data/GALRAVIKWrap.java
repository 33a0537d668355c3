package data;

import galravik.GALRAVIK;

import java.io.File;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Vector;

/* information about each dataset*/
public class GALRAVIKWrap
{
	
    private String dsid = ""; // DSID
    private String NUCID = ""; //NUCID
    private String NUCIDPrefix = ""; //NUCID prefix

    // records: header
    private Header header;
    

    // records: decay and delayed radiations
    private String decayType = ""; //B, E, A or empty
    private String delayType = "";
    
   
    private String message = "";
    boolean hasGamma = false; //true if this dataset contains Gamma data

    /////////////////////////////////////////////////////////////////////////
    // data for levels and gammas
    private Vector<LevelWrap> levelWrapsV = new Vector<LevelWrap>();
    private Vector<GammaWrap> gammaWrapsV = new Vector<GammaWrap>();
    
    //unplaced data
    private Vector<GammaWrap> unpGammaWrapsV = new Vector<GammaWrap>();
    private Vector<DecayWrap> unpDecayWrapsV = new Vector<DecayWrap>();
    private Vector<DelayWrap> unpDelayWrapsV = new Vector<DelayWrap>(); 

	////Constructor/////////////////////////////////////////	    
    public GALRAVIKWrap()
    {
    }
    
    public GALRAVIKWrap(GALRAVIK ens)
    {
    	updateGALRAVIK(ens);
    }
    
    
    /**
     * Rebuilds all wrappers from the parsed dataset. The vectors are cleared first, so calling
     * this twice on one object replaces levels, gammas and unplaced records.
     */
    public void updateGALRAVIK(GALRAVIK ens)
    {
    	//nucid
        int A = ens.nucleus().A();
        String EN = ens.nucleus().EN();
        // NUCID is mass number followed by element symbol; setting it also derives NUCIDPrefix,
        // which the ICC report prints.
        this.setNUCID("" + A + EN);
        
        //dataset
        dsid = ens.DSId0();
        
        
        // data type
        decayType = ens.decayRecordType();
        delayType = ens.DPType();
        // Any record type other than B, E or A is blanked. An empty type also matches here, since
        // indexOf of an empty string is 0.
        if("BEA".indexOf(decayType) < 0) decayType = "";
        if(ens.nTotGam() > 0) hasGamma = true;

        //header
        header = new Header(ens);
        
                
        
        // decay and delayed radiations (unplaced)
        levelWrapsV.clear();
        gammaWrapsV.clear();
        unpGammaWrapsV.clear();
        unpDecayWrapsV.clear();
        unpDelayWrapsV.clear();
        for (int i = 0; i < ens.nUnpBetas(); i++) {
            // Unplaced betas, EC/B+ and alphas all share one decay vector, in that order; delayed
            // particles go to their own vector.
            unpDecayWrapsV.add(new DecayWrap(ens.unpBetas().get(i), NUCID));
        }
        for (int i = 0; i < ens.nUnpECBPs(); i++) {
            unpDecayWrapsV.add(new DecayWrap(ens.unpECBPs().get(i), NUCID));
        }
        for (int i = 0; i < ens.nUnpAlphas(); i++) {
            unpDecayWrapsV.add(new DecayWrap(ens.unpAlphas().get(i), NUCID));
        }
        for (int i = 0; i < ens.nUnpDParticles(); i++) {
            unpDelayWrapsV.add(new DelayWrap(ens.unpDParticles().get(i), NUCID));
        }
        
		
		//gammas
        
        //gammas (unplaced)
		for(int i=0; i<ens.nUnpGammas(); i++){ 
			  unpGammaWrapsV.add(new GammaWrap(ens.unpGammas().get(i), NUCID)); 
		  }        
        // Unplaced gammas come first in gammaWrapsV, followed by placed gammas in level order.
        gammaWrapsV.addAll(unpGammaWrapsV);

	
        // level
      	for(int i=0; i<ens.levelsV().size(); i++) {            		
            LevelWrap ilevel = new LevelWrap(ens.levelsV().get(i), NUCID);
            levelWrapsV.add(ilevel);

            //gammas
            gammaWrapsV.addAll(ilevel.gammaWrapsV());
            
            //match to final levels
            for (int j = 0; j < ilevel.gammaWrapsV().size(); j++) {
                GammaWrap gamma = ilevel.gammaWrapsV().get(j);

                // FLI is used directly as an index into levelWrapsV. Only levels added so far are
                // visible, so the final level must come earlier in the level list than the
                // emitting level.
                int FId = gamma.FLI();
                try {
                    // An index of -1 (the default when no final level was set) or any index at or
                    // past the current list end throws here. The catch turns that into a warning,
                    // and none of the gamma's level fields are filled.
                    LevelWrap flevel = this.levelWrapsV.get(FId);
                    gamma.put("ELF", flevel.ES());
                    gamma.put("DELF", flevel.DES());
                    gamma.put("JF", flevel.JPI());
                    gamma.put("ELI", ilevel.ES());
                    gamma.put("DELI", ilevel.DES());
                    gamma.put("JI", ilevel.JPI());
                    if (!flevel.feedingGammasV().contains(gamma)) {
                        flevel.feedingGammasV().add(gamma);
                    }
                } catch (Exception ex) {
                    this.writeMessageln("Warning: no final level for gamma=" + gamma.ES() + " from level=" + ilevel.ES());
                }
            }
		}
         

    }
    
    
    /**
     * write ICC Report to a file.
     * 
     * @param filepath output file
     * @param orderOption gamma: sort all Gammas by energy; otherwise: level order
     */
    public void writeICCReport(String filepath, String orderOption)
    {    	
    	PrintWriter out = null;
    	try{
    		// The catch around the constructor also covers a path that cannot be created or
    		// opened. In every such case nothing is written and only a message is recorded.
    		out = new PrintWriter(new File(filepath));
    	}catch(Exception e) {
    		this.writeMessageln("Error when writing ICC report: file does not exist: " + "\n   " + filepath);
    		return;
    	}
    	try{
    		out.write(printICCReport(orderOption));
    	}finally {
    		out.close();
    	}
    }  
    
    /**
     * generate ICC Report.
     * 
     * @param orderOption gamma: sort all Gammas by energy; otherwise: level order
     * @return report string;
     */
    public String printICCReport(String orderOption)
    {         	
    	//strings
    	String out = "", dataStr="";
    	String temp = "", title="", type="", shell="";
    	
    	//ICC data + uncertainty
    	HashMap<String, String> nameMap = new HashMap<String, String>();
    	// Maps each ICC value key to a shell label by stripping its first and last characters.
    	// Uncertainty keys starting with D are skipped; their values are looked up later as "D" +
    	// key.
    	for(String key : Config.iccFieldMap.keySet()) {
    		if(key.startsWith("D")) continue;
    		shell = key.substring(1, key.length() - 1);
    		nameMap.put(key, shell);
    	}
    	// The total coefficient ECC is relabelled T.
    	nameMap.put("ECC", "T");
    	
    	//Get all Gammas
    	String option = orderOption.toUpperCase().trim();
    	Vector<GammaWrap> gammasV = new Vector<>();
    	// The gammas are collected again, unplaced first and then by level. With the GAMMA option
    	// the whole list is instead sorted by energy.
    	gammasV.addAll(unpGammaWrapsV);
    	for(int i=0; i<levelWrapsV.size(); i++) {
    		gammasV.addAll(levelWrapsV.get(i).gammaWrapsV());
    	}
    	if(option.equals("GAMMA")) //sort Gammas
    		Util.sortGammas(gammasV);
        	    	
    	//make report
		title = String.format("%-8s    %-5s    %-10s  %-3s    %-4s\n", "# NsrKey", "Shell", "IccVal", "Unc", "Type");
		int count = 0; //count of Gammas
		for(int i=0; i<gammasV.size(); i++){
			GammaWrap gamma = gammasV.get(i);
			String EG = gamma.get("EG");
			String DEG = gamma.get("DEG");
			String MUL = gamma.get("MUL");
	    	// Gammas without a multipolarity are left out of the report.
	    	if(MUL.isEmpty()) continue;
			
			
			String tempDataStr = "";
			String mark = "";
			String[] MULs;
			// A single mixed multipolarity such as "M1+E2" is used as given. A pure,
			// comma-separated or other value is replaced by both M1+E2 and E1+M2 blocks, with
			// entries marked "*".
			if(MUL.contains("+") && !MUL.contains(",")){
				MULs = new String[] {MUL};
			}else {
				MULs = new String[] {"M1+E2", "E1+M2"};
				mark = "*";
			}			

			//print gamma and ICC data
			dataStr = "";
			// HashMap iteration order is unspecified, so shell rows can come out in any order.
			for(String key : nameMap.keySet()) {
				shell = nameMap.get(key);
				if(gamma.get(key).isEmpty()) continue;
				
				type = "A";
				dataStr += String.format("%-8s    %-5s    %-10s  %-3s    %-4s\n",
						"Entry" + mark, shell, gamma.get(key), gamma.get("D" + key), type);
			}
			// A gamma with no ICC values produces no output block at all.
			if(dataStr.length()>0) {	
				dataStr = title + dataStr;
				
				for(int j=0; j<MULs.length; j++) {					
					// Assumes the record line is at least 65 characters; a shorter line throws
					// StringIndexOutOfBoundsException.
					temp = gamma.printRecordLine().substring(0, 65) + "\n"; //0-64: Gamma value
					temp += String.format("%5s %10s   %2s\n", NUCIDPrefix, EG, DEG);					
					temp += String.format("%8s   0    1\n", MULs[j]);					
					tempDataStr = temp + dataStr;
					
					// Every block after the first is preceded by a separator. count counts blocks,
					// not gammas, so one gamma can add two.
					if(count > 0) {
						tempDataStr = "*NEW------------------------------------------\n" + tempDataStr;
					}
					out += tempDataStr;
					count ++;
				}
			}

		}
		
    	return out;
    }    
    
	////Getters/////////////////////////////////////////	
 
    public String DSID()
    {
        return dsid;
    }

    public Header header()
    {
        return header;
    }

    public String decayType() {
        return decayType;
    }
    
    public String delayType() {
        return delayType;
    }

    public boolean hasGamma(){
        return hasGamma;
    }

    
	////Setters/////////////////////////////////////////	    
    public void setDSID(String s)
    {
    	dsid = s;
    }
    
    public void setHeader(Header h){
    	header = h;
    }

    public void setDecayType(String s)
    {
    	decayType = s;
    }

    public void setDelayType(String s)
    {
    	delayType = s;
    }
    
 
    /////////////////////////////////////////////////////////////////////////
    // NUCID
    public String NUCID() {
        return NUCID;
    }
    
    public String NUCIDPrefix() {
        return NUCIDPrefix;
    }   

    public void setNUCID(String s) {
    	NUCID = s;
    	NUCIDPrefix = Util.makeNUCIDPrefix(s);
    } 

    /**
     * Sets the padded prefix as given and derives NUCID by trimming it, which is the reverse of
     * setNUCID.
     */
    public void setNUCIDPrefix(String s) {
    	NUCIDPrefix = s;
    	NUCID = s.trim();
    } 


    /////////////////////////////////////////////////////////////////////////
    // WRAPPERS
    public Vector<LevelWrap> levelWrapsV() {
        return levelWrapsV;
    }
    
    public Vector<GammaWrap> gammaWrapsV() {
        return gammaWrapsV;
    }
    
    public Vector<GammaWrap> unpGammaWrapsV() {
        return unpGammaWrapsV;
    }

    public Vector<DecayWrap> unpDecayWrapsV() {
        return unpDecayWrapsV;
    }

    public Vector<DelayWrap> unpDelayWrapsV() {
        return unpDelayWrapsV;
    }


    /////////////////////////////////////////////////////////////////////////
    // MESSAGE
    public void clearMessage(){
    	message = "";
    }
    
    public String getMessage(){
    	return message;
    }

    /**
     * Messages accumulate until clearMessage is called.
     */
    public void writeMessage(String msg){
    	message += msg;
    }

    public void writeMessageln(String msg){
    	message += msg + "\n";
    }


}
