package app.model;

/**
 * One ad/recommendation entry of the category list: title is its type ("adhot", "adbanner"...),
 * hint, text and label its share title, subtitle and image url, enabled whether it shows.
 */
public class FormFields {
    public String title;
    public String hint;
    public String text;
    public String label;
    public boolean enabled;

    public FormFields() {
    }
}
