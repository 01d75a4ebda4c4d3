/*
 * Maps one row of the AlgorithmData table through ORMLite field annotations, holding a
 * caller-supplied string key, a formula, a description, an in-use flag, an ordering number and a
 * text value, each reached through a plain getter and setter. Being Serializable, whole instances
 * can also travel through Java serialization.
 */
package model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@SuppressWarnings("unused")
@DatabaseTable(tableName = "AlgorithmData")
public class Algorithm implements Serializable {

    /**
     * Marked id = true rather than generatedId, so the database does not produce this key and the
     * caller must assign it before the row is created.
     */
    @DatabaseField(columnName = "uniqueId", id = true)
    private String id;

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The description is held in the field des and stored in the column of the same name.
     */
    public String getDescription() {
        return des;
    }

    public void setDescription(String description) {
        this.des = description;
    }

    public boolean isInUse() {
        return inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    @DatabaseField(columnName = "formula")
    private String formula;

    @DatabaseField(columnName = "des")
    private String des;

    @DatabaseField(columnName = "inUse")
    private boolean inUse;

    /**
     * Stored in the column sqlOrder, not in one named order.
     */
    @DatabaseField(columnName = "sqlOrder")
    private int order;


    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Kept in the column idText.
     */
    @DatabaseField(columnName = "idText")
    private String text;
}
