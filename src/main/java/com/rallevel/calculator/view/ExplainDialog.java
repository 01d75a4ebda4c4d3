/*
 * Shows a cancelable dialog with a title, a body text and one close control; the texts are kept
 * from the constructor and written into the inflated views when the dialog is created.
 */
package com.rallevel.calculator.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallevel.calculator.R;

public class ExplainDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private String title;
    private String content;

    public ExplainDialog(@NonNull Context context, int themeResId, String title, String content) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.content = content;
    }


    /**
     * Builds the content view and sizes the window to 86% of the screen width, e.g. 1080 px
     * becomes Math.round(928.8) = 929 px; only the width is changed, the height stays as the theme
     * gives it.
     */
    private void initViews() {
        final View v = LayoutInflater.from(context).inflate(R.layout.explain_dialog, null);
        setContentView(v);

        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = Math.round(context.getResources().getDisplayMetrics().widthPixels * 0.86f);
            window.setAttributes(attrs);
        }

        setCancelable(true);

        TextView explain_title = v.findViewById(R.id.explain_title);
        explain_title.setText(title);

        TextView explain_content = v.findViewById(R.id.explain_content);
        explain_content.setText(content);


        // Only this button gets the dialog as listener, so onClick below sees just this id.
        v.findViewById(R.id.explain_negative).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.explain_negative:
                dismiss();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle onSaveInstance) {
        super.onCreate(onSaveInstance);
        initViews();
    }
}
