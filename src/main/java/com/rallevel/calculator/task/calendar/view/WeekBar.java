/*
 * Draws one row of seven weekday labels after the normal text view drawing, each centered in an
 * equal-width column of the padded area. With startMode 301 the labels are shifted one place, so
 * the first entry of weekDays is drawn last.
 */
package com.rallevel.calculator.task.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.rallevel.calculator.R;

public class WeekBar extends AppCompatTextView {

    public String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};

    // 301: the week starts on Monday
    private int startMode = 301;
    private Paint paint = new Paint();


    public WeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40);
        paint.setColor(context.getResources().getColor(R.color.black));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int mWidth = getMeasuredWidth() - paddingRight - paddingLeft;
        int mHeight = getMeasuredHeight() - paddingTop - paddingBottom;
        for (int i = 0; i < weekDays.length; i++) {
            // Integer division splits the width evenly; with a 700 px content width, column 2
            // spans 200 to 300 plus the left padding.
            Rect rect = new Rect(mWidth * i / weekDays.length + paddingLeft, paddingTop, mWidth * (i + 1)
                    / weekDays.length + paddingLeft, paddingTop + mHeight);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float ascent = fontMetrics.top;
            float descent = fontMetrics.bottom;
            // top is negative, so subtracting half of top and bottom places the middle of the
            // glyph box on the column's center line.
            int baseLineY = (int) (rect.centerY() - ascent / 2 - descent / 2);

            String tmp = null;
            if (startMode == 301) {
                int d = i + 1;
                // When i is 6, d would be 7, so it wraps to 0.
                if (d > weekDays.length - 1) {
                    d = 0;
                }
                tmp = weekDays[d];
            } else {
                tmp = weekDays[i];
            }
            canvas.drawText(tmp, rect.centerX(), baseLineY, paint);
        }
    }
}
