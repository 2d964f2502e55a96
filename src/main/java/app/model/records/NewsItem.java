/*
 * Holds one news entry as five text fields, title, subtitle, link, date and summary, with a getter
 * and setter for each.
 */
package app.model.records;

public class NewsItem {
    public String title;
    public String link;
    public String date;
    public String subtitle;
    public String summary;

    /**
     * Subtitle is the second parameter and link the third, while the fields list link before
     * subtitle. Both are Strings, so mixing them up compiles.
     */
    public NewsItem(String title, String subtitle, String link, String date, String summary) {
        this.title = title;
        this.link = link;
        this.date = date;
        this.subtitle = subtitle;
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDate() {
        return date;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
