/*
 * Collects a memorandum's title, content and date. The date defaults to today, and a date-time
 * picker can change it, keeping only the date part. Saving requires a non-empty title and content,
 * writes the three preference keys that MemorandumListActivity reads back, sets result code 201
 * and finishes the host activity.
 */
package com.rallevel.calculator.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.ToastUtils;
import com.rallevel.calculator.utils.DateTimePickerDialog;
import com.rallevel.calculator.view.DrawableTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import storage.PrefsHelper;

public class MemorandumFragment extends Fragment implements View.OnClickListener {

    protected EditText titleInput;
    protected EditText contentInput;
    protected DrawableTextView timeView;
    protected View rootView;
    /**
     * Set only in resetDate; the picker changes only timeView's text, and saving reads that text,
     * not this field.
     */
    protected Date selectedDate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_memorandum, container, false);
        bindViews();
        resetDate();
        return rootView;
    }

    private void bindViews() {
        rootView.findViewById(R.id.memorandum_save).setOnClickListener(this);
        titleInput = (EditText) rootView.findViewById(R.id.memorandum_title);
        contentInput = (EditText) rootView.findViewById(R.id.memorandum_content);
        timeView = (DrawableTextView) rootView.findViewById(R.id.memorandum_time);
        timeView.setOnClickListener(this);
    }

    private boolean isTitleEmpty() {
        String content = titleInput.getText().toString();
        return TextUtils.isEmpty(content);
    }

    private boolean isContentEmpty() {
        String content = contentInput.getText().toString();
        return TextUtils.isEmpty(content);
    }

    private void resetDate() {
        selectedDate = new Date();
        // The yyyy-MM-dd form matches the three-part split that MemorandumListActivity uses to
        // parse the saved date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String dstring = dateFormat.format(selectedDate);
        timeView.setText(dstring);

        // Uses the skin's drawable, with the bundled resource as fallback. It is placed above the
        // text, because the second argument of setCompoundDrawablesWithIntrinsicBounds is the top
        // drawable.
        Drawable left = SkinManager.getInstance().getDrawable2("time_select_1", R.drawable.time_select_1);
        timeView.setCompoundDrawablesWithIntrinsicBounds(null, left, null, null);
    }

    private void showDatePicker() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String currDate = format.format(selectedDate);
        DateTimePickerDialog dialog = new DateTimePickerDialog(getContext(), new DateTimePickerDialog.DateTimePickerListener() {
            @Override
            public void onDateTimeSelected(String time) {
                // Keeps only the part before the first space, dropping the HH:mm time.
                String date = time.split(" ")[0];
                timeView.setText(date);
            }
        }, "2010-01-01 00:00", currDate);
        // Back presses and touches outside do not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Preselects whatever date the field currently shows.
        dialog.setSelectedDateTime(timeView.getText().toString());
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.memorandum_save) {
            saveMemorandum();
        } else if (id == R.id.memorandum_time) {
            showDatePicker();
        }
    }

    private void saveMemorandum() {
        // Title is checked before content; each failure shows a toast and returns before anything
        // is stored.
        if (isTitleEmpty()) {
            ToastUtils.show(getContext(), getString(R.string.r_m_1));
            return;
        }
        if (isContentEmpty()) {
            ToastUtils.show(getContext(), getString(R.string.r_m_2));
            return;
        }
        PrefsHelper prefs = PrefsHelper.getInstance(getContext());
        prefs.putString("memorandumTitle", titleInput.getText().toString());
        prefs.putString("memorandumContent", contentInput.getText().toString());
        // Stores the displayed text, which is the yyyy-MM-dd date from resetDate or the date part
        // chosen in the picker.
        prefs.putString("datetime", timeView.getText().toString());
        // Only a result code is set, with no data Intent, before the host activity closes.
        getActivity().setResult(201);
        getActivity().finish();
    }
}
