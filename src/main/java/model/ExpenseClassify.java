/*
 * Gives the ClassifyItem columns a table of their own, ExpenseClassifyData, and adds copyFrom so
 * that any ClassifyItem can be turned into a row of this table.
 */
package model;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ExpenseClassifyData")
@SuppressWarnings({"unused"})
public class ExpenseClassify extends ClassifyItem {

    // Builds a new instance carrying all eight persisted fields of the given item, set one by one;
    // the source is left unchanged, and its strings are shared, which is fine because String is
    // immutable.
    public static ExpenseClassify copyFrom(ClassifyItem item) {
        ExpenseClassify expenseClassify = new ExpenseClassify();
        expenseClassify.setLogo(item.getLogo());
        expenseClassify.setCheckLogo(item.getCheckLogo());
        expenseClassify.setLogoString(item.getLogoString());
        expenseClassify.setCheckLogoString(item.getCheckLogoString());
        expenseClassify.setCheck(item.isCheck());
        expenseClassify.setColorSelect(item.getColorSelect());
        expenseClassify.setTitle(item.getTitle());
        expenseClassify.setSequence(item.getSequence());
        return expenseClassify;
    }
}
