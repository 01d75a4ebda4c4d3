/*
 * Holds one observable string; each set notifies bound views.
 */
package app.model;

public class TextHolder {
    // 定义一个被观察的数据类
    public final android.databinding.ObservableField<String> text = new android.databinding.ObservableField<>();
}
