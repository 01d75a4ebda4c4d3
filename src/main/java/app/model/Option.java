/*
 * Plain mutable record of a title, subtitle, URL and selected flag.
 */
package app.model;

public class Option {
    public String title;
    public String subtitle;
    public boolean selected;
    public String url;
}
