/*
 * A fixed dialog that inflates the brief comment layout at 80% of screen width and passes each
 * button tap to an OnButtonClickListener, then dismisses itself. The views are built in onCreate,
 * so nothing exists until the dialog is created or shown. onClick routes each tap by view id.
 */
package com.rallevel.calculator.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rallevel.calculator.R;

public class CommentDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnButtonClickListener listener;

    /**
     * listener must be non-null, because onClick calls it without a check.
     */
    public CommentDialog(@NonNull Context context, @StyleRes int themeResId, OnButtonClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews(){
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_comment_brief, null);
        setContentView(rootView);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null){
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // The width is 80% of the screen width in pixels; a 1080-pixel-wide screen gives 864.
            // The height keeps the window default.
            double width = context.getResources().getDisplayMetrics().widthPixels * 0.8;
            lp.width = (int) width;

            dialogWindow.setAttributes(lp);
        }
        // The back key and outside touches cannot close the dialog, so the two buttons are the
        // only way out.
        setCancelable(false);

        View positiveButton = rootView.findViewById(R.id.comment_dialog_positive);
        View negativeButton = rootView.findViewById(R.id.comment_dialog_negative);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    @Override
    public void create(){
        super.create();
    }

    @Override
    public void onClick(View view) {
        // Each callback runs before dismiss, so it sees the dialog still showing. Taps on other
        // ids are ignored.
        switch (view.getId()){
            case R.id.comment_dialog_positive:
                listener.onPositiveClick();
                this.dismiss();
                break;
            case R.id.comment_dialog_negative:
                listener.onNegativeClick();
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the outcome of the dialog; exactly one method runs per closing tap.
     */
    public interface OnButtonClickListener{
        void onPositiveClick();
        void onNegativeClick();
    }
}
