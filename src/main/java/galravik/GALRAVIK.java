package galravik;

import java.util.Vector;

import nds.util.Str;

/**
 * One dataset: the ID card and the cards after it up to the blank card that ends it. Each record
 * takes its continuation cards and the comment cards of its own type that follow it; other
 * comment cards are the dataset's own.
 */
public class GALRAVIK {
	private Vector<String> line = new Vector<String>();
	private Nucleus nucleus = new Nucleus();
	private String dsid_s;
	private String dsref_s;
	private String pub_s;
	private String date_s;
	private String decayType_s;
	private String dpType_s;
	private int nTotGam;
	private QValue qv = new QValue();
	
	private Vector<History> hisV = new Vector<History>();
	private Vector<Comment> commentV = new Vector<Comment>();
	private Vector<Parent> parentV = new Vector<Parent>();
	private Vector<Normal> normV = new Vector<Normal>();
	private Vector<Level> levelV = new Vector<Level>();
	private Vector<Beta> unpBetaV = new Vector<Beta>();
	private Vector<ECBP> unpECBPV = new Vector<ECBP>();
	private Vector<Alpha> unpAlphaV = new Vector<Alpha>();
	private Vector<DParticle> unpDPV = new Vector<DParticle>();
	private Vector<Gamma> unpGammaV = new Vector<Gamma>();
	
	public GALRAVIK(){
		dsid_s = "";
		dsref_s = "";
		pub_s = "";
		date_s = "";
		decayType_s = "";
		dpType_s = "";
		nTotGam = 0;
	}
	
	/**
	 * The cards must be padded to 80 columns; the first is the ID card.
	 */
	public void setValues(Vector<String> v) throws Exception{
		// v is kept as given; lineAt reads from it.
		this.line = v;
		if(line.size()>0) doWork();
	}
	
	private void doWork() throws Exception{
		String id = line.elementAt(0);
		nucleus.parseNUCID(id.substring(0,5));
		this.dsid_s = id.substring(9,39).trim();
		this.dsref_s = id.substring(39,65).trim();
		this.pub_s = id.substring(65,74).trim();
		this.date_s = id.substring(74,80).trim();
		
		Vector<String> block = null;
		String type = "";
		// The cards that a comment continuation card joins: a record's block or a dataset comment.
		Vector<String> lastComment = null;
		Vector<Vector<String>> comments = new Vector<Vector<String>>();
		for(int k=1;k<line.size();k++){
			String card = line.elementAt(k);
			if(Comment.isCommentCard(card)){
				// A continued comment card joins the last comment, whatever its own type.
				if(Comment.isContinued(card) && lastComment != null){
					lastComment.add(card);
				}else if(block != null && card.substring(7,9).trim().equalsIgnoreCase(type)){
					block.add(card);
					lastComment = block;
				}else{
					lastComment = new Vector<String>();
					lastComment.add(card);
					comments.add(lastComment);
				}
			}else if(Comment.isContinued(card)){
				if(block != null) block.add(card);
			}else if(card.substring(5,9).equals(" PN ") && type.equals("N")){
				block.add(card);
			}else{
				// Any other card closes the open block and starts another, typed by columns 8-9,
				// with a PN card counted as N.
				if(block != null) addRecord(type, block);
				// Reset so that a comment continuation cannot join a closed record.
				lastComment = null;
				block = new Vector<String>();
				block.add(card);
				type = card.substring(5,9).equals(" PN ") ? "N" : card.substring(7,9).trim();
			}
		}
		// The last block has no following card to close it.
		if(block != null) addRecord(type, block);
		
		// Built only now, once every continuation card has joined its comment.
		for(int k=0;k<comments.size();k++){
			Comment c = new Comment();
			c.setValues(comments.elementAt(k));
			commentV.add(c);
		}
		// Final levels are searched after all levels are read, because a gamma can fall to a level
		// listed after its own; unplaced gammas keep -1.
		for(int i=0;i<levelV.size();i++){
			for(Gamma g : levelV.elementAt(i).GammasV()){
				g.setILI(i);
				g.setFLI(findFinalLevel(i, g));
			}
		}
	}
	
	/**
	 * Builds the record of one block of cards. Decays, delayed particles and gammas go to the last
	 * level read, or stay unplaced before the first level.
	 */
	private void addRecord(String type, Vector<String> block) throws Exception{
		// Taken before the new record is built, so a new L block is not its own parent.
		Level level = levelV.size()>0 ? levelV.lastElement() : null;
		if(type.equals("H")){
			History h = new History();
			h.setValues(block);
			hisV.add(h);
		}else if(type.equals("Q")){
			qv.setValues(block);
		}else if(type.equals("P")){
			Parent p = new Parent();
			p.setValues(block);
			parentV.add(p);
		}else if(type.equals("N")){
			Normal n = new Normal();
			n.setValues(block);
			normV.add(n);
		}else if(type.equals("L")){
			Level l = new Level();
			l.setValues(block);
			levelV.add(l);
		}else if(type.equals("G")){
			Gamma g = new Gamma();
			g.setValues(block);
			// Counts placed and unplaced gammas alike.
			nTotGam++;
			if(level != null) level.GammasV().add(g);
			else unpGammaV.add(g);
		}else if(type.equals("B")){
			Beta b = new Beta();
			b.setValues(block);
			if(level != null) level.BetasV().add(b);
			else unpBetaV.add(b);
			placeDecay(b, type);
		}else if(type.equals("E")){
			ECBP e = new ECBP();
			e.setValues(block);
			if(level != null) level.ECBPsV().add(e);
			else unpECBPV.add(e);
			placeDecay(e, type);
		}else if(type.equals("A")){
			Alpha a = new Alpha();
			a.setValues(block);
			if(level != null) level.AlphasV().add(a);
			else{
				unpAlphaV.add(a);
				a.setUnplaced();
			}
			placeDecay(a, type);
		}else if(type.startsWith("D")){
			DParticle dp = new DParticle();
			dp.setValues(block);
			// Only the first delayed-particle card sets the dataset's particle.
			if(dpType_s.isEmpty()) dpType_s = dp.particle();
			if(level != null) level.DParticlesV().add(dp);
			else unpDPV.add(dp);
		}
	}
	
	/**
	 * Sets the index and energy of the level a decay follows, -1 and "" when unplaced.
	 */
	private void placeDecay(Decay d, String type){
		// Only the first decay sets the dataset's decay type.
		if(decayType_s.isEmpty()) decayType_s = type;
		d.setFLI(levelV.size()-1);
		d.setFLS(levelV.size()>0 ? levelV.lastElement().ES() : "");
	}
	
	/**
	 * The level that FL= names; else the level below the initial one nearest to E(initial)-EG,
	 * within 1% of EG and at least 1 keV; -1 when there is none.
	 */
	private int findFinalLevel(int i, Gamma g){
		String fl = g.FLRecord();
		if(fl.length()>0){
			for(int j=0;j<levelV.size();j++){
				Level l = levelV.elementAt(j);
				// FL= matches a level's energy text exactly or, when numeric, within 1e-3 of its
				// energy; the first match in list order wins.
				if(l.ES().equals(fl) || (Str.isNumeric(fl) && Math.abs(Float.parseFloat(fl)-l.EF())<1e-3)) return j;
			}
			// An FL= that names no level gives -1 without trying the energy search.
			return -1;
		}
		float ei = levelV.elementAt(i).EF();
		float ef = ei - g.EF();
		// 1% of EG but never under 1: EG 50 gives 1, EG 500 gives 5.
		float d = Math.max(0.01f*g.EF(), 1.0f);
		int found = -1;
		for(int j=0;j<levelV.size();j++){
			Level l = levelV.elementAt(j);
			// Only levels below the initial one count; d narrows to each match, so the nearest
			// level wins and a tie goes to the later one.
			if(l.EF() < ei && Math.abs(l.EF()-ef) <= d){
				d = Math.abs(l.EF()-ef);
				found = j;
			}
		}
		return found;
	}
	
	public String lineAt(int k){
		return line.elementAt(k);
	}
	
	public Nucleus nucleus(){
		return nucleus;
	}
	
	public String DSId0(){
		return dsid_s;
	}
	
	public String DSRefS(){
		return dsref_s;
	}
	
	public String DSPubS(){
		return pub_s;
	}
	
	public String DSDateS(){
		return date_s;
	}
	
	public int nHis(){
		return hisV.size();
	}
	
	public History historyAt(int k){
		return hisV.elementAt(k);
	}
	
	public int nComments(){
		return commentV.size();
	}
	
	public Comment commentAt(int k){
		return commentV.elementAt(k);
	}
	
	public int nParents(){
		return parentV.size();
	}
	
	public Parent parentAt(int k){
		return parentV.elementAt(k);
	}
	
	public int nNorms(){
		return normV.size();
	}
	
	public Normal normAt(int k){
		return normV.elementAt(k);
	}
	
	public QValue qv(){
		return qv;
	}
	
	public Vector<Level> levelsV(){
		return levelV;
	}
	
	public Vector<Beta> unpBetas(){
		return unpBetaV;
	}
	
	public int nUnpBetas(){
		return unpBetaV.size();
	}
	
	public Vector<ECBP> unpECBPs(){
		return unpECBPV;
	}
	
	public int nUnpECBPs(){
		return unpECBPV.size();
	}
	
	public Vector<Alpha> unpAlphas(){
		return unpAlphaV;
	}
	
	public int nUnpAlphas(){
		return unpAlphaV.size();
	}
	
	public Vector<DParticle> unpDParticles(){
		return unpDPV;
	}
	
	public int nUnpDParticles(){
		return unpDPV.size();
	}
	
	public Vector<Gamma> unpGammas(){
		return unpGammaV;
	}
	
	public int nUnpGammas(){
		return unpGammaV.size();
	}
	
	/**
	 * B, E or A, the type of the first decay card; "" when there is none.
	 */
	public String decayRecordType(){
		return decayType_s;
	}
	
	/**
	 * The particle of the first delayed-particle card; "" when there is none.
	 */
	public String DPType(){
		return dpType_s;
	}
	
	public int nTotGam(){
		return nTotGam;
	}
}
