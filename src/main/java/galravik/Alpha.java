/*
 * Parses one "A" record group, the first line at fixed columns plus any continuation lines, into
 * string and numeric fields that are then served through the overridden accessors. setValues hands
 * over the line vector, and doWork reads it. doWork converts e_s and i_s pairs with SDS2XDX and
 * derives er_f from nuc.a() of the nucleus named in columns 0-5. Accessors for fields that never
 * appear on these lines return empty strings, while the remaining values are stored later through
 * setters. Numeric fields start at -1 as a not-set marker.
 */
package galravik;

import java.util.Vector;

public class Alpha extends Decay{
	private String level_s;
	private int level_i;
	private boolean isPlaced;
	private String flevel_s;
	private int flevel_i;
	private final String decayType = "A";
	private String e_s;
	private String de_s;
	private float e_f;
	private float de_f;
	private String er_s;
	private String der_s;
	private float er_f;
	private float der_f;
	private String i_s;
	private String di_s;
	private double i_d;
	private double di_d;
	private double is_d;
	private double dis_d;
	private String ai_s;
	private String dai_s;
	private double ai_d;
	private double dai_d;
	private double daill_d;
	private String aiu_s;
	private String daiu_s;
	private String dose_s;
	private String ddose_s;
	private float dose_f;
	private float ddose_f;
	private String doser_s;
	private String ddoser_s;
	private float doser_f;
	private float ddoser_f;
	private String hf_s;
	private String dhf_s;
	private String flag_s;
	private String coin_s;
	private String q_s;
	private int order;
	
	private Vector<ContRecord> crV = new Vector<ContRecord>();
	private Vector<String> crLineV = new Vector<String>();
	public Alpha(){
		line.clear();
		commentV.clear();
		isPlaced = true;
		e_s = "";
		de_s = "";
		// -1 marks a numeric value that has not been parsed or set. A blank intensity column is
		// instead stored as 0.0 by doWork.
		e_f = -1.0f;
		de_f = -1.0f;
		er_s = "";
		der_s = "";
		er_f = -1.0f;
		der_f = -1.0f;
		i_s = "";
		di_s = "";
		i_d = -1.0;
		di_d = -1.0;
		is_d = -1.0;
		dis_d = -1.0;
		ai_s = "";
		dai_s = "";
		ai_d = -1.0;
		dai_d = -1.0;
		daill_d = -1.0;
		aiu_s = "";
		daiu_s = "";
		hf_s = "";
		dhf_s = "";
		flag_s = "";
		coin_s = "";
		q_s = "";
		dose_s = "";
		ddose_s = "";
		dose_f = -1.0f;
		ddose_f = -1.0f;
		doser_s = "";
		ddoser_s = "";
		doser_f = -1.0f;
		ddoser_f = -1.0f;
		order = -1;
	}
	
	/**
	 * The caller's vector itself is kept, not a copy. An empty vector skips parsing and leaves
	 * every default in place.
	 */
	public void setValues(Vector<String> v) throws Exception{
		this.line = v;
		if(line.size()>0) doWork();
	}
	
	/**
	 * The first line must be at least 79 characters long, because it is cut with substring up to
	 * column 79 and a shorter line throws StringIndexOutOfBoundsException. Columns are 0-based:
	 * 9-19 go into e_s, 19-21 into de_s, 21-29 and 29-31 into i_s and di_s, 31-39 and 39-41 into
	 * hf_s and dhf_s, 76 holds the flag, and 79 onward holds q_s.
	 */
	private void doWork() throws Exception{
		this.recordLine = line.elementAt(0);
		this.e_s = line.elementAt(0).substring(9,19).trim();
		this.de_s = line.elementAt(0).substring(19,21).trim();
		SDS2XDX e = new SDS2XDX();
		e.setValues(e_s, de_s);
		this.e_f = (float)e.X();
		this.de_f = (float)e.DX();
		
		String nucName = line.elementAt(0).substring(0,5).trim();
		Nucleus nuc = new Nucleus();
		nuc.setGen(nucName);
		
		// Recoil energy scales by 4/(4+A) with A from the nucleus name; for E=5000 and
		// A=234 this gives 5000*4/238, about 84.03.
		this.er_f = this.e_f*4.0f/(4+nuc.a());
		this.der_f = this.de_f*4.0f/(4+nuc.a());
		XDX2SDS xr = new XDX2SDS();
		xr.setValues(this.er_f, this.der_f);
		this.er_s = xr.S();
		this.der_s = xr.DS();
		
		this.i_s = line.elementAt(0).substring(21,29).trim();
		this.di_s = line.elementAt(0).substring(29,31).trim();
		// A blank intensity column sets all four numeric intensity values to 0.0 rather than
		// leaving them at -1.
		if(i_s.length()>0){
			SDS2XDX i = new SDS2XDX();
			i.setValues(i_s, di_s);
			this.i_d = i.X();
			this.di_d = i.DX();
			this.is_d = i.XS();
			this.dis_d = i.DXS();
		}else{
			this.i_d = 0.0;
			this.di_d = 0.0;
			this.is_d = 0.0;
			this.dis_d = 0.0;
		}
		this.hf_s = line.elementAt(0).substring(31, 39).trim();
		this.dhf_s = line.elementAt(0).substring(39, 41).trim();
		this.flag_s = line.elementAt(0).substring(76, 77).trim();
		// A flag of "C" or "?" is moved to coin_s and cleared from flag_s, so it does not appear
		// among the flags.
		if(this.flag_s.equals("C")||this.flag_s.equals("?")){
			this.coin_s = this.flag_s;
			this.flag_s = "";
		}
		this.q_s = line.elementAt(0).substring(79).trim();
		//Comment
		parseComments("A");
		// A line counts as a continuation line only if columns 6-9 read " A " and column 5 is not
		// blank, so each such line needs at least 9 characters. Any FLAG= value found is appended
		// to the flags already parsed.
		for(int k=1;k<line.size();k++){
			if(line.elementAt(k).substring(6,9).equals(" A ")){
				if(!line.elementAt(k).substring(5,6).equals(" ")){
					//continuation line
					FindValue fv = new FindValue();
					fv.findValueInLine(line.elementAt(k), "FLAG=");
					if(fv.canGetV()){
						this.flag_s = this.flag_s + fv.v();
					}
				}
			}
		}
		
		// Since line is the caller's vector, this empties it too. recordLine still keeps the first
		// line.
		line.clear();
		
	}
	
	/**
	 * Removes trailing whitespace only by keeping the text before the first occurrence of the
	 * trimmed string. For example, "  ab  " gives index 2 and so "  ab", and an all-blank string
	 * gives "".
	 */
	private String rTrim(String s){
		String st = s.trim();
		int i = s.indexOf(st);
		String srt = s.substring(0, i) + st;
		return srt;
	}
	
	@Override
	public String ES() {
		return e_s;
	}

	@Override
	public String DES() {
		return de_s;
	}
	
	@Override
	public float EF() {
		return e_f;
	}

	@Override
	public float DEF() {
		return de_f;
	}

	@Override
	public String ERS() {
		return er_s;
	}

	@Override
	public String DERS() {
		return der_s;
	}

	public float ERF() {
		return er_f;
	}

	public float DERF() {
		return der_f;
	}
	
	@Override
	public String IS() {
		return i_s;
	}

	@Override
	public String DIS() {
		return di_s;
	}

	@Override
	public double ID() {
		return i_d;
	}

	@Override
	public double DID() {
		return di_d;
	}
	
	public double ISD() {
		return is_d;
	}

	public double DISD() {
		return dis_d;
	}

	/**
	 * IES, DIES, ITS, DITS, LOGFTS and DLOGFTS all return a constant empty string.
	 */
	@Override
	public String IES() {
		return "";
	}

	@Override
	public String DIES() {
		return "";
	}

	@Override
	public String ITS() {
		return "";
	}

	@Override
	public String DITS() {
		return "";
	}
	
	public String LOGFTS() {
		return "";
	}

	@Override
	public String DLOGFTS() {
		return "";
	}
	
	public void setES(String ES) {
		e_s = ES;
	}
	
	public void setDES(String DES){
		de_s = DES;
	}
	
	/**
	 * Setting e_f or de_f does not recompute er_f, der_f or their strings, which are derived only
	 * in doWork.
	 */
	public void setEF(float ef) {
		e_f = ef;
	}
	
	public void setDEF(float def) {
		de_f = def;
	}
	
	@Override
	public void setAIS(String s) {
		ai_s = s;
	}

	@Override
	public void setDAIS(String s) {
		dai_s = s;
	}
	
	@Override
	public String AIS() {
		return ai_s;
	}

	@Override
	public String DAIS() {
		return dai_s;
	}
	
	/**
	 * aiu_s is rebuilt from scratch on every call, and an empty ai_s yields "".
	 */
	public String AIUnicodeS() {
		aiu_s = "";
		if (ai_s.length() > 0){
			if(di_s.equals("GT")){
				aiu_s += ">" + ai_s;
			}else if(di_s.equals("GE")){
				aiu_s += '\u2265' + ai_s;
			}else if(di_s.equals("LT")){
				aiu_s += "<" + ai_s;
			}else if(di_s.equals("LE")){
				aiu_s += '\u2264' + ai_s;
			}else if(di_s.equals("AP")){
				aiu_s += '\u2248' + ai_s;
			}else{
				aiu_s = ai_s;
			}
		}
		return aiu_s;
	}
	
	@Override
	public void setAID(double d) {
		ai_d = d;
	}

	@Override
	public void setDAID(double d) {
		dai_d = d;
	}

	@Override
	public double AID() {
		return ai_d;
	}

	@Override
	public double DAID() {
		return dai_d;
	}
	
	public void setDAILLD(double d) {
		daill_d = d;
	}

	public double DAILLD() {
		return daill_d;
	}
	
	public void setDS(String s) {
		dose_s = s;
	}

	public void setDDS(String s) {
		ddose_s = s;
	}

	public String DS() {
		return dose_s;
	}
	
	public String DDS() {
		return ddose_s;
	}
	
	public void setDF(float f) {
		dose_f = f;
	}

	public void setDDF(float f) {
		ddose_f = f;
	}

	public float DF() {
		return dose_f;
	}
	
	public float DDF() {
		return ddose_f;
	}
	
	public void setDRS(String s) {
		doser_s = s;
	}

	public void setDDRS(String s) {
		ddoser_s = s;
	}

	public String DRS() {
		return doser_s;
	}
	
	public String DDRS() {
		return ddoser_s;
	}
	
	public void setDRF(float f) {
		doser_f = f;
	}

	public void setDDRF(float f) {
		ddoser_f = f;
	}

	public float DRF() {
		return doser_f;
	}
	
	public float DDRF() {
		return ddoser_f;
	}
	
	@Override
	public String HFS() {
		return hf_s;
	}

	@Override
	public String DHFS() {
		return dhf_s;
	}
	
	/**
	 * Prefixes hf_s with a sign chosen by dhf_s: GT gives ">", GE the greater-or-equal sign, LT
	 * "<", LE the less-or-equal sign and AP the approximately-equal sign. For example, "120" with
	 * "LT" gives "<120". Any other code returns hf_s unchanged, and an empty hf_s gives "".
	 */
	public String HFUnicode() {
		String hfu_s = "";
		if (hf_s.length() > 0) {
			if (dhf_s.equals("GT")) {
				hfu_s = ">" + hf_s;
			} else if (dhf_s.equals("GE")) {
				hfu_s = '\u2265' + hf_s;
			} else if (dhf_s.equals("LT")) {
				hfu_s = "<" + hf_s;
			} else if (dhf_s.equals("LE")) {
				hfu_s = '\u2264' + hf_s;
			} else if (dhf_s.equals("AP")) {
				hfu_s = '\u2248' + hf_s;
			} else {
				hfu_s = hf_s;
			}
		}
		return hfu_s;
	}
	

	@Override
	public String flagS() {
		return flag_s;
	}
	
	/**
	 * Appends rather than replaces, so these flags accumulate after those from the record line and
	 * continuation lines.
	 */
	@Override
	public void addFlag(String s){
		this.flag_s += s;
	}
	
	@Override
	public String coinS(){
		return coin_s;
	}
	
	@Override
	public String QS() {
		return q_s;
	}

	/**
	 * flag() and flagS() return the same field, as do q() and QS().
	 */
	@Override
	public String flag() {
		return flag_s;
	}

	@Override
	public String q() {
		return q_s;
	}

	@Override
	public String US() {
		return "";
	}

	@Override
	public String unique() {
		return "";
	}

	@Override
	public int nComments() {
		return this.commentV.size();
	}

	@Override
	public Comment commentAt(int k) {
		return this.commentV.elementAt(k);
	}
	
	@Override
	public Vector<Comment> commentV() {
		return commentV;
	}

	@Override
	public int nContRecords() {
		return this.crV.size();
	}

	@Override
	public ContRecord contRecordAt(int k) {
		return this.crV.elementAt(k);
	}
	
	@Override
	public Vector<ContRecord> contRecsV() {
		return crV;
	}

	@Override
	public int nContRecordLines() {
		return this.crLineV.size();
	}

	@Override
	public String contRecordLineAt(int k) {
		return this.crLineV.elementAt(k);
	}
	
	@Override
	public Vector<String> contRecsLineV() {
		return crLineV;
	}
	
	/**
	 * isPlaced starts true, and this is the only way to turn it false.
	 */
	public void setUnplaced(){
		this.isPlaced = false;
	}
	
	public boolean isPlaced(){
		return this.isPlaced;
	}
	
	public void setOrder(int i){
		order = i;
	}
	
	/**
	 * Returns -1 until setOrder has been called.
	 */
	public int getOrder(){
		return order;
	}
	
	@Override
	public void setFLI(int FLI){
		this.flevel_i = FLI;
	}
	
	@Override
	public void setFLS(String FLS){
		this.flevel_s = FLS;
	}
	
	@Override
	public int getFLI(){
		return flevel_i;
	}
	
	@Override
	public String getFLS(){
		return flevel_s;
	}
	
	@Override
	public void setERS(String ers){
		this.er_s = ers;
	}
	
	@Override
	public void setDERS(String ders){
		this.der_s = ders;
	}

	@Override
	public String decayType() {
		return decayType;
	}
	
}
