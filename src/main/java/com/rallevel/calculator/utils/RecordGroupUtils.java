/*
 * Turns income and expense records into display groups, flattens those groups into one list, and
 * imports JSON into MemorandumPrefs. Each groupBy method scans records ordered newest first,
 * bounded to the day, week, month or year around a given Calendar. It appends RecordGroups whose
 * header item (itemType 1) carries labels and formatted income, expense and balance totals,
 * followed by one item (itemType 2) per record. flattenGroups then lays out each group as its
 * header followed by its items. importRecords maps JSON objects onto ImportedRecord fields by key
 * position and stores them as a Gson string.
 */
package com.rallevel.calculator.utils;

import android.content.Context;

import app.model.ImportedRecord;
import app.model.RecordGroup;
import app.model.RecordItem;
import app.prefs.MemorandumPrefs;

import com.rallevel.calculator.R;
import com.google.gson.Gson;
import model.Record;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流水时间分组工具类
 */

public class RecordGroupUtils {


    /**
     * Rebuilds list as each group's header followed by its items, in group order, and stamps each
     * header's position with its group index. A null group list leaves list untouched; an empty
     * one just clears it.
     */
    public static void flattenGroups(List<RecordItem> list, List<RecordGroup> list2) {
        if (list2 == null) {
            return;
        }
        list.clear();
        int length2 = list2.size();

        for (int i = 0; i < length2; i++) {
            RecordGroup group = list2.get(i);
            list.add(group.header);
            group.header.position = i;
            list.addAll(group.records);
        }
    }

    /**
     * Returns early on empty input or on text containing none of the quoted keys tested. Otherwise
     * it parses a JSON array of objects, turns each into an ImportedRecord, and saves the whole
     * list as Gson JSON through MemorandumPrefs, replacing what was stored.
     */
    public static void importRecords(Context mContext, String s) {
        if (StringUtils.isEmpty(s) || !(s.contains("\"a\"") || s.contains("\"g\"") || s.contains("\"j\"") || s.contains("\"i\"") || s.contains(
                "\"c\"") || s.contains("\"v\"") || s.contains("\"f\""))) {
            return;
        }
        MemorandumPrefs prefs = MemorandumPrefs.getInstance(mContext);
        // Any JSONException, such as a non-array string or a value of the wrong type, aborts the
        // import before anything is saved and only prints the stack trace.
        try {
            List<ImportedRecord> importedRecordList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Iterator<String> keys = jsonObject.keys();
                List<String> jsonKeys = new ArrayList<>();
                ImportedRecord importedRecord = new ImportedRecord();
                int index = 0;
                // Fields are filled by each key's position in keys() iteration order, not by key
                // name. The first key goes to a, the second to b, the third to c, then g, h, i, j,
                // l and k. Keys past the ninth are ignored, and an object with fewer keys leaves
                // the remaining fields unset.
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonKeys.add(key);
                    if (index == 0) {
                        importedRecord.a = jsonObject.getInt(key);
                    } else if (index == 1) {
                        importedRecord.b = jsonObject.getInt(key);
                    } else if (index == 2) {
                        importedRecord.c = jsonObject.getString(key);
                    } else if (index == 3) {
                        importedRecord.g = jsonObject.getString(key);
                    } else if (index == 4) {
                        importedRecord.h = jsonObject.getString(key);
                    } else if (index == 5) {
                        importedRecord.i = jsonObject.getString(key);
                    } else if (index == 6) {
                        importedRecord.j = jsonObject.getLong(key);
                    } else if (index == 7) {
                        importedRecord.l = jsonObject.getInt(key);
                    } else if (index == 8) {
                        importedRecord.k = jsonObject.getInt(key);
                    }
                    index++;
                }
                importedRecordList.add(importedRecord);
            }
            String memorandumList = new Gson().toJson(importedRecordList);
            prefs.setMemorandumList(memorandumList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 不足两位时补零
     */
    private static String padTwoDigits(int i) {
        // Used for month numbers, so 3 becomes "03" and 11 stays "11".
        if (i < 10) {
            return "0" + i;
        } else {
            return String.valueOf(i);
        }
    }

    /**
     * @param list :目标集合
     */
    public static void groupByDay(Context mContext, Calendar calendar, List<Record> record, List<RecordGroup> list) {
        // Builds one group for the calendar day of calendar and appends it to list. Records must
        // be ordered newest first: the scan stops at the first record older than that day's
        // midnight, and records at or after the next midnight are skipped. A null or empty record
        // list returns without adding anything.
        if (record == null || record.size() <= 0) {
            return;
        }
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Copies the time, so the caller's calendar is not changed. Start becomes midnight at the
        // beginning of the day, and end the following midnight, an exclusive bound.
        startCalendar.setTimeInMillis(calendar.getTimeInMillis());
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        endCalendar.add(Calendar.DATE, 1);
        RecordGroup mr = new RecordGroup();
        mr.header = new RecordItem();
        mr.header.itemType = 1;
        mr.header.dayLabel = calendar.get(Calendar.DATE) + mContext.getString(R.string.record_day);
        // Labels come from calendar, not from any record: the day of month plus the record_day
        // string, and the month padded to two digits, a dot, then the year.
        mr.header.dateLabel = padTwoDigits(calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.YEAR);
        mr.records = new ArrayList<>();
        // The header is added before any record is examined, which is why an empty day clears list
        // afterwards.
        list.add(mr);
        float[] countGroup = {0f, 0f, 0f};// 收入，支出，结余

        int index = 0;
        for (int i = 0; i < record.size(); i++) {
            Record r = record.get(i);
            if (startCalendar.getTimeInMillis() > r.datetime) {
                break;
            }
            if (endCalendar.getTimeInMillis() > r.datetime) {
                RecordItem item = new RecordItem();
                item.itemType = 2;
                // Type 0 counts as income and any other type as expense. A non-numeric
                // expenseAmount throws NumberFormatException out of the method. Sums accumulate as
                // float, while each item's text is formatted from a double parse of the same
                // string.
                if (r.type == 0) {
                    item.fillLabel = mContext.getString(R.string.record_income_fill);
                    countGroup[0] += Float.parseFloat(r.expenseAmount);
                } else {
                    item.fillLabel = mContext.getString(R.string.record_expense_fill);
                    countGroup[1] += Float.parseFloat(r.expenseAmount);
                }
                item.uniqueId = r.uniqueId;
                item.recordLogoString = r.recordLogoString;
                item.expenseTitle = r.expenseTitle;
                item.expenseRemarks = r.expenseRemarks;
                item.amountText = CalculatorUtils.formatGroupedTwoDecimals(Double.parseDouble(r.expenseAmount));
                item.indexInGroup = index;
                mr.records.add(item);
                index++;
            }
        }
        if (mr.records.size() > 0) {
            // Balance is income minus expense, so 120 income and 45.5 expense give 69.5. All three
            // totals go through CalculatorUtils.formatGroupedTwoDecimals.
            countGroup[2] = countGroup[0] - countGroup[1];
            mr.header.incomeTotal = CalculatorUtils.formatGroupedTwoDecimals(countGroup[0]);
            mr.header.expenseTotal = CalculatorUtils.formatGroupedTwoDecimals(countGroup[1]);
            mr.header.balance = CalculatorUtils.formatGroupedTwoDecimals(countGroup[2]);
        } else {
            // No record fell in the day, so the whole list is cleared, which also drops any groups
            // the caller had already put in it.
            list.clear();
        }
    }

    /**
     * @param list :目标集合
     */
    public static void groupByWeek(Context mContext, Calendar calendar, List<Record> record, List<RecordGroup> list) {
        // Splits the records of the Monday-to-Sunday week containing calendar into one group per
        // calendar day, appended to list in record order. Like groupByDay it expects records
        // newest first and returns at the first record older than the week start. When no record
        // falls in the week, nothing is added or cleared.
        if (record == null || record.size() <= 0) {
            return;
        }
        int offset = calendar.get(Calendar.DAY_OF_WEEK);
        // Maps DAY_OF_WEEK (Sunday 1 to Saturday 7) to days since Monday. Wednesday 4 becomes 3,
        // then 2, so the start moves back two days; Sunday 1 becomes 7, then 6, back to the
        // previous Monday.
        offset = offset == 1 ? 7 : offset - 1;
        offset -= 1;
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(calendar.getTimeInMillis());
        startCalendar.add(Calendar.DATE, -offset);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        // End is start plus seven days, exclusive; records at or after it are skipped one at a
        // time.
        endCalendar.add(Calendar.DATE, 7);
        Calendar record_time = Calendar.getInstance();
        for (int i = 0; i < record.size(); i++) {
            Record r = record.get(i);
            if (startCalendar.getTimeInMillis() > r.datetime) {
                return;
            }
            // The first in-range record opens a group keyed by its year, month and day, and the
            // do-while then collects it and each following record of that same day.
            if (endCalendar.getTimeInMillis() > r.datetime) {
                record_time.setTimeInMillis(r.datetime);
                int year = record_time.get(Calendar.YEAR);
                int month = record_time.get(Calendar.MONTH);
                int day = record_time.get(Calendar.DATE);
                RecordGroup mr = new RecordGroup();
                mr.header = new RecordItem();
                mr.header.itemType = 1;
                mr.header.dayLabel = record_time.get(Calendar.DATE) + mContext.getString(R.string.record_day);
                mr.header.dateLabel = padTwoDigits(record_time.get(Calendar.MONTH) + 1) + "." + record_time.get(Calendar.YEAR);
                mr.records = new ArrayList<>();
                list.add(mr);
                float[] countGroup = {0f, 0f, 0f};// 收入，支出，结余

                int index = 0;
                // On the first pass r is the record that opened the group, so every group gets at
                // least one item. When a record from another day appears, i steps back so the
                // outer loop's i++ returns to it; that record then opens the next group or ends
                // the scan. If the list runs out, i equals size and the outer loop ends.
                do {
                    r = record.get(i);
                    record_time.setTimeInMillis(r.datetime);
                    if (year != record_time.get(Calendar.YEAR) || month != record_time.get(Calendar.MONTH) || day != record_time.get(Calendar.DATE)) {
                        i--;
                        break;
                    }
                    RecordItem item = new RecordItem();
                    item.itemType = 2;
                    if (r.type == 0) {
                        item.fillLabel = mContext.getString(R.string.record_income_fill);
                        countGroup[0] += Float.parseFloat(r.expenseAmount);
                    } else {
                        item.fillLabel = mContext.getString(R.string.record_expense_fill);
                        countGroup[1] += Float.parseFloat(r.expenseAmount);
                    }
                    item.uniqueId = r.uniqueId;
                    item.recordLogoString = r.recordLogoString;
                    item.expenseTitle = r.expenseTitle;
                    item.expenseRemarks = r.expenseRemarks;
                    item.amountText = CalculatorUtils.formatGroupedTwoDecimals(Double.parseDouble(r.expenseAmount));
                    item.indexInGroup = index;
                    mr.records.add(item);
                    index++;
                    i++;
                } while (i < record.size());
                // These totals cover only this day's items.
                countGroup[2] = countGroup[0] - countGroup[1];
                mr.header.incomeTotal = CalculatorUtils.formatGroupedTwoDecimals(countGroup[0]);
                mr.header.expenseTotal = CalculatorUtils.formatGroupedTwoDecimals(countGroup[1]);
                mr.header.balance = CalculatorUtils.formatGroupedTwoDecimals(countGroup[2]);
            }
        }

    }

    /**
     * @param list :目标集合
     */
    public static void groupByMonth(Context mContext, Calendar calendar, List<Record> record, List<RecordGroup> list) {
        // Same day-by-day grouping as groupByWeek, over the calendar month containing calendar:
        // from the first of the month at midnight up to, but excluding, the first of the next
        // month.
        if (record == null || record.size() <= 0) {
            return;
        }
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(calendar.getTimeInMillis());
        startCalendar.set(Calendar.DATE, 1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        // Adding one month lets Calendar handle month lengths and the December-to-January
        // rollover.
        endCalendar.add(Calendar.MONTH, 1);
        Calendar record_time = Calendar.getInstance();
        for (int i = 0; i < record.size(); i++) {
            Record r = record.get(i);
            if (startCalendar.getTimeInMillis() > r.datetime) {
                return;
            }
            if (endCalendar.getTimeInMillis() > r.datetime) {
                record_time.setTimeInMillis(r.datetime);
                int year = record_time.get(Calendar.YEAR);
                int month = record_time.get(Calendar.MONTH);
                int day = record_time.get(Calendar.DATE);
                RecordGroup mr = new RecordGroup();
                mr.header = new RecordItem();
                mr.header.itemType = 1;
                mr.header.dayLabel = record_time.get(Calendar.DATE) + mContext.getString(R.string.record_day);
                mr.header.dateLabel = padTwoDigits(record_time.get(Calendar.MONTH) + 1) + "." + record_time.get(Calendar.YEAR);
                mr.records = new ArrayList<>();
                list.add(mr);
                float[] countGroup = {0f, 0f, 0f};// 收入，支出，结余

                int index = 0;
                do {
                    r = record.get(i);
                    record_time.setTimeInMillis(r.datetime);
                    // Groups are still split per day, so a month yields one group for each day
                    // that has records.
                    if (year != record_time.get(Calendar.YEAR) || month != record_time.get(Calendar.MONTH) || day != record_time.get(Calendar.DATE)) {
                        i--;
                        break;
                    }
                    RecordItem item = new RecordItem();
                    item.itemType = 2;
                    if (r.type == 0) {
                        item.fillLabel = mContext.getString(R.string.record_income_fill);
                        countGroup[0] += Float.parseFloat(r.expenseAmount);
                    } else {
                        item.fillLabel = mContext.getString(R.string.record_expense_fill);
                        countGroup[1] += Float.parseFloat(r.expenseAmount);
                    }
                    item.uniqueId = r.uniqueId;
                    item.recordLogoString = r.recordLogoString;
                    item.expenseTitle = r.expenseTitle;
                    item.expenseRemarks = r.expenseRemarks;
                    item.amountText = CalculatorUtils.formatGroupedTwoDecimals(Double.parseDouble(r.expenseAmount));
                    item.indexInGroup = index;
                    mr.records.add(item);
                    index++;
                    i++;
                } while (i < record.size());
                countGroup[2] = countGroup[0] - countGroup[1];
                mr.header.incomeTotal = CalculatorUtils.formatGroupedTwoDecimals(countGroup[0]);
                mr.header.expenseTotal = CalculatorUtils.formatGroupedTwoDecimals(countGroup[1]);
                mr.header.balance = CalculatorUtils.formatGroupedTwoDecimals(countGroup[2]);
            }
        }
    }

    /**
     * @param list :目标集合
     */
    public static void groupByYear(Context mContext, Calendar calendar, List<Record> record, List<RecordGroup> list) {
        // Groups the records of the calendar year containing calendar by month, not by day. The
        // range runs from January 1 at midnight up to, but excluding, the next January 1. It
        // shares groupByWeek's ordering rule, early return and cursor handling.
        if (record == null || record.size() <= 0) {
            return;
        }
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(calendar.getTimeInMillis());
        startCalendar.set(Calendar.MONTH, 0);
        startCalendar.set(Calendar.DATE, 1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        endCalendar.add(Calendar.YEAR, 1);
        Calendar record_time = Calendar.getInstance();
        for (int i = 0; i < record.size(); i++) {
            Record r = record.get(i);
            if (startCalendar.getTimeInMillis() > r.datetime) {
                return;
            }
            if (endCalendar.getTimeInMillis() > r.datetime) {
                record_time.setTimeInMillis(r.datetime);
                int year = record_time.get(Calendar.YEAR);
                int month = record_time.get(Calendar.MONTH);
                RecordGroup mr = new RecordGroup();
                mr.header = new RecordItem();
                mr.header.itemType = 1;
                // The header shows the one-based month number plus the record_month string, with
                // the year alone as dateLabel.
                mr.header.dayLabel = (record_time.get(Calendar.MONTH) + 1) + mContext.getString(R.string.record_month);
                mr.header.dateLabel = String.valueOf(record_time.get(Calendar.YEAR));
                mr.records = new ArrayList<>();
                list.add(mr);
                float[] countGroup = {0f, 0f, 0f};// 收入，支出，结余

                int index = 0;
                do {
                    r = record.get(i);
                    record_time.setTimeInMillis(r.datetime);
                    // Only year and month are compared, so all records of one month fall into a
                    // single group.
                    if (year != record_time.get(Calendar.YEAR) || month != record_time.get(Calendar.MONTH)) {
                        i--;
                        break;
                    }
                    RecordItem item = new RecordItem();
                    item.itemType = 2;
                    if (r.type == 0) {
                        item.fillLabel = mContext.getString(R.string.record_income_fill);
                        countGroup[0] += Float.parseFloat(r.expenseAmount);
                    } else {
                        item.fillLabel = mContext.getString(R.string.record_expense_fill);
                        countGroup[1] += Float.parseFloat(r.expenseAmount);
                    }
                    item.uniqueId = r.uniqueId;
                    item.recordLogoString = r.recordLogoString;
                    item.expenseTitle = r.expenseTitle;
                    item.expenseRemarks = r.expenseRemarks;
                    item.amountText = CalculatorUtils.formatGroupedTwoDecimals(Double.parseDouble(r.expenseAmount));
                    item.indexInGroup = index;
                    mr.records.add(item);
                    index++;
                    i++;
                } while (i < record.size());
                // Per-month totals, formatted the same way as the daily ones.
                countGroup[2] = countGroup[0] - countGroup[1];
                mr.header.incomeTotal = CalculatorUtils.formatGroupedTwoDecimals(countGroup[0]);
                mr.header.expenseTotal = CalculatorUtils.formatGroupedTwoDecimals(countGroup[1]);
                mr.header.balance = CalculatorUtils.formatGroupedTwoDecimals(countGroup[2]);
            }
        }
    }

}
