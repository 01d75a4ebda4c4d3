/*
 * Adds a new memo or edits an existing one, depending on whether the launching intent carries a
 * Memo under "memoData". onCreate binds the views, sets the date to now, then fills the form and
 * sets isNewMemorandum. Tapping the time view opens a date picker that updates selectedDate.
 * Tapping save checks the title and content, stamps the memo, and stores it through
 * SyncRepository. When a network and a login are present, it also pushes the memo through
 * SyncManager, then returns it in the result intent and finishes.
 */
package com.rallevel.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.accounts.entities.AccountUtils;
import com.rallevel.calculator.R;
import com.rallevel.calculator.datepicker.DatePickerDialog;
import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.IdGenerator;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.ToastUtils;

import com.rallevel.calculator.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.dao.SyncRepository;
import app.model.SyncManager;
import app.prefs.AppSettings;
import model.Memo;

/**
 * 备忘录添加、编辑界面
 */
public class MemorandumClassifyActivity extends BaseActivity implements
        View.OnClickListener {


    /**
     * 备忘录标题编辑
     */
    protected EditText titleEdit;
    /**
     * 备忘录时间提醒
     */
    protected TextView timeView;
    /**
     * 备忘录内容编辑
     */
    protected EditText contentEdit;
    /**
     * 备忘录内容
     */
    protected Memo memorandum;

    /**
     * 时间提醒选择器的自定义参数
     */
    protected Date selectedDate;

    /**
     * 要更新的备忘录所在的位置
     */
    private int selectedPosition;

    /**
     * Supplies the device id that saveMemorandum stamps on memos.
     */
    AppSettings helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper=new AppSettings(this);
        StatusBarUtils.applyStatusBar(this);
        setContentView(R.layout.activity_memorandum_classify);
        initViews();
        // Must run before the extras are applied, since both branches below read selectedDate and
        // the edit branch writes the memo's time into it.
        initDate();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // getExtras can be null when nothing was passed, so the bundle is read only once the extra
        // is known to exist.
        if (intent.hasExtra("memoData")) {
            memorandum = (Memo) bundle.getSerializable("memoData");
        }
        if (memorandum != null) {
            // Defaults to -1 when no position was passed; this value later becomes the result code
            // for an edit.
            selectedPosition = intent.getIntExtra("position", -1);
            titleEdit.setText(memorandum.memorandumTitle);

            // Moves the caret to the end of the loaded title, and the next lines do the same for
            // the content.
            titleEdit.setSelection(memorandum.memorandumTitle.length());
            contentEdit.setText(memorandum.memorandumText);
            contentEdit.setSelection(memorandum.memorandumText.length());

            // Only the day is shown, while selectedDate keeps the full millisecond time stored in
            // the memo.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            selectedDate.setTime(memorandum.datetime);
            String time = sdf.format(selectedDate);
            timeView.setText(time);

            // Reports OK even if the user leaves without saving; saveMemorandum replaces this with
            // its own result code.
            setResult(Activity.RESULT_OK);
            isNewMemorandum = false;

        } else {
            memorandum = new Memo();
            memorandum.setUuid(IdGenerator.generateOrderNo());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String time = sdf.format(selectedDate);
            timeView.setText(time);
            isNewMemorandum = true;
        }

        /**
         * 更改图标颜色
         */
        Drawable drawable3 = SkinManager.getInstance().getDrawable2("time_select_1", R.drawable.time_select_1);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set to its minimum size here.
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        timeView.setCompoundDrawables(drawable3, null, null, null);

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The listener is removed first because the setText calls below would otherwise
                // fire afterTextChanged again and recurse.
                titleEdit.removeTextChangedListener(this);

                int detect = s.length();
                // The caret end is captured before setText, which would move it.
                int selectEndIndex = Selection.getSelectionEnd(s);
                String str = s.toString();
                // For example, pasting 18 characters keeps the first 15, clamps a caret at 18 down
                // to 15, and shows the limit toast.
                if (detect > 15) {
                    String newStr = str.substring(0, 15);
                    titleEdit.setText(newStr);

                    int newLength = newStr.length();
                    if (selectEndIndex > newLength) {
                        selectEndIndex = newLength;
                    }
                    ToastUtils.showShortToastText(MemorandumClassifyActivity.this, getString(R.string.individual_check_one) + "15" + getString(R.string.individual_check_two));


                } else {
                    // Sets the same text back even when it is short enough, which is why the caret
                    // has to be restored below in both cases.
                    String newStr = str.substring(0, str.length());
                    titleEdit.setText(newStr);
                }

                // Puts the caret back at its earlier end, or at the cut point when the text was
                // truncated.
                Selection.setSelection(titleEdit.getText(), selectEndIndex);

                titleEdit.addTextChangedListener(this);


            }
        });

        titleEdit.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
        contentEdit.setHintTextColor(SkinManager.getInstance().getColor2("hint_text_color", R.color.hint_text_color));
    }


    /**
     * 备忘录内容是否为空
     */
    private boolean isContentEmpty() {

        // Counts an empty field as empty; a field holding only spaces passes this check.
        return TextUtils.isEmpty(contentEdit.getText().toString());

    }

    /**
     * 备忘录标题是否为空
     */
    private boolean isTitleEmpty() {
        return TextUtils.isEmpty(titleEdit.getText().toString());
    }


    /**
     * 实例化时间提醒器参数
     */
    private void initDate() {
        selectedDate = new Date();
    }


    /**
     * 选择备忘录时间提醒
     */
    private void showDatePicker() {
        // The dialog opens on today's date. A picked date is kept only if it is not later than the
        // current moment, so choosing tomorrow is ignored with no message and leaves both
        // selectedDate and the label unchanged.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DATE);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, true, true, mYear, mMonth, mDay, SkinManager.getInstance().getColor2("main_text_color", R.color.main_text_color));
        datePickerDialog.initView();
        datePickerDialog.setDefaultTime();
        datePickerDialog.setOnDateSelectedListener(new DatePickerDialog.CalendarPickerListener() {
            @Override
            public void onDateSelected(DatePickerDialog datePicker) {
                Date pickedDate = datePicker.getSelectedCalendar().getTime();
                String time = sdf.format(pickedDate);
                Calendar calendar = Calendar.getInstance();
                long today = calendar.getTimeInMillis();

                // 只接受不晚于当前时间的日期
                if (pickedDate.getTime() <= today) {
                    selectedDate = pickedDate;
                    timeView.setText(time);
                }


            }
        });
        datePickerDialog.show();
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        findViewById(R.id.memorandum_save).setOnClickListener(this);
        titleEdit = (EditText) findViewById(R.id.memorandum_title);
        contentEdit = (EditText) findViewById(R.id.memorandum_content);
        timeView = (TextView) findViewById(R.id.memorandum_time);
        timeView.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);


    }

    /**
     * Chooses, in saveMemorandum, between the insert path with result code 201 and the edit path
     * that returns the position.
     */
    boolean isNewMemorandum = true;

    /**
     * 添加、更改备忘录内容并存储
     */
    private void saveMemorandum() {
        // The title is checked before the content, and either empty field stops the save with its
        // own toast before the memo is changed.
        if (isTitleEmpty()) {
            ToastUtils.showShortToastText(this, getString(R.string.r_m_1));
            return;
        }

        if (isContentEmpty()) {
            ToastUtils.showShortToastText(this, getString(R.string.r_m_2));
            return;
        }

        memorandum.setMemorandumTitle(titleEdit.getText().toString());
        memorandum.setMemorandumText(contentEdit.getText().toString());
        memorandum.setDatetime(selectedDate.getTime());

        if (isNewMemorandum) {
            memorandum.setUuid(IdGenerator.generateOrderNo());
            // New memos are marked "n" and edited ones "u", and both marks travel with the record
            // into the repository and the push.
            memorandum.setSyncState("n");
            memorandum.setDevID(helper.getDeviceId());
            memorandum.setCreatedTime(new Date().getTime());

            SyncRepository repository = new SyncRepository(this);
            repository.add(memorandum);
        } else {
            // An edited memo may lack a uuid, a device id or a creation time, so each one is
            // filled only when it is missing.
            if (StringUtils.isEmpty(memorandum.getUuid())) {
                memorandum.setUuid(IdGenerator.generateOrderNo());
            }

            // Replaces a negative device id only when the settings hold a non-negative one, so an
            // invalid value is never copied over another.
            if (memorandum.getDevID() < 0 && helper.getDeviceId() >= 0) {
                memorandum.setDevID(helper.getDeviceId());
            }

            if (memorandum.getCreatedTime() == 0) {
                memorandum.setCreatedTime(new Date().getTime());
            }

            memorandum.setSyncState("u");

            if (StringUtils.isEmpty(memorandum.getUuid())) {
                SyncRepository repository = new SyncRepository(this);
                repository.update(memorandum);
            } else {
                SyncRepository repository = new SyncRepository(this);
                repository.restoreUniqueId(memorandum);
            }
        }

        // Without a network or a login, the memo stays only in the local repository, carrying its
        // sync state.
        if (NetworkUtils2.isNetworkAvailable(this) && AccountUtils.isLogin(this)) {
            List<Memo> memoList = new ArrayList<Memo>();
            memoList.add(memorandum);

            SyncManager<Memo> _sync = new SyncManager<>(this);
            _sync.pushItems(memoList, "memo", "createdTime");
        }

        // Returns the saved memo under the same "memoData" key that onCreate reads.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("memoData", memorandum);
        intent.putExtras(bundle);

        if (isNewMemorandum) {
            setResult(201, intent);
        } else {
            // For an edit, the result code is the position from the launching intent, or -1 if
            // none was given.
            setResult(selectedPosition, intent);
        }

        finish();

    }

    @Override
    public void onBackPressed() {
        // The transition is overridden right after finish so these animations replace the default
        // exit.
        finish();
        overridePendingTransition(R.anim.enter_activity,
                R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three clickable views set up in initViews: back, the time label and save.
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.memorandum_time) {
            showDatePicker();
        } else if (id == R.id.memorandum_save) {
            saveMemorandum();
        }

    }
}
