package app.model;

import java.util.List;

/**
 * One row of the period report. year holds the row kind: 210 totals (title expense, subtitle
 * income, unit balance, count the charted type), 211 chart (values and labels), 212 one category
 * (startDate logo name, total logo resource, endDate title, note percentage, footer amount).
 * On the totals row count is also the tab the report shows.
 */
public class ReportData {
    public int year;
    public String title;
    public String subtitle;
    public String unit;
    public int count;
    public String startDate;
    public int total;
    public String endDate;
    public String note;
    public String footer;
    public List<Float> values;
    public List<String> labels;
}
