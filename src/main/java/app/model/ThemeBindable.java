package app.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * Exchange screen state: the three currencies (code and name each) and the three typed amounts.
 * The binding reads them by the getters named after their views, the activity by role; both
 * read the same field, and every setter notifies the binding with its BR id.
 */
public class ThemeBindable extends BaseObservable {
    private String title1, title2, title3, title4, title5, title6;
    private String edit1, edit2, edit3;
    /** Rates of the second and third currency against the first. */
    public double scaleX, scaleY;

    public ThemeBindable(String title1, String title2, String title3, String title4, String title5, String title6,
                         String edit1, String edit2, String edit3) {
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.title5 = title5;
        this.title6 = title6;
        this.edit1 = edit1;
        this.edit2 = edit2;
        this.edit3 = edit3;
    }

    /** First currency code. */
    @Bindable
    public String getRateThree() {
        return title1;
    }

    public String getFirstCode() {
        return title1;
    }

    public void setFirstCode(String firstCode) {
        this.title1 = firstCode;
        notifyPropertyChanged(8);
    }

    /** First currency name. */
    @Bindable
    public String getValueOne() {
        return title2;
    }

    public String getFirstName() {
        return title2;
    }

    public void setFirstName(String firstName) {
        this.title2 = firstName;
        notifyPropertyChanged(9);
    }

    /** Second currency code. */
    @Bindable
    public String getValueTwo() {
        return title3;
    }

    public String getSecondCode() {
        return title3;
    }

    public void setSecondCode(String secondCode) {
        this.title3 = secondCode;
        notifyPropertyChanged(10);
    }

    /** Second currency name. */
    @Bindable
    public String getValueThree() {
        return title4;
    }

    public String getSecondName() {
        return title4;
    }

    public void setSecondName(String secondName) {
        this.title4 = secondName;
        notifyPropertyChanged(11);
    }

    /** Third currency code. */
    @Bindable
    public String getUnitOne() {
        return title5;
    }

    public String getThirdCode() {
        return title5;
    }

    public void setThirdCode(String thirdCode) {
        this.title5 = thirdCode;
        notifyPropertyChanged(12);
    }

    /** Third currency name. */
    @Bindable
    public String getUnitTwo() {
        return title6;
    }

    public String getThirdName() {
        return title6;
    }

    public void setThirdName(String thirdName) {
        this.title6 = thirdName;
        notifyPropertyChanged(13);
    }

    /** The three typed amounts. */
    @Bindable
    public String getRowOneValue() {
        return edit1;
    }

    public void setFirstAmount(String text) {
        this.edit1 = text;
        notifyPropertyChanged(4);
    }

    @Bindable
    public String getRowTwoValue() {
        return edit2;
    }

    public void setSecondAmount(String text) {
        this.edit2 = text;
        notifyPropertyChanged(5);
    }

    @Bindable
    public String getRowThreeValue() {
        return edit3;
    }

    public void setThirdAmount(String text) {
        this.edit3 = text;
        notifyPropertyChanged(6);
    }
}
