/*
 * Splits a dataset identification line into either decay fields or reaction fields, and reads key
 * numbers from a fixed column range. Text is upper-cased first; a line containing DECAY after its
 * first character is tokenized, a TARGET(BEAM,EJECTILE) pattern is sliced by bracket and comma
 * positions, and anything else leaves every field empty.
 */
package nds.galravik;

import galravik.GALRAVIK;

import nds.util.Str;

public final class DatasetID
{
  public String dsid;
  
  public final String decayType;
  public final String decayTimeS;
  public final String decayTimeUnit; 
  public final String decayParent;
  public final int    decayTypeOrder;  

  public final String keynumbers;    
  
  
  public final String beam;
  public final String target;
  public final String ejectile;
  
  public DatasetID(GALRAVIK ens){
    // Drops the first nine characters of the first line before parsing.
    this(ens.lineAt(0).substring(9));
  }
  
  public DatasetID(String DSIDLine){

    dsid = DSIDLine.trim();
    // find brackets
    
    String s=dsid.toUpperCase();
    int ilbracket = s.indexOf("(");
    int irbracket = s.indexOf(")");
    int icomma    = s.indexOf(",");

    int i = s.indexOf("DECAY"); //  Will return  -1 if not found
    // DECAY at index 0 does not count, since the parent must come first.
    if (i > 0){
      // Processing DSID for a decay
      // Get half life and unit

      s = s.replace(':',' ');
      s = s.replace('(',' ');
      s = s.replace(')',' ');
      // Runs of spaces count as one separator.
      String[] parts = s.split(" +");
      // For "60CO B- DECAY (5.27 Y)" the tokens are 60CO, B-, DECAY, 5.27, Y, so the parent is
      // 60CO and the half-life is 5.27 Y.
      if(parts.length>=3 && parts[2].equals("DECAY")){
        decayParent = parts[0];
        decayType = parts[1];
        
        if(parts.length > 4 && Str.isNumeric(parts[3])){
          decayTimeS = parts[3];
          decayTimeUnit = parts[4];
        } else {
          decayTimeS    = "";
          decayTimeUnit = "";          
        }

        decayTypeOrder = getDecayOrder(decayType);         
      }else{
        // 10000 puts unrecognised decays after every known type; non-decay datasets get -1.
        decayTypeOrder = 10000;
        decayType = "";
        decayTimeS    = "";
        decayTimeUnit = "";  
        decayParent   = "";
      }
      beam     = "";
      target   = "";
      ejectile = "";
      

    } else if ( (ilbracket > 0) && (ilbracket < icomma-1) && (icomma < irbracket-1)){
      //process reaction

      target   = s.substring(0,ilbracket).trim();
      // Each part must have at least one character: "12C(P,G)" gives target 12C, beam P, ejectile
      // G.
      beam     = s.substring(ilbracket+1,icomma).trim();
      ejectile = s.substring(icomma+1,irbracket);

      decayType      = "";
      decayTimeS     = "";
      decayTimeUnit  = "";
      decayParent    = "";
      decayTypeOrder = -1;
    } else {
      decayType      = "";
      decayTimeS     = "";
      decayTimeUnit  = "";
      decayParent    = "";
      decayTypeOrder = -1;

      beam           = "";
      target         = "";
      ejectile       = "";
    }

    // Key numbers are columns 39 to 64 of the upper-cased, possibly rewritten, text.
    if(s.length()>=65){
      keynumbers = s.substring(39,65).trim();
    } else {
      keynumbers = "";
    }
    
    
  }

  /**
   * The decay type's position in this list is its sort order, matched regardless of case.
   */
  private int getDecayOrder(String decayType) {
    String[] types = {"B-","B+","EC","IT","B-N","B-2N","B+P","B+2P","ECP","EC2P","EC3P","SF","2N","2P"};
    
    for(int i = 0;i <types.length;i++){
      if(decayType.equalsIgnoreCase(types[i])) return i;
    }
    return 10000;
  }
  
}
