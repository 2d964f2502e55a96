/*
 * Holds one team image URL and its number, kept as given, for TeamImagesAdapter to show in a row.
 */
package app.config;

/**
 * One team image of a match and its 1-based number in the list, as text.
 */
public class TeamImage {
    public String imageUrl;
    public String number;

    public TeamImage(String imageUrl, String number) {
        this.imageUrl = imageUrl;
        this.number = number;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNumber() {
        return number;
    }
}
