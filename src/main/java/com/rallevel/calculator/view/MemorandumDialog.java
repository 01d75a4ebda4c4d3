/*
 * Shows one Memo's title and text in a dialog with save, cancel and delete buttons, and reports
 * the chosen action to a listener along with the position given at construction. The views are
 * built in onCreate, so they exist only once the dialog is shown. Save and delete call the
 * listener and then dismiss; cancel only dismisses.
 */
package com.rallevel.calculator.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallevel.calculator.R;
import model.Memo;

public class MemorandumDialog extends Dialog implements
        View.OnClickListener {
    private Context context;
    private MemorandumListener listener;
    private Memo memorandum;
    private int position;

    /**
     * The dialog never uses position itself; it passes the value back unchanged to onSave or
     * onDelete.
     */
    public MemorandumDialog(Context context, @StyleRes int themeResId,
                            MemorandumListener listener, Memo memorandum, int position) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.memorandum = memorandum;
        this.position = position;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.memorandum_dialog, null);
        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            Resources resources = this.context.getResources();
            DisplayMetrics display = resources.getDisplayMetrics();
            // Makes the dialog 86% of the screen width; for example, 1080 pixels gives 929.
            int width = Math.round(display.widthPixels * 0.86f);
            lp.width = width;
            window.setAttributes(lp);
        }
        // The back key cancels the dialog without calling the listener.
        setCancelable(true);

        View okBtn = view.findViewById(R.id.comment_dialog_positive);
        View cancelBtn = view.findViewById(R.id.comment_dialog_negative);
        View deleteBtn = view.findViewById(R.id.comment_dialog_delete);
        TextView title = view.findViewById(R.id.memorandum_title);
        // This local TextView hides the memorandum field, so the Memo is reached through
        // this.memorandum below.
        TextView memorandum = view.findViewById(R.id.memorandum_content);
        title.setText(this.memorandum.memorandumTitle);
        memorandum.setText(this.memorandum.memorandumText);
        deleteBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_dialog_positive:
                listener.onSave(position);
                this.dismiss();
                break;
            case R.id.comment_dialog_negative:
                this.dismiss();
                break;
            case R.id.comment_dialog_delete:
                listener.onDelete(position);
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.initViews();
    }

    public interface MemorandumListener {
        void onSave(int position);
        void onDelete(int position);
    }
}
