/*
 * Shows a separate hint TextView only while the EditText is empty, and cuts text longer than
 * maxLength with a toast. afterTextChanged removes this watcher before rewriting the text and adds
 * it back at the end, so its own setText calls do not trigger it again.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallevel.calculator.R;

/**
 * 1.控制EditText的最大输入长度<br>
 * 2.控制EditText的hint可见性<br>
 */
public class HintVisibilityWatcher implements TextWatcher {

	private Context context;
	private EditText editText;
	private TextView hintView;
	private int maxLength;

	public HintVisibilityWatcher(Context context, EditText editText, TextView hintView, int maxLength) {
		this.context = context;
		this.editText = editText;
		this.maxLength = maxLength;
		this.hintView = hintView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		editText.removeTextChangedListener(this);
		// The cursor end is saved before setText resets the selection. It is clamped to the new
		// length so setSelection stays in range: 12 characters with maxLength 10 and the cursor at
		// 12 leaves it at 10.
		int selEndIndex = Selection.getSelectionEnd(editable);
		String str = editable.toString();
		if(!TextUtils.isEmpty(str)){
			hintView.setVisibility(View.INVISIBLE);
			int len = editable.length();
			if(len > maxLength) {
				String newStr = str.substring(0, maxLength);
				editText.setText(newStr);
				int newLen = newStr.length();
				if(selEndIndex > newLen) {
					selEndIndex = newLen;
				}
				ToastUtils.showShortToastText(context, context.getResources().getString(R.string.classify_edit_judge));
			}else {
				// Text within the limit is written back unchanged, which still moves the cursor;
				// the saved position restores it below.
				editText.setText(str.substring(0, str.length()));
			}
		}else {
			hintView.setVisibility(View.VISIBLE);
		}
		// For empty text the saved end is that of the empty editable, so the cursor lands at 0.
		Selection.setSelection(editText.getText(), selEndIndex);
		editText.addTextChangedListener(this);
	}
}
