package com.teltenex.accounts.listener;

import com.teltenex.accounts.entities.AccountInfo;

/**
 * Result of fetching the user info of the logged-in account.
 */
public interface LoginCallback {
    void onSuccess(AccountInfo accountInfo);

    void onFailed();

    void onComplete();
}
