/*
 * Scroll state codes shared by the indicator classes. The values equal ViewPager's idle, dragging
 * and settling constants, so pager states pass through unchanged.
 */
package com.rallevel.calculator.view.magicindicator;

public interface ScrollState {
    int SCROLL_IDLE = 0;// 默认
    int SCROLL_DRAGGING = 1;// 用户拖动viewpager
    int SCROLL_SETTLING = 2;// selectItem动画或者代码滚动viewpager
}
