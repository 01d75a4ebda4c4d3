package com.teltenex.accounts.listener;

import com.teltenex.accounts.entities.QqAccount;

/**
 * Outcome of a QQ authorisation.
 */
public interface QqLoginListener {
    void onComplete(QqAccount qqAccount);

    void onCancel();
}
