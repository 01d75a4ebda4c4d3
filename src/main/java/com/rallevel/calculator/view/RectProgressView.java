/*
 * Draws a rounded square tile centred in the view with a circle cut out of its middle, and fills
 * part of that hole with a pie wedge that shrinks as progress grows. Progress is a fraction where
 * 1 is a full turn; it and the colour come from styled attributes. onMeasure derives all geometry
 * from the measured size, onDraw uses it, and setProgress changes the fraction and requests a
 * redraw.
 */
package com.rallevel.calculator.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.rallevel.calculator.R;

public class RectProgressView extends View {
    private Paint paint;
    private PorterDuffXfermode xfermode;
    private RectF bgRect;
    private RectF arcRect;
    private float centerX;
    private float centerY;
    private float radius;
    private float progress;
    private float sweepAngle;

    public RectProgressView(Context context) {
        this(context, null);
    }

    public RectProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RectProgressView);
        // Read by index, so the styleable must list the progress attribute at index 0 and the
        // colour at index 1; progress defaults to 0.
        progress = array.getFloat(0, 0);
        int defColor = 0xEE888888;
        int color = array.getColor(1, defColor);
        array.recycle();

        sweepAngle = progress * 360;

        bgRect = new RectF();
        arcRect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // bgRect stays empty until onMeasure sees a positive width and height, so nothing is drawn
        // before the first real measure.
        if (!bgRect.isEmpty()) {
            // The layer is bounded to the tile, so the XOR circle combines only with the tile just
            // drawn and not with anything behind the view.
            canvas.saveLayer(bgRect, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(bgRect, getHeight() / 8.f, getHeight() / 8.f, paint);
            paint.setXfermode(xfermode);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setXfermode(null);
            canvas.restore();

            sweepAngle = 360 * progress;
            // The wedge covers what is left of the turn: progress 0.25 gives a sweep of 90, so it
            // starts at 0 degrees (3 o'clock) and runs 270 degrees clockwise back to 12 o'clock,
            // leaving the top-right quarter empty.
            canvas.drawArc(arcRect, -90 + sweepAngle, 360 - sweepAngle, true, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w > 0 && h > 0) {
            float halfArcSize;
            // The tile is a square on the shorter side, centred along the longer one: for w=200,
            // h=100 it spans x 50..150, the hole radius is 40 and the wedge radius 30, so a
            // 10-pixel band of the hole shows around the wedge.
            if (w > h) {
                bgRect.set((w - h) / 2.f,
                        0,
                        (w + h) / 2.f,
                        h);
                radius = h * 0.4f;
                halfArcSize = h * 0.3f;

            } else {
                bgRect.set(0,
                        (h - w) / 2.f,
                        w,
                        (h + w) / 2.f);
                radius = w * 0.4f;
                halfArcSize = w * 0.3f;
            }
            centerX = w / 2.f;
            centerY = h / 2.f;
            arcRect.set(
                    centerX - halfArcSize,
                    centerY - halfArcSize,
                    centerX + halfArcSize,
                    centerY + halfArcSize
            );
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
