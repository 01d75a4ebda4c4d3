/*
 * Plain mutable record of three strings with no behavior.
 */
package app.model;

public class TextTriple {
    public String first;
    public String second;
    public String third;
}
