/*
 * Static helpers that load Record rows and turn them into screen data: they filter by period,
 * title and kind, then build chart rows (ReportData), day-grouped detail rows (Bill), list
 * headers, relative date labels and summary strings. They also seed default categories and
 * calculator keys into the database, and move records from a JSON preference string into the
 * database. Period selectors built by buildMonthList carry a mode and a start timestamp.
 * hasRecordsInPeriod, fillChartList and fillDetailList turn these into a half-open month or year
 * window, or use the whole list. Most scans stop at the first record older than their window, so
 * they need the newest-first list that loadValidRecords returns. The only shared state is the
 * public ringColors array and the flags in the "boot" preferences that initDefaultData reads and
 * clears.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.TypedValue;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.RecordListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;

import app.model.Bill;
import app.model.CalcState2;
import app.model.ImportedRecord;
import app.model.ItemInfo;
import app.model.RecordItem;
import app.model.ReportData;
import app.model.ThemeSelection;
import app.dao.AccountDao;
import app.dao.ExpenseRepository;
import app.dao.ItemRepository;
import app.dao.WrappingRepository;
import model.Algorithm;
import model.ClassifyItem;
import model.ExpenseClassify;
import model.IncomeClassify;
import model.Record;
import app.prefs.MemorandumPrefs;

import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * All members are static, so callers use the class without creating an instance; the only mutable
 * static state is the ringColors array.
 */
public class IconUtils {

    /**
     * Collects the records whose expenseTitle equals title, with no date filter, and appends their
     * day-grouped detail rows to list without clearing it. Type 214 keeps records with r.type 1,
     * type 215 keeps r.type 0, and any other type keeps none, so list gets nothing. Every record
     * must have a non-null expenseTitle, because equals is called on it before the type check.
     */
    public static void addTitleDetails(List<Bill> list, List<Record> records, String title, int type) {
        if (records != null) {
            List<Record> temp = new ArrayList<>();

            for (int i = 0; i < records.size(); i++) {
                Record r = records.get(i);
                if (r.expenseTitle.equals(title)) {
                    if (type == 214 && r.type == 1) {
                        // positionId is set to the record's index in the full records list, not in
                        // temp. buildDetailItems copies it into each Bill, so a detail row can
                        // point back to its source record after filtering. The Record objects are
                        // modified in place, so the index stays on them after this call.
                        r.positionId = i;
                        temp.add(r);
                    } else if (type == 215 && r.type == 0) {
                        r.positionId = i;
                        temp.add(r);
                    }
                }
            }

            // The rows are appended, so repeated calls pile up entries; fillDetailList clears list
            // before it dispatches here.
            List<Bill> chartItems = buildDetailItems(temp);
            if (chartItems != null) {
                list.addAll(chartItems);
            }
        }
    }

    /**
     * Clears list and then fills it by count. 208 uses a one-month window that starts at
     * timestamp. 209 uses a one-year window. 213 uses every record through addTitleDetails. Any
     * other count leaves list empty. For example, a timestamp at midnight on the first of a month
     * with count 208 gives a window up to midnight on the first of the next month, with that end
     * instant excluded.
     */
    public static void fillDetailList(List<Bill> list, List<Record> records, long timestamp, int count, String title, int type) {
        list.clear();

        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        begin.setTimeInMillis(timestamp);
        end.setTimeInMillis(timestamp);

        // end is exclusive because addDetailsInRange keeps only records with datetime strictly
        // below end.getTimeInMillis(); a record exactly at the next month's first instant belongs
        // to the next window.
        if (count == 208) {
            end.add(Calendar.MONTH, 1);
            addDetailsInRange(list, begin, end, records, title, type);
        } else if (count == 209) {
            end.add(Calendar.YEAR, 1);
            addDetailsInRange(list, begin, end, records, title, type);
        } else if (count == 213 && records != null && records.size() > 0) {
            addTitleDetails(list, records, title, type);
        }
    }

    /**
     * Same dispatch as fillDetailList, but keyed on obj.mode and obj.timestamp from a CalcState2
     * that buildMonthList produced, and it builds chart rows instead of detail rows. A mode
     * outside 208, 209 and 213 leaves list cleared and empty.
     */
    public static void fillChartList(List<ReportData> list, CalcState2 obj, List<Record> records, int type) {
        list.clear();
        int periodType = obj.mode;
        long timestamp = obj.timestamp;

        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        begin.setTimeInMillis(timestamp);
        end.setTimeInMillis(timestamp);

        if (periodType == 208) {
            end.add(Calendar.MONTH, 1);
            addChartItemsInRange(list, begin, end, records, type);
        } else if (periodType == 209) {
            end.add(Calendar.YEAR, 1);
            addChartItemsInRange(list, begin, end, records, type);
        } else if (periodType == 213) {
            // For mode 213 the whole list goes to buildChartData with no window; a null records
            // list makes it return null, so list stays empty.
            List<ReportData> chartItems = buildChartData(records, type);
            if (chartItems != null) {
                list.addAll(chartItems);
            }
        }
    }

    /**
     * Keeps records in [begin, end) and charts them. Unlike addDetailsInRange it applies no title
     * or kind filter here; type is passed on to buildChartData, which does its own selection. For
     * a month window over a newest-first list with one record in the next month, two in the target
     * month and one in the month before, the first is skipped, the two are kept and the fourth
     * ends the scan.
     */
    public static void addChartItemsInRange(List<ReportData> list, Calendar begin, Calendar end, List<Record> records, int type) {
        if (records != null) {
            List<Record> temp = new ArrayList<>();

            for (Record r : records) {
                // The break relies on newest-first order: once one record is older than begin,
                // every later one is assumed older too, so a record out of order past that point
                // is never seen.
                if (r.datetime < begin.getTimeInMillis()) {
                    break;
                } else if (r.datetime < end.getTimeInMillis()) {
                    temp.add(r);
                }
            }

            List<ReportData> chartItems = buildChartData(temp, type);
            if (chartItems != null) {
                list.addAll(chartItems);
            }
        }
    }

    /**
     * Formats with the default locale's NumberFormat, with exactly two fraction digits, HALF_UP
     * rounding and no grouping separators. 12.5 gives "12.50" and 0.125 (exact in binary) gives
     * "0.13". 1234.5 gives "1234.50" where the decimal separator is a dot, or "1234,50" in a
     * locale that uses a comma. That is why roundedValue does not parse this string.
     */
    public static String formatAmount(Double d) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setGroupingUsed(false);
        return nf.format(d);
    }

    // The chart value: formatAmount's rounding, parsed without the locale's decimal separator.
    private static Float roundedValue(double d) {
        // String.format with Locale.US always writes a dot, so Float.valueOf can parse it; for
        // example, 66.6666 becomes "66.67" and then 66.67f.
        return Float.valueOf(String.format(Locale.US, "%.2f", d));
    }

    /**
     * Appends to list, never clears it, and returns the index of the current month's entry, which
     * is correct when list starts empty. The entries are: two default CalcState2 pads, one
     * mode-208 entry per month from January to the current month, a mode-209 entry for the current
     * year, mode-209 entries for earlier years with records, one mode-213 entry, and two more
     * pads. In May, indices 2 to 6 hold January to May, and the method returns 4 + 2 = 6.
     */
    public static int buildMonthList(List<CalcState2> list, List<Record> records) {
        list.add(new CalcState2());
        list.add(new CalcState2());

        Calendar begin = Calendar.getInstance();
        // Time fields are zeroed and the day set to 1 before any month change, so each timestamp
        // is the first instant of its month in the default time zone. Setting the day first also
        // stops a date such as the 31st from rolling into the following month when the month is
        // switched to a shorter one.
        begin.set(Calendar.MILLISECOND, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.DAY_OF_MONTH, 1);
        // Number of months elapsed this year, counting the current one: January gives 1, so only
        // one month entry is added.
        int monthEnd = begin.get(Calendar.MONTH) + 1;
        for (int i = 0; i < monthEnd; i += 1) {
            begin.set(Calendar.MONTH, i);
            // The first argument is the 1-based month number and the second is that month's first
            // instant.
            list.add(new CalcState2(i + 1, begin.getTimeInMillis(), 208, false));
        }

        // After the loop, begin sits on the current month, so this is the 0-based current month
        // that the return value is based on.
        int monthStart = begin.get(Calendar.MONTH);
        int yearStart = begin.get(Calendar.YEAR);
        int yearEnd = yearStart;
        // Moved back to January, so the year entry's timestamp is midnight on the first day of the
        // year.
        begin.set(Calendar.MONTH, 0);
        list.add(new CalcState2(yearStart, begin.getTimeInMillis(), 209, false));

        if (records != null && records.size() > 0) {
            // one entry for every earlier year back to the oldest record
            Record r = records.get(records.size() - 1);
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(r.datetime);
            int lastYear = last.get(Calendar.YEAR);
            begin.set(Calendar.MONTH, 0);
            while (lastYear < yearEnd) {
                yearEnd -= 1;
                begin.set(Calendar.YEAR, yearEnd);
                // The last constructor argument is true only for these earlier-year entries; the
                // current-year and month entries pass false.
                list.add(new CalcState2(yearEnd, begin.getTimeInMillis(), 209, true));
            }

        }

        // The mode-213 entry has zero value and timestamp; the methods that read it ignore the
        // timestamp and use the whole record list.
        list.add(new CalcState2(0, 0, 213, false));
        list.add(new CalcState2());
        list.add(new CalcState2());
        return monthStart + 2;
    }

    /**
     * Answers whether the selector built by buildMonthList has any record to show. Modes 208 and
     * 209 test a one-month or one-year window from obj.timestamp. Mode 213 only checks that
     * records is non-empty, and it needs a non-null list because size() is called directly.
     */
    public static boolean hasRecordsInPeriod(CalcState2 obj, List<Record> records) {
        int snType = obj.mode;
        long timestamp = obj.timestamp;

        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        begin.setTimeInMillis(timestamp);
        end.setTimeInMillis(timestamp);

        if (snType == 208) {
            end.add(Calendar.MONTH, 1);
            return hasRecordBetween(begin, end, records);
        } else if (snType == 209) {
            end.add(Calendar.YEAR, 1);
            return hasRecordBetween(begin, end, records);
        } else if (snType == 213) {
            return records.size() > 0;
        }

        // For any other mode, begin equals end, so the window is empty: no record can be both at
        // or after begin and before end, and hasRecordBetween returns false.
        return hasRecordBetween(begin, end, records);
    }

    /**
     * Scans a newest-first list and returns at the first decisive record: true at the first record
     * inside [begin, end), and false at the first record older than begin. Records at or after end
     * are skipped. A null or empty list gives false.
     */
    private static boolean hasRecordBetween(Calendar begin, Calendar end, List<Record> records) {
        if (records != null) {
            for (Record r : records) {
                if (r.datetime < begin.getTimeInMillis()) {
                    return false;
                } else if (r.datetime < end.getTimeInMillis()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Combines the window scan of addChartItemsInRange with the title and kind filter of
     * addTitleDetails, and tags each kept record with its index in the full list. The break at the
     * first record older than begin needs newest-first order. A record inside the window with a
     * different title or kind is passed over without ending the scan.
     */
    public static void addDetailsInRange(List<Bill> list, Calendar begin, Calendar end, List<Record> records, String title, int type) {
        if (records != null) {
            List<Record> temp = new ArrayList<>();

            for (int i = 0; i < records.size(); i++) {
                Record r = records.get(i);
                if (r.datetime < begin.getTimeInMillis()) {
                    break;
                } else if (r.datetime < end.getTimeInMillis() && r.expenseTitle.equals(title)) {
                    if (type == 214 && r.type == 1) {
                        r.positionId = i;
                        temp.add(r);
                    } else if (type == 215 && r.type == 0) {
                        r.positionId = i;
                        temp.add(r);
                    }
                }
            }

            List<Bill> chartItems = buildDetailItems(temp);
            if (chartItems != null) {
                list.addAll(chartItems);
            }
        }
    }

    /**
     * Reads every row from ExpenseRepository, the table that initDefaultData seeds with
     * ExpenseClassify categories on first start.
     */
    public static List<ClassifyItem> loadExpenseCategories(Context context) {
        return new ExpenseRepository(context).queryForAll();
    }

    /**
     * Returns SIZE color resource ids taken from ringColors in order, copied into a new list.
     * Because the array holds two copies of ring_1 to ring_19 (38 entries), entry k is always
     * ring_(k mod 19 + 1) on both paths. SIZE 40 takes the modulo path: indices 38 and 39 wrap to
     * 0 and 1, giving ring_1 and ring_2. SIZE 0 gives an empty list.
     */
    public static List<Integer> getRingColors(final int SIZE) {
        List<Integer> color = new ArrayList<>();
        int size = ringColors.length;
        if (SIZE <= size) {
            color.addAll(Arrays.asList(ringColors).subList(0, SIZE));
        } else {
            for (int i = 0; i < SIZE; i += 1) {
                color.add(ringColors[i % size]);
            }
        }
        return color;
    }

    /**
     * Removes the type-3 header and type-4 blank rows that addDateHeaders inserts, leaving only
     * real records. Call it before running addDateHeaders again on the same list, or a second
     * header and blank row are added. The list's iterator must support remove.
     */
    public static void removeHeaders(List<Record> records) {
        if (records != null) {
            Iterator<Record> iterator = records.iterator();
            while (iterator.hasNext()) {
                Record r = iterator.next();
                int type = r.type;
                if (type == 3) {
                    iterator.remove();
                } else if (type == 4) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Builds one flat list with two sections. The first is a 226 header followed by every in-use
     * algorithm as a 227 row. The second is a 226 header followed by every other algorithm as a
     * 228 row. Within each section the input order is kept, so passing the result of
     * loadSortedAlgorithms keeps the order field. A null list yields just the two headers.
     */
    public static List<ItemInfo> buildAlgorithmSections(Context context, List<Algorithm> algorithms) {
        List<ItemInfo> useItems = new ArrayList<>();
        ItemInfo useTitle = new ItemInfo();
        useTitle.position = 226;
        useTitle.title = context.getString(R.string.algorithm_title_1);
        useTitle.subtitle = context.getString(R.string.algorithm_subhead_1);
        useItems.add(useTitle);

        List<ItemInfo> hideItems = new ArrayList<>();
        ItemInfo hideTitle = new ItemInfo();
        hideTitle.position = 226;
        hideTitle.title = context.getString(R.string.algorithm_title_2);
        hideTitle.subtitle = context.getString(R.string.algorithm_subhead_2);
        hideItems.add(hideTitle);

        if (algorithms != null) {
            for (Algorithm a : algorithms) {
                ItemInfo info = new ItemInfo();
                info.target = a;

                if (a.isInUse()) {
                    info.position = 227;
                    useItems.add(info);
                } else {
                    info.position = 228;
                    hideItems.add(info);
                }
            }
        }

        // The hidden section, including its header, is appended after the in-use section, so the
        // in-use header is always at index 0.
        useItems.addAll(hideItems);
        return useItems;
    }

    /**
     * Drops null entries and records whose sync state is "d", then sorts newest first by Record's
     * natural order.
     */
    public static List<Record> loadValidRecords(Context context) {
        List<Record> useRecords = new ArrayList<>();
        // Reads every stored row through loadRecords, including rows flagged for deletion; the
        // loop below filters them.
        List<Record> records = loadRecords(context);

        for (int i = 0; i < records.size(); i++) {
            Record r = records.get(i);
            if (r == null) {
                continue;
            }

            // records flagged "d" are deleted
            String state = r.getSyncState();
            if (!StringUtils.isEmpty(state) && state.equals("d")) {
                continue;
            }

            useRecords.add(r);
        }

        // Every range scan in this class that breaks at the first older record relies on the order
        // this sort sets.
        if (useRecords.size() > 1) {
            Collections.sort(useRecords);
        }

        return useRecords;
    }

    /**
     * Reads the public static int field of R.drawable called name. A missing field, a null name
     * or any other exception is printed and falls back to record_10_select.
     */
    public static int getDrawableIdByName(String name) {
        Field field = null;
        int id = R.drawable.record_10_select;
        try {
            // getField finds only public fields whose name matches exactly, such as "record_1",
            // the logo strings that createDefaultCategories and initDefaultData store.
            field = R.drawable.class.getField(name);
            id = field.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Adds the row markers that the list adapter needs around records labelled by
     * setRelativeDateLabels. It inserts a type-3 month header at the top when the current month
     * has no past record. It appends a type-4 blank row, whose height is passed to the adapter,
     * when the last month's rows don't fill the adapter's expanded height. An empty or null list
     * is left unchanged. Remove the markers with removeHeaders before calling this again.
     */
    public static void addDateHeaders(Context context, List<Record> list, RecordListAdapter adapter) {
        if (list != null) {
            Calendar tempEnd = Calendar.getInstance();

            long tempEndValue = tempEnd.getTimeInMillis();
            boolean addComplete = false;

            if (list.size() > 0) {
                Record r = list.get(0);
                // Records dated after now are passed over: the loop leaves r on the first record
                // not later than now, or on the last record if every record is in the future.
                if (r.datetime > tempEndValue) {
                    for (int i = 1; i < list.size(); i++) {
                        r = list.get(i);
                        if (r.datetime <= tempEndValue) {
                            break;
                        }
                    }
                }
                if (r.datetime <= tempEndValue) {
                    Calendar tempBegin = Calendar.getInstance();
                    tempBegin.setTimeInMillis(r.datetime);
                    int currentYear = tempEnd.get(Calendar.YEAR);
                    int currentMonth = tempEnd.get(Calendar.MONTH);
                    int year = tempBegin.get(Calendar.YEAR);
                    int month = tempBegin.get(Calendar.MONTH);

                    // The header is added when the newest past record falls in another month than
                    // now, or when every record is in the future. In either case no past record
                    // lies in the current month, so the list still opens with a row for it.
                    if (currentYear != year || currentMonth != month) {
                        addComplete = true;
                    }
                } else {
                    addComplete = true;
                }
            }
            if (addComplete) {
                Record complete = new Record();
                complete.type = 3;
                // The label is the 1-based current month joined to the bc_12 string; in May it
                // starts with "5".
                complete.recordTime = tempEnd.get(Calendar.MONTH) + 1 + context.getString(R.string.bc_12);
                list.add(0, complete);
            }

            // The header goes in at index 0, so the last element is still the oldest real record.
            if (list.size() > 0) {
                Record last = list.get(list.size() - 1);
                tempEnd.setTimeInMillis(last.datetime);
                int lastYear = tempEnd.get(Calendar.YEAR);
                int lastMonth = tempEnd.get(Calendar.MONTH);

                int blankNumber;
                int labelNumber;

                // recordTime is non-empty only on the first record of each day after
                // setRelativeDateLabels, so labelNumber counts day groups and blankNumber counts
                // the other rows. A null recordTime counts as blank.
                if (TextUtils.isEmpty(last.recordTime)) {
                    blankNumber = 1;
                    labelNumber = 0;
                } else {
                    blankNumber = 0;
                    labelNumber = 1;
                }

                // Walks backwards from the second-to-last record and stops at the first one
                // outside the last record's month, so only the trailing month's rows are counted.
                for (int i = list.size() - 2; i >= 0; i--) {
                    Calendar tempBegin = Calendar.getInstance();
                    Record r = list.get(i);
                    tempBegin.setTimeInMillis(r.datetime);
                    int year = tempBegin.get(Calendar.YEAR);
                    int month = tempBegin.get(Calendar.MONTH);

                    if (lastYear == year && lastMonth == month) {
                        if (TextUtils.isEmpty(r.recordTime)) {
                            blankNumber += 1;
                        } else {
                            labelNumber += 1;
                        }
                    } else {
                        break;
                    }
                }

                // space left below the last month's rows (70dp without label, 90dp with label)
                int height = adapter.getExpandedHeight() + Math.round(context.getResources().getDisplayMetrics().density + 0.5f)
                        - blankNumber * Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, context.getResources().getDisplayMetrics()) - 0.5f)
                        - labelNumber * Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics()) - 0.5f);
                // Example at density 3 with an expanded height of 1000 px: the density term is
                // round(3.5) = 4, 70dp is round(209.5) = 210 and 90dp is 270. A last month with
                // one labelled and two blank rows gives 1000 + 4 - 420 - 270 = 314, so the adapter
                // gets 314 and a blank row is appended. A result of zero or less appends nothing.
                if (height > 0) {
                    adapter.setItemHeight(height);
                    Record blank = new Record();
                    blank.type = 4;
                    list.add(blank);
                }
            }
        }
    }

    /**
     * Groups runs of adjacent records that share a calendar day into one type-217 date row
     * followed by type-218 item rows. The date row's total is the day's sum formatted by
     * formatAmount. Records "12.5" and "7.5" on one day, then "3" on the next, give: date (20.00),
     * item index 0, item index 1, date (3.00), item index 0. Same-day records that are not
     * adjacent form separate groups. A null list returns null and an empty one returns an empty
     * list.
     */
    public static List<Bill> buildDetailItems(List<Record> records) {
        if (records != null) {
            // The date row text follows the yyyy-MM-dd pattern in the default time zone;
            // Locale.CHINA fixes the formatting symbols whatever the device locale is.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            List<Bill> billList = new ArrayList<>();
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();

            for (int i = 0; i < records.size(); i += 1) {
                Record r = records.get(i);
                c1.setTimeInMillis(r.datetime);
                Bill date = new Bill();
                date.type = 217;
                date.date = format.format(c1.getTime());
                // Placeholder only; the real day total replaces it after the inner loop has summed
                // the group.
                date.total = "0";
                billList.add(date);

                Bill first = new Bill();
                first.type = 218;
                first.logoString = r.recordLogoString;
                first.title = r.expenseTitle;
                String total = r.expenseAmount;
                first.amount = total;
                // expenseAmount must be a numeric string; Double.parseDouble throws on null or on
                // text that is not a number, which aborts the whole build.
                double tempSum = Double.parseDouble(total);
                first.remarks = r.expenseRemarks;
                first.positionId = r.positionId;
                first.index = 0;
                billList.add(first);

                // date header plus the items of that day
                int partDay = 2;
                int dayIndex = 1;
                int j;
                // j advances over records on the same day as record i, and dayIndex numbers their
                // rows 1, 2 and so on after the first item's 0. The loop stops at the first record
                // on a different day or at the end of the list.
                for (j = i + 1; j < records.size(); j += 1, dayIndex += 1) {
                    Record tr = records.get(j);
                    c2.setTimeInMillis(tr.datetime);
                    if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                            && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                            && c1.get(Calendar.DATE) == c2.get(Calendar.DATE)) {
                        Bill item = new Bill();
                        item.type = 218;
                        item.logoString = tr.recordLogoString;
                        item.title = tr.expenseTitle;
                        total = tr.expenseAmount;
                        item.amount = total;
                        tempSum += Double.parseDouble(total);
                        item.remarks = tr.expenseRemarks;
                        item.positionId = tr.positionId;
                        item.index = dayIndex;
                        billList.add(item);
                        partDay += 1;
                    } else {
                        break;
                    }
                }
                // Set to j - 1 so the outer increment lands on j, the first record of the next
                // day. For records 0 and 1 on one day and record 2 on another, j stops at 2, i
                // becomes 1, and the next pass starts at 2.
                i = j - 1;
                // partDay counts the date row plus the day's items, so size minus partDay is that
                // day's date row. For the first group of two items, the size is 3 and partDay is
                // 3, which gives index 0.
                billList.get(billList.size() - partDay).total = formatAmount(tempSum);
            }

            return billList;
        }

        return null;
    }

    /**
     * Reads every row from WrappingRepository, which initDefaultData seeds with IncomeClassify
     * categories.
     */
    public static List<ClassifyItem> loadIncomeCategories(Context context) {
        return new WrappingRepository(context).queryForAll();
    }

    /**
     * Builds chart rows. Index 0 is a type-210 totals row: title holds the r.type 1 sum, subtitle
     * the sum of other records, unit their difference, and count the requested type. Index 1 is a
     * type-211 row carrying the chart's parallel values and labels. For types 214 and 215, one
     * type-212 row follows per title of the matching kind. Type 216 charts the two sums as shares
     * of the grand total. A null list returns null; an empty one returns the two header rows with
     * empty values.
     */
    public static List<ReportData> buildChartData(List<Record> records, int type) {
        if (records != null) {
            double incomeAmount = 0;
            double expenseAmount = 0;
            List<Double> amountList = new ArrayList<>();
            List<String> nameList = new ArrayList<>();
            List<Record> tempList = new ArrayList<>();

            double total = 0;
            for (Record r : records) {
                // Double.valueOf throws on a null or non-numeric expenseAmount, so one bad record
                // aborts the whole chart.
                Double amount = Double.valueOf(r.expenseAmount);
                if (type != 216) {
                    // The key adds ">1" or "<1" to the title, so a title used under both kinds is
                    // summed separately. amountList, nameList and tempList stay index-aligned, and
                    // tempList keeps the first record of each key to supply the logo and title.
                    String key = (r.type == 1 ? r.expenseTitle + ">1" : r.expenseTitle + "<1");
                    int i = nameList.indexOf(key);
                    if (i != -1) {
                        amountList.set(i, amountList.get(i) + amount);
                    } else {
                        amountList.add(amount);
                        if (r.type == 1) {
                            nameList.add(r.expenseTitle + ">1");
                        } else {
                            nameList.add(r.expenseTitle + "<1");
                        }
                        tempList.add(r);
                    }
                }

                // These sums cover every record, whatever the requested type; the totals row and
                // the percentage denominators below use them.
                total += amount;
                if (r.type == 1) {
                    incomeAmount += amount;
                } else {
                    expenseAmount += amount;
                }
            }

            List<ReportData> chartItemList = new ArrayList<>();
            ReportData totalItem = new ReportData();
            totalItem.year = 210;
            // The totals row uses ExpressionCalculator.formatAmount, a different formatter from
            // this class's formatAmount, which the percentage text uses.
            totalItem.title = ExpressionCalculator.formatAmount(incomeAmount);
            totalItem.subtitle = ExpressionCalculator.formatAmount(expenseAmount);
            totalItem.unit = ExpressionCalculator.formatAmount(expenseAmount - incomeAmount);
            totalItem.count = type;
            chartItemList.add(totalItem);
            ReportData item = new ReportData();
            item.year = 211;
            chartItemList.add(item);

            List<Float> valuesList = new ArrayList<>();
            List<String> labelList = new ArrayList<>();
            // For type 216 the first slice is incomeAmount's share and the second is
            // expenseAmount's share of the combined total. A zero sum is left out, so the chart
            // has zero, one or two slices. For sums of 200 and 120 the values are 62.5 and 37.5.
            if (type == 216) {
                if (incomeAmount != 0) {
                    valuesList.add(roundedValue(incomeAmount / total * 100));
                    labelList.add("总支出");
                }
                if (expenseAmount != 0) {
                    valuesList.add(roundedValue(expenseAmount / total * 100));
                    labelList.add("总收入");
                }
            } else {
                for (int i = 0; i < tempList.size(); i += 1) {
                    Record r = tempList.get(i);
                    // Type 215 keeps keys built from r.type 0 records and 214 keeps r.type 1. The
                    // denominator is the sum of the same kind, so the percentages of one chart add
                    // up to about 100. For example, r.type 0 records Food 30, Food 50 and Taxi 40
                    // give 66.67% and 33.33%.
                    if (type == 215 && r.type == 0
                            || type == 214 && r.type == 1) {
                        ReportData chartItem = new ReportData();
                        chartItem.year = 212;
                        chartItem.startDate = r.recordLogoString;
                        chartItem.total = r.recordLogo;
                        chartItem.endDate = r.expenseTitle;
                        // Share within the charted kind only: 30 of a 120 sum gives 25.00%.
                        // formatAmount rounds it for the label, and roundedValue rounds the
                        // chart value the same way without going through the locale's separator.
                        String p = formatAmount(amountList.get(i) / (type == 215 ? expenseAmount : incomeAmount) * 100);
                        chartItem.note = p + "%";
                        // The row's amount text uses ExpressionCalculator.formatAmount, while note
                        // uses this class's formatAmount; the two may format the same number
                        // differently.
                        chartItem.footer = ExpressionCalculator.formatAmount(amountList.get(i));
                        valuesList.add(roundedValue(amountList.get(i) / (type == 215 ? expenseAmount : incomeAmount) * 100));
                        labelList.add(r.expenseTitle);
                        chartItemList.add(chartItem);
                    }
                }
            }

            // Index 1 is always the type-211 row added above, so the chart data goes there after
            // every slice has been collected.
            chartItemList.get(1).values = valuesList;
            chartItemList.get(1).labels = labelList;

            return chartItemList;
        }

        return null;
    }

    /**
     * Labels a newest-first list in place. The first record of each run that shares a label gets
     * the label and the rest get "". The labels are: future, today, yesterday, the day before
     * yesterday, and otherwise the day alone (this month), month and day (this year), or year,
     * month and day. With today as day 10 and records on days 12, 10, 10, 9 and 3 of the month,
     * they read future, today, "", yesterday and "3" plus r_day.
     */
    public static void setRelativeDateLabels(Context context, List<Record> list) {
        if (list != null) {
            Calendar tempEnd = Calendar.getInstance();

            long tempEndValue = tempEnd.getTimeInMillis();
            for (int i = 0; i < list.size(); i += 1) {
                Record r = list.get(i);
                // Every consecutive record dated after now shares the single future label,
                // whatever day it falls on.
                if (r.datetime > tempEndValue) {
                    r.recordTime = context.getString(R.string.r_future);
                    for (i += 1; i < list.size(); i += 1) {
                        Record tr = list.get(i);
                        if (tr.datetime > tempEndValue) {
                            tr.recordTime = "";
                        } else {
                            // Stepping back one lets the outer loop's increment revisit the first
                            // record that ended the run, so it gets a label of its own. If the
                            // inner loop runs off the end, there is no step back and the outer
                            // loop ends.
                            i -= 1;
                            break;
                        }
                    }
                } else {
                    Calendar tempBegin = Calendar.getInstance();
                    tempBegin.setTimeInMillis(r.datetime);
                    int currentYear = tempEnd.get(Calendar.YEAR);
                    int currentMonth = tempEnd.get(Calendar.MONTH);
                    int currentDate = tempEnd.get(Calendar.DATE);
                    int year = tempBegin.get(Calendar.YEAR);
                    int month = tempBegin.get(Calendar.MONTH);
                    int date = tempBegin.get(Calendar.DATE);

                    if (currentYear == year && currentMonth == month && currentDate == date) {
                        r.recordTime = context.getString(R.string.r_today);

                        for (i += 1; i < list.size(); i += 1) {
                            Record tr = list.get(i);
                            tempBegin.setTimeInMillis(tr.datetime);
                            year = tempBegin.get(Calendar.YEAR);
                            month = tempBegin.get(Calendar.MONTH);
                            date = tempBegin.get(Calendar.DATE);
                            if (currentYear == year && currentMonth == month && currentDate == date) {
                                tr.recordTime = "";
                            } else {
                                i -= 1;
                                break;
                            }
                        }
                    } else {
                        // Yesterday is found by moving the record's date forward one day and
                        // comparing with today. Calendar.add rolls across month and year ends, so
                        // a record on the last day of the previous month still matches the first
                        // of this month.
                        tempBegin.add(Calendar.DATE, 1);
                        year = tempBegin.get(Calendar.YEAR);
                        month = tempBegin.get(Calendar.MONTH);
                        date = tempBegin.get(Calendar.DATE);
                        if (currentYear == year && currentMonth == month && currentDate == date) {
                            r.recordTime = context.getString(R.string.r_yesterday);

                            for (i += 1; i < list.size(); i += 1) {
                                Record tr = list.get(i);
                                tempBegin.setTimeInMillis(tr.datetime);
                                tempBegin.add(Calendar.DATE, 1);
                                year = tempBegin.get(Calendar.YEAR);
                                month = tempBegin.get(Calendar.MONTH);
                                date = tempBegin.get(Calendar.DATE);
                                if (currentYear == year && currentMonth == month && currentDate == date) {
                                    tr.recordTime = "";
                                } else {
                                    i -= 1;
                                    break;
                                }
                            }

                        } else {
                            // A second day is added, so this matches records from two days before
                            // today; the inner loop below adds two days to each following record
                            // for the same test.
                            tempBegin.add(Calendar.DATE, 1);
                            year = tempBegin.get(Calendar.YEAR);
                            month = tempBegin.get(Calendar.MONTH);
                            date = tempBegin.get(Calendar.DATE);
                            if (currentYear == year && currentMonth == month && currentDate == date) {
                                r.recordTime = context.getString(R.string.r_before_yesterday);

                                for (i += 1; i < list.size(); i += 1) {
                                    Record tr = list.get(i);
                                    tempBegin.setTimeInMillis(tr.datetime);
                                    tempBegin.add(Calendar.DATE, 2);
                                    year = tempBegin.get(Calendar.YEAR);
                                    month = tempBegin.get(Calendar.MONTH);
                                    date = tempBegin.get(Calendar.DATE);
                                    if (currentYear == year && currentMonth == month && currentDate == date) {
                                        tr.recordTime = "";
                                    } else {
                                        i -= 1;
                                        break;
                                    }
                                }

                            } else {
                                // Reset to the record's own date, because tempBegin was moved
                                // forward by two days for the relative checks.
                                tempBegin.setTimeInMillis(r.datetime);
                                int initYear = tempBegin.get(Calendar.YEAR);
                                int initMonth = tempBegin.get(Calendar.MONTH);
                                int initDate = tempBegin.get(Calendar.DATE);
                                // The records that follow are grouped by their own calendar day
                                // here, not compared with today, so each earlier day gets one
                                // label.
                                if (currentYear == initYear && currentMonth == initMonth) {
                                    r.recordTime = initDate + context.getString(R.string.r_day);

                                    for (i += 1; i < list.size(); i += 1) {
                                        Record tr = list.get(i);
                                        tempBegin.setTimeInMillis(tr.datetime);
                                        year = tempBegin.get(Calendar.YEAR);
                                        month = tempBegin.get(Calendar.MONTH);
                                        date = tempBegin.get(Calendar.DATE);
                                        if (initYear == year && initMonth == month && initDate == date) {
                                            tr.recordTime = "";
                                        } else {
                                            i -= 1;
                                            break;
                                        }
                                    }

                                } else if (currentYear == initYear) {
                                    // Month numbers are shown 1-based, because Calendar.MONTH
                                    // counts from 0.
                                    r.recordTime = (initMonth + 1) + context.getString(R.string.r_month)
                                            + initDate + context.getString(R.string.r_day);

                                    for (i += 1; i < list.size(); i += 1) {
                                        Record tr = list.get(i);
                                        tempBegin.setTimeInMillis(tr.datetime);
                                        year = tempBegin.get(Calendar.YEAR);
                                        month = tempBegin.get(Calendar.MONTH);
                                        date = tempBegin.get(Calendar.DATE);
                                        if (initYear == year && initMonth == month && initDate == date) {
                                            tr.recordTime = "";
                                        } else {
                                            i -= 1;
                                            break;
                                        }
                                    }

                                } else {
                                    r.recordTime = initYear + context.getString(R.string.r_year)
                                            + (initMonth + 1) + context.getString(R.string.r_month)
                                            + initDate + context.getString(R.string.r_day);

                                    for (i += 1; i < list.size(); i += 1) {
                                        Record tr = list.get(i);
                                        tempBegin.setTimeInMillis(tr.datetime);
                                        year = tempBegin.get(Calendar.YEAR);
                                        month = tempBegin.get(Calendar.MONTH);
                                        date = tempBegin.get(Calendar.DATE);
                                        if (initYear == year && initMonth == month && initDate == date) {
                                            tr.recordTime = "";
                                        } else {
                                            i -= 1;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Builds the default categories in memory only, with no titles or sequences, and only the
     * first entry checked. Each logo string names the drawable set beside it; getDrawableIdByName
     * falls back to record_10_select for a name that is not an R.drawable field.
     */
    public static List<ClassifyItem> createDefaultCategories(Context context) {
        // Builds 36 in-memory items: 28 record_ logos, income_1 to income_6, record_10, then
        // income_7. Each logo that initDefaultData also stores has the same colorSelect value
        // here, so changing a color in one place without the other makes the two differ.
        List<ClassifyItem> tempList = new ArrayList<>();

        ClassifyItem one = new ClassifyItem();
        one.setCheck(true);
        one.setLogo(R.drawable.record_1);
        one.setCheckLogo(R.drawable.record_1_select);
        one.setLogoString("record_1");
        one.setCheckLogoString("record_1_select");
        one.setColorSelect(-32445);
        tempList.add(one);

        ClassifyItem two = new ClassifyItem();
        two.setCheck(false);
        two.setLogo(R.drawable.record_11);
        two.setCheckLogo(R.drawable.record_11_select);
        two.setLogoString("record_11");
        two.setCheckLogoString("record_11_select");
        two.setColorSelect(-5556511);
        tempList.add(two);

        ClassifyItem three = new ClassifyItem();
        three.setCheck(false);
        three.setLogo(R.drawable.record_12);
        three.setCheckLogo(R.drawable.record_12_select);
        three.setLogoString("record_12");
        three.setCheckLogoString("record_12_select");
        three.setColorSelect(-12011408);
        tempList.add(three);

        ClassifyItem four = new ClassifyItem();
        four.setCheck(false);
        four.setLogo(R.drawable.record_13);
        four.setCheckLogo(R.drawable.record_13_select);
        four.setLogoString("record_13");
        four.setCheckLogoString("record_13_select");
        four.setColorSelect(-481428);
        tempList.add(four);

        ClassifyItem five = new ClassifyItem();
        five.setCheck(false);
        five.setLogo(R.drawable.record_14);
        five.setCheckLogo(R.drawable.record_14_select);
        five.setLogoString("record_14");
        five.setCheckLogoString("record_14_select");
        five.setColorSelect(-232332);
        tempList.add(five);

        ClassifyItem six = new ClassifyItem();
        six.setCheck(false);
        six.setLogo(R.drawable.record_2);
        six.setCheckLogo(R.drawable.record_2_select);
        six.setLogoString("record_2");
        six.setCheckLogoString("record_2_select");
        six.setColorSelect(-2529281);
        tempList.add(six);

        ClassifyItem seven = new ClassifyItem();
        seven.setCheck(false);
        seven.setLogo(R.drawable.record_3);
        seven.setCheckLogo(R.drawable.record_3_select);
        seven.setLogoString("record_3");
        seven.setCheckLogoString("record_3_select");
        seven.setColorSelect(-12596782);
        tempList.add(seven);

        ClassifyItem eight = new ClassifyItem();
        eight.setCheck(false);
        eight.setLogo(R.drawable.record_5);
        eight.setCheckLogo(R.drawable.record_5_select);
        eight.setLogoString("record_5");
        eight.setCheckLogoString("record_5_select");
        eight.setColorSelect(-24307);
        tempList.add(eight);

        ClassifyItem nine = new ClassifyItem();
        nine.setCheck(false);
        nine.setLogo(R.drawable.record_15);
        nine.setCheckLogo(R.drawable.record_15_select);
        nine.setLogoString("record_15");
        nine.setCheckLogoString("record_15_select");
        nine.setColorSelect(-9118822);
        tempList.add(nine);

        ClassifyItem ten = new ClassifyItem();
        ten.setCheck(false);
        ten.setLogo(R.drawable.record_16);
        ten.setCheckLogo(R.drawable.record_16_select);
        ten.setLogoString("record_16");
        ten.setCheckLogoString("record_16_select");
        ten.setColorSelect(-11886899);
        tempList.add(ten);

        ClassifyItem eleven = new ClassifyItem();
        eleven.setCheck(false);
        eleven.setLogo(R.drawable.record_9);
        eleven.setCheckLogo(R.drawable.record_9_select);
        eleven.setLogoString("record_9");
        eleven.setCheckLogoString("record_9_select");
        eleven.setColorSelect(-43434);
        tempList.add(eleven);

        ClassifyItem twelve = new ClassifyItem();
        twelve.setCheck(false);
        twelve.setLogo(R.drawable.record_4);
        twelve.setCheckLogo(R.drawable.record_4_select);
        twelve.setLogoString("record_4");
        twelve.setCheckLogoString("record_4_select");
        twelve.setColorSelect(-12676865);
        tempList.add(twelve);

        ClassifyItem thirteen = new ClassifyItem();
        thirteen.setCheck(false);
        thirteen.setLogo(R.drawable.record_17);
        thirteen.setCheckLogo(R.drawable.record_17_select);
        thirteen.setLogoString("record_17");
        thirteen.setCheckLogoString("record_17_select");
        thirteen.setColorSelect(-7291259);
        tempList.add(thirteen);

        ClassifyItem fourteen = new ClassifyItem();
        fourteen.setCheck(false);
        fourteen.setLogo(R.drawable.record_18);
        fourteen.setCheckLogo(R.drawable.record_18_select);
        fourteen.setLogoString("record_18");
        fourteen.setCheckLogoString("record_18_select");
        fourteen.setColorSelect(-2321774);
        tempList.add(fourteen);

        ClassifyItem fifteen = new ClassifyItem();
        fifteen.setCheck(false);
        fifteen.setLogo(R.drawable.record_8);
        fifteen.setCheckLogo(R.drawable.record_8_select);
        fifteen.setLogoString("record_8");
        fifteen.setCheckLogoString("record_8_select");
        fifteen.setColorSelect(-7712257);
        tempList.add(fifteen);

        ClassifyItem sixteen = new ClassifyItem();
        sixteen.setCheck(false);
        sixteen.setLogo(R.drawable.record_19);
        sixteen.setCheckLogo(R.drawable.record_19_select);
        sixteen.setLogoString("record_19");
        sixteen.setCheckLogoString("record_19_select");
        sixteen.setColorSelect(-12280884);
        tempList.add(sixteen);

        ClassifyItem seventeen = new ClassifyItem();
        seventeen.setCheck(false);
        seventeen.setLogo(R.drawable.record_6);
        seventeen.setCheckLogo(R.drawable.record_6_select);
        seventeen.setLogoString("record_6");
        seventeen.setCheckLogoString("record_6_select");
        seventeen.setColorSelect(-12077457);
        tempList.add(seventeen);

        ClassifyItem eighteen = new ClassifyItem();
        eighteen.setCheck(false);
        eighteen.setLogo(R.drawable.record_20);
        eighteen.setCheckLogo(R.drawable.record_20_select);
        eighteen.setLogoString("record_20");
        eighteen.setCheckLogoString("record_20_select");
        eighteen.setColorSelect(-6651423);
        tempList.add(eighteen);

        ClassifyItem nineteen = new ClassifyItem();
        nineteen.setCheck(false);
        nineteen.setLogo(R.drawable.record_21);
        nineteen.setCheckLogo(R.drawable.record_21_select);
        nineteen.setLogoString("record_21");
        nineteen.setCheckLogoString("record_21_select");
        nineteen.setColorSelect(-1256394);
        tempList.add(nineteen);

        ClassifyItem twenty = new ClassifyItem();
        twenty.setCheck(false);
        twenty.setLogo(R.drawable.record_7);
        twenty.setCheckLogo(R.drawable.record_7_select);
        twenty.setLogoString("record_7");
        twenty.setCheckLogoString("record_7_select");
        twenty.setColorSelect(-13126920);
        tempList.add(twenty);

        ClassifyItem twentyOne = new ClassifyItem();
        twentyOne.setCheck(false);
        twentyOne.setLogo(R.drawable.record_22);
        twentyOne.setCheckLogo(R.drawable.record_22_select);
        twentyOne.setLogoString("record_22");
        twentyOne.setCheckLogoString("record_22_select");
        twentyOne.setColorSelect(-9522434);
        tempList.add(twentyOne);

        ClassifyItem twentyTwo = new ClassifyItem();
        twentyTwo.setCheck(false);
        twentyTwo.setLogo(R.drawable.record_23);
        twentyTwo.setCheckLogo(R.drawable.record_23_select);
        twentyTwo.setLogoString("record_23");
        twentyTwo.setCheckLogoString("record_23_select");
        twentyTwo.setColorSelect(-43434);
        tempList.add(twentyTwo);

        ClassifyItem twentyThree = new ClassifyItem();
        twentyThree.setCheck(false);
        twentyThree.setLogo(R.drawable.record_24);
        twentyThree.setCheckLogo(R.drawable.record_24_select);
        twentyThree.setLogoString("record_24");
        twentyThree.setCheckLogoString("record_24_select");
        twentyThree.setColorSelect(-13126920);
        tempList.add(twentyThree);

        ClassifyItem twentyFour = new ClassifyItem();
        twentyFour.setCheck(false);
        twentyFour.setLogo(R.drawable.record_25);
        twentyFour.setCheckLogo(R.drawable.record_25_select);
        twentyFour.setLogoString("record_25");
        twentyFour.setCheckLogoString("record_25_select");
        twentyFour.setColorSelect(-16207212);
        tempList.add(twentyFour);

        ClassifyItem twentyFive = new ClassifyItem();
        twentyFive.setCheck(false);
        twentyFive.setLogo(R.drawable.record_26);
        twentyFive.setCheckLogo(R.drawable.record_26_select);
        twentyFive.setLogoString("record_26");
        twentyFive.setCheckLogoString("record_26_select");
        twentyFive.setColorSelect(-43434);
        tempList.add(twentyFive);

        ClassifyItem twentySix = new ClassifyItem();
        twentySix.setCheck(false);
        twentySix.setLogo(R.drawable.record_27);
        twentySix.setCheckLogo(R.drawable.record_27_select);
        twentySix.setLogoString("record_27");
        twentySix.setCheckLogoString("record_27_select");
        twentySix.setColorSelect(-7844097);
        tempList.add(twentySix);

        ClassifyItem twentySeven = new ClassifyItem();
        twentySeven.setCheck(false);
        twentySeven.setLogo(R.drawable.record_28);
        twentySeven.setCheckLogo(R.drawable.record_28_select);
        twentySeven.setLogoString("record_28");
        twentySeven.setCheckLogoString("record_28_select");
        twentySeven.setColorSelect(-162746);
        tempList.add(twentySeven);

        ClassifyItem twentyEight = new ClassifyItem();
        twentyEight.setCheck(false);
        twentyEight.setLogo(R.drawable.record_29);
        twentyEight.setCheckLogo(R.drawable.record_29_select);
        twentyEight.setLogoString("record_29");
        twentyEight.setCheckLogoString("record_29_select");
        twentyEight.setColorSelect(-11880078);
        tempList.add(twentyEight);

        ClassifyItem one_i = new ClassifyItem();
        one_i.setCheck(false);
        one_i.setLogo(R.drawable.income_1);
        one_i.setCheckLogo(R.drawable.income_select_1);
        one_i.setLogoString("income_1");
        one_i.setCheckLogoString("income_select_1");
        one_i.setColorSelect(-35151);
        tempList.add(one_i);

        ClassifyItem two_i = new ClassifyItem();
        two_i.setCheck(false);
        two_i.setLogo(R.drawable.income_2);
        two_i.setCheckLogo(R.drawable.income_select_2);
        two_i.setLogoString("income_2");
        two_i.setCheckLogoString("income_select_2");
        two_i.setColorSelect(-9118822);
        tempList.add(two_i);

        ClassifyItem three_i = new ClassifyItem();
        three_i.setCheck(false);
        three_i.setLogo(R.drawable.income_3);
        three_i.setCheckLogo(R.drawable.income_select_3);
        three_i.setLogoString("income_3");
        three_i.setCheckLogoString("income_select_3");
        three_i.setColorSelect(-474012);
        tempList.add(three_i);

        ClassifyItem four_i = new ClassifyItem();
        four_i.setCheck(false);
        four_i.setLogo(R.drawable.income_4);
        four_i.setCheckLogo(R.drawable.income_select_4);
        four_i.setLogoString("income_4");
        four_i.setCheckLogoString("income_select_4");
        four_i.setColorSelect(-232332);
        tempList.add(four_i);

        ClassifyItem five_i = new ClassifyItem();
        five_i.setCheck(false);
        five_i.setLogo(R.drawable.income_5);
        five_i.setCheckLogo(R.drawable.income_select_5);
        five_i.setLogoString("income_5");
        five_i.setCheckLogoString("income_select_5");
        five_i.setColorSelect(-9522434);
        tempList.add(five_i);

        ClassifyItem six_i = new ClassifyItem();
        six_i.setCheck(false);
        six_i.setLogo(R.drawable.income_6);
        six_i.setCheckLogo(R.drawable.income_select_6);
        six_i.setLogoString("income_6");
        six_i.setCheckLogoString("income_select_6");
        six_i.setColorSelect(-7495430);
        tempList.add(six_i);

        // 0xffa0a0a0 as a signed int is -6250336, the same value initDefaultData gives record_10
        // and record_icon.
        ClassifyItem ten_e = new ClassifyItem();
        ten_e.setCheck(false);
        ten_e.setLogo(R.drawable.record_10);
        ten_e.setCheckLogo(R.drawable.record_10_select);
        ten_e.setLogoString("record_10");
        ten_e.setCheckLogoString("record_10_select");
        ten_e.setColorSelect(0xffa0a0a0);
        tempList.add(ten_e);

        ClassifyItem seven_i = new ClassifyItem();
        seven_i.setCheck(false);
        seven_i.setLogo(R.drawable.income_7);
        seven_i.setCheckLogo(R.drawable.income_select_7);
        seven_i.setLogoString("income_7");
        seven_i.setCheckLogoString("income_select_7");
        seven_i.setColorSelect(-5395027);
        tempList.add(seven_i);

        return tempList;
    }

    /**
     * Filters the list in place, keeping only algorithms whose isInUse equals the flag; a null
     * list is ignored. The list's iterator must support remove.
     */
    public static void retainAlgorithms(List<Algorithm> algorithms, boolean isInUse) {
        if (algorithms != null) {
            Iterator<Algorithm> iterator = algorithms.iterator();
            while (iterator.hasNext()) {
                Algorithm a = iterator.next();
                if (a.isInUse() != isInUse) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns {sum of r.type 1 amounts, sum of the others} for the calendar month containing
     * timestamp. It finds the first record in that month, sums the adjacent run of same-month
     * records, and stops at the first record outside it. Same-month records that are not adjacent
     * to that run are not counted. A null list or no match gives {0, 0}. Amounts are parsed with
     * Float.parseFloat, which throws on non-numeric text.
     */
    public static float[] getMonthTotals(List<Record> records, long timestamp) {
        float[] totals = {0, 0};

        if (records != null) {
            Calendar begin = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            begin.setTimeInMillis(timestamp);
            int year = begin.get(Calendar.YEAR);
            int month = begin.get(Calendar.MONTH);
            for (int i = 0; i < records.size(); i += 1) {
                end.setTimeInMillis(records.get(i).datetime);
                if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH)) {
                    Record r = records.get(i);
                    if (r.type == 1) {
                        totals[0] += Float.parseFloat(r.expenseAmount);
                    } else {
                        totals[1] += Float.parseFloat(r.expenseAmount);
                    }
                    for (i += 1; i < records.size(); i += 1) {
                        end.setTimeInMillis(records.get(i).datetime);
                        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH)) {
                            r = records.get(i);
                            if (r.type == 1) {
                                totals[0] += Float.parseFloat(r.expenseAmount);
                            } else {
                                totals[1] += Float.parseFloat(r.expenseAmount);
                            }
                        } else {
                            break;
                        }
                    }
                    // The outer break ends the search once the month's run has been summed, so
                    // later records are never examined.
                    break;
                }
            }
        }

        return totals;
    }

    /**
     * Sums the records from midnight of end's day up to the next midnight. Index 1 gets r.type 0
     * amounts and index 2 gets the rest; index 0 stays "". The caller's Calendar is not changed,
     * because begin copies its time and the parameter is then rebound to a new instance. Zero sums
     * keep the literal "0.00" without calling the formatter.
     */
    public static String[] getDayTotals(Context context, List<Record> records, Calendar end) {
        String[] totals = {"", "0.00", "0.00"};
        if (records != null && records.size() > 0) {
            Calendar begin = Calendar.getInstance();
            begin.setTimeInMillis(end.getTimeInMillis());
            end = Calendar.getInstance();
            begin.set(Calendar.HOUR_OF_DAY, 0);
            begin.set(Calendar.MINUTE, 0);
            begin.set(Calendar.SECOND, 0);
            begin.set(Calendar.MILLISECOND, 0);
            end.setTimeInMillis(begin.getTimeInMillis());
            end.add(Calendar.DATE, 1);

            float[] recordTotals = {0, 0};

            for (int i = 0; i < records.size(); i += 1) {
                Record r = records.get(i);
                // Older than the day's start ends the scan, relying on newest-first order; records
                // after the day's end are skipped by the next check.
                if (begin.getTimeInMillis() > r.datetime) {
                    break;
                }
                if (end.getTimeInMillis() > r.datetime) {
                    StringBuilder builder = new StringBuilder();
                    RecordItem item = new RecordItem();
                    item.itemType = 2;
                    if (r.type == 0) {
                        builder.append(context.getString(R.string.record_income_fill));
                        recordTotals[0] += Float.parseFloat(r.expenseAmount);

                    } else {
                        builder.append(context.getString(R.string.record_expense_fill));
                        recordTotals[1] += Float.parseFloat(r.expenseAmount);
                    }
                    item.fillLabel = builder.toString();

                }
            }
            if (recordTotals[0] != 0) {
                totals[1] = CalculatorUtils.formatGroupedTwoDecimals(recordTotals[0]);
            }
            if (recordTotals[1] != 0) {
                totals[2] = CalculatorUtils.formatGroupedTwoDecimals(recordTotals[1]);
            }
        }

        return totals;
    }

    /**
     * Label plus totals for end's calendar month. Index 1 gets r.type 0 amounts and index 2 gets
     * the others, summed over [first instant of the month, first instant of the next month). The
     * caller's Calendar is not changed. Zero sums keep "0.00".
     */
    public static String[] getMonthSummary(Context context, List<Record> records, Calendar end) {
        String[] summary = {"", "0.00", "0.00"};
        // The leading month + 1 is integer addition, because no string has been reached yet; the
        // later + 1 after a string appends the digit "1". February in a leap year gives "2",
        // record_month, "1", record_day, " - 2", record_month, "29", record_day.
        summary[0] = end.get(Calendar.MONTH) + 1 + context.getString(R.string.record_month) + 1
                + context.getString(R.string.record_day) + " - " + (end.get(Calendar.MONTH) + 1)
                + context.getString(R.string.record_month) + daysInMonth(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1)
                + context.getString(R.string.record_day);
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(end.getTimeInMillis());
        begin.set(Calendar.DATE, 1);
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        end = Calendar.getInstance();
        end.setTimeInMillis(begin.getTimeInMillis());
        end.add(Calendar.MONTH, 1);

        float[] totals = {0, 0};

        if (records != null) {
            for (int i = 0; i < records.size(); i += 1) {
                Record r = records.get(i);
                if (begin.getTimeInMillis() > r.datetime) {
                    break;
                }
                if (end.getTimeInMillis() > r.datetime) {
                    if (r.type == 0) {
                        totals[0] += Float.parseFloat(r.expenseAmount);
                    } else {
                        totals[1] += Float.parseFloat(r.expenseAmount);
                    }
                }
            }
        }

        if (totals[0] != 0) {
            summary[1] = CalculatorUtils.formatGroupedTwoDecimals(totals[0]);
        }
        if (totals[1] != 0) {
            summary[2] = CalculatorUtils.formatGroupedTwoDecimals(totals[1]);
        }

        return summary;
    }

    /**
     * Label plus totals for the Monday-to-Sunday week that contains end. Index 1 gets r.type 0
     * amounts and index 2 gets the others. The range runs from Monday midnight up to the midnight
     * after Sunday. The caller's Calendar is not changed. Zero sums keep "0.00".
     */
    public static String[] getWeekSummary(Context context, List<Record> records, Calendar end) {
        String[] summary = {"", "0.00", "0.00"};
        // Monday = 1 ... Sunday = 7
        int weekDate = end.get(Calendar.DAY_OF_WEEK);
        if (weekDate == Calendar.SUNDAY) {
            weekDate = 7;
        } else {
            weekDate -= 1;
        }
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(end.getTimeInMillis());
        // For a Wednesday, DAY_OF_WEEK is 4, so weekDate is 3: begin moves back 2 days to Monday
        // and end moves forward 4 days to Sunday.
        begin.add(Calendar.DATE, -(weekDate - 1));
        Calendar current = end;
        end = Calendar.getInstance();
        end.setTimeInMillis(current.getTimeInMillis());
        end.add(Calendar.DATE, 7 - weekDate);
        // The label is built before the time fields are cleared, which doesn't matter because it
        // reads only the month and date.
        summary[0] = begin.get(Calendar.MONTH) + 1 + context.getString(R.string.record_month) + begin.get(Calendar.DATE)
                + context.getString(R.string.record_day) + " - " + (end.get(Calendar.MONTH) + 1)
                + context.getString(R.string.record_month) + end.get(Calendar.DATE)
                + context.getString(R.string.record_day);

        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        // end becomes the midnight after Sunday, so records at any time on Sunday fall inside the
        // exclusive bound.
        end.add(Calendar.DATE, 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);

        float[] totals = {0, 0};

        if (records != null) {
            for (int i = 0; i < records.size(); i += 1) {
                Record r = records.get(i);
                if (begin.getTimeInMillis() > r.datetime) {
                    break;
                }
                if (end.getTimeInMillis() > r.datetime) {
                    if (r.type == 0) {
                        totals[0] += Float.parseFloat(r.expenseAmount);
                    } else {
                        totals[1] += Float.parseFloat(r.expenseAmount);
                    }
                }
            }
        }

        if (totals[0] != 0) {
            summary[1] = CalculatorUtils.formatGroupedTwoDecimals(totals[0]);
        }
        if (totals[1] != 0) {
            summary[2] = CalculatorUtils.formatGroupedTwoDecimals(totals[1]);
        }

        return summary;
    }

    /**
     * Sums every record dated in end's year. Records run newest first, so later years are skipped
     * and the scan stops at the first record dated in an earlier year.
     */
    public static String[] getYearSummary(Context context, List<Record> records, Calendar end) {
        String[] summary = {"", "0.00", "0.00"};
        int year = end.get(Calendar.YEAR);
        // The label is the year followed by the record_year string; index 1 gets r.type 0 amounts
        // and index 2 gets the others.
        summary[0] = year + context.getString(R.string.record_year);

        float[] totals = {0, 0};

        if (records != null) {
            Calendar temp = Calendar.getInstance();
            for (int i = 0; i < records.size(); i += 1) {
                Record r = records.get(i);
                temp.setTimeInMillis(r.datetime);
                int y = temp.get(Calendar.YEAR);
                if (y == year) {
                    if (r.type == 0) {
                        totals[0] += Float.parseFloat(r.expenseAmount);
                    } else {
                        totals[1] += Float.parseFloat(r.expenseAmount);
                    }
                } else if (y < year) {
                    break;
                }
            }
        }

        if (totals[0] != 0) {
            summary[1] = CalculatorUtils.formatGroupedTwoDecimals(totals[0]);
        }
        if (totals[1] != 0) {
            summary[2] = CalculatorUtils.formatGroupedTwoDecimals(totals[1]);
        }

        return summary;
    }

    /**
     * Returns four strings for end's day. Index 0 describes the newest record in the day
     * (record_recent, its title, then record_expense for r.type 1 or record_income otherwise), and
     * index 1 holds that record's amount. Indexes 2 and 3 hold the day's totals. A null or empty
     * list keeps the defaults: record_not, "", "0.00", "0.00".
     */
    public static String[] getDaySummary(Context context, List<Record> records, Calendar end) {
        String[] summary = {context.getString(R.string.record_not), "", "0.00", "0.00"};

        if (records != null && records.size() > 0) {
            Calendar begin = Calendar.getInstance();
            begin.setTimeInMillis(end.getTimeInMillis());
            end = Calendar.getInstance();
            begin.set(Calendar.HOUR_OF_DAY, 0);
            begin.set(Calendar.MINUTE, 0);
            begin.set(Calendar.SECOND, 0);
            begin.set(Calendar.MILLISECOND, 0);
            end.setTimeInMillis(begin.getTimeInMillis());
            end.add(Calendar.DATE, 1);

            float[] totals = {0, 0};

            boolean complete = true;

            for (int i = 0; i < records.size(); i += 1) {
                Record r = records.get(i);
                if (begin.getTimeInMillis() > r.datetime) {
                    break;
                }
                if (end.getTimeInMillis() > r.datetime) {
                    // Only the first record found inside the day, the newest given newest-first
                    // order, fills the description. continue stops it from being added to the
                    // totals a second time.
                    if (complete) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(context.getString(R.string.record_recent)).append(r.expenseTitle);
                        if (r.type == 1) {
                            builder.append(context.getString(R.string.record_expense));
                            totals[1] += Float.parseFloat(r.expenseAmount);
                        } else {
                            builder.append(context.getString(R.string.record_income));
                            totals[0] += Float.parseFloat(r.expenseAmount);
                        }
                        summary[0] = builder.toString();
                        summary[1] = CalculatorUtils.formatGroupedTwoDecimals(Double.parseDouble(r.expenseAmount));

                        complete = false;
                        continue;
                    }

                    if (r.type == 0) {
                        totals[0] += Float.parseFloat(r.expenseAmount);
                    } else {
                        totals[1] += Float.parseFloat(r.expenseAmount);
                    }
                }
            }

            // Unlike the other summaries, both totals go through the formatter even when they are
            // zero.
            summary[2] = CalculatorUtils.formatGroupedTwoDecimals(totals[0]);
            summary[3] = CalculatorUtils.formatGroupedTwoDecimals(totals[1]);
        }

        return summary;
    }

    /**
     * Moves every algorithm that is not in use out of the given list into new ThemeSelection items
     * marked unselected, keeping their order. After the call the input list holds only in-use
     * algorithms, and its iterator must support remove.
     */
    public static List<ThemeSelection> extractUnselected(List<Algorithm> algorithms) {
        List<ThemeSelection> items = new ArrayList<>();

        if (algorithms != null) {
            Iterator<Algorithm> iterator = algorithms.iterator();
            while (iterator.hasNext()) {
                Algorithm a = iterator.next();
                if (!a.isInUse()) {
                    ThemeSelection item = new ThemeSelection();
                    item.theme = a;
                    item.selected = false;
                    iterator.remove();
                    items.add(item);
                }
            }
        }

        return items;
    }

    /**
     * Reads every algorithm and sorts them ascending by order; Collections.sort is stable, so
     * algorithms with equal order keep the query's order. The seeded orders run from 1 to 21.
     */
    public static List<Algorithm> loadSortedAlgorithms(Context context) {
        List<Algorithm> tempList = new ItemRepository(context).queryForAll();

        Collections.sort(tempList, new Comparator<Algorithm>() {

            @Override
            public int compare(Algorithm o1, Algorithm o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });

        return tempList;
    }

    /**
     * Names starting with custom_ map to custom_algorithm without reflection; others are looked up
     * as R.id fields, falling back to R.id.unknown. name must be non-null, since startsWith
     * runs outside the try.
     */
    public static int getIdByName(String name) {
        // The custom average algorithm that initDefaultData adds has an id beginning with
        // "custom_", so it takes this branch.
        if (name.startsWith("custom_")) {
            return R.id.custom_algorithm;
        }

        Field field = null;
        int id = R.id.unknown;
        try {
            field = R.id.class.getField(name);
            id = field.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Returns every stored row as queried, unfiltered and unsorted; loadValidRecords adds the
     * deletion filter and the ordering that the range scans need.
     */
    public static List<Record> loadRecords(Context context) {
        AccountDao accountDao = new AccountDao(context);

        List<Record> records = accountDao.queryForAll();

        return records;
    }

    /**
     * Two copies of ring_1 to ring_19, 38 entries. It is public and mutable, so a change to an
     * element alters every later getRingColors result.
     */
    public static Integer[] ringColors = {
            R.color.ring_1, R.color.ring_2, R.color.ring_3, R.color.ring_4,
            R.color.ring_5, R.color.ring_6, R.color.ring_7, R.color.ring_8,
            R.color.ring_9, R.color.ring_10, R.color.ring_11, R.color.ring_12,
            R.color.ring_13, R.color.ring_14, R.color.ring_15, R.color.ring_16,
            R.color.ring_17, R.color.ring_18, R.color.ring_19,

            R.color.ring_1, R.color.ring_2, R.color.ring_3, R.color.ring_4,
            R.color.ring_5, R.color.ring_6, R.color.ring_7, R.color.ring_8,
            R.color.ring_9, R.color.ring_10, R.color.ring_11, R.color.ring_12,
            R.color.ring_13, R.color.ring_14, R.color.ring_15, R.color.ring_16,
            R.color.ring_17, R.color.ring_18, R.color.ring_19
    };

    /**
     * month is 1-based. The leap rule makes 1900 give 28 (divisible by 100 but not 400) and 2000
     * give 29. A month outside 1 to 12 gives 0.
     */
    public static int daysInMonth(int year, int month) {
        int day = 0;

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    day = 29;
                } else {
                    day = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
        }

        return day;
    }

    // fills the default categories and algorithms once, tracked by flags in the "boot" preferences
    public static void initDefaultData(final Context context) {
        // 0 is Context.MODE_PRIVATE. Each of the three flags below defaults to true, so a fresh
        // install runs every block in order within one call.
        SharedPreferences preferences = context.getSharedPreferences("boot", 0);
        if (preferences.getBoolean("firstBoot", true)) {
            final ExpenseRepository expenseRepository = new ExpenseRepository(context);
            // Ten expense categories with sequences 1 to 10, then a manager entry whose sequence
            // is Integer.MAX_VALUE, greater than every other sequence.
            expenseRepository.runBatch(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    Dao dao = expenseRepository.getDao();

                    ClassifyItem one = new ExpenseClassify();
                    one.setCheck(false);
                    one.setLogo(R.drawable.record_1);
                    one.setCheckLogo(R.drawable.record_1_select);
                    one.setLogoString("record_1");
                    one.setCheckLogoString("record_1_select");
                    one.setColorSelect(-32445);
                    one.setTitle(context.getString(R.string.r_1));
                    one.setSequence(1);
                    dao.create(one);

                    ClassifyItem two = new ExpenseClassify();
                    two.setCheck(false);
                    two.setLogo(R.drawable.record_2);
                    two.setCheckLogo(R.drawable.record_2_select);
                    two.setLogoString("record_2");
                    two.setCheckLogoString("record_2_select");
                    two.setColorSelect(-2529281);
                    two.setTitle(context.getString(R.string.r_2));
                    two.setSequence(2);
                    dao.create(two);

                    ClassifyItem three = new ExpenseClassify();
                    three.setCheck(false);
                    three.setLogo(R.drawable.record_3);
                    three.setCheckLogo(R.drawable.record_3_select);
                    three.setLogoString("record_3");
                    three.setCheckLogoString("record_3_select");
                    three.setColorSelect(-12596782);
                    three.setTitle(context.getString(R.string.r_3));
                    three.setSequence(3);
                    dao.create(three);

                    ClassifyItem four = new ExpenseClassify();
                    four.setCheck(false);
                    four.setLogo(R.drawable.record_4);
                    four.setCheckLogo(R.drawable.record_4_select);
                    four.setLogoString("record_4");
                    four.setCheckLogoString("record_4_select");
                    four.setColorSelect(-12676865);
                    four.setTitle(context.getString(R.string.r_4));
                    four.setSequence(4);
                    dao.create(four);

                    ClassifyItem five = new ExpenseClassify();
                    five.setCheck(false);
                    five.setLogo(R.drawable.record_5);
                    five.setCheckLogo(R.drawable.record_5_select);
                    five.setLogoString("record_5");
                    five.setCheckLogoString("record_5_select");
                    five.setColorSelect(-24307);
                    five.setTitle(context.getString(R.string.r_5));
                    five.setSequence(5);
                    dao.create(five);

                    ClassifyItem six = new ExpenseClassify();
                    six.setCheck(false);
                    six.setLogo(R.drawable.record_6);
                    six.setCheckLogo(R.drawable.record_6_select);
                    six.setLogoString("record_6");
                    six.setCheckLogoString("record_6_select");
                    six.setColorSelect(-12077457);
                    six.setTitle(context.getString(R.string.r_6));
                    six.setSequence(6);
                    dao.create(six);

                    ClassifyItem seven = new ExpenseClassify();
                    seven.setCheck(false);
                    seven.setLogo(R.drawable.record_7);
                    seven.setCheckLogo(R.drawable.record_7_select);
                    seven.setLogoString("record_7");
                    seven.setCheckLogoString("record_7_select");
                    seven.setColorSelect(-13126920);
                    seven.setTitle(context.getString(R.string.r_7));
                    seven.setSequence(7);
                    dao.create(seven);

                    ClassifyItem eight = new ExpenseClassify();
                    eight.setCheck(false);
                    eight.setLogo(R.drawable.record_8);
                    eight.setCheckLogo(R.drawable.record_8_select);
                    eight.setLogoString("record_8");
                    eight.setCheckLogoString("record_8_select");
                    eight.setColorSelect(-7712257);
                    eight.setTitle(context.getString(R.string.r_8));
                    eight.setSequence(8);
                    dao.create(eight);

                    ClassifyItem nine = new ExpenseClassify();
                    nine.setCheck(false);
                    nine.setLogo(R.drawable.record_9);
                    nine.setCheckLogo(R.drawable.record_9_select);
                    nine.setLogoString("record_9");
                    nine.setCheckLogoString("record_9_select");
                    nine.setColorSelect(-43434);
                    nine.setTitle(context.getString(R.string.r_9));
                    nine.setSequence(9);
                    dao.create(nine);

                    ClassifyItem ten = new ExpenseClassify();
                    ten.setCheck(false);
                    ten.setLogo(R.drawable.record_10);
                    ten.setCheckLogo(R.drawable.record_10_select);
                    ten.setLogoString("record_10");
                    ten.setCheckLogoString("record_10_select");
                    ten.setColorSelect(-6250336);
                    ten.setTitle(context.getString(R.string.r_10));
                    ten.setSequence(10);
                    dao.create(ten);

                    ClassifyItem all = new ExpenseClassify();
                    all.setCheck(false);
                    all.setLogo(R.drawable.record_icon);
                    all.setCheckLogo(R.drawable.record_icon);
                    all.setLogoString("record_icon");
                    all.setCheckLogoString("record_icon");
                    all.setColorSelect(-6250336);
                    all.setTitle(context.getString(R.string.classify_manager_manager));
                    // Integer.MAX_VALUE puts this entry above any category sequence a maintainer
                    // might add.
                    all.setSequence(Integer.MAX_VALUE);
                    dao.create(all);
                    return null;
                }
            });

            // Seven income categories with sequences 1 to 7 plus the same manager entry, written
            // to the table that loadIncomeCategories reads.
            final WrappingRepository incomeRepository = new WrappingRepository(context);
            incomeRepository.runBatch(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    Dao dao = incomeRepository.getDao();

                    ClassifyItem one = new IncomeClassify();
                    one.setCheck(false);
                    one.setLogo(R.drawable.income_1);
                    one.setCheckLogo(R.drawable.income_select_1);
                    one.setLogoString("income_1");
                    one.setCheckLogoString("income_select_1");
                    one.setColorSelect(-35151);
                    one.setTitle(context.getString(R.string.r_r_1));
                    one.setSequence(1);
                    dao.create(one);

                    ClassifyItem two = new IncomeClassify();
                    two.setCheck(false);
                    two.setLogo(R.drawable.income_2);
                    two.setCheckLogo(R.drawable.income_select_2);
                    two.setLogoString("income_2");
                    two.setCheckLogoString("income_select_2");
                    two.setColorSelect(-9118822);
                    two.setTitle(context.getString(R.string.r_r_2));
                    two.setSequence(2);
                    dao.create(two);

                    ClassifyItem three = new IncomeClassify();
                    three.setCheck(false);
                    three.setLogo(R.drawable.income_3);
                    three.setCheckLogo(R.drawable.income_select_3);
                    three.setLogoString("income_3");
                    three.setCheckLogoString("income_select_3");
                    three.setColorSelect(-474012);
                    three.setTitle(context.getString(R.string.r_r_3));
                    three.setSequence(3);
                    dao.create(three);

                    ClassifyItem four = new IncomeClassify();
                    four.setCheck(false);
                    four.setLogo(R.drawable.income_4);
                    four.setCheckLogo(R.drawable.income_select_4);
                    four.setLogoString("income_4");
                    four.setCheckLogoString("income_select_4");
                    four.setColorSelect(-232332);
                    four.setTitle(context.getString(R.string.r_r_4));
                    four.setSequence(4);
                    dao.create(four);

                    ClassifyItem five = new IncomeClassify();
                    five.setCheck(false);
                    five.setLogo(R.drawable.income_5);
                    five.setCheckLogo(R.drawable.income_select_5);
                    five.setLogoString("income_5");
                    five.setCheckLogoString("income_select_5");
                    five.setColorSelect(-9522434);
                    five.setTitle(context.getString(R.string.r_r_5));
                    five.setSequence(5);
                    dao.create(five);

                    ClassifyItem six = new IncomeClassify();
                    six.setCheck(false);
                    six.setLogo(R.drawable.income_6);
                    six.setCheckLogo(R.drawable.income_select_6);
                    six.setLogoString("income_6");
                    six.setCheckLogoString("income_select_6");
                    six.setColorSelect(-7495430);
                    six.setTitle(context.getString(R.string.r_r_6));
                    six.setSequence(6);
                    dao.create(six);

                    ClassifyItem seven = new IncomeClassify();
                    seven.setCheck(false);
                    seven.setLogo(R.drawable.income_7);
                    seven.setCheckLogo(R.drawable.income_select_7);
                    seven.setLogoString("income_7");
                    seven.setCheckLogoString("income_select_7");
                    seven.setColorSelect(-5395027);
                    seven.setTitle(context.getString(R.string.r_r_7));
                    seven.setSequence(7);
                    dao.create(seven);

                    ClassifyItem all = new IncomeClassify();
                    all.setCheck(false);
                    all.setLogo(R.drawable.record_icon);
                    all.setCheckLogo(R.drawable.record_icon);
                    all.setLogoString("record_icon");
                    all.setCheckLogoString("record_icon");
                    all.setColorSelect(-6250336);
                    all.setTitle(context.getString(R.string.classify_manager_manager));
                    all.setSequence(Integer.MAX_VALUE);
                    dao.create(all);
                    return null;
                }
            });

            // The flag is written only after both runBatch calls have returned, so the categories
            // are seeded before firstBoot turns false.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firstBoot", false);
            editor.apply();
        }

        // A separate flag lets the calculator keys seed independently of the categories: 20
        // algorithms, all in use, with orders 1 to 20.
        if (preferences.getBoolean("algorithmBoot", true)) {
            final ItemRepository repository = new ItemRepository(context);
            repository.runBatch(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    // The Dao is keyed by the string id, which queryForId relies on when it looks
                    // up "btn_copy" below.
                    Dao<Algorithm, String> dao = repository.getDao();

                    Algorithm sin = new Algorithm();
                    // Ids use the btn_ prefix that getIdByName looks up as R.id fields; orders
                    // 1 to 20 set the sequence loadSortedAlgorithms returns.
                    sin.setId("btn_sin");
                    sin.setText("sin");
                    sin.setInUse(true);
                    sin.setOrder(1);
                    dao.create(sin);

                    Algorithm tan = new Algorithm();
                    tan.setId("btn_tan");
                    tan.setText("tan");
                    tan.setInUse(true);
                    tan.setOrder(2);
                    dao.create(tan);

                    Algorithm asin = new Algorithm();
                    asin.setId("btn_asin");
                    asin.setText("asin");
                    asin.setInUse(true);
                    asin.setOrder(3);
                    dao.create(asin);

                    Algorithm mod = new Algorithm();
                    mod.setId("btn_mod");
                    mod.setText(context.getString(R.string.remainder));
                    mod.setInUse(true);
                    mod.setOrder(4);
                    dao.create(mod);

                    Algorithm ln = new Algorithm();
                    ln.setId("btn_ln");
                    ln.setText("ln");
                    ln.setInUse(true);
                    ln.setOrder(5);
                    dao.create(ln);

                    Algorithm cos = new Algorithm();
                    cos.setId("btn_cos");
                    cos.setText("cos");
                    cos.setInUse(true);
                    cos.setOrder(6);
                    dao.create(cos);

                    Algorithm atan = new Algorithm();
                    atan.setId("btn_atan");
                    atan.setText("atan");
                    atan.setInUse(true);
                    atan.setOrder(7);
                    dao.create(atan);

                    Algorithm acos = new Algorithm();
                    acos.setId("btn_acos");
                    acos.setText("acos");
                    acos.setInUse(true);
                    acos.setOrder(8);
                    dao.create(acos);

                    Algorithm opposite = new Algorithm();
                    opposite.setId("btn_opposite");
                    opposite.setText(context.getString(R.string.opposite));
                    opposite.setInUse(true);
                    opposite.setOrder(9);
                    dao.create(opposite);

                    Algorithm log = new Algorithm();
                    log.setId("btn_log");
                    log.setText("lg");
                    log.setInUse(true);
                    log.setOrder(10);
                    dao.create(log);

                    Algorithm square_two = new Algorithm();
                    square_two.setId("btn_square_two");
                    square_two.setText("x²");
                    square_two.setInUse(true);
                    square_two.setOrder(11);
                    dao.create(square_two);

                    Algorithm square_three = new Algorithm();
                    square_three.setId("btn_square_three");
                    square_three.setText("x³");
                    square_three.setInUse(true);
                    square_three.setOrder(12);
                    dao.create(square_three);

                    Algorithm square = new Algorithm();
                    square.setId("btn_square");
                    square.setText("xⁿ");
                    square.setInUse(true);
                    square.setOrder(13);
                    dao.create(square);

                    Algorithm factorial = new Algorithm();
                    factorial.setId("btn_factorial");
                    factorial.setText("n!");
                    factorial.setInUse(true);
                    factorial.setOrder(14);
                    dao.create(factorial);

                    Algorithm shift = new Algorithm();
                    shift.setId("btn_shift");
                    shift.setText(context.getString(R.string.upcasing));
                    shift.setInUse(true);
                    shift.setOrder(15);
                    dao.create(shift);

                    Algorithm sqrt = new Algorithm();
                    sqrt.setId("btn_sqrt");
                    sqrt.setText("√");
                    sqrt.setInUse(true);
                    sqrt.setOrder(16);
                    dao.create(sqrt);

                    Algorithm sqrt_three = new Algorithm();
                    sqrt_three.setId("btn_sqrt_three");
                    sqrt_three.setText("3√");
                    sqrt_three.setInUse(true);
                    sqrt_three.setOrder(17);
                    dao.create(sqrt_three);

                    Algorithm sqrt_n = new Algorithm();
                    sqrt_n.setId("btn_sqrt_n");
                    sqrt_n.setText("n√");
                    sqrt_n.setInUse(true);
                    sqrt_n.setOrder(18);
                    dao.create(sqrt_n);

                    Algorithm left = new Algorithm();
                    left.setId("btn_left");
                    left.setText("(");
                    left.setInUse(true);
                    left.setOrder(19);
                    dao.create(left);

                    Algorithm right = new Algorithm();
                    right.setId("btn_right");
                    right.setText(")");
                    right.setInUse(true);
                    right.setOrder(20);
                    dao.create(right);
                    return null;
                }
            });

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("algorithmBoot", false);
            editor.apply();
        }

        // A third flag. It deletes a stored "btn_copy" algorithm if one exists (the seeding above
        // creates none), then adds one custom algorithm with order 21, not in use. So on a fresh
        // install the first 20 keys are in use and this one sits in the hidden section of
        // buildAlgorithmSections.
        if (preferences.getBoolean("algorithmBoot2", true)) {
            ItemRepository repository = new ItemRepository(context);
            Algorithm copy = repository.queryForId("btn_copy");
            if (copy != null) {
                repository.delete(copy);
            }

            Algorithm average = new Algorithm();
            average.setId("custom_平均值");
            average.setText("平均值(x,y)");
            average.setFormula("(x＋y)÷2");
            average.setInUse(false);
            average.setOrder(21);
            average.setDescription("求两个数的平均值");
            repository.add(average);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("algorithmBoot2", false);
            editor.apply();
        }
    }

    /**
     * Moves records stored as a JSON list of ImportedRecord in MemorandumPrefs into the AccountDao
     * table, copying the listed fields one by one; other Record fields keep their defaults. The
     * preference string is emptied inside the same batch, so a later call finds it empty and does
     * nothing. An empty JSON list writes nothing and leaves the string as it is.
     */
    public static void migrateRecordsFromPrefs(Context context) {
        final MemorandumPrefs prefs = MemorandumPrefs.getInstance(context);
        String oldStringRecord = prefs.getExpenseMemorandum();
        if (!TextUtils.isEmpty(oldStringRecord)) {
            Gson g = new Gson();
            List<ImportedRecord> oldList = g.fromJson(oldStringRecord, new TypeToken<List<ImportedRecord>>() {
            }.getType());
            if (oldList.size() > 0) {
                final List<Record> records = new ArrayList<>();
                for (ImportedRecord ir : oldList) {
                    Record r = new Record();
                    r.type = ir.type;
                    r.recordLogo = ir.recordLogo;
                    r.recordLogoString = ir.recordLogoString;
                    r.expenseTitle = ir.expenseTitle;
                    r.expenseRemarks = ir.expenseRemarks;
                    r.expenseAmount = ir.expenseAmount;
                    r.memorandumTitle = ir.memorandumTitle;
                    r.memorandumText = ir.memorandumText;
                    r.recordTime = ir.recordTime;
                    r.datetime = ir.datetime;
                    r.colorSelect = ir.colorSelect;
                    records.add(r);
                }

                final AccountDao accountDao = new AccountDao(context);
                accountDao.runBatch(new Callable<Void>() {

                    @Override
                    public Void call() throws Exception {
                        for (Record record : records) {
                            accountDao.add(record);
                        }
                        // The string is cleared after every record has been added in the batch, so
                        // the old data stays in the preference until all the adds have run.
                        prefs.setExpenseMemorandum("");
                        return null;
                    }
                });

            }
        }
    }

    /**
     * Delegates to loadExpenseCategories, reading the ExpenseRepository table.
     */
    public static List<ClassifyItem> getExpenseClassifies(Context context) {
        return loadExpenseCategories(context);
    }

    /**
     * Reads the WrappingRepository table, the same source as getWrappingClassifies.
     */
    public static List<ClassifyItem> getIncomeClassifies(Context context) {
        return loadIncomeCategories(context);
    }

    public static List<ClassifyItem> getWrappingClassifies(Context context) {
        return loadIncomeCategories(context);
    }

    /**
     * Returns the in-memory defaults from createDefaultCategories; nothing is read from or written
     * to the database.
     */
    public static List<ClassifyItem> getIconList(Context context) {
        return createDefaultCategories(context);
    }

    /**
     * getIconResource, getLogoResource and getIconRes all resolve a drawable name through
     * getDrawableIdByName, with the same fallback.
     */
    public static int getIconResource(String name) {
        return getDrawableIdByName(name);
    }

    public static int getLogoResource(String name) {
        return getDrawableIdByName(name);
    }

    public static int getIconRes(String name) {
        return getDrawableIdByName(name);
    }

    /**
     * Resolves an R.id name through getIdByName, including the custom_ shortcut.
     */
    public static int getIconId(String name) {
        return getIdByName(name);
    }

    /**
     * Returns SIZE ring color resource ids from getRingColors, not a list of indices.
     */
    public static List<Integer> createIndexList(int size) {
        return getRingColors(size);
    }

    /**
     * Returns valid Record rows from loadValidRecords, not classify items.
     */
    public static List<Record> loadCategories(Context context) {
        return loadValidRecords(context);
    }

    /**
     * Returns the same filtered, sorted List<Record> as loadValidRecords, typed as Object.
     */
    public static Object getSavedData(Context context) {
        return loadValidRecords(context);
    }

    /**
     * Same contract as buildMonthList, including appending to list and returning the current
     * month's index.
     */
    public static int fillDateItems(List<CalcState2> list, List<Record> records) {
        return buildMonthList(list, records);
    }

    public static boolean hasRecords(CalcState2 obj, List<Record> records) {
        return hasRecordsInPeriod(obj, records);
    }

    /**
     * Shares its name with the List<Record> overload, but this one fills chart rows through
     * fillChartList.
     */
    public static void buildDetailItems(List<ReportData> list, CalcState2 obj, List<Record> records, int type) {
        fillChartList(list, obj, records, type);
    }

    /**
     * Delegates to fillDetailList, so list is cleared before the detail rows are added.
     */
    public static void groupRecords(List<Bill> list, List<Record> records, long timestamp, int count, String title, int type) {
        fillDetailList(list, records, timestamp, count, title, type);
    }

    /**
     * Labels the list in place through setRelativeDateLabels; it needs the same newest-first
     * order.
     */
    public static void processRecords(Context context, List<Record> records) {
        setRelativeDateLabels(context, records);
    }
}
