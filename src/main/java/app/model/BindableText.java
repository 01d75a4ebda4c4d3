/*
 * Observable holder of two strings for data binding; each setter stores its value and then
 * notifies observers with a fixed property id, so bound views refresh.
 */
package app.model;

public class BindableText extends android.databinding.BaseObservable {

    private String primary;

    private String secondary;

    @android.databinding.Bindable
    public String getSecondary() {
        return secondary;
    }

    @android.databinding.Bindable
    public String getPrimary() {
        return primary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
        // The id passed here must stay paired with this property's generated binding id; it
        // differs from the one setPrimary sends.
        notifyPropertyChanged(1);
    }

    public void setPrimary(String name) {
        this.primary = name;
        notifyPropertyChanged(7);
    }

    /**
     * Assigns both fields directly, without calling notifyPropertyChanged as the setters do.
     */
    public BindableText(String name, String city) {
        this.primary = name;
        this.secondary = city;
    }

    public BindableText(){

    }
}
