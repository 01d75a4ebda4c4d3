/*
 * Gives the ClassifyItem columns a table of their own, IncomeClassifyData, and adds copyFrom so
 * that any ClassifyItem can become a row of it.
 */
package model;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "IncomeClassifyData")
@SuppressWarnings({"unused"})
public class IncomeClassify extends ClassifyItem {
    // Creates a fresh instance and copies all eight persisted fields from the item, leaving the
    // source untouched.
    public static IncomeClassify copyFrom(ClassifyItem item) {
        IncomeClassify incomeClassify = new IncomeClassify();

        incomeClassify.setLogo(item.getLogo());
        incomeClassify.setCheckLogo(item.getCheckLogo());
        incomeClassify.setLogoString(item.getLogoString());
        incomeClassify.setCheckLogoString(item.getCheckLogoString());
        incomeClassify.setCheck(item.isCheck());
        incomeClassify.setColorSelect(item.getColorSelect());
        incomeClassify.setTitle(item.getTitle());
        incomeClassify.setSequence(item.getSequence());
        return incomeClassify;
    }
}
