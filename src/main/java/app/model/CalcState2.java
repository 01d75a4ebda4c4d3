package app.model;

public class CalcState2 {
    public int level;
    public long timestamp;
    public int mode;
    public boolean enabled;
    public boolean isDefault = false;
    public boolean flag;

    public CalcState2(int mode, long result, int level, boolean flag) {
        this.level=mode;
        this.timestamp=result;
        this.mode=level;
        this.enabled=flag;
    }

    /**
     * Only this constructor sets isDefault; the four-argument constructor leaves it false.
     */
    public CalcState2() {
        this.isDefault=true;
    }
}
