/*
 * Holds one point table entry; only link and title have getters, so the id can be read only as a
 * field.
 */
package app.model.records.pointtable;

/**
 * One point table of the list: its id, the link its table is asked for with, and its title.
 */
public class PointTableItem {
    public String id;
    public String link;
    public String title;

    public PointTableItem(String id, String link, String title) {
        this.id = id;
        this.link = link;
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
