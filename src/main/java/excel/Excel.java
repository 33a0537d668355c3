/*
 * Wraps one Apache POI workbook in the workbook field, which the instance methods share, so a
 * workbook must be created or opened before anything else is called. Reading turns a sheet into a
 * Table of strings formatted by DataFormatter and padded with empty strings into a rectangle.
 * Writing goes through createSheet, then createStyle to parse a semicolon-separated style string
 * into a CellStyle, then writeCell to fill cells, then writeExcel to save. When opening, the file
 * extension picks the format; when saving, the workbook class does.
 */
package excel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Excel {
	
	/**
	 * Stays null if opening failed; isEmpty treats null as empty, while most other methods call
	 * straight through it.
	 */
	private Workbook workbook  = null;

	

	/**
	 * A new, empty workbook is always the binary .xls format, so writeExcel appends .xls to names
	 * without an extension.
	 */
	public Excel(){
		workbook = new HSSFWorkbook();
	}
	
	public Excel(String excelFilePath) throws IOException{
		// If the file cannot be opened, getWorkbook returns null and the workbook field stays
		// null.
		openWorkbook(excelFilePath);
	}

	public void openWorkbook(String excelFilePath) throws IOException {
		// Replaces the current workbook; a missing or unreadable file sets the field to null.
		workbook = getWorkbook(excelFilePath);
	}
	
	public Sheet createSheet(String sheetName){
		Sheet sheet = workbook.createSheet(sheetName);
		// Creating row 0 up front makes getLastRowNum return 0 instead of -1, so getTableOfSheet
		// gives a 1-by-0 table for a fresh sheet rather than null.
		sheet.createRow(0);
		return sheet;
	}
	
	public Workbook getWorkbook() {
		return workbook;
	}
	
	public Sheet getSheetAt(int i) {
		return workbook.getSheetAt(i);
	}
	
	public Sheet getSheetByName(String name) {
		return workbook.getSheet(name);
	}
	
	public Vector<String> getSheetNames(){
		Vector<String> out = new Vector<String>();
		int nSheets = workbook.getNumberOfSheets();
		// Names follow sheet index order, so position i matches getSheetAt(i).
		for (int i = 0; i < nSheets; i++){
			out.add(workbook.getSheetName(i));
		}
		return out;
	}
	
	/**
	 * Builds the grid by iterating physical rows and cells, so skipped rows collapse. Gaps between
	 * cells become empty strings, so each value keeps its column.
	 */
	public Table getTableOfSheet_old(Sheet sheet){
		Table table = null;
		String[][] out = new String[0][0];

		if (sheet == null){
			return table;
		}
		try{
			Iterator<Row> iterator = sheet.iterator();
			DataFormatter dataFormatter = new DataFormatter();
			
			Vector<Vector<String>> temp = new Vector<Vector<String>>();
			Vector<String> tempRow = new Vector<String>();
			int row = 0, col = 0, nrow = 0, ncol = 0;
			while (iterator.hasNext()) {
			    Row currentRow = iterator.next();
			    Iterator<Cell> cellIterator = currentRow.iterator();
			    col = 0;
			    tempRow = new Vector<String>();
			    while (cellIterator.hasNext()) {
			        Cell cell = cellIterator.next();
			        String cellValue = dataFormatter.formatCellValue(cell);
			        // Cells in columns 0 and 3 holding "a" and "d" give the row "a", "", "", "d".
			        while (tempRow.size() < cell.getColumnIndex()){
			        	tempRow.add("");
			        }
			        tempRow.add(cellValue);
			        col = tempRow.size();
			    }
			    // ncol tracks the widest row; a row without cells leaves col at 0.
			    if (col > ncol){
			    	ncol = col;
			    }
			    temp.add(tempRow);
			    row++;
			}			
			nrow = row;

			// Short rows are filled with empty strings below, so every row has length ncol;
			// Table.setTable takes its width from row 0.
			out = new String[nrow][ncol];
			for (row = 0; row < nrow; row++){
				tempRow = temp.get(row);
				int n = tempRow.size();
				for (col = 0; col < n; col++){
					out[row][col] = tempRow.get(col);
				}
				for (col = n; col < ncol; col++){
					out[row][col] = "";
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
			return table;
		}
		
		table = new Table(out);
		return table;
	}

	public Table getTableOfSheet(Sheet sheet){
		Table table = null;
		String[][] out = new String[0][0];

		int irow, icol, ncols, nrows;
		if (sheet == null){
			return table;
		}
		try{
			DataFormatter dataFormatter = new DataFormatter();
			// getLastRowNum is zero-based and -1 for a sheet without rows, which returns null.
			nrows = sheet.getLastRowNum();
			if (nrows < 0){
				return table;
			}
			nrows = nrows+1;
			ncols = 0;
			Row row;
			int n;
			// getLastCellNum is one past the last column index, so the maximum over all rows is
			// the column count; a missing row makes getRow return null, and the swallowed
			// NullPointerException means that row adds no width.
			for (irow = 0; irow < nrows; irow++){
				try{
					n = sheet.getRow(irow).getLastCellNum();
					if (n > ncols){
						ncols = n;
					}
				}
				catch(NullPointerException e){
				}
			}

			// Rows 0 and 2 with last cell numbers 2 and 4 give a 3-by-4 grid in which row 1 is all
			// empty strings.
			out = new String[nrows][ncols];
			String cellValue = "";
			for (irow = 0; irow < nrows; irow++){
				// For a missing row this is null, so row.getCell throws inside the inner try and
				// every cell of that row becomes an empty string.
				row = sheet.getRow(irow);
			    for (icol = 0; icol < ncols; icol++){
				    try{
				    	// CREATE_NULL_AS_BLANK yields a blank cell for an absent one, which
				    	// formats as an empty string.
				    	Cell cell = row.getCell(icol, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				        cellValue = dataFormatter.formatCellValue(cell);
				    }
					catch (Exception e){
						cellValue = "";
					}
				    out[irow][icol] = cellValue;
			    }
			}
		}
		catch(Exception e){
			e.printStackTrace();
			return table;
		}
		
		table = new Table(out);
		return table;
	}

	public Table getTableOfSheetAt(int i){
		Table table = null;
		try{
			// An exception from getSheetAt, such as for an index with no sheet, is printed and
			// null is returned.
			return getTableOfSheet(getSheetAt(i));
		}
		catch(Exception e){
			e.printStackTrace();
			return table;
		}
	}
	
	public Table getTableOfSheet(String sheetName){
		Table table = null;
		try{
			// An unknown name gives a null sheet, for which getTableOfSheet returns null.
			return getTableOfSheet(getSheetByName(sheetName));
		}
		catch(Exception e){
			e.printStackTrace();
			return table;
		}
	}
	
	public Cell getCell(Sheet sheet, int rowNum, int colNum)  {
		Row row = null;
		Cell cell = null;

		try{
			row = sheet.getRow(rowNum);
			try{
				// Gives the existing cell or a blank one; if the row is missing, row is null and
				// this throws.
				cell = row.getCell(colNum, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				return cell;
			}
			catch (NullPointerException e1){
				try{
					// Reached only when getRow returned null, so the row is created first and then
					// the cell.
					row = sheet.createRow(rowNum);
					cell = row.createCell(colNum);
					return cell;
				}
				catch (NullPointerException e2){
				}
			}
			return null;
		}
		catch(NullPointerException e0){
		    // A null sheet makes getRow throw, which ends here with null.
		    return null;
		}
	}
	
	public void writeCell(Sheet sheet, int rowNum, int colNum, String value, CellStyle cellStyle) {
		Row row = null;
		try{
			int nrow = sheet.getLastRowNum();
			// Creates every row after the current last one up to rowNum; with last row 2 and
			// rowNum 5, rows 3, 4 and 5 are made.
			for (int i = nrow+1; i <= rowNum; i++){
				sheet.createRow(i);
			}
			row = sheet.getRow(rowNum);
			// A rowNum inside the existing range can still be absent, so getRow may return null.
			if (row == null){
				row = sheet.createRow(rowNum);
			}
		}
		catch (NullPointerException e1){
			e1.printStackTrace();
			return;
		}
		catch (Exception e2){
			// Other exceptions fall back to creating the row directly, but only for row 0.
			if (rowNum == 0){
				row = sheet.createRow(rowNum);
			}
			else{
				e2.printStackTrace();
				return;
			}
		}
		
		Cell cell = null;
		try{
			int ncol = row.getLastCellNum();
			// getLastCellNum is -1 for a row without cells; after clamping, cells from there to
			// colNum are created, so last cell number 2 and colNum 4 create cells 2, 3 and 4.
			if (ncol < 0){
				ncol = 0;
			}
			for (int i = ncol; i <= colNum; i++){
				row.createCell(i);
			}

			// Fetching again covers a colNum below ncol whose cell is absent.
			cell = row.getCell(colNum, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
		}
				
		catch (NullPointerException e1){
			e1.printStackTrace();
			return;
		}
		catch (Exception e2){
			if (colNum == 0){
				cell = row.createCell(colNum);
			}
			else{
				e2.printStackTrace();
				return;
			}
		}
		
		try{
			cell.setCellValue(value);
			// The style should come from createStyle on this same workbook, because POI ties a
			// style to the workbook that made it.
			cell.setCellStyle(cellStyle);
		}
		catch (Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Only a name without a dot gets an extension appended, .xls or .xlsx after the format the
	 * workbook holds, which is the format actually written.
	 */
	public void writeExcel(String excelFilePath) throws IOException {
		String filename = excelFilePath.trim();
		if(!filename.contains(".")) {
			filename += workbook instanceof HSSFWorkbook ? ".xls" : ".xlsx";
		}
		else if(!filename.endsWith("xlsx") && !filename.endsWith("xls")){
			throw new IllegalArgumentException("The specified file is not Excel file");
		}
		
		// Runs after the name check, so a bad extension is reported first.
		if (isEmpty()){
			throw new IOException("Workbook is empy and nothing to write");
		}
		// FileOutputStream creates the file or overwrites an existing one.
		FileOutputStream outputStream = new FileOutputStream(filename);
		workbook.write(outputStream);
		outputStream.close();
	}
	
	public boolean isEmpty(){
		// A null workbook, as left by a failed open, counts as empty just like one with zero
		// sheets.
		if (workbook == null || workbook.getNumberOfSheets() <= 0){
			return true;
		}
		return false;
	}

	public CellStyle createStyle(String styleStr) throws IOException {
		CellStyle style = null;
		// After upper-casing, keys are case-insensitive, and values must match enum constant names
		// such as RED or THIN.
		String s = styleStr.toUpperCase().trim();
		String[] types;
		String[] opts;
		String type, opt, value;
		int index;
		
		try{
			style = workbook.createCellStyle();
			if (s.isEmpty()){
				return style;
			}
			// Example input "alignment: hori center, vert top; font: name arial, bold on" gives
			// two entries, each a key followed by comma-separated options.
			types = s.split(";");
			opts = new String[0];
			opt = "";
			value = "";
			index = -1;
			for (int i = 0; i < types.length; i++){
				type = types[i].trim();
				if (type.isEmpty()){
					continue;
				}
				
				// Alignment
				if ((index = type.indexOf("ALIGNMENT:")) >= 0){
					// index+10 skips the ten characters of "ALIGNMENT:"; the FONT, PATTERN and
					// BORDERS branches skip 5, 8 and 8 characters in the same way.
					opts = type.substring(index+10).trim().split(",");
					for (int j = 0; j < opts.length; j++){
						opt = opts[j].trim();
						// Options match by substring, so "HORIZONTAL LEFT" sets left alignment; an
						// option containing neither HORI nor VERT is ignored.
						if (opt.contains("HORI")){
							if (opt.contains("LEFT")){
								style.setAlignment(HorizontalAlignment.LEFT);
							}
							else if (opt.contains("RIGHT")){
								style.setAlignment(HorizontalAlignment.RIGHT);
							}
							else if (opt.contains("CENTER")){
								style.setAlignment(HorizontalAlignment.CENTER);
							}
						}
						else if (opt.contains("VERT")){
							if (opt.contains("TOP")){
								style.setVerticalAlignment(VerticalAlignment.TOP);
							}
							else if (opt.contains("BOTTOM")){
								style.setVerticalAlignment(VerticalAlignment.BOTTOM);
							}
							else if (opt.contains("CENTER")){
								style.setVerticalAlignment(VerticalAlignment.CENTER);
							}
						}
					}
				}
				
				// Font
				else if ((index = type.indexOf("FONT:")) >= 0){
					opts = type.substring(index+5).trim().split(",");
					Font font = workbook.createFont();
					// Arial stays unless a NAME option overrides it, and any overriding name
					// arrives upper-cased.
					font.setFontName("Arial");
			        for (int j = 0; j < opts.length; j++){
			        	opt = opts[j].trim();
				    	if ((index = opt.indexOf("NAME")) >= 0){
				    		// Drops the first four characters, so "NAME ARIAL" gives ARIAL.
				    		value = opt.substring(4).trim();
				        	font.setFontName(value);
				    	}
				    	else if ((index = opt.indexOf("COLOR")) >= 0){
				    		value = opt.substring(5).trim();
				    		// An unknown colour name makes valueOf throw; the outer catch then
				    		// returns the style with only the earlier settings applied.
				    		font.setColor(IndexedColors.valueOf(value).getIndex());
				    	}
				    	else if ((index = opt.indexOf("BOLD")) >= 0){
				    		value = opt.substring(4).trim();
				    		// Any value other than ON, including an empty one, turns bold off.
				    		if(value.equals("ON")){
				    			font.setBold(true);
				    		}
				    		else{
				    			font.setBold(false);
				    		}
				    	}
				    }
			        style.setFont(font);
				}
				
				// Pattern
				else if ((index = type.indexOf("PATTERN:")) >= 0){
					opts = type.substring(index+8).trim().split(",");
			        for (int j = 0; j < opts.length; j++){
			        	opt = opts[j].trim();
				    	if ((index = opt.indexOf("PATTERN")) >= 0){
				    		value = opt.substring(7).trim();
				    		// "PATTERN SOLID" becomes SOLID_FOREGROUND; any other value must be a
				    		// FillPatternType constant name.
				    		if (value.contains("SOLID")){
				    			value = "SOLID_FOREGROUND";
				    		}
				    		style.setFillPattern(FillPatternType.valueOf(value));
				    	}
				    	else if ((index = opt.indexOf("FORE_COLOR")) >= 0){
				    		value = opt.substring(10).trim();
				    		style.setFillForegroundColor(IndexedColors.valueOf(value).getIndex());
				    	}
				    }
				}
				
				// Border
				else if ((index = type.indexOf("BORDERS:")) >= 0){
					opts = type.substring(index+8).trim().split(",");
					for (int j = 0; j < opts.length; j++){
				        opt = opts[j].trim();
			        	// Each option takes the first side name found in this order, so "TOP THIN"
			        	// sets a thin top border.
			        	if ((index = opt.indexOf("TOP")) >= 0){
			        		value = opt.substring(3).trim();
			        		style.setBorderTop(BorderStyle.valueOf(value));
			        	}
			        	else if ((index = opt.indexOf("BOTTOM")) >= 0){
			        		value = opt.substring(6).trim();
			        		style.setBorderBottom(BorderStyle.valueOf(value));
			        	}
			        	else if ((index = opt.indexOf("LEFT")) >= 0){
			        		value = opt.substring(4).trim();
			        		style.setBorderLeft(BorderStyle.valueOf(value));
			        	}
			        	else if ((index = opt.indexOf("RIGHT")) >= 0){
			        		value = opt.substring(5).trim();
			        		style.setBorderRight(BorderStyle.valueOf(value));
			        	}
					}
				}
				
				// Unknown entries stay in s and are reported below
				else{
					continue;
				}
				// Removing each handled entry from s leaves only entries that matched no key.
				s = s.replace(type, "");
			}
			
			s = s.replace(";", "");
			// Leftover text such as "COLOR: RED" means an unrecognised entry.
			if (!s.trim().isEmpty()){
	    		throw new IllegalArgumentException("Wrong format in style string:" + styleStr);
			}
		}
		catch(Exception e){
			// The thrown format error is caught here too, printed, and the style built so far is
			// still returned.
			e.printStackTrace();
		}
		
		
		// The result is null only when createCellStyle failed, for example with a null workbook.
		return style;
	}
	
	
	public static Workbook getWorkbook(String excelFilePath) throws IOException {
		Workbook workbook = null;
        // The file is opened before the extension is checked, so a missing file returns null even
        // with a wrong extension; try-with-resources closes the stream after reading, whether or
        // not reading succeeded.
        try (FileInputStream inputStream = new FileInputStream(new File(excelFilePath))) {
            System.out.println(excelFilePath);
            if (excelFilePath.endsWith("xlsx")) {
                workbook = new XSSFWorkbook(inputStream);
            } else if (excelFilePath.endsWith("xls")) {
                workbook = new HSSFWorkbook(inputStream);
            } else {
                // IllegalArgumentException is not an IOException, so neither catch below handles
                // it and it reaches the caller.
                throw new IllegalArgumentException("The specified file is not Excel file");
            }
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        }
        catch (IOException e) {
        	e.printStackTrace();
        }
        return workbook;
    }
	

}
