/*
 * Builds the two ordered button sets of the scientific keypad, each call returning a new list of
 * ten fresh Choice objects. Each Choice pairs a display label with a view id from R.id, stored in
 * its count field. List order is insertion order, so moving a block moves its key. The Context is
 * used only to look up localized labels.
 */
package com.rallevel.calculator.utils;

import android.content.Context;

import com.rallevel.calculator.R;

import app.model.Choice;

import java.util.ArrayList;
import java.util.List;

public class ScientificKeyLists {

    /**
     * 科学计算按钮
     */
    public static List<Choice> getPowerButtons(Context context) {
        List<Choice> btnList = new ArrayList<>();
        // A new Choice is made for every entry because the list holds references; reusing one
        // object would leave every slot showing the last label and id.
        Choice choice = new Choice();
        choice.label = "x\u00B2";
        choice.count = R.id.btn_square_two;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "x\u00B3";
        choice.count = R.id.btn_square_three;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "x\u207F";
        choice.count = R.id.btn_square;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "n!";
        choice.count = R.id.btn_factorial;
        btnList.add(choice);

        choice = new Choice();
        // The shift and remainder labels come from string resources and follow the device
        // language; the other labels are fixed text.
        choice.label = context.getString(R.string.upcasing);
        choice.count = R.id.btn_shift;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "sin";
        choice.count = R.id.btn_sin;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "tan";
        choice.count = R.id.btn_tan;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "asin";
        choice.count = R.id.btn_asin;
        btnList.add(choice);

        choice = new Choice();
        choice.label = context.getString(R.string.remainder);
        choice.count = R.id.btn_mod;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "ln";
        choice.count = R.id.btn_ln;
        btnList.add(choice);
        return btnList;
    }

    /**
     * Ten entries: three root keys, two parentheses, cos, atan, acos, the opposite key from a
     * string resource, and lg.
     */
    public static List<Choice> getRootAndTrigButtons(Context context) {
        List<Choice> btnList = new ArrayList<>();
        Choice choice = new Choice();
        choice.label = "\u221A";
        choice.count = R.id.btn_sqrt;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "3\u221A";
        choice.count = R.id.btn_sqrt_three;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "n\u221A";
        choice.count = R.id.btn_sqrt_n;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "(";
        choice.count = R.id.btn_left;
        btnList.add(choice);

        choice = new Choice();
        choice.label = ")";
        choice.count = R.id.btn_right;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "cos";
        choice.count = R.id.btn_cos;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "atan";
        choice.count = R.id.btn_atan;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "acos";
        choice.count = R.id.btn_acos;
        btnList.add(choice);

        choice = new Choice();
        choice.label = context.getString(R.string.opposite);
        choice.count = R.id.btn_opposite;
        btnList.add(choice);

        choice = new Choice();
        choice.label = "lg";
        choice.count = R.id.btn_log;
        btnList.add(choice);return btnList;
    }
}
