/*
 * A clickable span that draws its text in a fixed color with the underline turned off.
 */
package com.rallevel.calculator.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoUnderlineSpan extends ClickableSpan {
    private Context context;

    public NoUnderlineSpan(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Replaces ClickableSpan's default drawing, which applies the link color and an underline.
        paint.setColor(Color.parseColor("#71a7f8"));
        paint.setUnderlineText(false);    //去掉下划线
    }


    @Override
    public void onClick(View widget) {
    }
}
