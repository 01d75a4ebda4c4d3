package com.teltenex.accounts.listener;

import com.teltenex.accounts.entities.AccountInfo;

/**
 * Told by the login pages when an account has logged in, or should be logged in again.
 */
public interface LoginResultListener {
    void onLogin(AccountInfo accountInfo);

    void onSync(AccountInfo accountInfo);
}
