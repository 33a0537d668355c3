package nds.util;

import galravik.Nucleus;

import java.io.IOException;

/**
 * Reads a number starting at start in the trimmed line and rewrites it, together with a following
 * unit, nuclide, list or uncertainty, into markup in out; length holds how many characters were
 * consumed.
 */
public class numanl {
	// data members
	private String out;
	private int length = -1;
	private int nextraspaces = 0;
	private boolean isNilsson = false;
    private char delim;
    private String flag ="";

	// constructor
	public numanl (String line, int start) {
		// constructor initializes out string
		// extracts the number
		// translates and extracts any units following the number
		// a word that immediately follows an integer
		// with length >1 is not supposed to be there. Its part
		// of the number. Word(line,i) returns such a combination
		// as a single thing
		// constructor returns the formatted number and length of the string
		line = line.trim();
		// Stays at the line length when every character from start is part of the number.
		int firstNonInt = line.length(); // Tracker to put in non-number stuff
		boolean hasNonDigit = false;     // Non numeric stuff at the numeric end  
		boolean hasExpo = false; 
		String expoStr ="";
        Word  expoWord = new Word(" ",0);
        int   expoPos  = 0;
		char tempCh,temp;  
		out = line;  // default

		Word intmst; 
		intmst = new Word(" ", 0); 

		// loop the string and select any character at the start that
		// satisfies the conditions
		int i;
		for (i=start; i<line.length(); i++) {
			temp = line.charAt(i);
			// condition 1
			// the character is a digit, or a decimal point
			// with a digit on either side;
			// when anything else is reached, quit

			if ((temp >= '0' && temp <= '9') ||
					(temp == '.' && i<line.length()-1 && i>0 &&
					Character.isDigit(line.charAt(i+1)) && Character.isDigit(line.charAt(i-1)) ) ) {
				continue;

			} else { // condition 2
				firstNonInt = i;
				// A '.' that ends the number does not count as trailing text.
				if (temp != '.') hasNonDigit=true;
				// The input number may be in scientific notation 
				if ( (i<line.length()-1) && (temp=='E' || temp=='e')){
				  tempCh = line.charAt(i+1);
				  int pos = i+1;
				  if(tempCh=='+' || tempCh=='-') pos=i+2;
				  expoWord = new Word(line,pos);
				  if(Str.isNumeric(expoWord.getWord())){
				    hasExpo  = true;
				    expoStr  = expoWord.getWord(); 
				    expoPos  = i;
				    if(tempCh=='+' || tempCh=='-') expoStr=""+tempCh+expoStr;
				  }
				}

				// then delimiter is the temp character that could not be treated
				// as part of any number, e.g. a space, comma, or slash
				// assign it to variable field delimiter
				delim = temp;
				break;
			}
		} // end of for i loop


		// indentify Nilsson orbital
        // Should be in the form 0-9/2+[.]

        isNilsson = true;
		// Nilsson form needs at least 7 characters from the slash, at most two leading digits, a
		// '2' after the slash, then '[' and three digits.
		if (delim == '/'){
			// check if it is a Nilsson level?
	        // Nilsson typically 3/2-512, i.e. 7 characters	  
	        // first digit is 0-9
	        // can be in the form 3/2 or 3/2[521]
	        if(line.length()<firstNonInt+7) isNilsson=false;
	        if(isNilsson){  // Check for numbers up front
	          if(firstNonInt>2) isNilsson=false;
	          else if (line.charAt(firstNonInt+1)!='2') isNilsson=false;
	          else if (line.charAt(firstNonInt+2)=='['){
	            Nisson:
                  {
                    for (int k=3; k<=5; k++) {
                      char c = line.charAt(firstNonInt+k);
                      if(c < '0' || c > '9'){
                        isNilsson=false;
                        // break out of for loop
                        break Nisson;
                      }            
                    }
                  }  // End of nisson check.
            } else isNilsson = false;  
          }
        // Calculate the length can't trust the error mark to be there  
          if(isNilsson){ 
            int n = line.substring(firstNonInt).indexOf(']');
            if(n==6) n=7;
            else n=6;
            if(firstNonInt==1)length = n+1;
            else length = n+2;
            
            // a Nilsson level is reported with a space as delimiter
            delim = ' ';
            out = line.substring(start,firstNonInt+n);
            return;           
          }
        
		}
        
        
		isNilsson=false;
// i is the location of the first non-number; try to find the first word behind
		String intStr = line.substring(start, firstNonInt);
		// Find the next word that immediately follows an integer
    if (hasNonDigit) {
      // A following word is only read when the number stopped at something other than '.'.
      intmst = new Word(line, firstNonInt);
    }
		String text = intStr + intmst.getWord();
		String s ="";
		
		// Check first for a number followed by two words, see if you can match it transtable
		if(intmst.getWord().length()>1 && intmst.getDelim()=='/'){
		  // The translated span runs from the end of the integer through a '2' two places after
		  // the word, which must end in a letter and a digit; an index past the end drops this
		  // attempt.
		  try {
  		  int n = line.indexOf(text,start)+text.length()+1;
  		  if(line.charAt(n)=='2'&& 
  		      Character.isDigit(line.charAt(n-2)) &&
  		      Character.isLetter(line.charAt(n-3))){
  		    s = nds.latex.Translator.getTransWord(line.substring(start+intStr.length(),n+1));
  		    if(!s.equals(" ")){
  		      out=intStr+s;
  		      length = n-start+1;
  		      return;
  		    }
  		  }
		  } catch (Exception x){
		    s="";
		  }
    }
		
		

		// If the next word is a slash, then it can be
		// a. the beginning of an uncertainty  in which case the slash is preceeded
		//    by a -/+ sign, intmst.getWord().length() < 1 and intmst.getDelim() ='-'
		//    or '/'
		//    or
    // b. This could be a mass/Element notation, so you search.

		// go with option now to match up a mass with an element name
		// first check if nuclide with the same element follows in
		if (intmst.getWord().length()<1) {
			// "1,2,3" becomes "{+1,}{+2,}{+3,}"; a word ending the list is only kept if it
			// translates as a nuclide.
			boolean list = false;
			// Could this be a list of integers?
			if (intmst.getDelim() == ',' && Str.isInteger(intStr)) list = true;
			int pos = firstNonInt; 
			String outTemp = "{+"+intStr+",}";
			while (list) {
				pos=pos+intmst.length();
				if (intmst.length()<1 && (intmst.getDelim()==',' || intmst.getDelim()==' ')) {
					pos++;
					if (pos>=line.length()) {
						list = false;
						break;
					}
					intmst = new Word(line, pos);
					continue;
				}
				String num =intmst.getWord();
				for (int c=0;c<num.length();c++) {
					if (num.charAt(c)<'0' || num.charAt(c)>'9') list=false;
				}
				if (list) outTemp = outTemp + "{+"+num+",}";
				// A number that no comma follows ends the list.
				if (list && intmst.getDelim()!=',') break;
				if (!list) {
					num = num.toUpperCase();
					s= nds.latex.Translator.getTransNuc(num);
					if (!s.equals(" ")) {
						list=true;
						outTemp += s;
						pos=pos+num.length();
					}
					break;
				}
				if (pos>=line.length()) break;
				intmst = new Word(line, pos); 
			}
			if (list) {
				out=outTemp;
        length += pos;
				return;
			}
			
			// A five-digit integer is first looked up directly, then split 3+2. For example
			// "29014" gives 290 and 14, within 14+265..14+280, and produces "{+290}114".
			if (intStr.length()==5) { // check energy/mass
				int name=0,number=0;
				s= nds.latex.Translator.getTransNuc(intStr);
				if (!s.equals(" ")) {
					out=s;
					length=intStr.length()+intmst.length();
					return;
				} else {
					try {
						number = Integer.parseInt(intStr.substring(0, 3));
						name = Integer.parseInt(intStr.substring(3));
						if(name>=12 && name<=19 && number>=name+265 && number<=name+280){
						  out="{+"+number+"}1"+name;
		          length = 5;
		          return;
              
            }
					}
					catch (Exception any) {}
				}
			}
			// what if it is just an number?
      length =intStr.length();
			// With a space after trailing text, the rest is read as an uncertainty or unit.
			if(hasNonDigit && delim==' '){ // Look at putting the rest of the unit into the label
			  out=numanl80(line,firstNonInt,start);
			} else{
        out = intStr;
			}
			return;
		} 

		// if any type of symbol: superscript/prime/super/nuc/%:
		// first character of the next word is not a letter
		// what if the word for ex is like 100KEV?
		// note that this construct will have a space in between int + the symbol
		// area
		if (intmst.firstChar() == '%') { // this is %.
			// The length counts the integer plus the '%'.
			length = intStr.length()+1;
			out = numanl80(line,firstNonInt+1,start);
			return;
		}

		// if the first character of intmst is not a letter,
		// the result is just the number
		if (!(intmst.firstChar()>='A' && intmst.firstChar()<= 'Z') &&
				!(intmst.firstChar()>='a' && intmst.firstChar()<= 'z')) {
			out = intStr;
			length = intStr.length();
			return;
		}

		// Ready to accept this as mass/element equivalency?
		// try to isolate mass/element
		// if intmst.getWord().length()>1, means of the type D3He

			if ( text.length()>=2 && text.length()<=5) {
				// may be a propermass const or compound nucleus notation
				if (intmst.getWord().length()>1) {
					// A multi-letter word has its last letter upper-cased before the lookup. A
					// trailing G that fails is retried without it and marked "|g".
					s = text.substring(0, text.length()-1)+
					text.substring(text.length()-1, text.length()).toUpperCase();
				} else s = text;
				s= nds.latex.Translator.getTransNuc(s);
				if (s.equals(" ") && text.charAt(text.length()-1)=='G') {
					s=text.substring(0, text.length()-1);
					s= nds.latex.Translator.getTransNuc(s);
					if (!s.equals(" ")) { 
						s=s+"|g"; 
					}
				}
				if (!s.equals(" ")) {
					out = s;
					length = intStr.length()+intmst.length();
					return;
				}
				// use the Nucleus class to see if this is actually a nucleus.
			  // provide some latitude in the assignment of the mass and use some intelligence.
				
			  if(Str.isInteger(intStr)){
				  int mass = Integer.parseInt(intStr);
				  String gam = "";
				  String element = intmst.getWord();
				  s= nds.latex.Translator.getTransNuc(element);
				  if (element.equals("N")){
				    s="N";
				  } else if(element.length()>1 
				      && element.charAt(element.length()-1)=='G' 
				      && s.equals(" ")){
				    element = element.substring(0, element.length()-1);
				    s= nds.latex.Translator.getTransNuc(element);
				    gam="|g";
				  }
				  if (!s.equals(" ")){
				    // it must be an element accessed by getTransNuc... so now get the Z
				    Nucleus nuc = new Nucleus();
				    // Tries masses up to 10 away, one below then one above at each distance, and
				    // stops at the first known nuclide with this element. A mass below Z, or an
				    // IOException, rejects it.
				    int offset = 10;
				    boolean isNuclide=false;
				    try {
              nuc.parseNUCID(""+mass+element);
              if (mass>=nuc.z()){
                for(int dist = 1;dist<=offset;dist++){
                  for(int j=0;j<2;j++){
                    int m = mass+(2*j-1)*dist;
                    if(m<=0) continue;
                     s= nds.latex.Translator.getTransNuc(""+m+element);
                    if(!s.equals(" ")){
                      isNuclide=true;
                      break;
                    }
                  }
                  if(isNuclide) break;
                }
              }
            } catch (IOException e) {
              isNuclide=false;
              e.printStackTrace();
            }
				    if(isNuclide){
				      out = "{+"+intStr+"}"+nuc.En()+gam;
				      length = intStr.length()+intmst.length();
				      return;
				    }
				  }
				}
			}

			// could be a key number: four digits, an upper-case letter, a letter, then two digits or
			// upper-case letters
			if (text.length()==8) {
				boolean isKeyNo = true;
				for (int k=0; k<4; k++) {
					if (text.charAt(k)<'0' || text.charAt(k)>'9') isKeyNo=false;
				}
				if (text.charAt(4)<'A' || text.charAt(4)>'Z') isKeyNo=false;
				if (!(text.charAt(5)>='A' && text.charAt(5)<='Z') &&
				    !(text.charAt(5)>='a' && text.charAt(5)<='z')) isKeyNo=false;
				for (int k=6; k<8; k++) {
					if (!(text.charAt(k)>='0' && text.charAt(k)<='9') &&
					    !(text.charAt(k)>='A' && text.charAt(k)<='Z')) isKeyNo=false;
				}
				if (isKeyNo) {
					out = text.substring(0,5)+text.substring(5,6).toLowerCase()+text.substring(6);
					length = 8;
					flag = "keyno";
					return;
				}
			}

			if (intmst.getWord().equals("A") || intmst.getWord().equals("B") ||
			    intmst.getWord().equals("G") || intmst.getWord().equals("EC")){
        // "EC" yields "|e"; "10B-" yields "10|b{+-}" with length 4.
        out = intStr + "|"+intmst.getWord().substring(0,1).toLowerCase();
  			length = intStr.length()+intmst.getWord().length();  
  			// superscript the sign following a B
  			if (intmst.getWord().equals("B") && (intmst.getDelim()=='-' || intmst.getDelim()=='+')) {
  				out = out + "{+"+intmst.getDelim()+"}";
  				length = length + 1;
  			}
			} else {
        String tempS = nds.latex.Translator.getTransWord(intmst.getWord());         		
        // Get here from a non digit, so just 
        // see if the subsequent word maps onto.
        if(!tempS.equals(" ") && !hasExpo){
          length = intStr.length()+intmst.length();
          out = intStr+tempS;
          return;
        }else if(intmst.getWord().length()>=1 && !hasExpo){  
          // get here for things like $100MEV
          // uses getTransWord based on the table.
          // Just paste intStr and word 
          out = intStr+intmst.getWord();
          length = intStr.length()+intmst.length();  
          out = nds.latex.Translator.getTransWord(out);
          if(!out.equals(" ")) return;

          int n=text.length();
          // Any character outside the digit and upper-case ranges gives empty output and zero
          // length.
          boolean hasSymbol = false;
          for(int p=0;p<n;p++){
            char ch = text.charAt(p);
            if(!(ch>=48 && ch<=57) && 
                !(ch>=65 && ch<=90) &&
                !(ch>=97 && ch<=90)) {
              hasSymbol=true;
              break;
            }
          }
          if(hasSymbol){
            out ="";
            length = 0;
            return;
          }
          out = "";
          // Drops characters from the end until the remaining prefix translates as a nuclide. A
          // trailing G or A becomes a bar, X stays upper case, and other letters are lower-cased.
          while (n>0){
            //process a prescribed set of word endings that need a bar
            if( (text.charAt(text.length()-1)=='G') || 
                (text.charAt(text.length()-1)=='A')){
              out = "|"+text.toLowerCase().charAt(text.length()-1)+out;
            } else if(!out.contains("X") && (text.charAt(n-1)=='X')) {
              out = 'X'+out;
            }else  {
              out = text.toLowerCase().charAt(text.length()-1)+out; // take the last letter  
            }
            s = text.substring(0, text.length()-1);
            s = s.toUpperCase();
            s = nds.latex.Translator.getTransNuc(s);     
            if(!s.equals(" ")) {
              out = s+out;
              return;
            }
            text = text.substring(0,text.length()-1);  
            n=text.length();
          }
          return;
        } else if (hasExpo){
          String exp = expoStr;
          char sign = expoStr.charAt(0);          
          if (sign == '+' || sign == '-') exp = expoStr.substring(1);
          if(sign == '-'){
            // "5E-3" becomes "5|*10{+-3}" with length 1+1+2 = 4.
            out = intStr+"|*10{+-"+exp+"}";
          } else{
            out = intStr+"|*10{+"+exp+"}";
          }
          length = intStr.length()+1+expoStr.length();
          if(expoWord.getDelim()=='%'){
            out+="%";
            length++;
          }     
          // Adjust position, determine if there is an uncertainty labeled unit?
          int pos = expoPos+expoStr.length()+1; 
          String tempStr = line.substring(pos);
          int n = tempStr.indexOf(" ");
          // A unit or uncertainty is only added when a space, or "%" and a space, follows the
          // exponent.
          if(n==0||(n==1 && tempStr.charAt(0)=='%')){
            pos = pos+n; 
            length = pos;
            out += numanl80(line,pos,pos);
          }       
          return;
        }
        // Nothing matched, so the whole line counts as consumed.
        length = line.length();
			}
		}

	private String numanl80(String line, int firstNonInt, int pos) {
		//pos = starting position of the number
		//firstNonInt = the first character which is not anything,
		// including an uncertainty if present
		String done ="";
		// oldUnits and newUnits are parallel arrays: the same index gives the input and output
		// form, so both must be kept the same length and order.
		String[] oldUnits = { "S", "M", "H", "D", "Y", "MS", "US", "MEV", "KEV",
				"EV", "NS", "PS", "FS", "MIN", "MB", "KOE", "UG", "MG", "FM", "MILLI",
				"CM", "CM**2", "CM2", "FM**2", "SR", "B", "AS", "DEG"};
		String[] newUnits = { "s", "min", "h", "d", "y", "ms", "|ms", "MeV", "keV",
				"eV", "ns", "ps", "fs", "min", "mb", "kOe", "|mg", "mg", "fm", "m",
				"cm", "cm{+2}", "cm{+2}", "fm{+2}", "sr", "b", "as", "|'" };

		// extract out string, then in the loop the uncertainty and units.
		String temp;
		out = line.substring(pos, firstNonInt);
		boolean keepGoing = true;
		// Nothing follows the number, so there is nothing to append.
		if (out.length()==line.length()) return out;
		if (firstNonInt>=line.length()-1 ) return out;
		int tempcounter = 0;
		while (keepGoing) {
			// Caps the loop at 100 words in case firstNonInt stops advancing.
			if (tempcounter>100) {
				keepGoing=false;
				break;
			}
			if (line.length()-1==firstNonInt){
        String s = line;
			}
			Word w = new Word(line, firstNonInt+1);
			temp = w.getWord();
			delim = line.charAt(firstNonInt);
	      // Only a space, '+' or '-' before a word can start an uncertainty or unit.
	      if (delim!=' ' && delim!='+' && delim!='-') break;
			int endPos = temp.length()+firstNonInt;
            
			//get uncertainty
			boolean validUnc = false;
			// An empty word means repeated delimiters; each double space is counted in
			// nextraspaces.
			if (temp.length()==0) { 
				// empty word: skip the delimiter
				firstNonInt++;
				if (delim == ' ' && w.getDelim()==' ') nextraspaces++;
				if (firstNonInt>=line.length()-1) { 
					keepGoing = false;
				}
				continue;
			}
			// Accepts digits, or '+' followed by digits with a '-', such as "+3-2".
			if ((temp.charAt(0) >= '0' && temp.charAt(0) <= '9')||temp.charAt(0)=='+') {
				validUnc = true;
				for (int i=1; i<temp.length(); i++) {
					if ( !(temp.charAt(i)>='0' && temp.charAt(i)<='9')) {
						if (!(temp.charAt(i)=='-' && temp.charAt(0)=='+')) validUnc= false;
					}
				}
				// make sure that the character, two positions after the end of temp is a space
				char c =' ';
				int p = firstNonInt+temp.length()+1+1;
				if (p<line.length()) c = line.charAt(p);
				if (w.getDelim()=='}' && c!=' ') validUnc = false;

			}
			
			if ((delim == '+' || delim == '-') && (validUnc)) {
				// plus minus uncertainty
				int pm = line.substring(firstNonInt+1).indexOf("-")+firstNonInt+1;
				char sign1='+',sign2='-';
				if (delim=='-') {
				  pm = line.substring(firstNonInt+1).indexOf("+")+firstNonInt+1;
				  sign1='-'; sign2='+';
				}
				if (pm>firstNonInt && pm<firstNonInt+5) {
					// end of plus uncertainty and start of minus uncertainty identified
					String un1 = line.substring(firstNonInt+1, pm);
					Word w1 = new Word(line.substring(pm+1).trim(), 0);
					String un2 = w1.getWord();
					length = length + un1.length()+un2.length()+3; // for the +-,space, and }
					done = done + "~{I"+sign1+un1+sign2+un2+"}";
				}
				keepGoing=false;
			} else if (delim == ' ') {
				// remaining options: W/o uncertainty or low priority units 

				if (validUnc) {
				  // symmetric uncertainty
          done = done + "~{I"+temp+"}";
          // Adds the uncertainty digits and their leading space to the length the constructor
          // already set.
          length = length + temp.length() + 1;
          keepGoing = false;				 
				} else if (temp.length()>=1 && temp.length()<=5) {
					// low priority units
					for (int i=0; i<oldUnits.length; i++) {
						if (temp.toUpperCase().equals(oldUnits[i])) {
							if (oldUnits[i].equals("DEG")) {
								// this one is at the end of the oldUnits array
								done = done + newUnits[i];
							} else {
                // Units starting with a vowel or 'h' follow a plain space; the rest follow '~'. So
                // "10 EV" gives " eV" and "10 KEV" gives "~keV".
                if(newUnits[i].charAt(0)=='a' || 
                    newUnits[i].charAt(0)=='e' || 
                    newUnits[i].charAt(0)=='i' || 
                    newUnits[i].charAt(0)=='o' || 
                    newUnits[i].charAt(0)=='u' || 
                    newUnits[i].charAt(0)=='h'){
                  done = done + " "+ newUnits[i];
                } else if (temp.equals("meV")){
                  done = done + "~meV";
                } else{
                  done = done + "~"+ newUnits[i];
                }
                
							}
							length = length + temp.length() + 1;
							// Moves past the unit and the delimiter after it so the next word can
							// be read.
							firstNonInt = endPos+1;
							if (firstNonInt>=line.length()-1) keepGoing = false;
							break;
						} else if (i==oldUnits.length-1) {
							keepGoing=false;
							break;
						}
					} // end of oldUnits loop for low priority units
				}
			} else  keepGoing = false; // out of low priority units && non word delimiter 
			tempcounter++;
		}
		return out+done;
	}

	// get line
	public String getLine() {
		return out;
	}

	// get length
	public int getLength() {
		return length;
	}

	// get the number of "extra spaces", for example,
	// when it is necessary for display purposes to have two or more spaces
	public int getNExtraSpaces() {
		return nextraspaces;
	}
	
	public boolean isNilsson(){
	  return isNilsson;
	}

   // get delimiter
    public char getDelim() {
        return delim;
    }
	
	public String getFlag(){
	  return flag;
	}
}
