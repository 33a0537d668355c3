/*
 * Describes the fixed-column field layout of 80-column GALRAVIK record lines and classifies field
 * names, using static members built once at class load. Each record kind lists its fields as
 * NAME:(pos,len) strings, which makeMap parses into insertion-ordered maps of EntryInfo tagged
 * with a record type; these are then merged into allFieldsMap. A later static block scans
 * allFieldsMap to derive the comment and document name lists, so the static blocks rely on running
 * in textual order. The lookup methods answer membership, column and classification questions
 * against these maps and lists, which are public and mutable, so any caller's change is seen by
 * every later lookup.
 */
package data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class Config {
	/**
	 * Line width in columns; the layouts below stay within it, for example LQUE at (80,1) and QREF
	 * at (56,25) both end exactly at column 80.
	 */
	public static final int GALRAVIK_WIDTH = 80;
	
	/**
	 * Column layout of one named field: where it starts on a record line, how many columns it
	 * takes, and which record kind it was tagged with. Instances are created only by makeMap; maps
	 * filled with putAll hold the same instances as their source maps, so changing a field of an
	 * instance in place is seen through every map that holds it.
	 */
	public static class EntryInfo{
		public String name;
		/**
		 * Positions are 1-based columns of the 80-column GALRAVIK line, for example pos 10 and len 10
		 * cover columns 10 to 19. A pos and len of -1 mark a field with no fixed column on the
		 * main record line.
		 */
		public int pos;//Looking from [pos,pos+len-1]
		/**
		 * Number of columns covered; the last column is pos+len-1, so EL at (10,10) ends at column
		 * 19 and DEL at (20,2) covers columns 20 and 21.
		 */
		public int len;
		/**
		 * Set from the type argument of makeMap; the dataset identification entries get a single
		 * space instead, which getRecordFieldMap trims to an empty string and answers with null.
		 */
		public String type;//L, G, B, D, N, P, PN, Q
		public EntryInfo(String name, int pos, int len, String type) {
			super();
			this.name = name;
			this.pos = pos;
			this.len = len;
			this.type = type;
		}
	}
	
	/**
	 * Single-character strings, letters in lowercase only; contains on these lists is
	 * case-sensitive, so "A" is not found in letters.
	 */
	public static final ArrayList<String> letters=new ArrayList<>(Arrays.asList("a","b","c","d","e","f","g","h","i","j","k","l",
			"m","n","o","p","q","r","s","t","u","v","w","x","y","z"));;
	public static final ArrayList<String> digits=new ArrayList<>(Arrays.asList("0","1","2","3","4","5","6","7","8","9"));;
	public static final ArrayList<String> relation_OPs=new ArrayList<>(Arrays.asList("<","<=",">",">=","~","="));;
	/**
	 * Both GALRAVIK lists hold seven entries and end with "CA" and a single space, while
	 * relation_OPs holds six symbols; the lower list matches relation_OPs at indexes 0, 2 and 4
	 * but uses "|<" and "|>" where relation_OPs has "<=" and ">=".
	 */
	public static final ArrayList<String> GALRAVIK_relation_OPs=new ArrayList<>(Arrays.asList("LT","LE","GT","GE","AP","CA", " "));;
	public static final ArrayList<String> GALRAVIK_relation_OPs_lower=new ArrayList<>(Arrays.asList("<","|<",">","|>","~","CA", " "));;
	public static final ArrayList<String> pm_OPs=new ArrayList<>(Arrays.asList("+","-"));
	/**
	 * Read by isOperationName together with textOperationNames; the entries are uppercase because
	 * that method uppercases its input before the lookup.
	 */
	public static final ArrayList<String> mathOperationNames=new ArrayList<>(Arrays.asList("ADD","SUBTRACT","MULTIPLY","DIVIDE","INVERSE"));
	public static final ArrayList<String> textOperationNames=new ArrayList<>(Arrays.asList("APPEND","APPENDBEFORE","APPENDAFTER","PREFIX","REPLACE"));
	/**
	 * Fourteen single-character marks. The first character of each continuation, B, F, X and S
	 * prefix below, such as "2 L ", "B L ", "F L ", "X L " and "S L ", is one of these marks.
	 */
	public static final ArrayList<String> continuationMarks=new ArrayList<>(Arrays.asList("2","B","F","X","M","S","1","3","4","5","6","7","8","9"));
	/**
	 * The level, gamma, beta, EC and alpha codes carry two leading spaces so they line up with the
	 * record-type columns of a line prefix, while the D, Q, P and N codes do not.
	 */
	public static final ArrayList<String> recordLineType = new ArrayList<>(Arrays.asList("  L","  G","  B","  E","  A","D","Q","P","N"));
	
	/**
	 * Every prefix here is exactly four characters. Some constants share a value: prefix_level_con
	 * and prefix_level_MOM are both "2 L ", prefix_gamma_FLAG and prefix_gamma_FL are both "F G ",
	 * and prefix_level_xref and prefix_xref are both "X L ", so comparing a line prefix against
	 * them cannot tell those pairs apart.
	 */
	public static final String prefix_empty = "    ";
	public static final String prefix_general_com = " c  ";
	public static final String prefix_level= "  L ";
	public static final String prefix_gamma= "  G ";	
	public static final String prefix_level_con= "2 L ";
	public static final String prefix_gamma_con="2 G ";	
	public static final String prefix_level_com= " cL ";
	public static final String prefix_gamma_com="" + " cG ";	
	public static final String prefix_level_doc= " dL ";
	public static final String prefix_gamma_doc="" + " dG ";
	public static final String prefix_level_EM= "B L ";
	public static final String prefix_gamma_EM= "B G ";	
	public static final String prefix_level_FLAG= "F L ";
	public static final String prefix_gamma_FLAG= "F G ";
	public static final String prefix_gamma_FL= "F G ";
	public static final String prefix_level_xref= "X L ";
	public static final String prefix_level_MOM= "2 L ";
	public static final String prefix_decay="  B ";
	public static final String prefix_decay_com=" cB ";	
	public static final String prefix_decay_con="2 B ";
	public static final String prefix_decay_FLAG="F B ";
	public static final String prefix_decay_doc=" dB ";
	/**
	 * The delay prefixes, and prefix_decay_SD, end in "DP" where the single-letter prefixes have a
	 * letter followed by a space, so their third character is 'D' rather than the record letter.
	 */
	public static final String prefix_delay="  DP";
	public static final String prefix_delay_com=" cDP";	
	public static final String prefix_delay_con="2 DP";	
	public static final String prefix_delay_FLAG="F DP";
	public static final String prefix_delay_doc=" dDP";
	public static final String prefix_level_SL= "S L ";
	public static final String prefix_gamma_SG= "S G ";	
	public static final String prefix_decay_SB="S B ";
	public static final String prefix_decay_SD="S DP";	
	public static final String prefix_parent="  P ";
	public static final String prefix_norm="  N ";
	/**
	 * The PN prefixes spread "PN" over the second and third characters, where single-letter
	 * prefixes such as "  P " have a space and then the letter.
	 */
	public static final String prefix_pn=" PN ";
	public static final String prefix_Q="  Q ";
	public static final String prefix_parent_com=" cP ";	
	public static final String prefix_norm_com=" cN ";
	public static final String prefix_pn_com="2PN ";
	public static final String prefix_Q_com=" cQ ";	
	public static final String prefix_parent_doc=" dP ";
	public static final String prefix_norm_doc=" dN ";
	public static final String prefix_pn_doc="dPN ";
	public static final String prefix_Q_doc=" dQ ";	
	public static final String prefix_history="  H ";
	public static final String prefix_xref="X L ";
	
	/**
	 * Note-type codes grouped by record kind; many are also field names in the record maps, for
	 * example CL and DL in levelFieldMap and CDP and DDP in delayFieldMap. In delayNoteTypes each
	 * three-letter code comes before the two-letter code it starts with.
	 */
	public static final ArrayList<String> levelNoteTypes = new ArrayList<>(Arrays.asList("CL","DL"));
	public static final ArrayList<String> gammaNoteTypes = new ArrayList<>(Arrays.asList("CG","DG"));
	public static final ArrayList<String> decayNoteTypes = new ArrayList<>(Arrays.asList("CA","CE","CB","DA","DE","DB"));
	public static final ArrayList<String> delayNoteTypes = new ArrayList<>(Arrays.asList("CDP","CDN","CDA","CD","DDP","DDN","DDA","DD"));
	public static final ArrayList<String> otherNoteTypes = new ArrayList<>(Arrays.asList("CN","DN","CQ","DQ","CP","DP","CPN","DPN"));
	
	/**
	 * Union of the five note-type lists in the order level, gamma, decay, delay, other; public and
	 * non-final, and filled by the static block that follows.
	 */
	public static ArrayList<String> allNoteTypes;
	static{
		// This block reads the five note-type lists declared above it, which works because static
		// initializers run in textual order.
		allNoteTypes = new ArrayList<>();
		allNoteTypes.addAll(levelNoteTypes);
		allNoteTypes.addAll(gammaNoteTypes);
		allNoteTypes.addAll(decayNoteTypes);
		allNoteTypes.addAll(delayNoteTypes);
		allNoteTypes.addAll(otherNoteTypes);
	}
	
	/**
	 * Per-record field maps keyed by field name, iterating in the order the fields are listed in
	 * the static block. They are public and non-final: the static block first assigns empty maps
	 * and then replaces most of them with makeMap results, while normFieldMap and allFieldsMap
	 * keep their first instance and are filled with putAll.
	 */
	public static  LinkedHashMap<String,EntryInfo> levelFieldMap;
	public static  LinkedHashMap<String,EntryInfo> gammaFieldMap;
	public static  LinkedHashMap<String,EntryInfo> decayFieldMap;
	public static  LinkedHashMap<String,EntryInfo> delayFieldMap;
	public static  LinkedHashMap<String,EntryInfo> parentFieldMap;
	public static  LinkedHashMap<String,EntryInfo> QRecordFieldMap;
	public static  LinkedHashMap<String,EntryInfo> NRecordFieldMap;
	public static  LinkedHashMap<String,EntryInfo> PNRecordFieldMap;
	public static  LinkedHashMap<String,EntryInfo> normFieldMap;
	public static  LinkedHashMap<String,EntryInfo> levelEMMap;
	public static  LinkedHashMap<String,EntryInfo> levelMOMMap;
	public static  LinkedHashMap<String,EntryInfo> gammaEMMap;
	public static  LinkedHashMap<String,EntryInfo> iccFieldMap;
	public static  LinkedHashMap<String,EntryInfo> angularFieldMap;
	/**
	 * Union of every record map except dsidFieldMap, read by entryPos, entryLen,
	 * isValidDataColumn, the comment and document scans and the single-argument value and
	 * uncertainty checks. Its iteration starts with the level fields, because levelFieldMap is
	 * merged first and later putAll calls only append names not yet present.
	 */
	public static  LinkedHashMap<String,EntryInfo> allFieldsMap;
	/**
	 * No record map holds UDN, UDD or UDU as a key; the maps hold prefixed forms such as LUDN,
	 * GUDD and PUDU instead.
	 */
	public static final String UDN_NAME = "UDN";
	public static final String UDD_NAME = "UDD";
	public static final String UDU_NAME = "UDU";
	public static final String COM_DATA_NAME = "CD";
	
	/**
	 * Column layout of the dataset identification line, filled from dsidFields. It is never merged
	 * into allFieldsMap, so entryPos and entryLen return -1 for DSID, KEYNO, PUB and DATE.
	 */
	public static  LinkedHashMap<String,EntryInfo> dsidFieldMap;	
	public static final String DSID_NAME = "DSID";
	public static final String REF_NAME = "KEYNO";
	public static final String PUB_NAME="PUB";
	public static final String DATE_NAME="DATE";
	/**
	 * This and the other private string lists hold the NAME:(pos,len) specs that the static block
	 * feeds to makeMap; no method of the class reads them.
	 */
	private static ArrayList<String> dsidFields;
	
	public static final String EL_NAME = "EL";
	public static final String DEL_NAME = "DEL";
	public static final String JPI_NAME = "JPI";
	public static final String T_NAME = "T";
	public static final String DT_NAME = "DT";
	public static final String TU_NAME = "TU";
	public static final String L_NAME = "L";
	public static final String S_NAME = "S";
	public static final String DS_NAME = "DS";
	public static final String MS_NAME = "MS";
	public static final String ISPIN_NAME = "ISPIN";
	public static final String GF_NAME = "GF";
	public static final String DGF_NAME = "DGF";
	public static final String LFLAG_NAME = "LFLAG";	
	public static final String BAND_NAME = "BAND";	
	public static final String SEQ_NAME = "SEQ";	
	public static final String CL_NAME = "CL";
	public static final String DL_NAME = "DL";
	public static final String SL_NAME = "SL";
	public static final String LQUE_NAME = "LQUE";
	public static final String LCD_NAME = "LCD";
	public static final String DLCD_NAME = "DLCD";
	public static final String LCD1_NAME = "LCD1";
	public static final String DLCD1_NAME = "DLCD1";
	public static final String LCD2_NAME = "LCD2";
	public static final String DLCD2_NAME = "DLCD2";
	public static final String LCD3_NAME = "LCD3";
	public static final String DLCD3_NAME = "DLCD3";
	public static final String LUDN_NAME = "LUDN";
	public static final String LUDD_NAME = "LUDD";
	public static final String DLUDD_NAME = "DLUDD";
	public static final String LUDU_NAME = "LUDU";
	public static final String LUDN1_NAME = "LUDN1";
	public static final String LUDD1_NAME = "LUDD1";
	public static final String DLUDD1_NAME = "DLUDD1";
	public static final String LUDU1_NAME = "LUDU1";
	public static final String LUDN2_NAME = "LUDN2";
	public static final String LUDD2_NAME = "LUDD2";
	public static final String DLUDD2_NAME = "DLUDD2";
	public static final String LUDU2_NAME = "LUDU2";
	public static final String LUDN3_NAME = "LUDN3";
	public static final String LUDD3_NAME = "LUDD3";
	public static final String DLUDD3_NAME = "DLUDD3";
	public static final String LUDU3_NAME = "LUDU3";
	public static final String XREF_NAME = "XREF";
	private static ArrayList<String> levelFields;
	
	public static final String BE1UP_NAME = "BE1UP";
	public static final String DBE1UP_NAME = "DBE1UP";
	public static final String BE2UP_NAME = "BE2UP";
	public static final String DBE2UP_NAME = "DBE2UP";
	public static final String BE3UP_NAME = "BE3UP";
	public static final String DBE3UP_NAME = "DBE3UP";
	public static final String BE4UP_NAME = "BE4UP";
	public static final String DBE4UP_NAME = "DBE4UP";
	public static final String BE5UP_NAME = "BE5UP";
	public static final String DBE5UP_NAME = "DBE5UP";
	public static final String BM1UP_NAME = "BM1UP";
	public static final String DBM1UP_NAME = "DBM1UP";
	public static final String BM2UP_NAME = "BM2UP";
	public static final String DBM2UP_NAME = "DBM2UP";
	public static final String BM3UP_NAME = "BM3UP";
	public static final String DBM3UP_NAME = "DBM3UP";
	public static final String BM4UP_NAME = "BM4UP";
	public static final String DBM4UP_NAME = "DBM4UP";
	public static final String BM5UP_NAME = "BM5UP";
	public static final String DBM5UP_NAME = "DBM5UP";
	public static final String BE1WUP_NAME = "BE1WUP";
	public static final String DBE1WUP_NAME = "DBE1WUP";	
	public static final String BE2WUP_NAME = "BE2WUP";
	public static final String DBE2WUP_NAME = "DBE2WUP";
	public static final String BE3WUP_NAME = "BE3WUP";
	public static final String DBE3WUP_NAME = "DBE3WUP";
	public static final String BE4WUP_NAME = "BE4WUP";
	public static final String DBE4WUP_NAME = "DBE4WUP";
	public static final String BE5WUP_NAME = "BE5WUP";
	public static final String DBE5WUP_NAME = "DBE5WUP";
	public static final String BM1WUP_NAME = "BM1WUP";
	public static final String DBM1WUP_NAME = "DBM1WUP";
	public static final String BM2WUP_NAME = "BM2WUP";
	public static final String DBM2WUP_NAME = "DBM2WUP";
	public static final String BM3WUP_NAME = "BM3WUP";
	public static final String DBM3WUP_NAME = "DBM3WUP";
	public static final String BM4WUP_NAME = "BM4WUP";
	public static final String DBM4WUP_NAME = "DBM4WUP";
	public static final String BM5WUP_NAME = "BM5WUP";
	public static final String DBM5WUP_NAME = "DBM5WUP";
	private static ArrayList<String> levelEMs;
	
	public static final String MOMM1_NAME = "MOMM1";
	public static final String DMOMM1_NAME = "DMOMM1";
	public static final String MOMM2_NAME = "MOMM2";
	public static final String DMOMM2_NAME = "DMOMM2";
	public static final String MOMM3_NAME = "MOMM3";
	public static final String DMOMM3_NAME = "DMOMM3";
	public static final String MOME1_NAME = "MOME1";
	public static final String DMOME1_NAME = "DMOME1";
	public static final String MOME2_NAME = "MOME2";
	public static final String DMOME2_NAME = "DMOME2";
	public static final String MOME3_NAME = "MOME3";
	public static final String DMOME3_NAME = "DMOME3";
	private static ArrayList<String> levelMOMs;
	
	public static final String EG_NAME = "EG";
	public static final String DEG_NAME = "DEG";
	public static final String RI_NAME = "RI";
	public static final String DRI_NAME = "DRI";
	public static final String MUL_NAME = "MUL";
	public static final String MR_NAME = "MR";
	public static final String DMR_NAME = "DMR";
	public static final String A2_NAME = "A2";
	public static final String DA2_NAME = "DA2";
	public static final String A4_NAME = "A4";
	public static final String DA4_NAME = "DA4";
	public static final String A6_NAME = "A6";
	public static final String DA6_NAME = "DA6";
	public static final String CG_NAME = "CG";
	public static final String DG_NAME = "DG";
	public static final String SG_NAME = "SG";
	public static final String TI_NAME = "TI";
	public static final String DTI_NAME = "DTI";
	public static final String CC_NAME = "CC";
	public static final String DCC_NAME = "DCC";
	public static final String DCO_NAME = "DCO";
	public static final String DDCO_NAME = "DDCO";
	public static final String POL_NAME = "POL";	
	public static final String DPOL_NAME = "DPOL";	
	public static final String GFLAG_NAME = "GFLAG";
	public static final String GCOIN_NAME = "GCOIN";
	public static final String GQUE_NAME= "GQUE";
	public static final String FL_NAME= "FL";
	public static final String GCD_NAME = "GCD";
	public static final String DGCD_NAME = "DGCD";
	public static final String GCD1_NAME = "GCD1";
	public static final String DGCD1_NAME = "DGCD1";
	public static final String GCD2_NAME = "GCD2";
	public static final String DGCD2_NAME = "DGCD2";
	public static final String GCD3_NAME = "GCD3";
	public static final String DGCD3_NAME = "DGCD3";

	public static final String GUDN_NAME = "GUDN";
	public static final String GUDD_NAME = "GUDD";
	public static final String DGUDD_NAME = "DGUDD";
	public static final String GUDU_NAME = "GUDU";
	public static final String GUDN1_NAME= "GUDN1";
	public static final String GUDD1_NAME = "GUDD1";
	public static final String DGUDD1_NAME = "DGUDD1";
	public static final String GUDU1_NAME = "GUDU1";
	public static final String GUDN2_NAME = "GUDN2";
	public static final String GUDD2_NAME = "GUDD2";
	public static final String DGUDD2_NAME = "DGUDD2";
	public static final String GUDU2_NAME = "GUDU2";
	public static final String GUDN3_NAME = "GUDN3";
	public static final String GUDD3_NAME = "GUDD3";
	public static final String DGUDD3_NAME = "DGUDD3";
	public static final String GUDU3_NAME = "GUDU3";

	public static final String ELF_NAME = "ELF";
	public static final String DELF_NAME = "DELF";
	public static final String JF_NAME = "JF";
	public static final String ELI_NAME = "ELI";
	public static final String DELI_NAME = "DELI";
	public static final String JI_NAME = "JI";
	private static ArrayList<String> gammaFields;
	
	private static ArrayList<String> angularFields;
	
	public static final String BE1_NAME = "BE1";
	public static final String DBE1_NAME = "DBE1";
	public static final String BE2_NAME = "BE2";
	public static final String DBE2_NAME = "DBE2";
	public static final String BE3_NAME = "BE3";
	public static final String DBE3_NAME = "DBE3";
	public static final String BE4_NAME = "BE4";
	public static final String DBE4_NAME = "DBE4";
	public static final String BE5_NAME = "BE5";
	public static final String DBE5_NAME = "DBE5";
	public static final String BM1_NAME = "BM1";
	public static final String DBM1_NAME = "DBM1";
	public static final String BM2_NAME = "BM2";
	public static final String DBM2_NAME = "DBM2";
	public static final String BM3_NAME = "BM3";
	public static final String DBM3_NAME = "DBM3";
	public static final String BM4_NAME = "BM4";
	public static final String DBM4_NAME = "DBM4";
	public static final String BM5_NAME = "BM5";
	public static final String DBM5_NAME = "DBM5";
	public static final String BE1W_NAME = "BE1W";
	public static final String DBE1W_NAME = "DBE1W";	
	public static final String BE2W_NAME = "BE2W";
	public static final String DBE2W_NAME = "DBE2W";
	public static final String BE3W_NAME = "BE3W";
	public static final String DBE3W_NAME = "DBE3W";
	public static final String BE4W_NAME = "BE4W";
	public static final String DBE4W_NAME = "DBE4W";
	public static final String BE5W_NAME = "BE5W";
	public static final String DBE5W_NAME = "DBE5W";
	public static final String BM1W_NAME = "BM1W";
	public static final String DBM1W_NAME = "DBM1W";
	public static final String BM2W_NAME = "BM2W";
	public static final String DBM2W_NAME = "DBM2W";
	public static final String BM3W_NAME = "BM3W";
	public static final String DBM3W_NAME = "DBM3W";
	public static final String BM4W_NAME = "BM4W";
	public static final String DBM4W_NAME = "DBM4W";
	public static final String BM5W_NAME = "BM5W";
	public static final String DBM5W_NAME = "DBM5W";	
	private static ArrayList<String> gammaEMs;
	
	public static final String ECC_NAME = "ECC";
	public static final String DECC_NAME = "DECC";
	public static final String EKC_NAME = "EKC";
	public static final String DEKC_NAME = "DEKC";
	public static final String ELC_NAME = "ELC";
	public static final String DELC_NAME = "DELC";
	public static final String EMC_NAME = "EMC";
	public static final String DEMC_NAME = "DEMC";
	public static final String ENC_NAME = "ENC";
	public static final String DENC_NAME = "DENC";
	public static final String EL1C_NAME = "EL1C";
	public static final String DEL1C_NAME = "DEL1C";
	public static final String EL2C_NAME = "EL2C";
	public static final String DEL2C_NAME = "DEL2C";
	public static final String EL3C_NAME = "EL3C";
	public static final String DEL3C_NAME = "DEL3C";
	public static final String EL12C_NAME = "EL12C";
	public static final String DEL12C_NAME = "DEL12C";
	public static final String EL23C_NAME = "EL23C";
	public static final String DEL23C_NAME = "DEL23C";
	public static final String ELCP_NAME = "ELC+";
	public static final String DELCP_NAME = "DELC+";		
	public static final String EM1C_NAME = "EM1C";
	public static final String DEM1C_NAME = "DEM1C";
	public static final String EM2C_NAME = "EM2C";
	public static final String DEM2C_NAME = "DEM2C";
	public static final String EM3C_NAME = "EM3C";
	public static final String DEM3C_NAME = "DEM3C";
	public static final String EM4C_NAME = "EM4C";
	public static final String DM4C_NAME = "DM4C";
	public static final String EM5C_NAME = "EM5C";
	public static final String DEM5C_NAME = "DEM5C";
	public static final String EMCP_NAME = "EMC+";
	public static final String DEMCP_NAME = "DEMC+";	
	public static final String EN1C_NAME = "EN1C";
	public static final String DEN1C_NAME = "DEN1C";
	public static final String EN2C_NAME = "EN2C";
	public static final String DEN2C_NAME = "DEN2C";
	public static final String EN3C_NAME = "EN3C";
	public static final String DEN3C_NAME = "DEN3C";
	public static final String EN4C_NAME = "EN4C";
	public static final String DN4C_NAME = "DN4C";
	public static final String EN23C_NAME = "EN23C";
	public static final String DEN23C_NAME = "DEN23C";
	public static final String ENCP_NAME = "ENC+";
	public static final String DENCP_NAME = "DENC+";		
	private static ArrayList<String> iccFields;
	
	public static final String EB_NAME = "EB";
	public static final String DEB_NAME = "DEB";
	public static final String IB_NAME = "IB";
	public static final String DIB_NAME = "DIB";
	public static final String IBE_NAME = "IBE";
	public static final String DIBE_NAME = "DIBE";
	public static final String LOGFT_NAME = "LOGFT";
	public static final String DLOGFT_NAME = "DLOGFT";
	public static final String UN_NAME = "UN";
	
	public static final String IE_NAME = "IE";
	public static final String DIE_NAME = "DIE";
	public static final String TIE_NAME = "TIE";
	public static final String DTIE_NAME = "DTIE";
	public static final String EA_NAME = "EA";
	public static final String DEA_NAME = "DEA";
	public static final String IA_NAME = "IA";
	public static final String DIA_NAME = "DIA";
	public static final String HF_NAME = "HF";
	public static final String DHF_NAME = "DHF";
	public static final String DFLAG_NAME = "DFLAG";
	public static final String DCOIN_NAME = "DCOIN";
	
	public static final String CB_NAME = "CB";
	public static final String CE_NAME = "CE";
	public static final String CA_NAME = "CA";
	public static final String DB_NAME = "DB";
	public static final String DE_NAME = "DE";
	public static final String DA_NAME = "DA";
	public static final String SB_NAME = "SB";
	public static final String SE_NAME = "SE";
	public static final String SA_NAME = "SA";
	public static final String DQUE_NAME = "DQUE";
	public static final String DCD_NAME = "DCD";
	public static final String DDCD_NAME = "DDCD";
	public static final String DCD1_NAME = "DCD1";
	public static final String DDCD1_NAME = "DDCD1";
	public static final String DCD2_NAME = "DCD2";
	public static final String DDCD2_NAME = "DDCD2";
	public static final String DCD3_NAME = "DCD3";
	public static final String DDCD3_NAME = "DDCD3";

	public static final String DUDN_NAME = "DUDN";
	public static final String DUDD_NAME = "DUDD";
	public static final String DDUDD_NAME = "DDUDD";
	public static final String DUDU_NAME = "DUDU";
	public static final String DUDN1_NAME= "DUDN1";
	public static final String DUDD1_NAME = "DUDD1";
	public static final String DDUDD1_NAME = "DDUDD1";
	public static final String DUDU1_NAME = "DUDU1";
	public static final String DUDN2_NAME = "DUDN2";
	public static final String DUDD2_NAME = "DUDD2";
	public static final String DDUDD2_NAME = "DDUDD2";
	public static final String DUDU2_NAME = "DUDU2";
	public static final String DUDN3_NAME = "DUDN3";
	public static final String DUDD3_NAME = "DUDD3";
	public static final String DDUDD3_NAME = "DDUDD3";
	public static final String DUDU3_NAME = "DUDU3";
	private static ArrayList<String> decayFields;
	
	public static final String EP_NAME = "EP";
	public static final String DEP_NAME = "DEP";
	public static final String IP_NAME = "IP";
	public static final String DIP_NAME = "DIP";
	public static final String EI_NAME = "EI";
	public static final String WIDTH_NAME = "WIDTH";
	public static final String DWIDTH_NAME = "DWIDTH";
	public static final String LP_NAME = "LP";
	public static final String EDP_NAME = "EDP";
	public static final String DEDP_NAME = "DEDP";
	public static final String EDN_NAME = "EDN";
	public static final String DEDN_NAME = "DEDN";
	public static final String EDA_NAME = "EDA";
	public static final String DEDA_NAME = "DEDA";
	public static final String PFLAG_NAME = "PFLAG";
	public static final String PCOIN_NAME = "PCOIN";
	
	public static final String CD_NAME = "CD";
	public static final String DD_NAME = "DD";
	public static final String CDN_NAME = "CDN";
	public static final String DDN_NAME = "DDN";
	public static final String CDP_NAME = "CDP";
	public static final String DDP_NAME = "DDP";
	public static final String CDA_NAME = "CDA";
	public static final String DDA_NAME = "DDA";
	public static final String PQUE_NAME = "PQUE";
	public static final String PCD_NAME = "PCD";
	public static final String DPCD_NAME = "DPCD";
	public static final String PCD1_NAME = "PCD1";
	public static final String DPCD1_NAME = "DPCD1";
	public static final String PCD2_NAME = "PCD2";
	public static final String DPCD2_NAME = "DPCD2";
	public static final String PCD3_NAME = "PCD3";
	public static final String DPCD3_NAME = "DPCD3";
	public static final String PUDN_NAME = "PUDN";
	public static final String PUDD_NAME = "PUDD";
	public static final String DPUDD_NAME = "DPUDD";
	public static final String PUDU_NAME = "PUDU";
	public static final String PUDN1_NAME= "PUDN1";
	public static final String PUDD1_NAME = "PUDD1";
	public static final String DPUDD1_NAME = "DPUDD1";
	public static final String PUDU1_NAME = "PUDU1";
	public static final String PUDN2_NAME = "PUDN2";
	public static final String PUDD2_NAME = "PUDD2";
	public static final String DPUDD2_NAME = "DPUDD2";
	public static final String PUDU2_NAME = "PUDU2";
	public static final String PUDN3_NAME = "PUDN3";
	public static final String PUDD3_NAME = "PUDD3";
	public static final String DPUDD3_NAME = "DPUDD3";
	public static final String PUDU3_NAME = "PUDU3";
	private static ArrayList<String> delayFields;
	
	public static final String PID_NAME = "PID";
	public static final String EPA_NAME = "EPA";
	public static final String DEPA_NAME = "DEPA";
	public static final String JPA_NAME = "JPA";
	public static final String TP_NAME = "TP";
	public static final String DTP_NAME = "DTP";
	public static final String TPU_NAME = "TPU";
	public static final String QP_NAME = "QP";
	public static final String DQP_NAME = "DQP";
	public static final String CP_NAME = "CP";
	public static final String PDOC_NAME = "PDOC";
	private static ArrayList<String> parentFields;
	
	public static final String NR_NAME = "NR";
	public static final String DNR_NAME = "DNR";
	public static final String NT_NAME = "NT";
	public static final String DNT_NAME = "DNT";
	public static final String BR_NAME = "BR";
	public static final String DBR_NAME = "DBR";
	public static final String NB_NAME = "NB";
	public static final String DNB_NAME = "DNB";
	public static final String NP_NAME = "NP";
	public static final String DNP_NAME = "DNP";
	public static final String CN_NAME = "CN";
	public static final String NDOC_NAME = "NDOC";
	private static ArrayList<String> NRecordFields;
	
	public static final String NRBR_NAME= "NRBR";
	public static final String DNRBR_NAME = "DNRBR";
	public static final String NTBR_NAME= "NTBR";
	public static final String DNTBR_NAME = "DNTBR";
	public static final String NBBR_NAME= "NBBR";
	public static final String DNBBR_NAME = "DNBBR";
	public static final String PNCOM_NAME= "PNCOM";
	public static final String PNOPT_NAME = "PNOPT";
	public static final String CPN_NAME = "CPN";
	public static final String PNDOC_NAME = "PNDOC";
	public static final String PNP_NAME = "PNP";
	public static final String DPNP_NAME = "DPNP";
	private static ArrayList<String> PNRecordFields;
	
	public static final String Q_NAME = "Q";
	public static final String DQ_NAME = "DQ";
	public static final String SN_NAME = "SN";
	public static final String DSN_NAME = "DSN";
	public static final String SP_NAME = "SP";
	public static final String DSP_NAME = "DSP";
	public static final String QA_NAME = "QA";
	public static final String DQA_NAME = "DQA";
	public static final String QREF_NAME = "QREF";
	public static final String CQ_NAME = "CQ";
	public static final String QDOC_NAME = "QDOC";
	private static ArrayList<String> QRecordFields;
	
	static{
		// Every map first gets an empty instance; all of them except normFieldMap and allFieldsMap
		// are then reassigned to the map makeMap returns, so only those two keep the instance
		// created here.
		levelFieldMap = new LinkedHashMap<>();		
		gammaFieldMap = new LinkedHashMap<>();
		decayFieldMap = new LinkedHashMap<>();
		delayFieldMap = new LinkedHashMap<>();
		parentFieldMap = new LinkedHashMap<>();
		QRecordFieldMap = new LinkedHashMap<>();
		NRecordFieldMap = new LinkedHashMap<>();
		PNRecordFieldMap = new LinkedHashMap<>();
		normFieldMap = new LinkedHashMap<>();
		levelEMMap = new LinkedHashMap<>();
		levelMOMMap = new LinkedHashMap<>();
		gammaEMMap = new LinkedHashMap<>();
		iccFieldMap = new LinkedHashMap<>();
		angularFieldMap = new LinkedHashMap<>();
		allFieldsMap = new LinkedHashMap<>();
		dsidFieldMap = new LinkedHashMap<>();
		// The four entries tile columns 10 to 80 with no gap: DSID 10-39, KEYNO 40-65, PUB 66-74
		// and DATE 75-80.
		dsidFields = new ArrayList<>(Arrays.asList(Config.DSID_NAME + ":(10,30)",REF_NAME+":(40,26)",
				PUB_NAME+":(66,9)",DATE_NAME+":(75,6)"));
		// Tagged with a single-space type, which neither getRecordFieldMap nor getRecordNames
		// accepts, so these entries cannot be routed back to a record map by their type.
		dsidFieldMap = makeMap(dsidFields," ");
		
		// The fixed-column level fields cover columns 10 to 80 without gaps: EL 10-19, DEL 20-21,
		// JPI 22-39, T 40-49, DT 50-55, L 56-64, S 65-74, DS 75-76, column 77, MS 78-79 and LQUE
		// 80. LFLAG, BAND and SEQ all claim column 77, so a column alone does not identify the
		// field.
		levelFields = new ArrayList<>(Arrays.asList(EL_NAME + ":(10,10)", DEL_NAME + ":(20,2)", JPI_NAME+":(22,18)",
			T_NAME+":(40,10)", DT_NAME +":(50,6)", TU_NAME + ":(-1,-1)", 
			L_NAME+":(56,9)", S_NAME + ":(65,10)", DS_NAME + ":(75,2)", MS_NAME+":(78,2)",
			ISPIN_NAME + ":(-1,-1)", GF_NAME + ":(-1,-1)", DGF_NAME + ":(-1,-1)", LFLAG_NAME+":(77,1)",
			BAND_NAME +":(77,1)",SEQ_NAME+":(77,1)", CL_NAME + ":(-1,-1)", DL_NAME + ":(-1,-1)", SL_NAME +":(-1,-1)", LQUE_NAME + ":(80,1)",
			LCD_NAME + ":(-1,-1)", DLCD_NAME+":(-1,-1)", LCD1_NAME+":(-1,-1)", DLCD1_NAME+":(-1,-1)",
			LCD2_NAME+":(-1,-1)", DLCD2_NAME+":(-1,-1)",LCD3_NAME+":(-1,-1)", DLCD3_NAME+":(-1,-1)",
			LUDN_NAME + ":(-1,-1)", LUDD_NAME + ":(-1,-1)", DLUDD_NAME + ":(-1,-1)", LUDU_NAME + ":(-1,-1)",
			LUDN1_NAME + ":(-1,-1)", LUDD1_NAME + ":(-1,-1)", DLUDD1_NAME + ":(-1,-1)", LUDU1_NAME + ":(-1,-1)",
			LUDN2_NAME + ":(-1,-1)", LUDD2_NAME + ":(-1,-1)", DLUDD2_NAME + ":(-1,-1)", LUDU2_NAME + ":(-1,-1)",
			LUDN3_NAME + ":(-1,-1)", LUDD3_NAME + ":(-1,-1)", DLUDD3_NAME + ":(-1,-1)", LUDU3_NAME + ":(-1,-1)", XREF_NAME + ":(-1,-1)"));		
		
		// None of these has a fixed column; they are kept as a separate list so levelEMMap can be
		// built from them alone as well as being merged into levelFieldMap.
		levelEMs = new ArrayList<>(Arrays.asList(
			BE1UP_NAME + ":(-1,-1)", DBE1UP_NAME + ":(-1,-1)", 
			BE2UP_NAME + ":(-1,-1)", DBE2UP_NAME + ":(-1,-1)", 
			BE3UP_NAME + ":(-1,-1)", DBE3UP_NAME + ":(-1,-1)",
			BE4UP_NAME + ":(-1,-1)", DBE4UP_NAME + ":(-1,-1)", 	
			BE5UP_NAME + ":(-1,-1)", DBE5UP_NAME + ":(-1,-1)",
			BM1UP_NAME + ":(-1,-1)", DBM1UP_NAME + ":(-1,-1)",	
			BM2UP_NAME + ":(-1,-1)", DBM2UP_NAME + ":(-1,-1)", 		
			BM3UP_NAME + ":(-1,-1)", DBM3UP_NAME + ":(-1,-1)", 
			BM4UP_NAME + ":(-1,-1)", DBM4UP_NAME + ":(-1,-1)", 	
			BM5UP_NAME + ":(-1,-1)", DBM5UP_NAME + ":(-1,-1)",
			BE1WUP_NAME + ":(-1,-1)", DBE1WUP_NAME + ":(-1,-1)",	
			BE2WUP_NAME + ":(-1,-1)", DBE2WUP_NAME + ":(-1,-1)", 
			BE3WUP_NAME + ":(-1,-1)", DBE3WUP_NAME + ":(-1,-1)",
			BE4WUP_NAME + ":(-1,-1)", DBE4WUP_NAME + ":(-1,-1)", 	
			BE5WUP_NAME + ":(-1,-1)", DBE5WUP_NAME + ":(-1,-1)",
			BM1WUP_NAME + ":(-1,-1)", DBM1WUP_NAME + ":(-1,-1)",	
			BM2WUP_NAME + ":(-1,-1)", DBM2WUP_NAME + ":(-1,-1)", 
			BM3WUP_NAME + ":(-1,-1)", DBM3WUP_NAME + ":(-1,-1)",
			BM4WUP_NAME + ":(-1,-1)", DBM4WUP_NAME + ":(-1,-1)", 	
			BM5WUP_NAME + ":(-1,-1)", DBM5WUP_NAME + ":(-1,-1)"
		));
		
		levelMOMs = new ArrayList<>(Arrays.asList(
			MOMM1_NAME + ":(-1,-1)", DMOMM1_NAME + ":(-1,-1)" ,
			MOMM2_NAME + ":(-1,-1)", DMOMM2_NAME + ":(-1,-1)" ,
			MOMM3_NAME + ":(-1,-1)", DMOMM3_NAME + ":(-1,-1)" ,
			MOME1_NAME + ":(-1,-1)", DMOME1_NAME + ":(-1,-1)" , 
			MOME2_NAME + ":(-1,-1)", DMOME2_NAME + ":(-1,-1)" , 
			MOME3_NAME + ":(-1,-1)", DMOME3_NAME + ":(-1,-1)" 
		));
		
		// Appending before levelFieldMap is built is what puts the EM and MOM names into the level
		// map. Because levelEMs and levelMOMs are also mapped on their own, each of those names
		// then exists as two distinct EntryInfo objects with equal values.
		levelFields.addAll(levelEMs);
		levelFields.addAll(levelMOMs);
		
		levelEMMap = Config.makeMap(levelEMs,"L");
		levelMOMMap = Config.makeMap(levelMOMs,"L");
		levelFieldMap = makeMap(levelFields,"L");
		
		// Listed out of column order: TI (65-74) and DTI (75-76) come before CC (56-62) and DCC
		// (63-64), and the map keeps this list order. No gamma field uses column 79; GCOIN is 78
		// and GQUE is 80.
		gammaFields = new ArrayList<>(Arrays.asList(EG_NAME + ":(10,10)", DEG_NAME + ":(20,2)",
			RI_NAME + ":(22,8)", DRI_NAME + ":(30,2)",
			MUL_NAME + ":(32,10)", MR_NAME + ":(42,8)", DMR_NAME + ":(50,6)",
			CG_NAME + ":(-1,-1)", DG_NAME + ":(-1,-1)", SG_NAME + ":(-1,-1)",
			TI_NAME + ":(65,10)", DTI_NAME + ":(75,2)",
			CC_NAME + ":(56,7)", DCC_NAME+":(63,2)",
			DCO_NAME+":(-1,-1)", DDCO_NAME+":(-1,-1)",
			POL_NAME+":(-1,-1)", DPOL_NAME+":(-1,-1)",
            GFLAG_NAME + ":(77,1)", GCOIN_NAME + ":(78,1)", GQUE_NAME + ":(80,1)",FL_NAME+ ":(-1,-1)",
			GCD_NAME + ":(-1,-1)", DGCD_NAME+":(-1,-1)", GCD1_NAME+":(-1,-1)", DGCD1_NAME+":(-1,-1)",
			GCD2_NAME+":(-1,-1)", DGCD2_NAME+":(-1,-1)",GCD3_NAME+":(-1,-1)", DGCD3_NAME+":(-1,-1)",
			GUDN_NAME + ":(-1,-1)", GUDD_NAME + ":(-1,-1)", DGUDD_NAME + ":(-1,-1)", GUDU_NAME + ":(-1,-1)",
			GUDN1_NAME + ":(-1,-1)", GUDD1_NAME + ":(-1,-1)", DGUDD1_NAME + ":(-1,-1)", GUDU1_NAME + ":(-1,-1)",
			GUDN2_NAME + ":(-1,-1)", GUDD2_NAME + ":(-1,-1)", DGUDD2_NAME + ":(-1,-1)", GUDU2_NAME + ":(-1,-1)",
			GUDN3_NAME + ":(-1,-1)", GUDD3_NAME + ":(-1,-1)", DGUDD3_NAME + ":(-1,-1)", GUDU3_NAME + ":(-1,-1)",
			ELF_NAME+":(-1,-1)",DELF_NAME+":(-1,-1)",JF_NAME+":(-1,-1)",
			ELI_NAME+":(-1,-1)",DELI_NAME+":(-1,-1)",JI_NAME+":(-1,-1)"));
		
		angularFields = new ArrayList<>(Arrays.asList(			
			A2_NAME + ":(-1,-1)", DA2_NAME + ":(-1,-1)",
			A4_NAME + ":(-1,-1)", DA4_NAME + ":(-1,-1)",
			A6_NAME + ":(-1,-1)", DA6_NAME + ":(-1,-1)"));
		
		
		gammaEMs = new ArrayList<>(Arrays.asList(
			BE1_NAME + ":(-1,-1)", DBE1_NAME + ":(-1,-1)", 
			BE2_NAME + ":(-1,-1)", DBE2_NAME + ":(-1,-1)", 
			BE3_NAME + ":(-1,-1)", DBE3_NAME + ":(-1,-1)",
			BE4_NAME + ":(-1,-1)", DBE4_NAME + ":(-1,-1)", 	
			BE5_NAME + ":(-1,-1)", DBE5_NAME + ":(-1,-1)",
			BM1_NAME + ":(-1,-1)", DBM1_NAME + ":(-1,-1)",	
			BM2_NAME + ":(-1,-1)", DBM2_NAME + ":(-1,-1)", 		
			BM3_NAME + ":(-1,-1)", DBM3_NAME + ":(-1,-1)", 
			BM4_NAME + ":(-1,-1)", DBM4_NAME + ":(-1,-1)", 	
			BM5_NAME + ":(-1,-1)", DBM5_NAME + ":(-1,-1)",
			BE1W_NAME + ":(-1,-1)", DBE1W_NAME + ":(-1,-1)",	
			BE2W_NAME + ":(-1,-1)", DBE2W_NAME + ":(-1,-1)", 
			BE3W_NAME + ":(-1,-1)", DBE3W_NAME + ":(-1,-1)",
			BE4W_NAME + ":(-1,-1)", DBE4W_NAME + ":(-1,-1)", 	
			BE5W_NAME + ":(-1,-1)", DBE5W_NAME + ":(-1,-1)",
			BM1W_NAME + ":(-1,-1)", DBM1W_NAME + ":(-1,-1)",	
			BM2W_NAME + ":(-1,-1)", DBM2W_NAME + ":(-1,-1)", 
			BM3W_NAME + ":(-1,-1)", DBM3W_NAME + ":(-1,-1)",
			BM4W_NAME + ":(-1,-1)", DBM4W_NAME + ":(-1,-1)", 	
			BM5W_NAME + ":(-1,-1)", DBM5W_NAME + ":(-1,-1)"
		));
		
		iccFields = new ArrayList<>(Arrays.asList(
		   ECC_NAME + ":(-1,-1)", DECC_NAME + ":(-1,-1)",
	       EKC_NAME + ":(-1,-1)", DEKC_NAME + ":(-1,-1)",
	       ELC_NAME + ":(-1,-1)", DELC_NAME + ":(-1,-1)",
	       EMC_NAME + ":(-1,-1)", DEMC_NAME + ":(-1,-1)",
	       ENC_NAME + ":(-1,-1)", DENC_NAME + ":(-1,-1)",
	       EL1C_NAME + ":(-1,-1)", DEL1C_NAME + ":(-1,-1)",
	       EL2C_NAME + ":(-1,-1)", DEL2C_NAME + ":(-1,-1)",	 
	       EL3C_NAME + ":(-1,-1)", DEL3C_NAME + ":(-1,-1)",	 
	       EL12C_NAME + ":(-1,-1)", DEL12C_NAME + ":(-1,-1)",
	       EL23C_NAME + ":(-1,-1)", DEL23C_NAME + ":(-1,-1)",
	       ELCP_NAME + ":(-1,-1)", DELCP_NAME + ":(-1,-1)",
	       EM1C_NAME + ":(-1,-1)", DEM1C_NAME + ":(-1,-1)",
	       EM2C_NAME + ":(-1,-1)", DEM2C_NAME + ":(-1,-1)",
	       EM3C_NAME + ":(-1,-1)", DEM3C_NAME + ":(-1,-1)",
	       EM4C_NAME + ":(-1,-1)", DM4C_NAME + ":(-1,-1)",
	       EM5C_NAME + ":(-1,-1)", DEM5C_NAME + ":(-1,-1)",
	       EMCP_NAME + ":(-1,-1)", DEMCP_NAME + ":(-1,-1)",
	       EN1C_NAME + ":(-1,-1)", DEN1C_NAME + ":(-1,-1)",
	       EN2C_NAME + ":(-1,-1)", DEN2C_NAME + ":(-1,-1)",	 
	       EN3C_NAME + ":(-1,-1)", DEN3C_NAME + ":(-1,-1)",	 
	       EN4C_NAME + ":(-1,-1)", DN4C_NAME + ":(-1,-1)",
	       EN23C_NAME + ":(-1,-1)", DEN23C_NAME + ":(-1,-1)",
	       ENCP_NAME + ":(-1,-1)", DENCP_NAME + ":(-1,-1)"));
		
		
		
		
		// Angular, EM and conversion-coefficient entries must be appended before gammaFieldMap is
		// built below, otherwise the gamma map would miss them.
		gammaFields.addAll(angularFields);
		gammaFields.addAll(gammaEMs);
		gammaFields.addAll(iccFields);
		
		// The sub-maps are built from the same string lists that were appended to gammaFields, so
		// every key of angularFieldMap, gammaEMMap and iccFieldMap is also a key of gammaFieldMap
		// with equal pos, len and type.
		angularFieldMap = Config.makeMap(angularFields,"G");
		gammaEMMap = Config.makeMap(gammaEMs,"G");
		iccFieldMap = Config.makeMap(iccFields,"G");
		gammaFieldMap = Config.makeMap(gammaFields,"G");
		
		// Several decay fields share a column range: EB and EA both use 10-19, IB, IBE and IA use
		// 22-29, IE and HF use 32-39, and DFLAG and DCOIN both use column 77. UN covers 78-79 and
		// DQUE column 80.
		decayFields = new ArrayList<>(Arrays.asList(		
			EB_NAME + ":(10,10)", DEB_NAME + ":(20,2)", IB_NAME+":(22,8)", DIB_NAME+":(30,2)",
			IBE_NAME+":(22,8)", DIBE_NAME+":(30,2)", LOGFT_NAME+":(42,8)", DLOGFT_NAME+":(50,6)",
			UN_NAME+":(78,2)",
			IE_NAME+":(32,8)",DIE_NAME+":(40,2)", TIE_NAME+":(65,10)", DTIE_NAME+":(75,2)",
			EA_NAME + ":(10,10)", DEA_NAME + ":(20,2)", IA_NAME+":(22,8)", DIA_NAME+":(30,2)",
			HF_NAME + ":(32,8)", DHF_NAME + ":(40,2)", DFLAG_NAME+":(77,1)",DCOIN_NAME+":(77,1)",
			CB_NAME+":(-1,-1)",CE_NAME+":(-1,-1)",CA_NAME+":(-1,-1)",
			DB_NAME+":(-1,-1)",DE_NAME+":(-1,-1)",DA_NAME+":(-1,-1)",
			SB_NAME+":(-1,-1)",SE_NAME+":(-1,-1)",SA_NAME+":(-1,-1)",
			DQUE_NAME+":(80,1)",
			DCD_NAME+":(-1,-1)",DDCD_NAME+":(-1,-1)",
			DCD1_NAME+":(-1,-1)", DDCD1_NAME+":(-1,-1)",DCD2_NAME+":(-1,-1)", DDCD2_NAME+":(-1,-1)",DCD3_NAME+":(-1,-1)", DDCD3_NAME+":(-1,-1)",
			DUDN_NAME + ":(-1,-1)", DUDD_NAME + ":(-1,-1)", DDUDD_NAME + ":(-1,-1)", DUDU_NAME + ":(-1,-1)",
			DUDN1_NAME + ":(-1,-1)", DUDD1_NAME + ":(-1,-1)", DDUDD1_NAME + ":(-1,-1)", DUDU1_NAME + ":(-1,-1)",
			DUDN2_NAME + ":(-1,-1)", DUDD2_NAME + ":(-1,-1)", DDUDD2_NAME + ":(-1,-1)", DUDU2_NAME + ":(-1,-1)",
			DUDN3_NAME + ":(-1,-1)", DUDD3_NAME + ":(-1,-1)", DDUDD3_NAME + ":(-1,-1)", DUDU3_NAME + ":(-1,-1)"
			));	
		
		// All decay names, including the EC and alpha ones, go into one map tagged "B";
		// getRecordFieldMap returns this same map for B, E and A.
		decayFieldMap = makeMap(decayFields, "B");
		
		// EP, EDP, EDN and EDA all occupy columns 10-19 with their uncertainties at 20-21; WIDTH
		// covers 40-49, DWIDTH 50-55 and LP 56-64.
		delayFields = new ArrayList<>(Arrays.asList(
			EP_NAME+":(10,10)", DEP_NAME+":(20,2)", EDP_NAME+":(10,10)", DEDP_NAME+":(20,2)",
			EDN_NAME+":(10,10)", DEDN_NAME+":(20,2)", EDA_NAME+":(10,10)", DEDA_NAME+":(20,2)", IP_NAME+":(22,8)",DIP_NAME+":(30,2)",
			EI_NAME+":(32,8)", WIDTH_NAME+":(40,10)", DWIDTH_NAME+":(50,6)", LP_NAME+":(56,9)",
			PFLAG_NAME+":(77,1)",PCOIN_NAME+":(78,1)",CD_NAME+":(-1,-1)",DD_NAME+":(-1,-1)",
			CDN_NAME+":(-1,-1)",DDN_NAME+":(-1,-1)",CDP_NAME+":(-1,-1)",DDP_NAME+":(-1,-1)",
			CDA_NAME+":(-1,-1)",DDA_NAME+":(-1,-1)",PQUE_NAME+":(80,1)",
			PCD_NAME+":(-1,-1)",DPCD_NAME+":(-1,-1)",
			PCD1_NAME+":(-1,-1)",DPCD1_NAME+":(-1,-1)",PCD2_NAME+":(-1,-1)",DPCD2_NAME+":(-1,-1)",
			PCD3_NAME+":(-1,-1)",DPCD3_NAME+":(-1,-1)",
			PUDN_NAME + ":(-1,-1)", PUDD_NAME + ":(-1,-1)", DPUDD_NAME + ":(-1,-1)", PUDU_NAME + ":(-1,-1)",
			PUDN1_NAME + ":(-1,-1)", PUDD1_NAME + ":(-1,-1)", DPUDD1_NAME + ":(-1,-1)", PUDU1_NAME + ":(-1,-1)",
			PUDN2_NAME + ":(-1,-1)", PUDD2_NAME + ":(-1,-1)", DPUDD2_NAME + ":(-1,-1)", PUDU2_NAME + ":(-1,-1)",
			PUDN3_NAME + ":(-1,-1)", PUDD3_NAME + ":(-1,-1)", DPUDD3_NAME + ":(-1,-1)", PUDU3_NAME + ":(-1,-1)"		
		));
		
		delayFieldMap = makeMap(delayFields, "D");
		
		// PID at (1,5) covers columns 1 to 5 and is the only field in any of these lists that
		// starts before column 10.
		parentFields  = new ArrayList<>(Arrays.asList(		
			PID_NAME+":(1,5)", EPA_NAME+":(10,10)", DEPA_NAME+":(20,2)", JPA_NAME+":(22,18)",
			TP_NAME+":(40,10)", DTP_NAME+":(50,6)", TPU_NAME+":(-1,-1)",
			QP_NAME+":(65,10)", DQP_NAME+":(75,2)",CP_NAME+":(-1,-1)",PDOC_NAME+":(-1,-1)"
		));
		
		// NR 10-19, NT 22-29, BR 32-39, NB 42-49 and NP 56-62, each followed by its two-column
		// uncertainty. The PN list below reuses these columns but has no field in columns 32 to
		// 41.
		NRecordFields  = new ArrayList<>(Arrays.asList(		
				
			NR_NAME+":(10,10)", DNR_NAME+":(20,2)", NT_NAME+":(22,8)", DNT_NAME+":(30,2)",
			BR_NAME+":(32,8)", DBR_NAME+":(40,2)",NB_NAME+":(42,8)", DNB_NAME+":(50,6)",
			NP_NAME+":(56,7)",DNP_NAME+":(63,2)",CN_NAME+":(-1,-1)",NDOC_NAME+":(-1,-1)"
		));

		PNRecordFields  = new ArrayList<>(Arrays.asList(

			NRBR_NAME+":(10,10)", DNRBR_NAME+":(20,2)", NTBR_NAME+":(22,8)", DNTBR_NAME+":(30,2)",
			NBBR_NAME+":(42,8)", DNBBR_NAME+":(50,6)",PNP_NAME+":(56,7)",DPNP_NAME+":(63,2)",
			PNCOM_NAME+":(77,1)", PNOPT_NAME+":(78,1)",CPN_NAME+":(-1,-1)",PNDOC_NAME+":(-1,-1)"
		));

		// QREF at (56,25) runs from column 56 to the end of the line at column 80.
		QRecordFields  = new ArrayList<>(Arrays.asList(

			Q_NAME+":(10,10)", DQ_NAME+":(20,2)", SN_NAME+":(22,8)", DSN_NAME+":(30,2)",
			SP_NAME+":(32,8)",DSP_NAME+":(40,2)", QA_NAME+":(42,8)", DQA_NAME+":(50,6)",
			QREF_NAME+":(56,25)", CQ_NAME+":(-1,-1)",QDOC_NAME+":(-1,-1)"		
		));
		
		// The tags given here are the strings getRecordFieldMap and getRecordNames match to these
		// record kinds, with "PN" matched as a whole two-letter code.
		parentFieldMap = makeMap(parentFields, "P");
		NRecordFieldMap = makeMap(NRecordFields, "N");
		PNRecordFieldMap = makeMap(PNRecordFields, "PN");
		QRecordFieldMap = makeMap(QRecordFields, "Q");	
		
		// N entries first, then PN; the two lists share no field name, so normFieldMap holds every
		// entry of both.
		normFieldMap.putAll(NRecordFieldMap);
		normFieldMap.putAll(PNRecordFieldMap);
		
		// putAll on a key already present replaces the value but keeps the key's first position,
		// so allFieldsMap iterates in order of the first map holding each name and returns the
		// EntryInfo from the last map holding it.
		allFieldsMap.putAll(levelFieldMap);
		allFieldsMap.putAll(gammaFieldMap);
		allFieldsMap.putAll(decayFieldMap);
		allFieldsMap.putAll(delayFieldMap);
		allFieldsMap.putAll(parentFieldMap);
		allFieldsMap.putAll(QRecordFieldMap);
		allFieldsMap.putAll(NRecordFieldMap);
		allFieldsMap.putAll(PNRecordFieldMap);
		
		// These four maps hold only names already added through levelFieldMap and gammaFieldMap,
		// so these calls change no order and no pos, len or type values; they only swap in the
		// sub-maps' own EntryInfo objects.
		allFieldsMap.putAll(levelEMMap);
		allFieldsMap.putAll(levelMOMMap);
		allFieldsMap.putAll(gammaEMMap);
		allFieldsMap.putAll(iccFieldMap);
		
		
	}

	
	

	//each entry has the form NAME:(pos,len); malformed entries are skipped
	private static LinkedHashMap<String,EntryInfo> makeMap(ArrayList<String> entryFields, String type){
		// Parses each spec in list order; a later spec with the same name replaces the earlier
		// value in place. A spec that yields fewer than three parts or a non-numeric position
		// throws inside the try and is dropped without any signal, so a mistyped entry simply
		// disappears from the map.
		LinkedHashMap<String,EntryInfo> out = new LinkedHashMap<>();
		for(int i=0; i<entryFields.size(); i++){
			String s=entryFields.get(i);
			// Splitting on runs of ':', '(', ',' and ')' turns "EL:(10,10)" into EL, 10, 10 and
			// "TU:(-1,-1)" into TU, -1, -1, since '-' is not a delimiter; split discards trailing
			// empty parts, and "ELC+" stays whole because '+' is not a delimiter either.
			String[] v=s.split("[:(,)]+");
			try{
				String name = v[0];
				int pos=Integer.parseInt(v[1]);
				int len=Integer.parseInt(v[2]);
				out.put(name, new EntryInfo(name,pos,len,type));
			} catch(Exception e){
			}
		}
		return out;
	}
	
	/**
	 * Tests the exact string against allFieldsMap with no trimming or case folding, so "eg" or "EG
	 * " returns false, unlike isValueColumn and isUncertaintyColumn, which uppercase and trim
	 * first.
	 */
	public static boolean isValidDataColumn(String name){
		if (allFieldsMap.containsKey(name))
			return true;
		else return false;
	}
	
	
	/**
	 * Same exact-string test against one record map chosen by the caller, for example the map
	 * getRecordFieldMap("G") returns.
	 */
	public static boolean isValidDataColumn(String name, LinkedHashMap<String,EntryInfo> recordFieldMap){
		if (recordFieldMap.containsKey(name))
			return true;
		else return false;
	}
	
	public static boolean isLevelColumn(String name){
		//for level dataset, all table and output column names should be checked from levelFieldMap
		if(levelFieldMap.containsKey(name))
			return true;
		else return false;
	}
	
	/**
	 * Like isLevelColumn, these test the exact, case-sensitive name against one record map; the
	 * decay test covers beta, EC and alpha names together because they share decayFieldMap.
	 */
	public static boolean isGammaColumn(String name){
		if(gammaFieldMap.containsKey(name))
			return true;
		else return false;
	}
	
	public static boolean isDecayColumn(String name){
		if(decayFieldMap.containsKey(name))
			return true;
		else return false;
	}

	public static boolean isDelayColumn(String name){
		if(delayFieldMap.containsKey(name))
			return true;
		else return false;
	}
	
	/**
	 * Looks only in allFieldsMap; an unknown name gives null, and the NullPointerException from
	 * reading its pos is caught and turned into -1. A known field without a fixed column also
	 * returns -1, so the result alone cannot tell an unknown name from such a field.
	 */
	public static int entryPos(String name){
		try{
			return allFieldsMap.get(name).pos;
		}
		catch(Exception e){
			return -1;
		}
	}
	
	/**
	 * Same lookup as entryPos, reading len instead: "QREF" gives 25, while "TU" or an unknown name
	 * gives -1.
	 */
	public static int entryLen(String name){
		try{
			return allFieldsMap.get(name).len;
		}
		catch(Exception e){
			return -1;
		}
	}
	
	/**
	 * Named fields of each record kind; each list is a subset of the keys of the matching record
	 * map, and TU and TPU are included although those maps give them no fixed column.
	 */
	public static final ArrayList<String> levelRecordNames = new ArrayList<>(Arrays.asList("EL","DEL","JPI","T","DT","TU","L","S","DS","LFLAG","MS","LQUE"));	
	public static final ArrayList<String> gammaRecordNames = new ArrayList<>(Arrays.asList("EG","DEG","RI","DRI","MUL","MR","DMR",
			"CC", "DCC", "TI","DTI","GFLAG","GCOIN","GQUE"));
	public static final ArrayList<String> betaRecordNames = new ArrayList<>(Arrays.asList("EB","DEB","IB","DIB","LOGFT","DLOGFT","UN","DFLAG","DQUE"));
	/**
	 * The same names as betaRecordNames, with TIE and DTIE added after DLOGFT.
	 */
	public static final ArrayList<String> ecbpRecordNames = new ArrayList<>(Arrays.asList("EB","DEB","IB","DIB","LOGFT","DLOGFT","TIE","DTIE","UN","DFLAG","DQUE"));
	public static final ArrayList<String> alphaRecordNames = new ArrayList<>(Arrays.asList("EA","DEA","IA","DIA","HF","DHF","DFLAG","DQUE"));
	public static final ArrayList<String> delayRecordNames = new ArrayList<>(Arrays.asList("EP","DEP","IP","DIP","EI","WIDTH","DWIDTH","LP","PFLAG",
			"PCOIN","PQUE"));
	public static final ArrayList<String> parentRecordNames = new ArrayList<>(Arrays.asList("PID","EPA","DEPA","JPA","TP","DTP","TPU",
	"QP","DQP"));
	public static final ArrayList<String> NRecordNames = new ArrayList<>(Arrays.asList("NR","DNR","NT","DNT","BR","DBR",
			"NB","DNB","NP","DNP"));
	public static final ArrayList<String> PNRecordNames = new ArrayList<>(Arrays.asList("NRBR","DNRBR","NTBR","DNTBR",
			"NBBR","DNBBR","PNP","DPNP","PNCOM","PNOPT"));
	public static final ArrayList<String> QRecordNames = new ArrayList<>(Arrays.asList("Q","DQ","SN","DSN","SP","DSP",
			"QA","DQA","QREF"));
	/**
	 * Only the numbered LCD, GCD, DCD and PCD names, 1 to 3; the unnumbered forms and the
	 * D-prefixed uncertainty names are not in this list.
	 */
	public static final ArrayList<String> commentDataNames = new ArrayList<>(Arrays.asList(LCD1_NAME,LCD2_NAME,LCD3_NAME,
			GCD1_NAME,GCD2_NAME,GCD3_NAME,DCD1_NAME,DCD2_NAME,DCD3_NAME, PCD1_NAME,PCD2_NAME, PCD3_NAME));
	
	/**
	 * allRecordNames joins only the level, gamma, beta, ecbp, alpha and delay lists, so parent, N,
	 * PN and Q names are absent; because those lists overlap, EB appears twice and DFLAG three
	 * times.
	 */
	public static ArrayList<String> allRecordNames;
	public static ArrayList<String> allCommentFieldNames;
	public static ArrayList<String> allDocumentFieldNames;
	static {
		// This block must stay after the record-name lists and after the block that fills
		// allFieldsMap, because static initializers run in textual order and an earlier position
		// would find those fields still null.
		allRecordNames = new ArrayList<>();
		allRecordNames.addAll(levelRecordNames);
		allRecordNames.addAll(gammaRecordNames);
		allRecordNames.addAll(betaRecordNames);
		allRecordNames.addAll(ecbpRecordNames);
		allRecordNames.addAll(alphaRecordNames);
		allRecordNames.addAll(delayRecordNames);
	
		allCommentFieldNames = new ArrayList<>();
		// A comment field is any name starting with C or S that has no matching "D"+name
		// uncertainty in its own record's map. For example CC is skipped because DCC exists, while
		// CL is kept because there is no DCL, and CD because DCD belongs to the decay record.
		for(String s : allFieldsMap.keySet()){
			// With the current maps this keeps, for example, SEQ and SL from the level map, drops
			// S because DS exists, and drops SN and SP because DSN and DSP exist in the Q map.
			// getRecordFieldMap accepts every type tag present in allFieldsMap; a tag it did not
			// accept would yield null here and fail class loading.
			char c0=s.charAt(0);
			if(c0!='C'&&c0!='S')
				continue;
			String dname="D"+s;
			if(getRecordFieldMap(allFieldsMap.get(s).type).containsKey(dname))
				continue;
			allCommentFieldNames.add(s);
		}		
				
		allDocumentFieldNames = new ArrayList<>();
		// These four names start with Q, P or N, and the loop below looks only at names starting
		// with D, so listing them here is the only way they enter the list.
		allDocumentFieldNames.add("QDOC");
		allDocumentFieldNames.add("PDOC");
		allDocumentFieldNames.add("PNDOC");
		allDocumentFieldNames.add("NDOC");
		// A document field starts with D and is neither a value that has its own D-uncertainty nor
		// the uncertainty of another field of its own record. For example DL is kept through the
		// explicit exception even though L exists, DEL is dropped because EL exists, and DA and
		// DDA are both kept since one is a decay and the other a delay field.
		for(String s : allFieldsMap.keySet()){
			char c0=s.charAt(0);
			if(c0!='D')
				continue;
			String dname="D"+s;
			// With the current maps the loop keeps names such as DL, DG, DB, DD, DDN, DCOIN, DFLAG
			// and DQUE, and drops DS, DT and DEG because S, T and EG exist in their maps, and DCD
			// because DDCD exists in the decay map.
			HashMap<String, EntryInfo> recordFieldMap=getRecordFieldMap(allFieldsMap.get(s).type);
			if(recordFieldMap.containsKey(dname) 
					|| (c0=='D' && !s.equals("DL") && recordFieldMap.containsKey(s.substring(1))) )
				continue;			
			allDocumentFieldNames.add(s);
		}				
		
	}
	
	/**
	 * Uppercases and trims the type first, so " pn" selects PNRecordNames; an unknown type returns
	 * null and a null type throws from toUpperCase. Unlike getRecordFieldMap, "B", "E" and "A"
	 * return three different lists here.
	 */
	public static ArrayList<String> getRecordNames(String type){
		type=type.toUpperCase().trim();
		if(type.equals("L"))
			return levelRecordNames;
		else if(type.equals("G"))
			return gammaRecordNames;
		else if(type.equals("B"))
			return betaRecordNames;
		else if(type.equals("E"))
			return ecbpRecordNames;
		else if(type.equals("A"))
			return alphaRecordNames;
		else if(type.equals("D"))
			return delayRecordNames;
		else if(type.equals("Q"))
			return QRecordNames;
		else if(type.equals("P"))
			return parentRecordNames;
		else if(type.equals("N"))
			return NRecordNames;
		else if(type.equals("PN"))
			return PNRecordNames;
		else return null;
	}
	
	/**
	 * Case and surrounding spaces are ignored as in getRecordNames. "B", "E" and "A" all return
	 * decayFieldMap; any unmatched type, including the trimmed single-space tag of the dataset
	 * identification entries, returns null.
	 */
	public static HashMap<String, EntryInfo> getRecordFieldMap(String type){
		type=type.toUpperCase().trim();
		if(type.equals("L"))
			return levelFieldMap;
		else if(type.equals("G"))
			return gammaFieldMap;
		else if(type.equals("B") || type.equals("E") || type.equals("A"))
			return decayFieldMap;
		else if(type.equals("D"))
			return delayFieldMap;
		else if(type.equals("Q"))
			return QRecordFieldMap;
		else if(type.equals("P"))
			return parentFieldMap;
		else if(type.equals("N"))
			return NRecordFieldMap;
		else if(type.equals("PN"))
			return PNRecordFieldMap;
		else return null;
	}
	
	/**
	 * Check if name is a valid name of value column. If any, both the column and its corresponding uncertainty must exist in the table.
	 */
	public static boolean isValueColumn(String name, HashMap<String, EntryInfo> recordFieldsMap){
		// Normalises the name before the lookup, so " eg" becomes "EG" and returns true for the
		// gamma map because EG and DEG are both keys, while "MUL" returns false because there is
		// no DMUL. A blank name is rejected before any lookup.
		name=name.toUpperCase().trim();
		if (name.length()<1)
			return false;
		
		String dname="D"+name;
		
		if(recordFieldsMap.containsKey(name) && recordFieldsMap.containsKey(dname))
			return true;
		else return false;
	}
	
	/**
	 * Check if name is a valid name of value column. If any, both the column and its corresponding uncertainty must exist in the table.
	 */
	public static boolean isValueColumn(String name){
		// Same test run against allFieldsMap, the union of the record maps.
		return isValueColumn(name, allFieldsMap);
	}
	
	public static boolean isUncertaintyColumn(String name, HashMap<String, EntryInfo> recordFieldsMap){
		name=name.toUpperCase().trim();
		// Needs at least two characters so that stripping the leading D still leaves a name. For
		// example "DEG" is an uncertainty only if both "EG" and "DEG" are in the map. "DL" is the
		// level document, not the uncertainty of L.
		if(name.length()<2 || name.charAt(0)!='D' || name.equals("DL"))
			return false;
		
		// For "dTi" the uppercased name is "DTI" and the stripped name "TI"; both are gamma keys,
		// so the result is true, while "DD" gives false because "D" is not a key.
		String dname=name;
		name=name.substring(1);
		
		if(recordFieldsMap.containsKey(name) && recordFieldsMap.containsKey(dname))
			return true;
		else return false;
	}	
	
	public static boolean isUncertaintyColumn(String name){
		// Same test run against allFieldsMap.
		return isUncertaintyColumn(name, allFieldsMap);
	}	
	
	public static boolean isCommentColumn(String name){
		// Linear search of the list derived at class load, after normalising, so "cl" matches
		// "CL".
		name=name.toUpperCase().trim();
		return allCommentFieldNames.contains(name);		
	}
	
	public static boolean isDocumentColumn(String name){
		// Same normalised search in allDocumentFieldNames, so "qdoc" and "dl" both match.
		name=name.toUpperCase().trim();
		return allDocumentFieldNames.contains(name);		
	}
	
	/**
	 * Matching is case-insensitive after trimming.
	 */
	public static boolean isOperationName(String s){
		// For example " append " becomes "APPEND" and matches textOperationNames, while "ADDS"
		// matches neither list.
		s=s.toUpperCase().trim();
		if(!mathOperationNames.contains(s) && !textOperationNames.contains(s))
			return false;
		else return true;
	}
	
	/**
	 * Expects a name, an underscore and an operation name, splitting at the first underscore only:
	 * "EL_add" passes because isOperationName uppercases the suffix, "EL_ADD_X" fails because the
	 * suffix is "ADD_X", and "_ADD" or "ADD" fail because the underscore is at index 0 or absent.
	 */
	public static boolean isOperationCommand(String s){
		s=s.trim();
		int p=s.indexOf("_");
		if(p<=0)
			return false;
		return isOperationName(s.substring(p+1).trim());
	}	
}
