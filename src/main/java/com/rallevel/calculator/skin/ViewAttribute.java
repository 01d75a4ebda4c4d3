/*
 * Value holder for one skinnable layout attribute: the attribute name, the referenced resource's
 * type and entry name, and the app's own id for that resource.
 */
package com.rallevel.calculator.skin;

public class ViewAttribute {

    private String name;

    private String type;

    /**
     * Id in the app's resources, used as the fallback when the skin lacks the entry.
     */
    private int id;

    /**
     * Name SkinManager looks up in the skin package, together with the type.
     */
    private String entryName;

    public ViewAttribute(String name, String type, String entryName, int id) {
        this.name = name;
        this.type = type;
        this.id = id;
        this.entryName = entryName;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }
}
