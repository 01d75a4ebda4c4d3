/*
 * A wheel picker view that draws a vertical list of strings around a centre item, scaling each
 * item's size and opacity by its distance from the centre. Dragging changes scrollOffset; each
 * time the offset passes half an item spacing, the wheel steps one item and the offset is pulled
 * back by one spacing. In loop mode a step rotates the items list itself, and without loop mode it
 * moves selectedIndex instead. On release a Timer sends ticks every 10 ms to the handler, which
 * eases the offset to zero and then reports the centre item to the listener.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 日期选择类
 */
public class DatePickerView extends View {
    private Paint unselectedPaint;
    private Paint selectedPaint;
    private Context context;
    /** text之间间距和minTextSize之比 */
    public static final float ITEM_SPACING_FACTOR = 2.8f;

    private List<String> items;
    private int viewWidth;
    private int viewHeight;
    /** 自动回滚到中间的速度 */
    public static final float SCROLL_SPEED = 10;
    /**
     * Vertical shift in pixels of the whole wheel from its rest position, positive when dragged
     * down. onTouchEvent keeps it within about half an item spacing, except at the ends of a
     * non-looping list.
     */
    private float scrollOffset = 0f;
    /**
     * The y position of the previous touch event, so each ACTION_MOVE adds only the distance moved
     * since then.
     */
    private float lastTouchY;
    private Timer timer;
    private ScrollTask scrollTask;

    /**
     * Index in items of the text drawn at the centre.
     */
    private int selectedIndex;
    private OnSelectListener onSelectListener;
    /** true：可滚动循环 false：不可滚动循环 */
    private boolean isLoop = true;
    /**
     * onDraw draws nothing until onMeasure has set the sizes below.
     */
    private boolean measured = false;
    private boolean canScroll = true;
    /**
     * The two text sizes are only defaults; onMeasure replaces them from the view height.
     */
    private float maxTextSize = 80f;
    private float minTextSize = 40f;
    /**
     * The centre item is drawn fully opaque, and items fade toward alpha 120 as scale drops to 0.
     */
    private float maxAlpha = 255;
    private float minAlpha = 120;

    /**
     * Created with the looper of the thread that builds the view, so Timer ticks change the offset
     * and redraw there rather than on the Timer thread. Example: an offset of 35 goes to 25, 15
     * and 5, then snaps to 0 and notifies the listener.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < SCROLL_SPEED) {
                scrollOffset = 0;
                // Only a tick that comes from a running task notifies the listener, so it fires
                // once per settle. Ticks still queued after the cancel just keep the offset at 0.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // offset / |offset| is the sign of the offset, so each tick moves the offset
                // SCROLL_SPEED pixels toward zero.
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * SCROLL_SPEED;
            }
            invalidate();
            return true;
        }
    });

    /**
     * Runs on the Timer's thread and only posts a message, so all state changes happen on the
     * handler's thread.
     */
    class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /** 自定义接口，用于监听滚动结束后的选择事件。 */
    public interface OnSelectListener {
        void onSelected(String selectItem);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /** 给滚轮上的文本赋值。 */
    public void setData(List<String> items) {
        // The list is kept rather than copied, and in loop mode it is reordered in place, so the
        // caller's list changes too.
        this.items = items;
        // Example: 12 items select index 3.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    /** 根据选择的text 设置滚轮当前的text 。 */
    public void setSelected(String text) {
        // Selects the first item equal to text. If nothing matches, the selection stays unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(text)) {
                setSelected(i);
                break;
            }
        }
    }

    /** 设置滚轮的选择事件。 */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * selected must be a valid index. In loop mode the list is rotated until the chosen item sits
     * at index size/2. Example: with 10 items and selected 8, distance is 5 - 8 = -3, so three
     * rotateNextItem calls move the item from index 8 to index 5.
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        if (isLoop) {
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateNextItem();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotatePrevItem();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While scrolling is disabled, touch events are not dispatched and false is returned.
        return canScroll && super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawCenter(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Example: a height of 700 gives a maxTextSize of 100, a minTextSize of about 45.5 and an
        // item spacing (minTextSize × 2.8) of about 127.3.
        maxTextSize = viewHeight / 7.0f;
        minTextSize = maxTextSize / 2.2f;

        measured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            handleActionDown(event);
            break;
        case MotionEvent.ACTION_MOVE:
            scrollOffset += event.getY() - lastTouchY;
            // Example with a spacing of 127.3: dragging down to an offset of 70 passes 63.6, so
            // the item above becomes the centre and the offset becomes 70 − 127.3 = −57.3. The new
            // centre is then drawn that far above the middle and keeps following the finger.
            if (scrollOffset > minTextSize * ITEM_SPACING_FACTOR / 2) {
                // 往下拉超过一半
                if (!isLoop && selectedIndex == 0) {
                    lastTouchY = event.getY();
                    invalidate();
                    break;
                }
                // rotatePrevItem does nothing without loop mode, so the index has to move instead.
                if (!isLoop) {
                    selectedIndex--;
                }
                rotatePrevItem();
                scrollOffset -= minTextSize * ITEM_SPACING_FACTOR;
            } else if (scrollOffset < -minTextSize * ITEM_SPACING_FACTOR / 2) {
                // 往上拉超过一半
                if (!isLoop && selectedIndex == items.size() - 1) {
                    lastTouchY = event.getY();
                    invalidate();
                    break;
                }
                if (!isLoop) {
                    selectedIndex++;
                }
                rotateNextItem();
                scrollOffset += minTextSize * ITEM_SPACING_FACTOR;
            }
            lastTouchY = event.getY();
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            startScroll();
            break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void handleActionDown(MotionEvent event) {
        // A new touch stops any easing in progress, and the finger takes over from the current
        // offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void startScroll() {
        // A negligible offset snaps to 0 without easing, and in that case the listener is not
        // called.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTask(handler);
            // The first tick runs at once and then every 10 ms. The timer is recreated in
            // onAttachedToWindow after a detach has cancelled it.
            timer.schedule(scrollTask, 0, 10);
        }
    }

    private void init() {
        timer = new Timer();

        items = new ArrayList<String>();

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        // The centre text color is looked up through the skin manager, while the other items use a
        // fixed resource color.
        SkinManager skinManager = SkinManager.getInstance();
        selectedPaint.setColor(skinManager.getColor2("date_picker_text_color", R.color.date_picker_text_color));

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);
        unselectedPaint.setColor(ContextCompat.getColor(context, R.color.text2));
    }

    /**
     * Example: [a, b, c] becomes [b, c, a]. Nothing changes without loop mode.
     */
    private void rotateNextItem() {
        if (isLoop) {
            String firstItem = items.get(0);
            items.remove(0);
            items.add(firstItem);
        }
    }

    private void rotatePrevItem() {
        if (isLoop) {
            String lastItem = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, lastItem);
        }
    }

    /** 计算位移百分比。 */
    private float computeScale(float f, float paramOffset) {
        // Example with f = 175: an offset of 0 gives 1, an offset of 87.5 gives 0.75, and any
        // offset of 175 or more gives 0.
        float precent = (float) (1 - Math.pow(paramOffset / f, 2));
        if (precent < 0) {
            precent = 0;
        }
        return precent;
    }

    private void drawCenter(Canvas canvas) {
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        // Text size and alpha are both interpolated linearly between their minimum and maximum by
        // scale.
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        selectedPaint.setTextSize(size);
        selectedPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        // Font metrics have a negative top and a positive bottom, so subtracting their mean
        // centres the text vertically on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, selectedPaint);

        // 绘制"选择"上方item
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        // 绘制"选择"下方item
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int distanceFromSelected, int direction) {
        // f is item i's distance from the middle: i spacings, shortened or lengthened by the
        // offset in its direction. Example: for the item just above (direction −1), a spacing of
        // 127.3 and an offset of +30 give 97.3, so it is drawn nearer the middle and larger.
        float f = minTextSize * ITEM_SPACING_FACTOR * distanceFromSelected + direction * scrollOffset;
        float scale = computeScale(viewHeight / 4.0f, f);

        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        unselectedPaint.setTextSize(size);
        unselectedPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        Paint.FontMetricsInt fmi = unselectedPaint.getFontMetricsInt();
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + direction * f);
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + direction * distanceFromSelected), x, baseline, unselectedPaint);
    }

    private void notifySelected() {
        if (onSelectListener != null)
            onSelectListener.onSelected(items.get(selectedIndex));
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the easing task and the timer, and drops queued ticks, so nothing runs after the
        // view leaves the window.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
