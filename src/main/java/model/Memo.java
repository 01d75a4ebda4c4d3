/*
 * Describes one memo both as a row of the MemoData table, through ORMLite annotations, and as a
 * JSON object, through Gson SerializedName names that match the column names. It carries a
 * database-generated int key, a uuid, a title and text, time values, a device number and a sync
 * state drawn from three one-letter constants. compareTo sorts memos newest first by datetime.
 */
package model;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
@DatabaseTable(tableName = "MemoData")
public class Memo implements Serializable, Comparable<Memo> {

    /**
     * Values written into syncState to mark a memo as new, updated or deleted.
     */
    public final static String SYNC_NEW = "n";
    public final static String SYNC_UPDATE = "u";
    public final static String SYNC_DELETE = "d";

    /**
     * Has no DatabaseField, so it is never stored in the table, yet Gson still reads and writes
     * it; -1 is its value until a setter or JSON assigns one.
     */
    @SerializedName("serverUpdateTime")
    public long serverUpdateTime = -1;

    @DatabaseField(columnName = "datetime")
    @SerializedName("datetime")
    public long datetime;

    public long getDatetime() {
        return datetime;
    }

    public void setServerUpdateTime(long serverUpdateTime) {
        this.serverUpdateTime = serverUpdateTime;
    }

    /**
     * generatedId means the database assigns this key when the row is created, so any value set
     * beforehand is replaced.
     */
    @DatabaseField(generatedId = true, columnName = "uniqueId")
    @SerializedName("uniqueId")
    public int uniqueId;

    public void setSyncState(String syncState) {
        this.syncState = syncState;
    }

    public long getDevID() {
        return devID;
    }

    @DatabaseField(columnName = "uuid")
    @SerializedName("uuid")
    public String uuid;

    @DatabaseField(columnName = "syncState")
    @SerializedName("syncState")
    public String syncState;

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getMemorandumText() {
        return memorandumText;
    }

    /**
     * Stored and serialized, and starts at -1 until set.
     */
    @DatabaseField(columnName = "devID")
    @SerializedName("devID")
    public long devID = -1;

    @DatabaseField(columnName = "memorandumText")
    @SerializedName("memorandumText")
    public String memorandumText;

    @DatabaseField(columnName = "memorandumTitle")
    @SerializedName("memorandumTitle")
    public String memorandumTitle;

    public long getServerUpdateTime() {
        return serverUpdateTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSyncState() {
        return syncState;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Starts at 0 when not set.
     */
    @DatabaseField(columnName = "createdTime")
    @SerializedName("createdTime")
    public long createdTime =0;

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setDevID(long devID) {
        this.devID = devID;
    }

    public void setMemorandumText(String memorandumText) {
        this.memorandumText = memorandumText;
    }

    public void setMemorandumTitle(String memorandumTitle) {
        this.memorandumTitle = memorandumTitle;
    }

    public String getMemorandumTitle() {
        return memorandumTitle;
    }

    /**
     * Sorts in descending datetime order by comparison rather than subtraction, so large long
     * values cannot overflow: with this.datetime 200 and memo.datetime 100 the result is -1,
     * putting the newer memo first.
     */
    @Override
    public int compareTo(@NonNull Memo memo) {
        return (memo.datetime < this.datetime) ? -1 : ((memo.datetime == this.datetime) ? 0 : 1);
    }
}
