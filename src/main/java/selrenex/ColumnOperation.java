package selrenex;

import galravik.SDS2XDX;

/* class for GALRAVIK column operations */
public class ColumnOperation {

    /** column name in GALRAVIK file */
    public String columnName = "";
    /** operation to be applied to the column. e.g. + * */
    public String operation = "";
    /** constant value to be operated on the column */
    public SDS2XDX constant = null;

    public ColumnOperation(String name, String op, SDS2XDX s2x) {
        this.columnName = name;
        this.operation = op;
        this.constant = s2x;
    }

    /**
     * Builds the constant from values[0] as value and values[1] as uncertainty; a short array
     * leaves the missing parts as empty strings.
     */
    public ColumnOperation(String name, String op, String[] values) {
        this.columnName = name;
        this.operation = op;
        String val = "";
        String unc = "";
        try {
            val = values[0];
            // If values has one element, val is already set before the exception, so only the
            // uncertainty stays empty.
            unc = values[1];
        } catch (IndexOutOfBoundsException e) {
            // missing value or uncertainty stays empty
        }
        this.constant = new SDS2XDX(val, unc);
    }

}
