package app.model;

/**
 * One row of a category's bill list: a date row (type 217) with the day's total, or a bill row
 * (type 218). positionId is the record's index in the full record list; index numbers the rows
 * of one day from 0.
 */
public class Bill {
    public int type;
    public String date;
    public String total;
    public String logoString;
    public String title;
    public String amount;
    public String remarks;
    public int positionId;
    public int index;
}
