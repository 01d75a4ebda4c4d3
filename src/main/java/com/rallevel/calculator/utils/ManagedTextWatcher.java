/*
 * Normalizes numeric input. It prefixes a leading dot with 0, collapses repeated leading zeros,
 * cuts at a second dot and truncates past maxLength, then calls the Refreshable listener. While
 * rewriting, it removes every watcher in a static registry shared by all instances, and re-adds
 * them in a posted Runnable after the current event. register adds a watcher to a field, records
 * it in the registry, and keeps the entry in step with the field's window attach and detach.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.rallevel.calculator.R;

import app.model.Refreshable;

import java.util.HashMap;
import java.util.Map;

/**
 * 控制EditText的最大输入<br>
 */
public class ManagedTextWatcher implements TextWatcher {

	private Context context;
	private EditText editText;
	private int maxLength;
	/**
	 * Keyed by field, so each field has one entry; a second register call for the same field
	 * replaces the earlier mapping.
	 */
	private static HashMap<EditText, TextWatcher> watcherMap = new HashMap<>();
	private Refreshable listener;

	public ManagedTextWatcher(Context context, EditText editText, int max, Refreshable listener) {
		this.context = context;
		this.editText = editText;
		this.maxLength = max;
		this.listener = listener;
	}

	public static void attachAll() {
		if (watcherMap != null) {
			for (Map.Entry<EditText, TextWatcher> e : watcherMap.entrySet()) {
				e.getKey().addTextChangedListener(e.getValue());
			}
		}
	}

	/**
	 * A field reattached to a window gets its entry back, but the watcher is only added to the
	 * field again when attachAll runs.
	 */
	public static void register(EditText editText, TextWatcher textWatcher) {
		editText.addTextChangedListener(textWatcher);
		watcherMap.put(editText, textWatcher);
		final TextWatcher watcher = textWatcher;
		editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (!watcherMap.containsKey(v)) {
					watcherMap.put((EditText) v, watcher);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				watcherMap.remove(v);
			}
		});
	}

	private void detachAll() {
		if (watcherMap != null) {
			for (Map.Entry<EditText, TextWatcher> e : watcherMap.entrySet()) {
				e.getKey().removeTextChangedListener(e.getValue());
			}
		}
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
		detachAll();
		int len = editable.length();
		int selEndIndex = Selection.getSelectionEnd(editable);
		String str = editable.toString();

		// ".5" becomes "0.5". The length and cursor grow by one to count the added digit.
		if (!TextUtils.isEmpty(str) && str.charAt(0) == '.') {
			str = "0" + str;
			len = len + 1;
			selEndIndex = selEndIndex + 1;
		}

		// "007" becomes "07" and "00" becomes "0". Each stripped zero moves the length and cursor
		// back by one.
		while (!TextUtils.isEmpty(str) && str.length() > 1 && str.charAt(0) == '0' && str.charAt(1) == '0') {
		    if (str.length() > 2){
                str = str.substring(1, str.length());
            } else {
                str = "0";
            }
            len = len - 1;
            selEndIndex = selEndIndex - 1;
        }

		// With more than one dot, the text is kept up to and including the first: "1.2.3" becomes
		// "1.".
		if (!TextUtils.isEmpty(str) && str.indexOf(".") != str.lastIndexOf(".")) {
			String newStr = str.substring(0, str.indexOf(".")+1);
			editText.setText(newStr);
			int newLen = newStr.length();
			if(selEndIndex > newLen) {
				selEndIndex = newLen;
			}
            Toast.makeText(context, context.getString(R.string.individual_check), Toast.LENGTH_SHORT).show();
		} else if (len > maxLength) {
			String newStr = str.substring(0, maxLength);
			editText.setText(newStr);
			int newLen = newStr.length();
			if (selEndIndex > newLen) {
				selEndIndex = newLen;
			}
            Toast.makeText(context, context.getString(R.string.individual_check_one) + maxLength + context.getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();
		} else {
			editText.setText(str.substring(0, str.length()));
		}
		// setText reset the cursor, so the adjusted saved end is applied here. The listener must
		// be non-null and sees the rewritten text.
		Selection.setSelection(editText.getText(), selEndIndex);
		listener.refresh();

		// Re-adding is deferred to a later message, so no registered watcher reacts to the setText
		// above; until it runs, edits to registered fields are not normalized.
		editText.post(new Runnable() {
			@Override
			public void run() {
				attachAll();
			}
		});
	}
}
