package app.model;

public class BindableText extends android.databinding.a {

    private String primary;

    private String secondary;

    @android.databinding.c_2
    public String getSecondary() {
        return secondary;
    }

    @android.databinding.c_2
    public String getPrimary() {
        return primary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
        // secondary uses id 1 and primary uses id 7; keep each id paired with its own field.
        d(1);
    }

    public void setPrimary(String name) {
        this.primary = name;
        d(7);
    }

    /**
     * Assigns both fields directly, without calling d as the setters do.
     */
    public BindableText(String name, String city) {
        this.primary = name;
        this.secondary = city;
    }

    public BindableText(){

    }
}
