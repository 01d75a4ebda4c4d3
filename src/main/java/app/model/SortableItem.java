/*
 * Item ordered only by pinned: compareTo puts unpinned before pinned (pinned against unpinned
 * gives 1) and returns 0 when flags match.
 */
package app.model;

public class SortableItem implements Comparable<SortableItem> {
    public String key;
    public String title;
    public String subtitle;
    public int position;
    public String note;
    public boolean pinned;
    public boolean visible;

    @Override
    public int compareTo(@android.support.annotation.NonNull SortableItem o) {
        return pinned?(o.pinned?0:1):(o.pinned?-1:0);
    }
}
