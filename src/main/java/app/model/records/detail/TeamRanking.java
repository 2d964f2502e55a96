/*
 * Holds one row of a team ranking, with name, code, position, rating, points and matches all held
 * as text. Each field has a getter and setter.
 */
package app.model.records.detail;

public class TeamRanking {
    public String teamName;
    public String teamCode;
    /**
     * Position is text, so ordering rows by it compares characters and puts "10" before "2"; parse
     * it first to order numerically.
     */
    public String position;
    public String rating;
    public String points;
    public String matches;

    /**
     * Parameters run name, position, rating, points, matches and then teamCode last, though
     * teamCode is the second field. All are Strings, so passing the code second compiles and
     * shifts the values.
     */
    public TeamRanking(String teamName, String position, String rating, String points, String matches, String teamCode) {
        this.teamName = teamName;
        this.rating = rating;
        this.position = position;
        this.points = points;
        this.matches = matches;
        this.teamCode = teamCode;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public String getPosition() {
        return position;
    }

    public String getRating() {
        return rating;
    }

    public String getPoints() {
        return points;
    }

    public String getMatches() {
        return matches;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }
}
