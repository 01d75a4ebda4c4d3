/*
 * TextWatcher that cuts the watched field to maxLength characters after each edit, shows a toast
 * naming the limit when it cuts, and keeps the cursor inside the new text.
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
 * 文本框的输入监听, 用于判断文本框内输入内容的长度是否超过了限制，并作出相应的处理
 *
 */
public class LengthLimitWatcher implements TextWatcher {
    private EditText editText;
    private Context context;
    /**
     * Must not be negative, because substring(0, maxLength) would throw.
     */
    private int maxLength;

    public LengthLimitWatcher(Context context, EditText editText, int maxLength) {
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
    public void afterTextChanged(Editable s) {
        editText.removeTextChangedListener(this);//先去掉监听器，否则会出现栈溢出
        // The cursor position is read before setText, because setText resets it.
        int selEndIndex = Selection.getSelectionEnd(s);
        String str = s.toString();
        if (!TextUtils.isEmpty(str)) {
            //截取新字符串
            if (s.length() > maxLength) {
                String newStr = str.substring(0, maxLength);
                editText.setText(newStr);
                int newLen = newStr.length();
                // The cursor is clamped to the shortened text, e.g. with maxLength 5 a paste that
                // leaves 8 characters and the cursor at 8 gives 5 characters and the cursor at 5.
                selEndIndex = selEndIndex > newLen ? newLen : selEndIndex;
                ToastUtils.showShortToastText(context, context.getString(R.string.individual_check_one) + maxLength + context.getString(R.string.individual_check_two));
            } else {
                // Text within the limit is written back unchanged; its cursor is restored below,
                // as after a cut.
                editText.setText(str.substring(0, str.length()));
            }
        }
        //设置新光标所在的位置
        Selection.setSelection(editText.getText(), selEndIndex);
        editText.addTextChangedListener(this);//恢复监听器
    }
}
