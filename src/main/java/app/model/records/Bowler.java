/*
 * Holds one ranking entry as text, with getters under other names: getRank returns id, getPoints
 * returns rating, getImagePath returns image and getProfilePath returns link. The constructor
 * order is name, image, country, rating, id, link, so the rank is its fifth argument.
 */
package app.model.records;

/**
 * One ranked player as the ranking lists give it. The rank is the entry's id (its position) and
 * the points are its rating.
 */
public class Bowler {
    public String name;
    public String image;
    public String country;
    public String rating;
    public String id;
    public String link;

    public Bowler(String name, String image, String country, String rating, String id, String link) {
        this.name = name;
        this.image = image;
        this.country = country;
        this.rating = rating;
        this.id = id;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getRank() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    public String getImagePath() {
        return image;
    }

    public String getProfilePath() {
        return link;
    }

    public String getPoints() {
        return rating;
    }
}
