package galravik;

import java.util.Vector;

/**
 * One comment, document or table card (column 7 C, D or T, either case) with its continuation
 * cards. Text starts at column 10 as "SYMBOLS$text" or plain text.
 */
public class Comment {
	private String type_s;
	private String head_s;
	private String body_s;
	private String text_s;
	private boolean isExplicit;
	
	public Comment(){
		type_s = "";
		head_s = "";
		body_s = "";
		text_s = "";
		isExplicit = true;
	}
	
	/**
	 * The first card gives the type and kind; the text of every card is joined with a blank.
	 */
	public void setValues(Vector<String> v){
		// v must hold at least one card of 10 or more characters; the first card alone gives type
		// and kind.
		String first = v.elementAt(0);
		this.type_s = first.substring(7,9).trim().toUpperCase();
		// True only for a C card; D and T cards give false.
		this.isExplicit = Character.toUpperCase(first.charAt(6)) == 'C';
		String text = "";
		for(int k=0;k<v.size();k++){
			// Each card adds a blank before its text, and the trim below drops the first one:
			// cards "A" and "B" give "A B".
			text = text + " " + v.elementAt(k).substring(9).trim();
		}
		text = text.trim();
		this.text_s = text;
		// Only the first $ splits; any later $ stays in the body.
		int i = text.indexOf("$");
		if(i>=0){
			this.head_s = text.substring(0, i).trim();
			this.body_s = text.substring(i+1).trim();
		}else{
			this.head_s = "";
			this.body_s = text;
		}
	}
	
	/**
	 * True for a card with C, D or T (either case) in column 7.
	 */
	static boolean isCommentCard(String card){
		return "CcDdTt".indexOf(card.charAt(6)) >= 0;
	}
	
	/**
	 * A comment card whose column 6 holds a mark other than blank or 1 continues the comment
	 * before it.
	 */
	static boolean isContinued(String card){
		return card.charAt(5) != ' ' && card.charAt(5) != '1';
	}
	
	/**
	 * Collects the comment cards of the given record type (L, G, B, DN, ...) among the cards of
	 * one record.
	 */
	static Vector<Comment> parse(Vector<String> cards, String type){
		Vector<Comment> out = new Vector<Comment>();
		Vector<String> v = null;
		for(int k=0;k<cards.size();k++){
			String card = cards.elementAt(k);
			// Comment cards of other types are skipped; GALRAVIK keeps those as dataset comments.
			if(!isCommentCard(card) || !card.substring(7,9).trim().equalsIgnoreCase(type)) continue;
			if(v == null || !isContinued(card)){
				v = new Vector<String>();
				Comment c = new Comment();
				out.add(c);
			}
			v.add(card);
			// The growing list is reparsed on every card, so the last comment always covers all
			// cards read so far.
			out.lastElement().setValues(v);
		}
		return out;
	}
	
	/**
	 * The whole text as written, head and body together.
	 */
	String text(){
		return text_s;
	}
	
	public String type(){
		return type_s;
	}
	
	public String head(){
		return head_s;
	}
	
	public String body(){
		return body_s;
	}
	
	/**
	 * The text between the parentheses of the head, so BAND(A) gives A; "" when there are none.
	 */
	public String flags(){
		int i = head_s.indexOf("(");
		int j = head_s.indexOf(")");
		// No ")", or ")" before "(", gives "".
		if(i<0 || j<i) return "";
		return head_s.substring(i+1, j).trim();
	}
	
	public boolean isExplicit(){
		return isExplicit;
	}
}
