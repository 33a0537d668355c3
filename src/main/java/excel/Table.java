package excel;

// Class for constructing a table

public class Table {
	
	private String[][] table = new String[0][0];
	private int ncol = 0, nrow = 0;
	
	public Table(){
	}
	/**
	 * Copies the data, so later changes to the array passed in do not affect the table.
	 */
	public Table(String[][] data){
		setTable(data);
	}
	
	public int nColumns(){
		return ncol;
	}
	
	public int nRows() {
		return nrow;
	}
	
	public String[][] getTable(){
		return table;
	}
	
	public String valueAt(int i, int j){
		return table[i][j];
	}
	
	public String[] row(int i){
		return table[i];
	}
	
	public void setTable(String[][] data){
		try{
			nrow = data.length;
			// Width comes from row 0. Longer rows are cut off, shorter rows are padded with empty
			// strings, and empty input leaves an empty table.
			ncol = nrow > 0 ? data[0].length : 0;
			table = new String[nrow][ncol];
			for (int i = 0; i < nrow; i++){
				for (int j = 0; j < ncol; j++){
					this.table[i][j] = j < data[i].length ? data[i][j] : "";
				}
			}
		}
		catch(Exception e){
		}
	}
}
