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
        Choice choice = new Choice();
        choice.text = "x\u00B2";
        choice.id = R.id.btn_square_two;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "x\u00B3";
        choice.id = R.id.btn_square_three;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "x\u207F";
        choice.id = R.id.btn_square;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "n!";
        choice.id = R.id.btn_factorial;
        btnList.add(choice);

        choice = new Choice();
        choice.text = context.getString(R.string.upcasing);
        choice.id = R.id.btn_shift;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "sin";
        choice.id = R.id.btn_sin;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "tan";
        choice.id = R.id.btn_tan;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "asin";
        choice.id = R.id.btn_asin;
        btnList.add(choice);

        choice = new Choice();
        choice.text = context.getString(R.string.remainder);
        choice.id = R.id.btn_mod;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "ln";
        choice.id = R.id.btn_ln;
        btnList.add(choice);
        return btnList;
    }

    /**
     * Returns ten keys in fixed order. The labels use the Unicode radical sign, prefixed with 3 or
     * n for the other roots. "lg" is bound to btn_log. The opposite label comes from resources;
     * the rest are literal text.
     */
    public static List<Choice> getRootAndTrigButtons(Context context) {
        List<Choice> btnList = new ArrayList<>();
        Choice choice = new Choice();
        choice.text = "\u221A";
        choice.id = R.id.btn_sqrt;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "3\u221A";
        choice.id = R.id.btn_sqrt_three;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "n\u221A";
        choice.id = R.id.btn_sqrt_n;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "(";
        choice.id = R.id.btn_left;
        btnList.add(choice);

        choice = new Choice();
        choice.text = ")";
        choice.id = R.id.btn_right;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "cos";
        choice.id = R.id.btn_cos;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "atan";
        choice.id = R.id.btn_atan;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "acos";
        choice.id = R.id.btn_acos;
        btnList.add(choice);

        choice = new Choice();
        choice.text = context.getString(R.string.opposite);
        choice.id = R.id.btn_opposite;
        btnList.add(choice);

        choice = new Choice();
        choice.text = "lg";
        choice.id = R.id.btn_log;
        btnList.add(choice);return btnList;
    }
}
