/*
 * Shows a cancelable tip dialog whose layout and body text depend on which optional strings are
 * present: an empty tip selects a simpler layout, otherwise the fuller one is used. The close view
 * dismisses it.
 */
package com.rallevel.calculator.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallevel.calculator.R;

public class FunctionTipDialog extends Dialog {


    private String title;
    private String heading;
    private String body;
    private String tip;
    private String note;

    public FunctionTipDialog(Context context, int themeResId, String title, String heading, String body, String tip, String note) {
        super(context, themeResId);
        this.title = title;
        this.heading = heading;
        this.body = body;
        this.tip = tip;
        this.note = note;
    }

    private void initViews() {
        final View v;
        // TextUtils.isEmpty treats null and "" alike, so a null tip also picks the simple layout.
        if(TextUtils.isEmpty(tip)){
            v = LayoutInflater.from(getContext()).inflate(R.layout.function_tip_simple_layout, null);
        }else{
            v = LayoutInflater.from(getContext()).inflate(R.layout.function_tip_layout, null);
        }

        setContentView(v);

        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams attrs = window.getAttributes();
            // Same 86% width rule as the explain dialog: a 720 px screen gives Math.round(619.2) =
            // 619 px.
            attrs.width = Math.round(getContext().getResources().getDisplayMetrics().widthPixels * 0.86f);
            window.setAttributes(attrs);
        }

        setCancelable(true);

        TextView title_content = v.findViewById(R.id.btn_text);
        title_content.setText(title);

        // Sections are joined by blank lines, e.g. heading "A", body "B", tip "C" and an empty
        // note give "A\n\nB\n\nC"; a note without a tip is never shown.
        String des;
        if(TextUtils.isEmpty(tip)){
            des = heading + "\n\n" + body;
        }else{
            if(TextUtils.isEmpty(note)){
                des = heading + "\n\n" + body + "\n\n" + tip;
            }else{
                des = heading + "\n\n" + body + "\n\n" + tip + "\n\n" + note;
            }
        }

        TextView des_1 = v.findViewById(R.id.des_1);
        des_1.setText(des);

        View closeView = v.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    protected void onCreate(Bundle onSaveInstance) {
        initViews();
    }
}
