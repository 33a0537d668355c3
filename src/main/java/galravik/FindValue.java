package galravik;

/**
 * Reads the value of a KEY=value entry of a card, up to the next '$'.
 */
public class FindValue {
	private String v_s = "";

	public void findValueInLine(String line, String key) {
		v_s = "";
		// The first occurrence of key is used, wherever it falls.
		int i = line.indexOf(key);
		if (i < 0) return;
		String rest = line.substring(i + key.length());
		int j = rest.indexOf('$');
		// An empty value makes canGetV() false.
		v_s = (j < 0 ? rest : rest.substring(0, j)).trim();
	}

	public boolean canGetV() {
		return !v_s.isEmpty();
	}

	public String v() {
		return v_s;
	}
}
