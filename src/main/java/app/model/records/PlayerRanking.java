/*
 * Holds one entry of a player ranking list: rank as an int, and country, rating, points, player
 * name and team name as text. Each field has a getter and setter.
 */
package app.model.records;

public class PlayerRanking {
    public int rank;
    public String country;
    public String rating;
    public String points;
    public String playerName;
    public String teamName;

    /**
     * Leaves rank at 0 and every String null until the setters run.
     */
    public PlayerRanking() {
        // default constructor
    }

    /**
     * This constructor takes no player name, so playerName stays null unless setPlayerName is
     * called afterwards. Country, rating, points and teamName are all Strings in that order, so
     * swapping them compiles.
     */
    public PlayerRanking(int rank, String country, String rating, String points, String teamName) {
        this.rank = rank;
        this.country = country;
        this.rating = rating;
        this.points = points;
        this.teamName = teamName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getRank() {
        return rank;
    }

    public String getRating() {
        return rating;
    }

    public String getCountry() {
        return country;
    }

    public String getPoints() {
        return points;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
