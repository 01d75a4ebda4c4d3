// Stands in for com.wang.avi.indicators.BallSpinFadeLoaderIndicator of the AVLoadingIndicatorView library (not served).
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.wang.avi.Indicator;

/**
 * Eight dots on a circle; the bright one moves one place each frame and the others fade behind it.
 */
public class BallSpinFadeLoaderIndicator extends Indicator {
    private static final int DOTS = 8;

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float radius = Math.min(b.width(), b.height()) / 2f;
        float dot = radius / 5f;
        int color = paint.getColor();
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            int age = (step - i + DOTS * 1000) % DOTS;
            paint.setAlpha(255 - age * 200 / DOTS);
            canvas.drawCircle(b.exactCenterX() + (float) Math.cos(angle) * (radius - dot),
                    b.exactCenterY() + (float) Math.sin(angle) * (radius - dot), dot, paint);
        }
        paint.setColor(color);
    }
}
