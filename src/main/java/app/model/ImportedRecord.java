package app.model;

/**
 * A record from an old backup or from the old record list kept in preferences. Old backups name
 * the fields by single letters (a type, b logo, c logo name, d title, e remarks, f amount,
 * g memo title, h memo text, i record time, j date time, k colour, l spare); the preference list
 * uses the record's own names. Gson fills whichever set the text holds.
 */
public class ImportedRecord {
    public int a;
    public int b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public long j;
    public int k;
    public int l;

    public int type;
    public int recordLogo;
    public String recordLogoString;
    public String expenseTitle;
    public String expenseRemarks;
    public String expenseAmount;
    public String memorandumTitle;
    public String memorandumText;
    public String recordTime;
    public long datetime;
    public int colorSelect;
}
