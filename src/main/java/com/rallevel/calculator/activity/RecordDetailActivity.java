/*
 * Shows a paged list of bill records for one day, week, month or year, with income, expense and
 * net totals in a header. The period type and starting instant come from the launching intent.
 * Records load through IconUtils and are grouped into childRecords by RecordGroupUtils. The groups
 * are then flattened into displayRecords, the list the adapter shows. Every change of period or
 * data repeats one sequence: regroup, flatten, notify the adapter, refresh the header and update
 * the empty tip. Edits go through CommentDialog to ExpenseClassifyActivity (request 203),
 * additions go through RecordClassifyActivity (request 200), and deletions mark the record "d" and
 * push it when online and logged in.
 */
package com.rallevel.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.entities.AccountUtils;
import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.RecordDetailAdapter;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.RecordGroupUtils;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.CalculatorUtils;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.view.CommentDialog;
import com.google.gson.Gson;

import com.rallevel.calculator.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.model.RecordItem;
import app.model.RecordGroup;
import app.model.SyncManager;

import model.Record;

import app.dao.AccountDao;

import app.prefs.AppSettings;

/**
 * 明细账单页面。
 */
public class RecordDetailActivity extends BaseActivity
		implements RecordDetailAdapter.RecordDetailListener, android.view.View.OnClickListener,
		CommentDialog.CommentListener {

	protected View emptyTip;
	/**
	 * Period selector, read from the "recordDetailType" extra: 98, 99, 100 or 101. Any other value
	 * matches no case, so nothing is grouped and the header texts stay unset.
	 */
	private int detailType;
	/**
	 * Any instant inside the shown period; paging shifts it by one period and every summary and
	 * grouping is derived from it.
	 */
	private Calendar calendar;
	private RecyclerView recyclerView;
	private RecordDetailAdapter adapter;
	private TextView titleView, countView, incomeView, expenseView;
	/**
	 * Set by onItemClick when a row maps to a record; onEditItem and saveSelected act only while
	 * it is non-null.
	 */
	private Record selectedRecord;

	private List<Record> records;
	/**
	 * Groups for the current period; a RecordItem's position field indexes into this list (see
	 * onUnfold).
	 */
	private List<RecordGroup> childRecords;
	/**
	 * Flat list of group headers (itemType 1) and their records; the adapter holds this same list
	 * object, so it is changed in place rather than replaced.
	 */
	private List<RecordItem> displayRecords;

	AppSettings hostHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostHelper = new AppSettings(this);
		StatusBarUtils.setStatusBar(this);
		setContentView(R.layout.activity_record_detail);
		initViews();
		initData();
		// Default result when nothing changes; later paths that alter data replace it with 103.
		setResult(RESULT_OK);
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_right_page).setOnClickListener(this);
		findViewById(R.id.btn_left_page).setOnClickListener(this);
		findViewById(R.id.record_add).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.record_title);
		countView = (TextView) findViewById(R.id.record_count);
		incomeView = (TextView) findViewById(R.id.income_text);
		expenseView = (TextView) findViewById(R.id.expense_text);
		emptyTip = findViewById(R.id.record_data_tip);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	/**
	 * Records must be loaded and the calendar set before grouping, and displayRecords must be
	 * filled before the adapter wraps it. A missing "recordTimeStart" extra falls back to 0, the
	 * epoch.
	 */
	private void initData() {
		Intent intent;
		calendar = Calendar.getInstance();
		displayRecords = new ArrayList<RecordItem>();
		childRecords = new ArrayList<RecordGroup>();
		records = IconUtils.loadValidRecords(this);
		intent = getIntent();
		detailType = intent.getIntExtra("recordDetailType", 0);
		calendar.setTimeInMillis(intent.getLongExtra("recordTimeStart", 0));
		loadChildRecords();
		RecordGroupUtils.flattenGroups(displayRecords, childRecords);
		adapter = new RecordDetailAdapter(this, displayRecords, this);
		recyclerView.setAdapter(adapter);
		refreshHeader();
		updateEmptyTip();
	}

	private void refreshHeader() {
		Calendar start;
		Calendar end;
		// 98: 日, 99: 周, 100: 月, 101: 年
		switch (detailType) {
		case 98:
			titleView.setText(
					calendar.get(Calendar.YEAR) + getString(R.string.record_year) + (calendar.get(Calendar.MONTH) + 1)
							+ getString(R.string.record_month) + calendar.get(Calendar.DAY_OF_MONTH)
							+ getString(R.string.record_day));
			// Summary strings use index 1 for income and 2 for expense and may contain grouping
			// commas, which are stripped before parsing; "1,200.50" and "300.00" give a net of
			// 900.5, then formatted again.
			String[] daySummary = IconUtils.getDayTotals(this, records, calendar);
			countView.setText(CalculatorUtils
					.formatGroupedTwoDecimals(Double.parseDouble(daySummary[1].replaceAll(",", ""))
							- Double.parseDouble(daySummary[2].replaceAll(",", ""))));
			incomeView.setText(daySummary[1]);
			expenseView.setText(daySummary[2]);
			break;
		case 101:
			titleView.setText(calendar.get(Calendar.YEAR) + getString(R.string.record_year));
			String[] yearSummary = IconUtils.getYearSummary(this, records, calendar);
			countView.setText(CalculatorUtils
					.formatGroupedTwoDecimals((Double.parseDouble(yearSummary[1].replaceAll(",", "")))
							- Double.parseDouble(yearSummary[2].replaceAll(",", ""))));
			incomeView.setText(yearSummary[1]);
			expenseView.setText(yearSummary[2]);
			break;
		case 100:
			// The title spans the first to the last day of the month, so month 2 of a leap year
			// gives "Y.2.1-2.29".
			titleView.setText(calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + ".1" + "-"
					+ (calendar.get(Calendar.MONTH) + 1) + "."
					+ IconUtils.daysInMonth(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1)));
			String[] monthSummary = IconUtils.getMonthSummary(this, records, calendar);
			countView.setText(CalculatorUtils
					.formatGroupedTwoDecimals(Double.parseDouble(monthSummary[1].replaceAll(",", ""))
							- Double.parseDouble(monthSummary[2].replaceAll(",", ""))));
			incomeView.setText(monthSummary[1]);
			expenseView.setText(monthSummary[2]);
			break;
		case 99:
			// DAY_OF_WEEK runs from Sunday=1 to Saturday=7; the mapping below makes Monday 1 and
			// Sunday 7, and then subtracting 1 gives the days since Monday. For a Wednesday (4),
			// this yields 3 and then 2, so start moves back 2 days and end moves forward 7-3=4
			// days to Sunday.
			int dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
			int amount = 0;
			// 以周一为一周的第一天
			if (dayofweek == 1) {
				amount = 7;
			} else {
				amount = dayofweek - 1;
			}
			amount = amount - 1;
			start = Calendar.getInstance();
			start.setTimeInMillis(calendar.getTimeInMillis());
			start.add(Calendar.DAY_OF_MONTH, -amount);
			end = Calendar.getInstance();
			end.setTimeInMillis(calendar.getTimeInMillis());
			end.add(Calendar.DAY_OF_MONTH, 7 - (amount + 1));
			titleView.setText(start.get(Calendar.YEAR) + "." + (start.get(Calendar.MONTH) + 1) + "."
					+ start.get(Calendar.DAY_OF_MONTH) + "-" + (end.get(Calendar.MONTH) + 1) + "."
					+ end.get(Calendar.DAY_OF_MONTH));
			String[] weekSummary = IconUtils.getWeekSummary(this, records, calendar);
			countView.setText(CalculatorUtils
					.formatGroupedTwoDecimals(Double.parseDouble(weekSummary[1].replaceAll(",", ""))
							- Double.parseDouble(weekSummary[2].replaceAll(",", ""))));
			incomeView.setText(weekSummary[1]);
			expenseView.setText(weekSummary[2]);
			break;
		default:
			break;
		}
	}

	/**
	 * Cleared first so regrouping replaces the old groups instead of appending to them.
	 */
	private void loadChildRecords() {
		childRecords.clear();
		switch (detailType) {
		case 98:
			RecordGroupUtils.groupByDay(this, calendar, records, childRecords);
			break;
		case 101:
			RecordGroupUtils.groupByYear(this, calendar, records, childRecords);
			break;
		case 100:
			RecordGroupUtils.groupByMonth(this, calendar, records, childRecords);
			break;
		case 99:
			RecordGroupUtils.groupByWeek(this, calendar, records, childRecords);
			break;
		default:
			break;
		}
	}

	private void updateEmptyTip() {
		// INVISIBLE rather than GONE keeps the tip's layout space when it is hidden.
		if (displayRecords.size() > 0) {
			emptyTip.setVisibility(View.INVISIBLE);
		} else {
			emptyTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Refills the existing records list with clear and addAll, so the object identity is kept,
	 * then runs the full refresh sequence.
	 */
	public void reloadData() {
		records.clear();
		records.addAll(IconUtils.loadValidRecords(this));
		loadChildRecords();
		RecordGroupUtils.flattenGroups(displayRecords, childRecords);
		adapter.notifyDataSetChanged();
		refreshHeader();
		updateEmptyTip();
	}

	@Override
	public void onFold(int position) {
		// 移除该分组下的子项，直到下一个分组标题
		while (true) {
			displayRecords.remove(position);
			if (position >= displayRecords.size() || displayRecords.get(position).itemType == 1) {
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onUnfold(int position) {
		RecordItem item = displayRecords.get(position);
		// The header's position field selects its group, whose records are inserted directly after
		// the header.
		RecordGroup group = childRecords.get(item.position);
		displayRecords.addAll(position + 1, group.records);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 203) {
			// Any non-negative code refreshes, which covers RESULT_CANCELED (0) and custom codes
			// but not RESULT_OK (-1). refreshHeader reads records rather than childRecords, so
			// calling it before regrouping still gives current totals.
			if (resultCode >= 0) {
				records.clear();
				records = IconUtils.loadValidRecords(this);
				refreshHeader();
				loadChildRecords();
				RecordGroupUtils.flattenGroups(displayRecords, childRecords);
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == 200 && resultCode == 202) {
			records.clear();
			records = IconUtils.loadValidRecords(this);
			// 刷新当前数据
			setResult(103);
			reloadData();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// Called after finish so the closing uses the same animations that are used when opening
		// screens.
		overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
	}

	@Override
	public void onItemClick(int position) {
		RecordItem item = displayRecords.get(position);
		selectedRecord = null;
		// The loop does not stop at a match, so the last record with that uniqueId wins. A row
		// with no matching record opens no dialog and leaves selectedRecord null.
		for (Record entry : records) {
			if (entry.uniqueId == item.uniqueId) {
				selectedRecord = entry;
			}
		}
		if (selectedRecord != null) {
			// 弹出编辑对话框
			CommentDialog detailDialog = new CommentDialog(this, R.style.commentCustomDialog, this, selectedRecord,
					position);
			detailDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		// Paging backward has no lower limit.
		case R.id.btn_left_page:
			switch (detailType) {
			case 98:
				calendar.add(Calendar.DAY_OF_MONTH, -1);
				break;
			case 101:
				calendar.add(Calendar.YEAR, -1);
				break;
			case 100:
				calendar.add(Calendar.MONTH, -1);
				break;
			case 99:
				calendar.add(Calendar.DAY_OF_MONTH, -7);
				break;
			default:
				break;
			}
			refreshHeader();
			loadChildRecords();
			RecordGroupUtils.flattenGroups(displayRecords, childRecords);
			adapter.notifyDataSetChanged();
			updateEmptyTip();
			break;
		case R.id.btn_right_page:
			Calendar calendarTo;
			int next;
			// 下一页的起始时间不能晚于当前时间
			switch (detailType) {
			case 98:
				// The next day's midnight is the start of the next page, and paging is allowed
				// only once that instant has passed. From day D the check is against midnight of
				// D+1, so a period starting in the future is never shown.
				calendarTo = Calendar.getInstance();
				calendarTo.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				calendarTo.set(Calendar.MILLISECOND, 0);
				calendarTo.add(Calendar.DAY_OF_MONTH, 1);
				if (System.currentTimeMillis() > calendarTo.getTimeInMillis()) {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					refreshHeader();
					loadChildRecords();
					RecordGroupUtils.flattenGroups(displayRecords, childRecords);
					adapter.notifyDataSetChanged();
					updateEmptyTip();
				} else {
					Toast.makeText(this, getString(R.string.record_page_next), Toast.LENGTH_SHORT).show();
				}
				break;
			case 101:
				calendarTo = Calendar.getInstance();
				// For years, the start of the next page is 1 January 00:00 of the following year.
				calendarTo.set(calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0);
				calendarTo.set(Calendar.MILLISECOND, 0);
				calendarTo.add(Calendar.YEAR, 1);
				if (System.currentTimeMillis() > calendarTo.getTimeInMillis()) {
					calendar.add(Calendar.YEAR, 1);
					refreshHeader();
					loadChildRecords();
					RecordGroupUtils.flattenGroups(displayRecords, childRecords);
					adapter.notifyDataSetChanged();
					updateEmptyTip();
				} else {
					Toast.makeText(this, getString(R.string.record_page_next), Toast.LENGTH_SHORT).show();
				}
				break;
			case 100:
				calendarTo = Calendar.getInstance();
				// For months, the start of the next page is the 1st of the following month at
				// 00:00.
				calendarTo.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);
				calendarTo.set(Calendar.MILLISECOND, 0);
				calendarTo.add(Calendar.MONTH, 1);
				if (System.currentTimeMillis() > calendarTo.getTimeInMillis()) {
					calendar.add(Calendar.MONTH, 1);
					refreshHeader();
					loadChildRecords();
					RecordGroupUtils.flattenGroups(displayRecords, childRecords);
					adapter.notifyDataSetChanged();
					updateEmptyTip();
				} else {
					Toast.makeText(this, getString(R.string.record_page_next), Toast.LENGTH_SHORT).show();
				}
				break;
			case 99:
				// Same Monday-based offset as in refreshHeader; calendarTo becomes Monday 00:00 of
				// this week and then 00:00 of next Monday.
				next = calendar.get(Calendar.DAY_OF_WEEK);
				if (next == 1) {
					next = 7;
				} else {
					next = next - 1;
				}
				next = next - 1;
				calendarTo = Calendar.getInstance();
				calendarTo.setTimeInMillis(calendar.getTimeInMillis());
				calendarTo.add(Calendar.DAY_OF_MONTH, -next);
				calendarTo.set(Calendar.HOUR_OF_DAY, 0);
				calendarTo.set(Calendar.MINUTE, 0);
				calendarTo.set(Calendar.SECOND, 0);
				calendarTo.set(Calendar.MILLISECOND, 0);
				calendarTo.add(Calendar.DAY_OF_MONTH, 7);
				if (System.currentTimeMillis() > calendarTo.getTimeInMillis()) {
					calendar.add(Calendar.DAY_OF_MONTH, 7);
					refreshHeader();
					loadChildRecords();
					RecordGroupUtils.flattenGroups(displayRecords, childRecords);
					adapter.notifyDataSetChanged();
					updateEmptyTip();
				} else {
					Toast.makeText(this, getString(R.string.record_page_next), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			break;
		case R.id.record_add:
			intent = new Intent(this, RecordClassifyActivity.class);
			startActivityForResult(intent, 200);
			overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
			break;
		default:
			break;
		}
	}

	@Override
	public void onEditItem(int position) {
		// 转为json传输
		if (selectedRecord != null) {
			Intent intent = new Intent(this, ExpenseClassifyActivity.class);
			Gson gson = new Gson();
			// The record is passed to the editor as a Gson JSON string under "expense", along with
			// the row position. The result 103 is set before the editor reports back.
			String json = gson.toJson(selectedRecord);
			intent.putExtra("expense", json);
			intent.putExtra("position", position);
			setResult(103);
			startActivityForResult(intent, 203);
			overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
		}
	}

	@Override
	public void saveSelected(int position) {
		if (selectedRecord != null) {
			selectedRecord.setSyncState("d");
			if (!StringUtils.isEmpty(selectedRecord.getUuid())) {
				new AccountDao(this).update(selectedRecord);
			} else {
				new AccountDao(this).delete(selectedRecord);
			}
			// 进行同步
			if (NetworkUtils2.isNetworkAvailable(this) && AccountUtils.isLoggedIn(this)) {
				List<Record> pushRecords = new ArrayList<Record>();
				pushRecords.add(selectedRecord);
				// Pushes just this record through SyncManager with the "account" and "createdTime"
				// arguments; this step is skipped when offline or logged out.
				new SyncManager<Record>(this).pushItems(pushRecords, "account", "createdTime");
			}
			// records is replaced with a fresh list here rather than refilled, and the display is
			// then rebuilt from it.
			records = IconUtils.loadValidRecords(this);
			loadChildRecords();
			RecordGroupUtils.flattenGroups(displayRecords, childRecords);
			adapter.notifyDataSetChanged();
			updateEmptyTip();
			refreshHeader();
			setResult(103);
		}
	}
}
