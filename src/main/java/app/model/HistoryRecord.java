package app.model;

import java.io.Serializable;

/**
 * One calculation in the history (SQLite table calculatorNew, see utils.RecordDao). It also travels
 * as JSON to and from the sync server. The time text is the equation_time column.
 */
public class HistoryRecord implements Serializable {
    public long id;
    public String equation;
    public String result;
    public String equationTime;
    public String remarks;
    public String syncState;
    public String uuid;
    /** -1 until the device has a registered id. */
    public long devId = -1;
    public long createdTime;
    /** Set by the server on pull; -1 for a row read from the database. */
    public long serverUpdateTime = -1;

    public HistoryRecord() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEquation() {
        return equation;
    }

    public void setEquation(String equation) {
        this.equation = equation;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getEquationTime() {
        return equationTime;
    }

    public void setEquationTime(String equationTime) {
        this.equationTime = equationTime;
    }

    public String getTimeText() {
        return equationTime;
    }

    public void setTimeText(String timeText) {
        this.equationTime = timeText;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSyncState() {
        return syncState;
    }

    public void setSyncState(String syncState) {
        this.syncState = syncState;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getDevId() {
        return devId;
    }

    public void setDevId(long devId) {
        this.devId = devId;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getServerUpdateTime() {
        return serverUpdateTime;
    }

    public void setServerUpdateTime(long serverUpdateTime) {
        this.serverUpdateTime = serverUpdateTime;
    }
}
