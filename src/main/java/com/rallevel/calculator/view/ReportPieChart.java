/*
 * Draws a donut chart of Gauge items centred in the padded view, with a leader line and a label
 * plus value and percent sign beside every slice. Each item's getHeight() is its percentage and
 * getCount() a colour resource id. onSizeChanged derives the radius and the two arc rectangles,
 * onDraw moves the origin to the centre and hands off to drawPieSlices, and setDataList swaps the
 * list, refreshes the skin colours and requests a redraw. drawPieSlices walks the slices clockwise
 * from 3 o'clock and pushes labels of small neighbouring slices further out; when two slices under
 * 3% follow each other on a wide view, it stacks all remaining labels in a column and stops. With
 * no data a placeholder string is drawn instead.
 */
package com.rallevel.calculator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.DensityUtils;

import java.util.List;

import app.model.Gauge;
import app.prefs.AppSettings;

public class ReportPieChart extends View {
    private Paint arcPaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint centerTextPaint;
    /**
     * 8dp in pixels, used in integer fractions (thirds, halves) to nudge label text away from the
     * end of its line.
     */
    protected int textOffset;
    protected AppSettings skinHelper;
    private RectF arcRect;
    private RectF highlightRect;
    private float radius;
    private int width;
    private int height;
    private List<Gauge> dataList;
    /**
     * Extra line length as a fraction of the radius; drawPieSlices resets it to 0.2 on each draw
     * and grows or shrinks it for crowded small slices.
     */
    private float labelOffset;
    /**
     * Compared as selectedIndex - 1 == i, so it holds a 1-based position; at -1 no slice matches
     * and none is drawn on highlightRect.
     */
    private int selectedIndex = -1;

    public ReportPieChart(Context context) {
        this(context, null);
    }

    public ReportPieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportPieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        skinHelper = new AppSettings(context);
        arcRect = new RectF();
        highlightRect = new RectF();
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        // Slices are 32dp-wide strokes centred on the radius, so the ring reaches 16dp beyond it;
        // the leader lines below start at radius + 16dp, the ring's outer edge.
        arcPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 32));
        arcPaint.setStyle(Paint.Style.STROKE);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 10));
        textOffset = DensityUtils.dpToPx(getContext(), 8);
        linePaint.setColor(SkinManager.getInstance().getColor2("expense_piechart_text_color", R.color.expense_piechart_text_color));
        textPaint.setColor(SkinManager.getInstance().getColor2("expense_piechart_text_color", R.color.expense_piechart_text_color));
        centerTextPaint = new Paint();
        centerTextPaint.setTextSize(DensityUtils.dpToPx(getContext(), 14));
        centerTextPaint.setDither(true);
        centerTextPaint.setAntiAlias(true);
        density = context.getResources().getDisplayMetrics().density;
    }

    float density;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList != null && dataList.size() > 0) {
            // Moves the origin to the middle so arcRect and highlightRect, which are built around
            // 0,0, land in the centre; width / 2 is integer division.
            canvas.translate(width / 2, height / 2);
            drawPieSlices(canvas);
        } else {
            centerTextPaint.setColor(SkinManager.getInstance().getColor2("expense_piechart_text_color", R.color.expense_piechart_text_color));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Centred across the display width, not the view width, at y = radius * 2, which is
            // half the shorter padded side, because this branch does not translate the canvas.
            canvas.drawText(getContext().getString(R.string.g_6), (dm.widthPixels - centerTextPaint.measureText(getContext().getString(R.string.g_6))) / 2, radius * 2, centerTextPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w - getPaddingLeft() - getPaddingRight();
        height = h - getPaddingTop() - getPaddingBottom();

        // Example: a 400x300 padded area gives radius 75, arcRect -75..75 and highlightRect 16
        // pixels larger on every side.
        radius = Math.min(width, height) / 4.0f;

        arcRect.left = -radius;
        arcRect.top = -radius;
        arcRect.right = radius;
        arcRect.bottom = radius;

        highlightRect.left = -radius - 16;
        highlightRect.top = -radius - 16;
        highlightRect.right = radius + 16;
        highlightRect.bottom = radius + 16;
    }

    private void drawPieSlices(Canvas canvas) {
        float startAngle = 0;
        // Starting at 3 lets a first slice under 3% count as crowded, since the test below is
        // lastValue + value < 6.
        float lastValue = 3f;
        labelOffset = 0.2f;
        for (int i = 0; i < dataList.size(); i++) {
            float value = dataList.get(i).getHeight();


            // Taken only when the view is wider than tall; every remaining slice is then drawn by
            // the inner loop and the method returns, so the outer loop never reaches them.
            if (value < 3 && i + 1 < dataList.size() && dataList.get(i + 1).getHeight() < 3 && width > height) {

                // two small slices in a row: the remaining labels are stacked in a column to the right
                float left = (radius + width - height) / 10 + DensityUtils.dpToPx(getContext(), 32);

                int padding = DensityUtils.dpToPx(getContext(), 12);
                // Example: height 400, three slices left and padding 24px give top = (200 - 72) /
                // 2 = 64; the labels then sit at y -136, -112 and -88 from the centre, one padding
                // apart.
                int top = (height / 2 - (dataList.size() - i) * padding) / 2;

                for (int n = i; n < dataList.size(); n++) {

                    float tmpValue = dataList.get(n).getHeight();
                    float sweepAngle = 1 + tmpValue * 3.6f;
                    arcPaint.setColor(ContextCompat.getColor(getContext(), dataList.get(n).getCount()));
                    if (i - 1 == n) {
                        canvas.drawArc(highlightRect, startAngle, sweepAngle, false, arcPaint);
                    } else {
                        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
                    }

                    // The line starts on the ring's outer edge at the slice's middle angle and
                    // ends at that slice's row in the label column, at x2 = left + radius.
                    double x1 = radius + DensityUtils.dpToPx(getContext(), 16);
                    double y1 = radius + DensityUtils.dpToPx(getContext(), 16);
                    float degree = startAngle + sweepAngle / 2;
                    x1 *= Math.cos(Math.toRadians(degree));
                    y1 *= Math.sin(Math.toRadians(degree));
                    float x2 = left + radius;
                    float y2 = -(height / 2.0f - top + padding * (i - n));
                    startAngle = startAngle + sweepAngle - 1;
                    canvas.drawLine((float) x1, (float) y1, x2, y2, linePaint);

                    String text = dataList.get(n).getLabel() + tmpValue + "%";

                    canvas.drawText(text, x2 + textOffset / 3, y2 + textOffset / 2, textPaint);
                }
                return;
            }

            // Each slice gets one extra degree while startAngle later advances by sweep - 1, so
            // neighbours overlap by a degree: 25% draws a 91-degree arc and moves the next start
            // on by 90.
            float sweepAngle = 1 + value * 3.6f;
            arcPaint.setColor(ContextCompat.getColor(getContext(), dataList.get(i).getCount()));
            if (selectedIndex - 1 == i) {
                canvas.drawArc(highlightRect, startAngle, sweepAngle, false, arcPaint);
            } else {
                canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);
            }

            float angle = startAngle - 1 + sweepAngle / 2;
            // Canvas angles run clockwise from 3 o'clock with y pointing down, so 90 is the bottom
            // and 270 the top; the angle bands below choose how the label sits around the line
            // end.
            double rawAngle = angle % 360;


            float endX, endY;
            float startX, startY;


            // neighbouring small slices: push the label further out to avoid overlapping
            if (lastValue + value < 6 && (rawAngle < 165 || rawAngle >= 195 || rawAngle >= 165 && rawAngle < 195 && value < 4.5f)) {

                // The offset builds up over consecutive crowded slices: +0.12 on the right,
                // bottom, left and top bands, -0.02 in the lower-left (105..165) and upper-right
                // (285..315) bands, and unchanged from 315 on.
                if (rawAngle < 105) {
                    labelOffset += 0.12f;
                } else if (rawAngle < 165) {
                    labelOffset += -0.02f;
                } else if (rawAngle < 285) {
                    labelOffset += 0.12f;
                } else if (rawAngle < 315) {
                    labelOffset += -0.02f;
                }

                startX = (float) ((radius + DensityUtils.dpToPx(getContext(), 16)) * Math.cos(Math.toRadians(startAngle + sweepAngle / 2)));
                startY = (float) ((radius + DensityUtils.dpToPx(getContext(), 16)) * Math.sin(Math.toRadians(startAngle + sweepAngle / 2)));
                // Example: radius 100px, 16dp = 32px and labelOffset 0.2 give a line from 132 to
                // 152 pixels out along the slice's middle angle.
                endX = (float) ((radius + DensityUtils.dpToPx(getContext(), 16) + (radius * labelOffset)) * Math.cos(Math.toRadians(startAngle + sweepAngle / 2)));
                endY = (float) ((radius + DensityUtils.dpToPx(getContext(), 16) + (radius * labelOffset)) * Math.sin(Math.toRadians(startAngle + sweepAngle / 2)));
            } else {
                // A slice that is not crowded restarts the offset, so the next crowded run grows
                // from 0.2 again.
                labelOffset = 0.2f;

                startX = (float) ((radius + DensityUtils.dpToPx(getContext(), 16)) * Math.cos(Math.toRadians(startAngle + sweepAngle / 2)));
                startY = (float) ((radius + DensityUtils.dpToPx(getContext(), 16)) * Math.sin(Math.toRadians(startAngle + sweepAngle / 2)));
                endX = (float) ((radius + DensityUtils.dpToPx(getContext(), 16) + (radius * labelOffset)) * Math.cos(Math.toRadians(startAngle + sweepAngle / 2)));
                endY = (float) ((radius + DensityUtils.dpToPx(getContext(), 16) + (radius * labelOffset)) * Math.sin(Math.toRadians(startAngle + sweepAngle / 2)));
            }

            startAngle = startAngle + sweepAngle - 1;
            canvas.drawLine(startX, startY, endX, endY, linePaint);

            String text = dataList.get(i).getLabel() + value + "%";


            // Text is anchored by band: to the right of the line end on the right side, centred
            // below it at the bottom, ending at it on the left (measureText shifts it left), and
            // centred above it at the top.
            if (rawAngle < 75) {

                canvas.drawText(text, endX + textOffset / 3, endY + textOffset / 2, textPaint);

            } else if (rawAngle < 105) {

                canvas.drawText(text, endX - textPaint.measureText(text) / 2, endY + textOffset * 4 / 3, textPaint);
            } else if (rawAngle < 165) {

                canvas.drawText(text, endX - textPaint.measureText(text), endY + textOffset, textPaint);
            } else if (rawAngle < 195) {

                canvas.drawText(text, endX - textPaint.measureText(text) - textOffset / 3, endY + textOffset / 2, textPaint);
            } else if (rawAngle < 255) {

                canvas.drawText(text, endX - textPaint.measureText(text), endY - textOffset / 3, textPaint);

            } else if (rawAngle < 285) {

                canvas.drawText(text, endX - textPaint.measureText(text) / 2, endY - textOffset / 3, textPaint);

            } else if (rawAngle < 315) {

                canvas.drawText(text, endX - textOffset, endY - textOffset / 2, textPaint);

            } else {
                canvas.drawText(text, endX + textOffset / 3, endY + textOffset / 2, textPaint);
            }
            // Kept only for the next slice's crowding test.
            lastValue = value;
        }


    }

    /**
     * Stores the given list reference; the skin colours are re-read here so a skin change shows on
     * the next draw.
     */
    public void setDataList(List<Gauge> dataList) {
        this.dataList = dataList;


        if (linePaint != null) {
            linePaint.setColor(SkinManager.getInstance().getColor2("expense_piechart_text_color", R.color.expense_piechart_text_color));
            textPaint.setColor(SkinManager.getInstance().getColor2("expense_piechart_text_color", R.color.expense_piechart_text_color));
        }
        invalidate();
    }
}
