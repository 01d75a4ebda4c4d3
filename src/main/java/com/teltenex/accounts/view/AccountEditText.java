package com.teltenex.accounts.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import com.teltenex.accounts.entities.ViewContainer;

/**
 * Account input of the login form: a one-line field that offers the last account as it is typed.
 * Picking the offer calls the selected callback.
 */
public class AccountEditText extends FrameLayout {

    public interface SelectedCallback {
        void run();
    }

    private final AutoCompleteTextView textView;
    private SelectedCallback selectedCallback;
    private ViewContainer container;
    private boolean enableAutoComplete = true;
    private boolean loginStat;

    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new AutoCompleteTextView(context);
        textView.setSingleLine(true);
        textView.setThreshold(1);
        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedCallback != null) {
                    selectedCallback.run();
                }
            }
        });
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Editable getText() {
        return textView.getText();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public AutoCompleteTextView getTextView() {
        return textView;
    }

    public void setDropDownWidth(int width) {
        textView.setDropDownWidth(width);
    }

    public void setDropDownHeight(int height) {
        textView.setDropDownHeight(height);
    }

    public void setSelectedCallback(SelectedCallback callback) {
        this.selectedCallback = callback;
    }

    /**
     * True on a login form, where the last account is offered.
     */
    public void setLoginStatBoolean(boolean loginStat) {
        this.loginStat = loginStat;
        updateAdapter();
    }

    public void setContainer(ViewContainer container) {
        this.container = container;
        updateAdapter();
    }

    public void setHintText(int resId) {
        textView.setHint(resId);
    }

    public void setInputType(int type) {
        textView.setInputType(type);
    }

    public void setEnableAutoComplete(boolean enable) {
        this.enableAutoComplete = enable;
        updateAdapter();
    }

    public void setMaxTextLength(int length) {
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    private void updateAdapter() {
        String last = container != null ? container.getLastAccount() : null;
        if (!enableAutoComplete || !loginStat || last == null || last.length() == 0) {
            textView.setAdapter(null);
            return;
        }
        textView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, new String[]{last}));
    }
}
