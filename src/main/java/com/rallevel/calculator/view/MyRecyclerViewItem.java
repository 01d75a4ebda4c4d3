/*
 * Swipe-to-reveal list row: the row's content is dragged left, and when the finger lifts it snaps
 * either fully open or back to closed. onLayout measures the equation and result texts to set the
 * open position, and it widens the inner layout so there is room to scroll. onTouchEvent leaves
 * moves to the base class and decides the snap on up or cancel, flipping the closed flag. close()
 * always resets the flag, but it only scrolls back once a layout pass has found the content
 * layout.
 */
package com.rallevel.calculator.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.ScreenUtils;

public class MyRecyclerViewItem extends HorizontalScrollView {
    /**
     * Kept per row, so each instance has its own open/closed state.
     */
    public boolean closed=true;
    LinearLayout contentLayout;
    int maxScrollX=100;
    private DisplayMetrics displayMetrics;
    boolean atEnd=false;
    int scrollRange=0;
    boolean touchEnabled=true;
    private float touchDownX, touchDownY;
    private float touchX, touchY;
    private int extraWidth;//从recyclerView的item长度内滑动出更多的空间，不掩盖其他item的条件应该是该item的宽度小于屏幕宽度
    private OnSwitchChangeListener scrollListener = null;


public MyRecyclerViewItem(Context context) {
    super(context);
    init();

    }
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    private void init() {
    displayMetrics = getContext().getResources().getDisplayMetrics();
    // 60 dp converted with the display density, so the extra room scales with the screen.
    extraWidth = dpToPx(60f);

}
    public void close(){
    this.closed=true;
    if(contentLayout!=null) {
        MyRecyclerViewItem.this.scrollTo(0, 0);
    }
}
  @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      Log.i(MyRecyclerViewItem.class.getSimpleName(), l+"-"+t+"-"+r+"-"+b);
      // The layout must have a LinearLayout as the first child, whose own first child is a
      // LinearLayout holding tv_equation and tv_result.
      LinearLayout horScroll=(LinearLayout) this.getChildAt(0);
      contentLayout=(LinearLayout) horScroll.getChildAt(0);
      TextView eq=(TextView)contentLayout.findViewById(R.id.tv_equation);
      String str=eq.getText().toString();
      Rect  bounds = new Rect();
      TextPaint paint=eq.getPaint();
      paint.getTextBounds(str,0,str.length(),bounds);
      int textLength=bounds.width();
      TextView equ=(TextView)contentLayout.findViewById(R.id.tv_result);
      String str1=equ.getText().toString();
      Rect  bounds1 = new Rect();
      TextPaint paint1=equ.getPaint();
      paint1.getTextBounds(str1,0,str1.length(),bounds1);
      int textLength1=bounds1.width();
      // The open position comes from the measured text bounds of the equation and the result, so
      // it changes whenever either text changes.
      maxScrollX=textLength+textLength1;
      int screenWidth= ScreenUtils.getScreenWidth(getContext())+extraWidth;//屏幕宽度加一些长度，让条目滑出的更多

      // Example: text widths of 300 and 120 give a maxScrollX of 420. On a 1080 px screen with an
      // extraWidth of 180, the limit is 1260. The outer layout then becomes the measured width
      // plus 180 while the content keeps the measured width, which leaves 180 px to scroll into.
      if(maxScrollX<screenWidth){//当条目长度小于屏幕宽度时我们需要加空间，否则会出现把其他条目覆盖掉的情况，如果条目长度大于屏幕长度，则不能使用extraWidth，
          horScroll.layout(horScroll.getLeft(),horScroll.getTop(),
                  horScroll.getLeft()+this.getMeasuredWidth()+extraWidth,
                  horScroll.getBottom());

          contentLayout.layout(contentLayout.getLeft(),contentLayout.getTop(),
                  contentLayout.getLeft()+this.getMeasuredWidth(),
                  contentLayout.getBottom());
      }



}

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // atEnd becomes true only at exactly this offset, and it stays unchanged when the range is
        // zero.
        scrollRange = this.getChildAt(0).getMeasuredWidth() - this.getMeasuredWidth();
        if(scrollRange!=0) {
            if(MyRecyclerViewItem.this.getScrollX()==0){
                atEnd=false;
            }else if(MyRecyclerViewItem.this.getScrollX()==scrollRange){
                atEnd=true;
            }else{
                atEnd=false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
      if(ev.getAction()==MotionEvent.ACTION_DOWN){
          Log.i(MyRecyclerViewItem.class.getSimpleName(),"down");
          // The down is consumed without the base call, so this row stays the touch target for the
          // moves that follow.
          return true;



      }else if(ev.getAction()==MotionEvent.ACTION_CANCEL||ev.getAction()==MotionEvent.ACTION_UP){
          Log.i(MyRecyclerViewItem.class.getSimpleName(), "up");
          // The snap uses a 70 px margin. A closed row opens past 70, so a scrollX of 80 opens it
          // and 60 springs back. An open row with a maxScrollX of 420 closes if it is released
          // below 350.
          if(closed){
              if(MyRecyclerViewItem.this.getScrollX()>70){
                  closed=false;
                  MyRecyclerViewItem.this.smoothScrollTo(maxScrollX,0);
                  // Stops the parent from intercepting, so the list does not take the rest of this
                  // gesture.
                  MyRecyclerViewItem.this.getParent().requestDisallowInterceptTouchEvent(true);
              }else{
                  MyRecyclerViewItem.this.smoothScrollTo(0,0);
              }
          }else{
              if(MyRecyclerViewItem.this.getScrollX()<maxScrollX-70){
                  closed=true;
                  MyRecyclerViewItem.this.smoothScrollTo(0,0);
              }else{
                  MyRecyclerViewItem.this.smoothScrollTo(maxScrollX,0);
                  MyRecyclerViewItem.this.getParent().requestDisallowInterceptTouchEvent(true);
              }
          }
          // Returning true keeps up and cancel from the base class, so its fling does not run
          // after the snap.
          return true;

    }else{
          Log.i(MyRecyclerViewItem.class.getSimpleName(), "end");
    }
      return super.onTouchEvent(ev);
}

    public void setScrollViewListener(OnSwitchChangeListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }



    public MyRecyclerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }
}
