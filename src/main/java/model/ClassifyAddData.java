/*
 * Maps one row of the ClassifyAddData table, keyed by its title, through ORMLite field
 * annotations. Each row holds a checked flag, a logo and a checked logo each kept as both a string
 * and an int, and a colour value, all reached through plain getters and setters with no logic
 * between them.
 */
package model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ClassifyAddData")
public class ClassifyAddData {

    /**
     * Title is the primary key, so saving two entries with the same title targets the same row.
     */
    @DatabaseField(columnName = "title", id = true)
    private String title;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @DatabaseField(columnName = "isCheck")
    private boolean isCheck;

    /**
     * The string and int forms of the logo are separate columns and nothing here keeps them in
     * step, so callers must set both consistently.
     */
    @DatabaseField(columnName = "logoString")
    private String logoString;

    @DatabaseField(columnName = "logo")
    private int logo;

    /**
     * The checked-state logo is likewise stored twice, once as a string and once as an int.
     */
    @DatabaseField(columnName = "checkLogoString")
    private String checkLogoString;

    @DatabaseField(columnName = "checkLogo")
    private int checkLogo;

    @DatabaseField(columnName = "colorSelect")
    private int colorSelect;

    public void setCheckLogoString(String checkLogoString) {
        this.checkLogoString = checkLogoString;
    }

    public void setCheckLogo(int checkLogo) {
        this.checkLogo = checkLogo;
    }

    public void setLogoString(String logoString) {
        this.logoString = logoString;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getCheckLogoString() {
        return checkLogoString;
    }

    public int getCheckLogo() {
        return checkLogo;
    }

    public void setColorSelect(int colorSelect) {
        this.colorSelect = colorSelect;
    }

    public int getColorSelect() {
        return colorSelect;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogoString() {
        return logoString;
    }

    public int getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }
}
