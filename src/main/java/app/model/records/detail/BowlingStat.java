/*
 * Holds a bowler's figures as six text fields: wickets, average, strike rate, economy, best
 * figures and matches. Nothing computes one value from another, so a stored average is not checked
 * against the stored wickets.
 */
package app.model.records.detail;

public class BowlingStat {
    public String wickets;
    public String bowlerAverage;
    public String bowlerStrikeRate;
    public String economy;
    /**
     * Best figures are one string rather than separate wickets and runs, so they are shown as
     * given and need parsing before any numeric sort.
     */
    public String bestFigures;
    /**
     * Matches is text like the rest, so sorting by it as a String puts "10" before "9".
     */
    public String matches;

    /**
     * The six parameters follow field order, wickets first and matches last. All are Strings, so a
     * swap compiles.
     */
    public BowlingStat(String wickets, String bowlerAverage, String bowlerStrikeRate, String economy, String bestFigures, String matches) {
        this.wickets = wickets;
        this.bowlerAverage = bowlerAverage;
        this.bowlerStrikeRate = bowlerStrikeRate;
        this.economy = economy;
        this.bestFigures = bestFigures;
        this.matches = matches;
    }

    public String getBowlerAverage() {
        return bowlerAverage;
    }

    public String getWickets() {
        return wickets;
    }

    public String getBowlerStrikeRate() {
        return bowlerStrikeRate;
    }

    public String getEconomy() {
        return economy;
    }

    public String getBestFigures() {
        return bestFigures;
    }

    public String getMatches() {
        return matches;
    }

    public void setBowlerAverage(String bowlerAverage) {
        this.bowlerAverage = bowlerAverage;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public void setBowlerStrikeRate(String bowlerStrikeRate) {
        this.bowlerStrikeRate = bowlerStrikeRate;
    }

    public void setEconomy(String economy) {
        this.economy = economy;
    }

    public void setBestFigures(String bestFigures) {
        this.bestFigures = bestFigures;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }
}
