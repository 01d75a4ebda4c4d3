package com.rallevel.calculator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One round dot of PageIndicatorView, filled with the colour last given to setBackgroundColor.
 */
public class SmallCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmallCircle(Context context, int color) {
        super(context);
        paint.setColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
