/*
 * Mutable data item holding a label, count, size and progress; the constructor sets label, height
 * and count, and width and progress stay 0 until their setters are called.
 */
package app.model;

public class Gauge {

    private String label;
    private int count = 0;
    private float width;
    private float height;
    /**
     * No clamping is applied, so any float, negative or above 1, is stored as given.
     */
    private float progress = 0;

    public Gauge(String label, float height, int count){
        this.label = label;
        this.height = height;
        this.count = count;
    }

    public float getProgress() {
        return progress;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight(){
        return height;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String title) {
        this.label = title;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height=height;
    }
}
