/*
 * Callback contract an input component uses to report a chosen history item by index, to hand over
 * its input field and options, and to report dismissal.
 */
package com.rallevel.calculator;

import android.widget.EditText;

import app.model.HistoryGroup;
import com.rallevel.calculator.utils.CalculatorSoundPlayer;

public interface InputCallback {
    void onOptionSelected(HistoryGroup historyGroup, int targetIndex);
    void bindInputField(EditText input, boolean hasFormulaInput, boolean hasCandidateBar,
                        boolean hasMemoryControls, int attachmentIndex,
                        CalculatorSoundPlayer soundPlayer);
    void onDismiss();
}
