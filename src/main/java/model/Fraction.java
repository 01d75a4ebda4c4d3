/*
 * Maps one row of the FractionData table through ORMLite, holding a caller-assigned string key, an
 * expression, a long time value and a result, each reached through a plain getter and setter.
 * Serializable lets whole instances travel through Java serialization.
 */
package model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@SuppressWarnings("unused")
@DatabaseTable(tableName = "FractionData")
public class Fraction implements Serializable {

    /**
     * Not generated by the database, so it must be set before the row is created.
     */
    @DatabaseField(columnName = "uniqueId", id = true)
    private String id;

    @DatabaseField(columnName = "expression")
    private String expression;

    @DatabaseField(columnName = "dateTime")
    private long dateTime;

    /**
     * The result is kept as a String, not a number, so it is stored exactly as it was given.
     */
    @DatabaseField(columnName = "result")
    private String result;

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
