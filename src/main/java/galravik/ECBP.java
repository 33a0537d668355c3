package galravik;

/**
 * An EC/B+ card: the B card's columns plus IE (32-39), DIE (40-41), TI (65-74) and DTI (75-76),
 * which Beta reads already.
 */
public class ECBP extends Beta{
	
	@Override
	public String decayType() {
		return "E";
	}
}
