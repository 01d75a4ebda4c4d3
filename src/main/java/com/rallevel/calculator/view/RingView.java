/*
 * Draws a fixed-size ring of coloured segments with optional leader lines and labels made of each
 * title, its value and a percent sign. The ring is placed in dp from the screen width, not from
 * the view's own size. Each segment is a pie wedge drawn on its own layer, with a DST_OUT circle
 * punching out the middle. drawSegment advances the shared startAngle so segments follow one
 * another clockwise from 12 o'clock. The setData overloads all end in setDataFull, which only
 * stores the lists and flags. Values are percentages and colours are resource ids; with no colours
 * a placeholder string is drawn in a theme-dependent colour.
 */
package com.rallevel.calculator.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.rallevel.calculator.R;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppSettings;

public class RingView extends View {
    private Resources resources;
    private Paint paint;
    private RectF ringRect;
    private RectF innerRect;
    private List<Float> values;
    private List<Integer> colors;
    private boolean showLabels;
    private boolean animated;
    private boolean showCenterDot;
    private Context context;
    private Paint textPaint;
    protected AppSettings skinHelper;

    private DisplayMetrics metrics;


    private int gap = 0;
    private int marginTop = 30;
    private int marginLeft = 80;


    private int labelSize = 10;

    /**
     * All sizes are dp and converted with dpToPx when used: ringSize plus ringPadding makes the
     * 192dp outer box (radius 96), innerRingSize the 80dp label circle and holeRadius the 64dp
     * hole, so the visible band runs from 64 to 96dp.
     */
    private int ringSize = 96;
    private int ringHeight = 96;

    private int ringPadding = 96;
    private int holeRadius = 64;
    private int innerRingSize = 80;

    private float labelRatio = 0.4f;
    private float labelLineLength = 20f;


    /**
     * Alternates between 1 and 2 for crowded labels; like labelRatio, labelLineLength and
     * lastPercent it is not reset by onDraw, so it carries over between segments and between
     * draws.
     */
    private int labelSide = 1;

    public float lastPercent;
    public float startAngle = -90f;
    public float sweepAngle = -90f;
    private List<String> titles;
    protected PorterDuffXfermode xfermode;
    List<Point> labelPoints = new ArrayList<>();

    public List<Point> tickPoints = new ArrayList<>();

    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input: 7dp at
        // density 1.5 is 10.5 and becomes 11.
        return (int) (dp * metrics.density + 0.5f);
    }


    public int pxToDp(float px) {
        return (int) (px / metrics.density + 0.5f);
    }

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        skinHelper = new AppSettings(context);
        initRing();
    }

    public void initRing() {

        resources = context.getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(32);
        textPaint.setAntiAlias(true);
        metrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Uses the default display's metrics, so density and width are those of the screen, not of
        // this view.
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int width = windowManager.getDefaultDisplay().getWidth();
        int dpWidth = pxToDp(width);
        int totalOffset = dpWidth - ringSize * 2;
        // Centres the 192dp ring box on the screen: a 360dp-wide screen gives marginLeft 84, so
        // the ring spans x 84..276dp with its centre at 180dp.
        marginLeft = totalOffset / 2;

        paint.setColor(getResources().getColor(R.color.colorRed));
        paint.setStrokeWidth(dpToPx(gap));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        ringRect = new RectF(dpToPx(gap + marginLeft),
                dpToPx(gap + marginTop),
                dpToPx(ringSize + ringPadding + gap * 2 + marginLeft),
                dpToPx(ringHeight + ringPadding + gap * 2 + marginTop));
        // A concentric square 16dp inside the outer box on each side (radius 80dp), between the
        // hole and the outer edge, on which the label lines begin.
        innerRect = new RectF(dpToPx(gap + marginLeft + (ringPadding - innerRingSize)),
                dpToPx(gap + marginTop + (ringPadding - innerRingSize)),
                dpToPx(ringSize + innerRingSize + gap * 2 + marginLeft),
                dpToPx(ringHeight + innerRingSize + gap * 2 + marginTop));
        // DST_OUT erases whatever lies under the circle within the segment's layer, leaving only
        // the ring band of each wedge.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    }

    public void setData(List<Integer> colorList, List<Float> valueList) {
        setDataWithAnimation(colorList, valueList, false);
    }

    public void setDataWithAnimation(List<Integer> colorList, List<Float> valueList, boolean animated) {
        setDataWithFlags(colorList, valueList, animated, false);
    }

    public void setDataWithFlags(List<Integer> colorList, List<Float> valueList, boolean animated, boolean showLabels) {
        setDataFull(colorList, valueList, animated, showLabels, false);
    }

    /**
     * Stores the lists and flags and requests no redraw; values needs at least as many entries as
     * colors, and titles too when labels are shown, since all are read by the same index.
     */
    public void setDataFull(List<Integer> colorList, List<Float> valueList, boolean animated, boolean showLabels, boolean showCenterDot) {
        colors = colorList;
        values = valueList;
        this.animated = animated;
        this.showLabels = showLabels;
        this.showCenterDot = showCenterDot;
    }

    public void setTitleList(List<String> titleList) {
        titles = titleList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        labelPoints.clear();
        tickPoints.clear();
        // Reset so every draw starts the first segment at 12 o'clock; drawSegment then advances it
        // after each segment.
        startAngle = -90f;
        if (colors != null && colors.size() > 0) {
            for (int i = 0; i < colors.size(); i++) {
                paint.setColor(resources.getColor(colors.get(i)));
                paint.setStyle(Paint.Style.FILL);
                drawSegment(canvas, i);
            }
            paint.setStyle(Paint.Style.FILL);
            if (showCenterDot) {
                drawCenterDot(canvas);
            }
        } else {
            int selectedTheme = skinHelper.getNewThemePos();
            if (selectedTheme == 0 || selectedTheme == 1) {
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(Color.BLACK);
            }
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Placed on the ring's centre row (ringHeight + marginTop dp) and centred across the
            // display width.
            canvas.drawText(context.getString(R.string.g_6), (dm.widthPixels - textPaint.measureText(context.getString(R.string.g_6))) / 2, dpToPx(ringHeight + marginTop), textPaint);
        }
    }


    private void drawSegment(Canvas canvas, int index) {

        if (values != null) {
            // Percent becomes degrees by multiplying by 3.6, so 25 gives a 90-degree wedge; when
            // values is null the previous sweep is reused.
            sweepAngle = percentToAngle(values.get(index));
        }

        // The layer keeps the DST_OUT circle from erasing segments already drawn or anything under
        // the view.
        canvas.saveLayer(ringRect, null, Canvas.ALL_SAVE_FLAG);


        canvas.drawArc(ringRect, startAngle, sweepAngle, true, paint);
        paint.setXfermode(xfermode);
        canvas.drawCircle(dpToPx(ringSize + gap * 2 + marginLeft), dpToPx(ringHeight + gap * 2 + marginTop), dpToPx(holeRadius), paint);
        paint.setXfermode(null);

        canvas.restore();

        if (showLabels) {
            drawLabel(canvas, index);
        }
        startAngle += sweepAngle;
    }


    private void drawLabel(Canvas canvas, int i) {
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(resources.getColor(R.color.colorTransparent));
        paint.setStrokeWidth(dpToPx(1f));
        canvas.drawArc(innerRect, startAngle, sweepAngle / 2, true, paint);
        // Adds exactly one point per labelled segment in draw order, and the list is cleared at
        // the start of each draw, so tickPoints.get(i) reads the point just added.
        addLabelPoint(innerRect, startAngle, sweepAngle / 2, tickPoints);
        Point point = tickPoints.get(i);
        paint.setColor(resources.getColor(R.color.colorWhite));


        // small neighbouring segments: alternate label length and distance so labels don't overlap
        if (lastPercent / 2 + values.get(i) / 2 < 5) {

            if (labelSide == 1) {
                labelLineLength += 14f;
                labelRatio += 0.18f;
                labelSide = 2;
            } else {
                labelLineLength -= 14f;
                labelRatio += -0.2f;
                labelSide = 1;
            }

        } else {
            labelLineLength = 15f;
            labelRatio = 0.26f;
            labelSide = 1;
        }
        // Offset of the tick from the ring centre (with gap 0, marginLeft + ringPadding is the
        // centre x), scaled by 1 + labelRatio to place the elbow further out on the same ray.
        float diffX = (point.x - dpToPx(marginLeft + ringPadding));
        float diffY = (point.y - dpToPx(marginTop + ringPadding));
        diffX = diffX * (1 + labelRatio);
        diffY = diffY * (1 + labelRatio);
        // Two segments for drawLines: tick to elbow, then a horizontal run of labelLineLength dp;
        // a tick 80dp right of centre with ratio 0.26 gives an elbow 100.8dp out and a line end
        // 15dp further right.
        float pts[] = new float[8];
        pts[0] = point.x;
        pts[1] = point.y;
        pts[2] = dpToPx(marginLeft + ringPadding) + diffX;
        pts[3] = dpToPx(marginTop + ringPadding) + diffY;
        pts[4] = dpToPx(marginLeft + ringPadding) + diffX;
        pts[5] = dpToPx(marginTop + ringPadding) + diffY;


        // Labels on the right half are left-aligned at the line end and those on the left
        // right-aligned, so text always runs away from the ring.
        if (point.x >= dpToPx(marginLeft + ringPadding)) {
            paint.setTextAlign(Paint.Align.LEFT);

            pts[6] = dpToPx(marginLeft + ringPadding) + diffX + dpToPx(labelLineLength);
        } else {
            paint.setTextAlign(Paint.Align.RIGHT);

            pts[6] = dpToPx(marginLeft + ringPadding) + diffX - dpToPx(labelLineLength);
        }
        pts[7] = dpToPx(marginTop + ringPadding) + diffY;

        paint.setColor(resources.getColor(colors.get(i)));




        canvas.drawLines(pts, paint);

        paint.setTextSize(dpToPx(labelSize));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0f);
        // Adding a third of the text size lowers the baseline so the text sits roughly centred on
        // the line end.
        canvas.drawText(titles.get(i) + " " + values.get(i) + "%", pts[6], pts[7] + dpToPx(labelSize) / 3, paint);
        lastPercent = values.get(i);
    }

    private float percentToAngle(float percent) {
        return percent * 3.6f;
    }

    private void addLabelPoint(RectF rect, float startAngle, float addAngle, List<Point> labelPointList) {
        Path path = new Path();
        path.addArc(rect, startAngle, addAngle);
        PathMeasure pm = new PathMeasure(path, false);
        float[] pos = {0f, 0f};
        // Dividing by 1 keeps the full length, so getPosTan returns the arc's end point, the spot
        // on innerRect at the middle of the segment.
        float distance = pm.getLength() / 1;
        pm.getPosTan(distance, pos, null);
        float x = pos[0];
        float y = pos[1];
        labelPointList.add(new Point(Math.round(x), Math.round(y)));
    }

    private void drawCenterDot(Canvas canvas) {
        paint.setColor(resources.getColor(R.color.colorRed));
        canvas.drawCircle(dpToPx(ringSize + gap * 2 + marginLeft), dpToPx(ringHeight + gap * 2 + marginTop), dpToPx(1), paint);
    }

    /**
     * Fills the hole with a theme-dependent colour: a fixed dark value for theme position 1 and
     * the white resource otherwise.
     */
    private void drawCenter(Canvas canvas) {
        int selectedTheme = skinHelper.getNewThemePos();
        if (selectedTheme == 0) {
            paint.setColor(resources.getColor(R.color.colorWhite));
        } else if (selectedTheme == 1) {
            paint.setColor(0xFF1D262D);
        } else {
            paint.setColor(resources.getColor(R.color.colorWhite));
        }
        canvas.drawCircle(dpToPx(ringSize + gap * 2 + marginLeft), dpToPx(ringHeight + gap * 2 + marginTop), dpToPx(holeRadius), paint);
    }
}
