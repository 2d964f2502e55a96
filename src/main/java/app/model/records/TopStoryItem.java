/*
 * Has the same fields and constructor order as NewsItem2, with the same getter mapping: getTitle
 * and getHeadline give title, getImage and getImageUrl give image, getDescription gives mIntro and
 * getIntro gives intr. Unlike NewsItem2 it has no getTime, so date, like slNo, link and show, can
 * be read only as a field.
 */
package app.model.records;

/**
 * One story of the home news lists, as the server sends it. Plain holder, any field may be null.
 */
public class TopStoryItem {
    public String slNo;
    public String mIntro;
    public String link;
    public String image;
    public String title;
    public String intr;
    public String date;
    public String show;

    public TopStoryItem(String slNo, String mIntro, String link, String image, String title, String intr, String date, String show) {
        this.slNo = slNo;
        this.mIntro = mIntro;
        this.link = link;
        this.image = image;
        this.title = title;
        this.intr = intr;
        this.date = date;
        this.show = show;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadline() {
        return title;
    }

    public String getDescription() {
        return mIntro;
    }

    public String getIntro() {
        return intr;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return image;
    }
}
