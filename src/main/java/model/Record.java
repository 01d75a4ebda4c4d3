/*
 * Describes one record both as a row of the RecordData table, through ORMLite annotations, and as
 * a JSON object, through Gson SerializedName names that match the column names. Each record
 * carries a database-generated int key and a uuid, a type, a title, amount and remarks, a logo in
 * string and int form, a colour, memo title and text, time values, a device number and a sync
 * state taken from three one-letter constants. Two fields exist only in JSON and the in-memory
 * object. compareTo puts records with larger datetime values first.
 */
package model;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@DatabaseTable(tableName = "RecordData")
@SuppressWarnings("unused")
public class Record implements Serializable, Comparable<Record> {

    /**
     * Values written into syncState to mark a record as new, updated or deleted.
     */
    public final static String SYNC_NEW = "n";
    public final static String SYNC_UPDATE = "u";
    public final static String SYNC_DELETE = "d";

    /**
     * Has no DatabaseField, so it is never stored in the table and survives only in memory and in
     * Gson output.
     */
    @SerializedName("positionId")
    public int positionId;

    /**
     * Kept as a String beside the numeric datetime; the two are separate columns and neither is
     * derived from the other here.
     */
    @DatabaseField(columnName = "recordTime")
    @SerializedName("recordTime")
    public String recordTime;

    public long getDatetime() {
        return datetime;
    }

    /**
     * The value compareTo sorts on.
     */
    @DatabaseField(columnName = "datetime")
    @SerializedName("datetime")
    public long datetime;

    /**
     * The database assigns this key when the row is created, replacing whatever value was set
     * before.
     */
    @DatabaseField(generatedId = true, columnName = "uniqueId")
    @SerializedName("uniqueId")
    public int uniqueId;

    public long getCreatedTime() {
        return createdTime;
    }

    @DatabaseField(columnName = "uuid")
    @SerializedName("uuid")
    public String uuid;

    /**
     * Like positionId, present only in JSON and in memory, never in the table; it starts at -1
     * until set.
     */
    @SerializedName("serverUpdateTime")
    public long serverUpdateTime = -1;

    /**
     * Unlike serverUpdateTime, this is a stored column; it also starts at -1.
     */
    @DatabaseField(columnName = "devID")
    @SerializedName("devID")
    public long devID = -1;

    /**
     * Plain int with no range checked here; callers decide which values are valid.
     */
    @DatabaseField(columnName = "type")
    @SerializedName("type")
    public int type;

    public String getSyncState() {
        return syncState;
    }

    /**
     * The logo is stored twice, as a string and as an int, and nothing here keeps the two forms in
     * step.
     */
    @DatabaseField(columnName = "recordLogoString")
    @SerializedName("recordLogoString")
    public String recordLogoString;

    @DatabaseField(columnName = "recordLogo")
    @SerializedName("recordLogo")
    public int recordLogo;

    public int getType() {
        return type;
    }

    public long getDevID() {
        return devID;
    }

    /**
     * Amount is held as a String, so any parsing or arithmetic happens in callers, and malformed
     * text is stored as given.
     */
    @DatabaseField(columnName = "expenseAmount")
    @SerializedName("expenseAmount")
    public String expenseAmount;

    public String getExpenseAmount() {
        return expenseAmount;
    }

    @DatabaseField(columnName = "expenseRemarks")
    @SerializedName("expenseRemarks")
    public String expenseRemarks;

    public int getUniqueId() {
        return uniqueId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getExpenseRemarks() {
        return expenseRemarks;
    }

    public String getExpenseTitle() {
        return expenseTitle;
    }

    @DatabaseField(columnName = "expenseTitle")
    @SerializedName("expenseTitle")
    public String expenseTitle;

    @DatabaseField(columnName = "colorSelect")
    @SerializedName("colorSelect")
    public int colorSelect;

    /**
     * A record carries its own memo title and text columns, separate from the MemoData table.
     */
    @DatabaseField(columnName = "memorandumText")
    @SerializedName("memorandumText")
    public String memorandumText;

    /**
     * Holds one of the SYNC_ constants or null when never set.
     */
    @DatabaseField(columnName = "syncState")
    @SerializedName("syncState")
    public String syncState;

    public long getServerUpdateTime() {
        return serverUpdateTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Starts at 0 until set.
     */
    @DatabaseField(columnName = "createdTime")
    @SerializedName("createdTime")
    public long createdTime = 0;

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setDevID(long devID) {
        this.devID = devID;
    }

    @DatabaseField(columnName = "memorandumTitle")
    @SerializedName("memorandumTitle")
    public String memorandumTitle;

    public void setExpenseAmount(String expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public void setExpenseRemarks(String expenseRemarks) {
        this.expenseRemarks = expenseRemarks;
    }

    public void setExpenseTitle(String expenseTitle) {
        this.expenseTitle = expenseTitle;
    }

    public void setMemorandumText(String memorandumText) {
        this.memorandumText = memorandumText;
    }

    public void setMemorandumTitle(String memorandumTitle) {
        this.memorandumTitle = memorandumTitle;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public void setRecordLogo(int recordLogo) {
        this.recordLogo = recordLogo;
    }

    public void setRecordLogoString(String recordLogoString) {
        this.recordLogoString = recordLogoString;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getMemorandumText() {
        return memorandumText;
    }

    public String getMemorandumTitle() {
        return memorandumTitle;
    }

    public void setServerUpdateTime(long serverUpdateTime) {
        this.serverUpdateTime = serverUpdateTime;
    }

    public void setSyncState(String syncState) {
        this.syncState = syncState;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getRecordLogo() {
        return recordLogo;
    }

    public int getColorSelect() {
        return colorSelect;
    }

    public String getRecordLogoString() {
        return recordLogoString;
    }


    /**
     * Descending by datetime, compared without subtraction so long values cannot overflow: with
     * this.datetime 200 and record.datetime 100 the result is -1, so this record sorts before the
     * older one.
     */
    @Override
    public int compareTo(@NonNull Record record) {
        return (record.datetime < this.datetime) ? -1 : ((record.datetime == this.datetime) ? 0 : 1);
    }

    public void setColorSelect(int colorSelect) {
        this.colorSelect = colorSelect;
    }
}
