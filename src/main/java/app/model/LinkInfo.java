package app.model;

/**
 * One row of a unit conversion: url holds the source value, title the source unit, description
 * the converted value and imagePath the target unit.
 */
public class LinkInfo {
    public String url;
    public String title;
    public String description;
    public String imagePath;
}
