/*
 * Holds the columns shared by the classification tables: a title used as key, a checked flag, a
 * logo and a checked logo each as a string and an int, a colour and a sequence number. The class
 * carries no table annotation itself; ExpenseClassify and IncomeClassify extend it and inherit
 * these annotated fields. Items sort by sequence through compareTo.
 */
package model;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;

@SuppressWarnings({"unused"})
public class ClassifyItem implements Comparable<ClassifyItem> {

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @DatabaseField(columnName = "isCheck")
    private boolean isCheck;

    // Title is the primary key in every table that inherits these fields.
    @DatabaseField(columnName = "title", id = true)
    private String title;
    @DatabaseField(columnName = "logoString")
    private String logoString;

    @DatabaseField(columnName = "logo")
    private int logo;

    @DatabaseField(columnName = "checkLogoString")
    private String checkLogoString;

    @DatabaseField(columnName = "checkLogo")
    private int checkLogo;

    @DatabaseField(columnName = "colorSelect")
    private int colorSelect;

    // Position used by compareTo to order items.
    @DatabaseField(columnName = "sequence")
    private int sequence;

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }

    public void setCheckLogo(int checkLogo) {
        this.checkLogo = checkLogo;
    }

    public void setCheckLogoString(String checkLogoString) {
        this.checkLogoString = checkLogoString;
    }

    public int getCheckLogo() {
        return checkLogo;
    }

    public String getCheckLogoString() {
        return checkLogoString;
    }

    public void setColorSelect(int color) {
        this.colorSelect = color;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setLogoString(String logo){
        this.logoString = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getLogoString() {
        return logoString;
    }

    public int getColorSelect() {
        return colorSelect;
    }

    public int getLogo() {
        return logo;
    }

    // Orders items by ascending sequence using the difference of the two values: with sequences 2
    // and 5 the result is 2 - 5 = -3, so the item with 2 sorts first.
    @Override
    public int compareTo(@NonNull ClassifyItem o) {
        return this.sequence - o.getSequence();
    }
}
