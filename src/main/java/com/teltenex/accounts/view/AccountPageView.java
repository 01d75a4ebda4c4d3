package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.entities.ViewContainer;
import com.teltenex.accounts.utils.DialogUtils;

import app.callback.PostCallback;

/**
 * A register or find-password page of the login screen. Its one action button (actionId) runs
 * onAction; a request it makes shows a waiting dialog until it ends.
 */
public abstract class AccountPageView extends LinearLayout implements View.OnClickListener {
    protected ViewContainer container;
    protected boolean fromChangePsw;
    protected boolean supportOversea;
    protected AccountUtils accountApi;
    private TimeoutDialog waitDialog;
    private final int actionId;

    public AccountPageView(Context context, AttributeSet attrs, int actionId) {
        super(context, attrs);
        this.actionId = actionId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        accountApi = new AccountUtils(getContext());
        findViewById(actionId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == actionId) {
            DialogUtils.hideKeyboard(getContext(), this);
            onAction();
        }
    }

    protected abstract void onAction();

    public void setContainer(ViewContainer container) {
        this.container = container;
    }

    public void initContainer(ViewContainer container, boolean fromChangePsw) {
        this.container = container;
        this.fromChangePsw = fromChangePsw;
    }

    public void setSupportOversea(boolean supportOversea) {
        this.supportOversea = supportOversea;
    }

    public void onShow() {
    }

    /**
     * Empties the page's inputs.
     */
    public void reset() {
        clearInputs(this);
    }

    private void clearInputs(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setText("");
        } else if (view instanceof LinearLayout) {
            LinearLayout group = (LinearLayout) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearInputs(group.getChildAt(i));
            }
        }
    }

    public void closeDialogs() {
        DialogUtils.dismissDialog(waitDialog);
    }

    public void destroy() {
        closeDialogs();
    }

    protected String input(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    /**
     * Shows the waiting dialog and hands back a callback that closes it before passing the
     * result on.
     */
    protected PostCallback waiting(final PostCallback callback) {
        waitDialog = DialogUtils.createTimeoutDialog(getContext(), 0);
        return new PostCallback() {
            @Override
            public void onSuccess() {
                closeDialogs();
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                closeDialogs();
                callback.onFailure();
            }
        };
    }

    /**
     * Callback for a request whose failure needs nothing more than the server's message.
     */
    protected abstract static class OnSuccess implements PostCallback {
        @Override
        public void onFailure() {
        }
    }
}
