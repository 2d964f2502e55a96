/*
 * Holds one news entry in five text fields. getLink and getExtra both return guid, and getImage
 * and getImageUrl both return image, so either getter name reads the same value. getDate returns
 * pubdate as received, without parsing it.
 */
package app.model.records;

/**
 * Plain holder for one entry of the "espn_news" list. The row shows the title as the headline and
 * the description as the intro; the guid is the article's link.
 */
public class NewsItem3 {
    public String title;
    public String description;
    public String image;
    public String guid;
    public String pubdate;

    public NewsItem3(String title, String description, String image, String guid, String pubdate) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.guid = guid;
        this.pubdate = pubdate;
    }

    public String getHeadline() {
        return title;
    }

    public String getIntro() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return image;
    }

    public String getLink() {
        return guid;
    }

    public String getExtra() {
        return guid;
    }

    public String getDate() {
        return pubdate;
    }
}
