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
import model.Record;

/**
 * Shows one record's title, amount and remarks with edit, delete and cancel buttons. position is
 * passed back unchanged so the caller knows which record was acted on.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private CommentListener listener;
    private Record record;
    private int position;

    public CommentDialog(Context context, @StyleRes int themeResId, CommentListener listener, Record record, int position) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.record = record;
        this.position = position;
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.memorandum_dialog, null);
        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            Resources resources = this.context.getResources();
            DisplayMetrics display = resources.getDisplayMetrics();
            lp.width = Math.round(display.widthPixels * 0.86f);
            window.setAttributes(lp);
        }
        setCancelable(true);

        TextView title = view.findViewById(R.id.memorandum_title);
        TextView content = view.findViewById(R.id.memorandum_content);
        title.setText(record.expenseTitle + "  " + record.expenseAmount);
        content.setText(record.expenseRemarks);
        view.findViewById(R.id.comment_dialog_positive).setOnClickListener(this);
        view.findViewById(R.id.comment_dialog_negative).setOnClickListener(this);
        view.findViewById(R.id.comment_dialog_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_dialog_positive:
                listener.onItemEdit(position);
                this.dismiss();
                break;
            case R.id.comment_dialog_delete:
                listener.onItemDelete(position);
                this.dismiss();
                break;
            case R.id.comment_dialog_negative:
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

    /**
     * The bill list implements onItemEdit and onItemDelete; the period detail list implements the
     * same two jobs as onEditItem and saveSelected.
     */
    public interface CommentListener {
        default void onItemEdit(int position) {
            onEditItem(position);
        }

        default void onItemDelete(int position) {
            saveSelected(position);
        }

        default void onEditItem(int position) {
        }

        default void saveSelected(int position) {
        }
    }
}
