/*
 * Declares the fields and getters shared by the B, E and A decay records. A subclass fills line
 * with the record's cards, parses the first of them and calls parseComments with its own type,
 * which adds the matching comment cards to commentV. The setters for the AI, ER and level values
 * let code outside the card parsing fill fields that the card does not hold.
 */
package galravik;

import java.util.Vector;

/**
 * A decay record (B, E or A card) with its continuation and comment cards.
 */
public abstract class Decay {
	/**
	 * The record's cards, first card first; a subclass must fill it before calling parseComments.
	 */
	protected Vector<String> line = new Vector<String>();
	/**
	 * Filled only by parseComments; subclass getters return this vector itself.
	 */
	protected Vector<Comment> commentV = new Vector<Comment>();
	/**
	 * The first card of line after a subclass has parsed it; "" before.
	 */
	protected String recordLine = "";
	
	/**
	 * Adds the comment cards of the given record type among line to commentV.
	 */
	protected void parseComments(String type){
		// Appends each time it is called, so a second call with the same type adds the same
		// comments again.
		commentV.addAll(Comment.parse(line, type));
	}
	
	public abstract String ES();
	public abstract String DES();
	public abstract float EF();
	public abstract float DEF();
	public abstract String ERS();
	public abstract String DERS();
	public abstract String IS();
	public abstract String DIS();
	public abstract double ID();
	public abstract double DID();
	public abstract String IES();
	public abstract String DIES();
	public abstract String ITS();
	public abstract String DITS();
	public abstract String LOGFTS();
	public abstract String DLOGFTS();
	public abstract void setAIS(String s);
	public abstract void setDAIS(String s);
	public abstract String AIS();
	public abstract String DAIS();
	public abstract void setAID(double d);
	public abstract void setDAID(double d);
	public abstract double AID();
	public abstract double DAID();
	public abstract String HFS();
	public abstract String DHFS();
	public abstract String flagS();
	public abstract void addFlag(String s);
	public abstract String coinS();
	public abstract String QS();
	public abstract String flag();
	public abstract String q();
	public abstract String US();
	public abstract String unique();
	public abstract int nComments();
	public abstract Comment commentAt(int k);
	public abstract Vector<Comment> commentV();
	public abstract int nContRecords();
	public abstract ContRecord contRecordAt(int k);
	public abstract Vector<ContRecord> contRecsV();
	public abstract int nContRecordLines();
	public abstract String contRecordLineAt(int k);
	public abstract Vector<String> contRecsLineV();
	public abstract void setFLI(int FLI);
	public abstract void setFLS(String FLS);
	public abstract int getFLI();
	public abstract String getFLS();
	public abstract void setERS(String ers);
	public abstract void setDERS(String ders);
	/**
	 * Record-type key passed to parseComments and ContRecord.isContCard, so it decides which
	 * comment and continuation cards belong to the record.
	 */
	public abstract String decayType();
}
