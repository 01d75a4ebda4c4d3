package com.teltenex.accounts.callback;

import com.teltenex.accounts.entities.AccountInfo;

/**
 * Progress and result of bringing the saved account up to date with the server.
 */
public interface LoginCallback {
    void onStart();

    void onFailure();

    void onSuccess(AccountInfo info);
}
