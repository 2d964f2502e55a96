/*
 * Holds one row of a ranking table, with name, team, country, rating, rank and points all held as
 * text.
 */
package app.model.records.detail;

public class RankingEntry {
    public String name;
    public String team;
    public String country;
    public String rating;
    /**
     * Rank is a String here, unlike the int rank in PlayerRanking, so sorting entries by it
     * compares text and puts "10" before "2".
     */
    public String rank;
    public String points;

    /**
     * Parameters come as name, rating, rank, team, points, country, which is not the field order.
     * All are Strings, so a swapped argument compiles.
     */
    public RankingEntry(String name, String rating, String rank, String team, String points, String country) {
        this.name = name;
        this.rating = rating;
        this.rank = rank;
        this.team = team;
        this.points = points;
        this.country = country;
    }

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getTeam() {
        return team;
    }

    public String getRating() {
        return rating;
    }

    public String getPoints() {
        return points;
    }

    public String getCountry() {
        return country;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
