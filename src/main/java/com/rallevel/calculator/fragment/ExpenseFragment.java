/*
 * Hosts an amount-entry form for saving an expense or income record, either new or edited from a
 * JSON "expense" argument. onCreateView reads the arguments, then bindViews wires views and the
 * on-screen keypad, initPanel loads and sorts the classify list, and fillRecord overlays an edited
 * record. Keypad presses edit the amount field at the cursor, "=" evaluates the expression in
 * place, and "complete" validates through submitRecord before saveRecord writes to AccountDao.
 * When online and logged in, the saved record is also pushed through SyncManager. classifyList is
 * one shared list, refilled in place so the adapter keeps seeing it.
 */
package com.rallevel.calculator.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.accounts.entities.AccountUtils;
import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.ClassifyManagerActivity;
import com.rallevel.calculator.adapter.ClassifyAdapter;
import com.rallevel.calculator.adapter.ExpenseClassifyAdapter;
import com.rallevel.calculator.datepicker.DatePickerDialog;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.CalculatorUtils;
import com.rallevel.calculator.utils.CalculatorPopup;
import com.rallevel.calculator.utils.IdGenerator;
import com.rallevel.calculator.utils.IconUtils;
import com.rallevel.calculator.utils.NavigationBarHelper;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.view.PageIndicatorView;
import com.rallevel.calculator.view.PageRecyclerView;
import com.google.gson.Gson;

import com.rallevel.calculator.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.ClassifyItem;
import model.Record;

import app.dao.AccountDao;
import app.model.SyncManager;
import app.prefs.AppSettings;

/**
 * Receives classify-grid taps through onItemClick and date-field taps through onClick.
 */
public class ExpenseFragment extends Fragment implements ExpenseClassifyAdapter.ClassifyItemClickListener, View.OnClickListener {

    protected TextView timeText;
    protected EditText remarksInput;
    protected PageRecyclerView classifyRecycler;
    protected List<ClassifyItem> classifyList;
    protected ClassifyAdapter classifyAdapter;
    protected Date selectedDate;
    /**
     * Upper bound on amounts: an evaluated amount of 100000000 or more is rejected by both "=" and
     * "complete".
     */
    private final int maxAmount = 100000000;
    protected View keyboardView;
    /**
     * 1 selects the expense classify list, any other value the income list; saveRecord copies it
     * into the record's type.
     */
    private int classifyType;
    protected TextView itemText;
    protected LinearLayout selectLayout;
    protected EditText amountInput;
    /**
     * Supplies the device id that saveRecord assigns when the record has none.
     */
    AppSettings recordPreferences;
    protected View rootView;
    /**
     * Non-null only when the fragment was opened with a record to edit; saveRecord then updates
     * instead of adding.
     */
    Record editRecord = null;
    /**
     * Raw JSON from the "expense" argument that editRecord was parsed from.
     */
    String expenseJson = "";

    /**
     * Shared handler for every keypad button registered in bindViews; digit and operator keys go
     * through appendInput, so they insert at the cursor rather than always at the end.
     */
    private View.OnClickListener keypadListener = new View.OnClickListener() {
        @Override
        public void onClick(View keyView) {
            switch (keyView.getId()) {
                case R.id.btn_c: {
                    // Cursor is reset before clearing so no selection points past the emptied
                    // text.
                    setCursorPosition(0);
                    amountInput.setText("");
                    break;
                }
                case R.id.btn_div: {
                    appendInput("÷");
                    break;
                }
                case R.id.btn_seven: {
                    appendInput("7");
                    break;
                }
                case R.id.btn_eight: {
                    appendInput("8");

                    break;
                }
                case R.id.btn_nine: {
                    appendInput("9");
                    break;
                }
                case R.id.btn_mul: {
                    appendInput("×");
                    break;
                }
                case R.id.btn_four: {
                    appendInput("4");
                    break;
                }
                case R.id.btn_five: {
                    appendInput("5");
                    break;
                }
                case R.id.btn_six: {
                    appendInput("6");
                    break;
                }
                case R.id.btn_sub: {
                    appendInput("-");
                    break;
                }
                case R.id.btn_one: {
                    appendInput("1");
                    break;
                }
                case R.id.btn_two: {
                    appendInput("2");
                    break;
                }
                case R.id.btn_three: {
                    appendInput("3");
                    break;
                }
                case R.id.btn_add: {
                    appendInput("+");
                    break;

                }
                case R.id.btn_zero: {
                    appendInput("0");
                    break;
                }
                case R.id.btn_dot: {
                    appendInput(".");
                    break;
                }
                case R.id.btn_equal: {
                    // The text is evaluated twice, once inside isValidAmount and once here, and
                    // only the second result is shown.
                    if (isValidAmount(getActivity())) {
                        String expressionString = CalculatorUtils.evaluatePlainText(getActivity(), amountInput.getText().toString(), false);
                        // An over-limit result shows a toast and leaves the unevaluated expression
                        // in the field.
                        if (Double.parseDouble(expressionString) >= maxAmount) {
                            ToastUtils.showShortToastText(getContext(), getString(R.string.record_max));
                            break;
                        }
                        amountInput.setText(expressionString);
                        // Moves the cursor to the end so further keys append after the result.
                        setCursorPosition(amountInput.getText().length());
                    } else {
                        ToastUtils.showShortToastText(getContext(), getString(R.string.r_format_expense));
                    }
                    break;
                }
                case R.id.btn_del: {
                    // Removes one character to the left of the cursor, not the last character.
                    deleteBeforeCursor(getCursorPosition());
                    break;
                }
                case R.id.btn_complete: {
                    submitRecord();
                    break;
                }
            }
        }
    };

    /**
     * Builds a Record from the current form state and the checked classify item, then adds or
     * updates it through AccountDao and, when possible, pushes it for sync. The date comes from
     * the text in timeText, not from selectedDate.
     */
    private void saveRecord(ClassifyItem classifyItem, String expenseAmount) {
        Record record = new Record();
        // Starts from now, so only year, month and day are overwritten below and the time of day
        // stays the current one.
        Calendar calendar = Calendar.getInstance();
        String logoId = String.valueOf(classifyItem.getLogo());
        String logoString = classifyItem.getLogoString();
        String title = itemText.getText().toString();
        String colorValue = String.valueOf(classifyItem.getColorSelect());
        String timeStr = timeText.getText().toString();
        String remarksStr = remarksInput.getText().toString();
        String[] strArray = timeStr.split("-");
        // Expects the "yyyy-MM-dd" text written by initPanel, showDatePicker or fillRecord; any
        // other shape keeps today's date.
        if (strArray.length == 3) {
            calendar.set(Calendar.YEAR, Integer.valueOf(strArray[0]));
            // Calendar months are zero-based, so the displayed month is reduced by one here and
            // raised by one again for recordTime.
            calendar.set(Calendar.MONTH, Integer.valueOf(strArray[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(strArray[2]));
        }
        record.datetime = calendar.getTimeInMillis();
        // Display label built as month, the month suffix string, day, and the day suffix string.
        record.recordTime = (calendar.get(Calendar.MONTH) + 1) + getString(R.string.r_month) + calendar.get(Calendar.DAY_OF_MONTH) + getString(R.string.r_day);
        record.recordLogo = Integer.parseInt(logoId);
        record.recordLogoString = logoString;
        record.expenseTitle = title;
        record.colorSelect = Integer.parseInt(colorValue);
        record.expenseAmount = expenseAmount;
        record.expenseRemarks = remarksStr;
        if (TextUtils.isEmpty(String.valueOf(classifyType))) {
            record.type = 1;
        } else {
            record.type = classifyType;
        }

        // Edit mode keeps the edited record's identity fields and marks the result with sync state
        // "u"; new records get a fresh uuid and state "n".
        if (editRecord != null) {
            record.uniqueId = editRecord.uniqueId;
            record.setUuid(editRecord.getUuid());
            // A creation time of 0 on the edited record is treated as unset and replaced with now.
            if (editRecord.getCreatedTime() == 0L) {
                record.setCreatedTime(System.currentTimeMillis());
            } else {
                record.setCreatedTime(editRecord.getCreatedTime());
            }
            record.setSyncState("u");
            // The stored device id replaces the edited one only when the edited id is negative and
            // the stored id is non-negative.
            if (editRecord.getDevID() < 0L
                    && recordPreferences.getDeviceId() >= 0L) {
                record.setDevID(recordPreferences.getDeviceId());
            } else {
                record.setDevID(editRecord.getDevID());
            }

            // Records without a uuid are updated with update, others with updateByUuid.
            if (StringUtils.isEmpty(record.getUuid())) {
                AccountDao accountDao = new AccountDao(getActivity());
                accountDao.update(record);
            } else {
                AccountDao accountDao = new AccountDao(getActivity());
                accountDao.updateByUuid(record);
            }
        } else {
            record.setCreatedTime(System.currentTimeMillis());
            record.setUuid(IdGenerator.generateOrderNo());
            record.setSyncState("n");
            // Checks the new record's own device id, so the stored id is applied only if a new
            // Record starts with a negative one.
            if (record.getDevID() < 0L
                    && recordPreferences.getDeviceId() >= 0L) {
                record.setDevID(recordPreferences.getDeviceId());
            }
            AccountDao accountDao = new AccountDao(getActivity());
            accountDao.add(record);
        }

        // The push is attempted only with network and a logged-in account; otherwise the record is
        // only in the local store.
        if (NetworkUtils2.isNetworkAvailable(getContext()) && AccountUtils.isLoggedIn(getContext())) {
            List<Record> fromData = new ArrayList<>();
            fromData.add(record);
            SyncManager<Record> syncRecord = new SyncManager<Record>(getContext());
            // Sends only the one record just saved, under "account" with "createdTime" as the
            // second key.
            syncRecord.pushItems(fromData, "account", "createdTime");
        }
    }

    private void appendInput(String amount) {
        insertText(amount);
    }

    private int getCursorPosition() {
        return amountInput.getSelectionStart();
    }

    private String getInputText() {
        return amountInput.getText().toString();
    }

    /**
     * Fills the classify grid for classifyType, checks and shows the first item after sorting, and
     * sets the date field to today. It needs bindViews to have run, and it creates classifyAdapter
     * and selectedDate that fillRecord and later handlers rely on.
     */
    private void initPanel() {
        if (classifyType == 1) {
            classifyList = IconUtils.getExpenseClassifies(getContext());
        } else {
            classifyList = IconUtils.getIncomeClassifies(getContext());
        }
        Collections.sort(classifyList);
        // With an empty list nothing is checked and the title stays empty, which submitRecord
        // reports as a classify error.
        if (classifyList.size() > 0) {
            classifyList.get(0).setCheck(true);
            itemText.setText(classifyList.get(0).getTitle());
            selectLayout.setBackgroundColor(classifyList.get(0).getColorSelect());
        }else {
            itemText.setText("");
        }
        classifyRecycler.setIndicator((PageIndicatorView) rootView.findViewById(R.id.indicator));
        // Grid size 1 by 1 is passed to the paging recycler together with the page indicator.
        classifyRecycler.setGridSize(1, 1);
        classifyAdapter = new ClassifyAdapter(getContext(), classifyList, this);
        classifyRecycler.setAdapter(classifyAdapter);
        selectedDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String time = format.format(selectedDate);
        timeText.setText(time);
        // The keypad hide/show watcher is registered only up to API level 28.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            watchKeyboardLayout();
        }

    }

    /**
     * Opens the date picker preset to today, not to the currently shown date.
     */
    private void showDatePicker() {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), true, true, year, month, day, SkinManager.getInstance().getColor2("date_picker_text_color", R.color.date_picker_text_color));
        dialog.setupLayout();
        dialog.setupDefaults();
        dialog.setCalendarPickerListener(new DatePickerDialog.CalendarPickerListener() {
            @Override
            public void onDateSelected(DatePickerDialog dialog) {
                // selectedDate changes on any pick, but timeText, which saveRecord reads, changes
                // only for dates not after now.
                selectedDate = dialog.getSelectedCalendar().getTime();
                String timeString = simpleDateFormat.format(selectedDate);
                Calendar calendar = Calendar.getInstance();
                // Future dates are not shown in the time field
                if (selectedDate.getTime() <= calendar.getTimeInMillis()) {
                    timeText.setText(timeString);
                }
            }
        });
        dialog.show();
    }

    /**
     * Looks up the form views and attaches listeners; every keypad button shares keypadListener,
     * while the date field goes to this fragment's onClick.
     */
    private void bindViews() {
        itemText = (TextView) rootView.findViewById(R.id.expense_item);
        selectLayout = (LinearLayout) rootView.findViewById(R.id.expense_select);
        amountInput = (EditText) rootView.findViewById(R.id.expense_amount);
        classifyRecycler = (PageRecyclerView) rootView.findViewById(R.id.expense_recycler_view);
        timeText = (TextView) rootView.findViewById(R.id.expense_time);
        remarksInput = (EditText) rootView.findViewById(R.id.expense_remarks);
        timeText.setOnClickListener(this);
        rootView.findViewById(R.id.btn_complete).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_c).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_del).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_div).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_seven).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_eight).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_nine).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_mul).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_four).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_five).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_six).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_sub).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_one).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_two).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_three).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_add).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_zero).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_dot).setOnClickListener(keypadListener);
        rootView.findViewById(R.id.btn_equal).setOnClickListener(keypadListener);
        CalculatorPopup.disableSoftInput(amountInput);
        keyboardView = rootView.findViewById(R.id.key_bord);
        Drawable timed = SkinManager.getInstance().getDrawable2("time_select_1", R.drawable.time_select_1);
        timeText.setCompoundDrawablesWithIntrinsicBounds(timed, null, null, null);
        Drawable rated = SkinManager.getInstance().getDrawable2("memorandum_1", R.drawable.memorandum_1);
        remarksInput.setCompoundDrawablesWithIntrinsicBounds(rated, null, null, null);
        remarksInput.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
    }

    /**
     * Treats the soft keyboard as shown when the root view of the hierarchy is taller than the
     * given view by more than the content area's top offset plus the navigation bar height.
     * Returns false if the fragment has no activity or the view is null.
     */
    final boolean isKeyboardShown(View rootView) {
        Activity activity = getActivity();
        Window window = null;
        if (activity != null) {
            window = activity.getWindow();
        }
        if (rootView == null || activity == null || window == null) {
            return false;
        }
        boolean result = rootView.getRootView().getHeight()
                - rootView.getHeight() >
                window.findViewById(android.R.id.content)
                        .getTop() + NavigationBarHelper.getNavigationBarHeight(getContext());
        return result;
    }

    /**
     * Accepts the amount only when it is non-empty, evaluates without throwing, and the result
     * contains nothing but digits, dots, E/e and minus signs.
     */
    private boolean isValidAmount(Activity activity) {
        String amountText = amountInput.getText().toString();
        if (TextUtils.isEmpty(amountText)) {
            return false;
        }
        try {
            String expressionString = CalculatorUtils.evaluatePlainText(activity, amountText, false);
            // Any other character fails the check, so a result such as "Infinity" is rejected
            // while "1.5E8" passes.
            Pattern pattern = Pattern.compile("[^\\d.Ee\\-]+");
            Matcher matcher = pattern.matcher(expressionString);
            boolean isValid = !matcher.find();
            return isValid;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the checks in order: a classify title is shown, the amount is valid, it is above zero,
     * an item is checked, and it is below maxAmount. Only then does it save, set result 202 and
     * finish the activity. Each failure shows a toast and leaves the form as it is.
     */
    private void submitRecord() {
        if (!TextUtils.isEmpty(itemText.getText())) {
            if (isValidAmount(getActivity())) {
                String amountText = CalculatorUtils.evaluatePlainText(getActivity(), amountInput.getText().toString(), false);
                // Zero and negative results, for example "5-8", are rejected here even though they
                // pass isValidAmount.
                if (Float.parseFloat(amountText) > 0) {
                    ClassifyItem classifyItem = classifyAdapter.getCheckedItem();
                    if (classifyItem != null) {
                        if (Double.parseDouble(amountText) >= maxAmount) {
                            ToastUtils.showShortToastText(getContext(), getString(R.string.record_max));
                            return;
                        }
                        saveRecord(classifyItem, amountText);
                        getActivity().setResult(202);
                        getActivity().finish();
                    } else {
                        ToastUtils.showShortToastText(getContext(), getString(R.string.classify_icon));
                    }
                } else {
                    ToastUtils.showShortToastText(getContext(), getString(R.string.r_format_expense));
                }
            } else {
                ToastUtils.showShortToastText(getContext(), getString(R.string.r_format_expense));
            }
        } else {
            String classifyText;
            // The error text depends on whether the form is in expense mode (1) or income mode.
            if (classifyType == 1) {
                classifyText = getString(R.string.classify_error_1);
            } else {
                classifyText = getString(R.string.classify_error_2);
            }
            ToastUtils.showShortToastText(getContext(), classifyText);
        }
    }

    private void setCursorPosition(int position) {
        amountInput.setSelection(position);
    }

    private void watchKeyboardLayout() {
        View targetView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, targetView));
    }

    /**
     * Inserts at the cursor, or appends when there is no cursor (-1) or it is at the end. For
     * example, with "12" and the cursor at 1, pressing 5 gives "152".
     */
    private void insertText(String amount) {
        int cursorPosition = getCursorPosition();
        // The position is at least 0 here and less than the length, so the insert below stays in
        // range.
        if (cursorPosition < 0 || cursorPosition >= getInputText().length()) {
            amountInput.append(amount);
        } else {
            amountInput.getEditableText().insert(cursorPosition, amount);
        }
    }

    /**
     * With "152" and the cursor at 2, the "5" is removed, giving "12". At position 0 nothing
     * happens.
     */
    private void deleteBeforeCursor(int cursorPosition) {
        if (cursorPosition > 0)
            amountInput.getText().delete(cursorPosition - 1, cursorPosition);
    }

    /**
     * null leaves the defaults from initPanel. The record's classify becomes the checked one, so
     * saving keeps its icon and colour.
     */
    public void fillRecord(Record recordData) {
        if (recordData != null) {
            itemText.setText(recordData.expenseTitle);
            classifyAdapter.clearChecked();
            int[] found = classifyAdapter.selectByTitle(recordData.expenseTitle, true);
            // found[0] equal to 1 gates the colour update, and found[1] is used as the background
            // colour.
            if (found[0] == 1) {
                selectLayout.setBackgroundColor(found[1]);
            }
            amountInput.setText(recordData.expenseAmount);
            // Places the cursor after the loaded amount so keypad input continues at the end.
            setCursorPosition(recordData.expenseAmount.length());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Relies on initPanel having created selectedDate; the shown date is rebuilt from the
            // record's datetime.
            selectedDate.setTime(recordData.datetime);
            String timeString = simpleDateFormat.format(selectedDate);
            timeText.setText(timeString);
            remarksInput.setText(recordData.expenseRemarks);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 222 is the request code used by onItemClick when it opens the classify manager.
        if (requestCode == 222 && resultCode == ClassifyManagerActivity.RESPONSE_REQUEST) {
            // Refills the same list object the adapter holds, then re-selects the item matching
            // the shown title.
            classifyList.clear();
            if (classifyType == 1) {
                classifyList.addAll(IconUtils.getExpenseClassifies(getContext()));
            } else {
                classifyList.addAll(IconUtils.getIncomeClassifies(getContext()));
            }
            Collections.sort(classifyList);
            classifyAdapter.selectByTitle(itemText.getText().toString(), false);
            // The page count is refreshed before notifying the adapter, since the number of items
            // may have changed.
            classifyRecycler.updatePageCount();
            classifyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.expense_time) {
            showDatePicker();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read first so classifyType and editRecord are set before the panel is
        // built; without arguments the form defaults to expense mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            classifyType = bundle.getInt("classify", 1);
            String fillData = bundle.getString("expense");
            expenseJson = fillData;
            // Only a non-empty "expense" string is parsed; otherwise editRecord stays null and the
            // form starts blank.
            if (!StringUtils.isEmpty(fillData)) {
                Gson gson = new Gson();
                editRecord = gson.fromJson(expenseJson, Record.class);
            }
        } else {
            classifyType = 1;
        }
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_expense, container, false);
        recordPreferences = new AppSettings(getContext());
        // Order matters: views must be bound before initPanel uses them, and initPanel must create
        // the adapter and date before fillRecord.
        bindViews();
        initPanel();
        fillRecord(editRecord);
        return rootView;
    }

    /**
     * Handles a tap on a classify cell: the final position opens the manager, any other valid
     * position becomes the single checked item.
     */
    @Override
    public void onItemClick(int position) {
        // The size is read before the null check on the next line.
        int expandSpaceIdx = classifyList.size();
        if (classifyList != null && position >= 0 && expandSpaceIdx > position) {
            // The last item opens the classify manager
            if (position == expandSpaceIdx - 1) {
                Intent intent = new Intent(getContext(), ClassifyManagerActivity.class);
                intent.putExtra("classify", classifyType);
                // The result comes back in onActivityResult with request code 222.
                startActivityForResult(intent, 222);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            } else {
                ClassifyItem item = classifyList.get(position);
                itemText.setText(item.getTitle());
                selectLayout.setBackgroundColor(item.getColorSelect());
                // Clears all checks before marking the tapped item, so exactly one item is checked
                // afterwards.
                classifyAdapter.clearChecked();
                item.setCheck(true);
                classifyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Switches the list between expense (type 1) and income (any other type, stored as 0),
     * refilling the shared list in place. It does nothing when the type is already current.
     */
    public void setClassifyType(int type) {
        if (classifyType == type) {
            return;
        }
        classifyList.clear();
        if (type == 1) {
            classifyList.addAll(IconUtils.getExpenseClassifies(getContext()));
            classifyType = 1;
        } else {
            classifyList.addAll(IconUtils.getIncomeClassifies(getContext()));
            classifyType = 0;
        }
        Collections.sort(classifyList);
        // The title, background colour and checked state are not reset here.
        classifyAdapter.notifyDataSetChanged();
    }
}
