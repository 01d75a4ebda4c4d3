/*
 * Plain state record; the no-arg constructor marks an instance as isDefault, while the
 * four-argument one leaves isDefault and expanded false.
 */
package app.model;

public class CalcState2 {
    public int level;
    public long timestamp;
    public int mode;
    public boolean expandable;
    public boolean isDefault = false;
    public boolean expanded;

    public CalcState2(int level, long timestamp, int mode, boolean expandable) {
        this.level=level;
        this.timestamp=timestamp;
        this.mode=mode;
        this.expandable=expandable;
    }

    public CalcState2() {
        this.isDefault=true;
    }
}
