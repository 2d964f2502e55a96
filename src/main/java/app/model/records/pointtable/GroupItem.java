/*
 * Holds one group's id, name and table link. GroupAdapter posts the id and link together to ask
 * for that group's rows, and shows the name above them.
 */
package app.model.records.pointtable;

/**
 * One group of a grouped point table, with the link of the table it belongs to.
 */
public class GroupItem {
    public String id;
    public String name;
    public String link;

    public GroupItem(String id, String name, String link) {
        this.id = id;
        this.name = name;
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
