/*
 * Keeps an EditText's numeric text within maxLength and to at most one decimal point, prefixing a
 * leading dot with 0. During afterTextChanged it removes itself so its own setText does not
 * re-enter. It then restores the cursor and adds itself back before returning.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.rallevel.calculator.R;

/**
 * 通过继承TextWatcher接口，控制EditText的最大输入<br>
 */
public class MaxLengthWatcher implements TextWatcher {

	private Context context;
	private EditText editText;
	private int maxLength;

	public MaxLengthWatcher(Context context, EditText editText, int maxLength) {
		this.context = context;
		this.editText = editText;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		editText.removeTextChangedListener(this);
		int len = editable.length();
		int selEndIndex = Selection.getSelectionEnd(editable);
		String str = editable.toString();

		// ".5" becomes "0.5". The length and cursor count the added digit, so the limit check
		// below includes it.
		if (!TextUtils.isEmpty(str) && str.charAt(0) == '.') {
			str = "0" + str;
			len = len + 1;
			selEndIndex = selEndIndex + 1;
		}

		// A second dot cuts the text just after the first, so "3.1.4" becomes "3.". A toast shows,
		// and the cursor is clamped to the shorter text.
		if (!TextUtils.isEmpty(str) && str.indexOf(".") != str.lastIndexOf(".")) {
			String newStr = str.substring(0, str.indexOf(".")+1);
			editText.setText(newStr);
			int newLen = newStr.length();
			if(selEndIndex > newLen) {
				selEndIndex = newLen;
			}
			ToastUtils.showShortToastText(context, context.getString(R.string.individual_check));
		} else if (len > maxLength) {
			String newStr = str.substring(0, maxLength);
			editText.setText(newStr);
			int newLen = newStr.length();
			if (selEndIndex > newLen) {
				selEndIndex = newLen;
			}
			ToastUtils.showShortToastText(context, context.getString(R.string.individual_check_one) + maxLength + context.getString(R.string.individual_check_two));
		} else {
			// Text within the limits, possibly with the added 0, is written back.
			editText.setText(str.substring(0, str.length()));
		}
		// setText moved the cursor, so the saved and clamped end is restored.
		Selection.setSelection(editText.getText(), selEndIndex);
		editText.addTextChangedListener(this);
	}
}
