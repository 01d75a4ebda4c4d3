/*
 * Callback reporting page scroll progress and the newly selected page.
 */
package com.rallevel.calculator.view;

public interface PageChangeListener {

    // 页面滑动与选中的回调
    void onPageScrolled(float percent, int poistion);
    void onPageSelected(int poisition);
}
