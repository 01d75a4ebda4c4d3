/*
 * Normalizes numeric input in one EditText. A leading dot gets a 0, repeated leading zeros
 * collapse, text after a second dot is cut, and text past maxLength is truncated with a toast.
 * Then the Refreshable listener is notified. The watcher removes only itself while editing and
 * re-adds itself in a posted Runnable, so changes during the current dispatch, including the
 * setText here and anything refresh does, do not re-enter it.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.rallevel.calculator.R;

import app.model.Refreshable;

/**
 * 控制EditText的最大输入
 */
public class ReattachingTextWatcher implements TextWatcher {

	private Context context;
	private EditText editText;
	private int maxLength;
	private Refreshable listener;

	public ReattachingTextWatcher(Context context, EditText editText, int max, Refreshable listener) {
		this.context = context;
		this.editText = editText;
		maxLength = max;
		this.listener = listener;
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
		// len starts as the raw length. Each prefix or strip step below adjusts it together with
		// the cursor.
		int len = editable.length();
		int selEndIndex = Selection.getSelectionEnd(editable);
		String str = editable.toString();

		if (!TextUtils.isEmpty(str) && str.charAt(0) == '.') {
			str = "0" + str;
			len = len + 1;
			selEndIndex = selEndIndex + 1;
		}

		// "0005" becomes "005" and then "05", and "00" becomes "0". Each step moves the length and
		// cursor back by one.
		while (!TextUtils.isEmpty(str) && str.length() > 1 && str.charAt(0) == '0' && str.charAt(1) == '0') {
			if (str.length() > 2){
				str = str.substring(1, str.length());
			} else {
				str = "0";
			}
			len = len - 1;
			selEndIndex = selEndIndex - 1;
		}

		// More than one dot keeps the text through the first: "1.2.3" becomes "1.".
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
			editText.setText(str.substring(0, str.length()));
		}
		// setText moved the cursor, so the adjusted and clamped end is restored.
		Selection.setSelection(editText.getText(), selEndIndex);

		// listener must be non-null. It runs after every change, once the text has been rewritten.
		listener.refresh();

		// Until this posted Runnable runs, further edits to the field are not normalized.
		editText.post(new Runnable() {
			@Override
			public void run() {
				editText.addTextChangedListener(ReattachingTextWatcher.this);
			}
		});
	}
}
