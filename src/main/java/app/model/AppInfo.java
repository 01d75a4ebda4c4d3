package app.model;

import android.graphics.drawable.Drawable;

/**
 * One tile of the theme lists. Built-in themes use versionCode as the theme id and isSystem for
 * the theme in use; downloaded and online themes use category as the theme id, path as the
 * download URL, packageName as the picture URL, description as the preview URLs, versionName as
 * the unique id, selected for "needs payment", installTime for the fee and checked for "update
 * available".
 */
public class AppInfo {
    public Drawable icon;
    public String label;
    public String path;
    public String packageName;
    public String description;
    public String versionName;
    public String localPath;
    public int category;
    public int versionCode;
    public boolean isSystem;
    public boolean selected;
    public boolean checked;
    public boolean downloaded;
    public long installTime;
}
