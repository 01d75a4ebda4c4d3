package app.model;

/**
 * One row of the grouped record list: a group header (itemType 1) with its day and date labels
 * and the group's income, expense and balance, or a record row (itemType 2). position is the
 * header's group index; indexInGroup numbers a group's records from 0.
 */
public class RecordItem {
    public int itemType;
    public String dayLabel;
    public String dateLabel;
    public String incomeTotal;
    public String expenseTotal;
    public String balance;
    public int position;

    public String fillLabel;
    public int uniqueId;
    public String recordLogoString;
    public String expenseTitle;
    public String expenseRemarks;
    public String amountText;
    public int indexInGroup;
}
