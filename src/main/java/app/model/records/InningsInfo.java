/*
 * Holds the figures of one innings of a match: which innings it is, the batting and bowling sides,
 * overs and balls as ints, and target, runs, wickets and extras as text. It is a plain mutable
 * holder with public fields, getters and setters. Nothing checks or derives any value, so overs
 * and balls are stored independently and never computed from each other.
 */
package app.model.records;

public class InningsInfo {
    public int inningsNumber;
    public String battingTeam;
    public String bowlingTeam;
    public int overs;
    public String target;

    public String runs;
    public String wickets;
    public String extras;
    public int balls;

    /**
     * Leaves every field at its Java default, so ints are 0 and Strings are null until the setters
     * fill them.
     */
    public InningsInfo() {
        // default constructor
    }

    /**
     * The nine arguments follow field order. The two team names are both Strings, as are target,
     * runs, wickets and extras, and overs and balls are both ints, so swapping any of them
     * compiles.
     */
    public InningsInfo(int inningsNumber, String battingTeam, String bowlingTeam, int overs, String target, String runs, String wickets, String extras, int balls) {
        this.inningsNumber = inningsNumber;
        this.battingTeam = battingTeam;
        this.bowlingTeam = bowlingTeam;
        this.overs = overs;
        this.target = target;
        this.runs = runs;
        this.wickets = wickets;
        this.extras = extras;
        this.balls = balls;
    }

    public String getRuns() {
        return runs;
    }

    public String getWickets() {
        return wickets;
    }

    public int getBalls() {
        return balls;
    }

    public String getExtras() {
        return extras;
    }

    public String getBattingTeam() {
        return battingTeam;
    }

    public String getBowlingTeam() {
        return bowlingTeam;
    }

    public int getInningsNumber() {
        return inningsNumber;
    }

    public int getOvers() {
        return overs;
    }

    public String getTarget() {
        return target;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public void setBalls(int balls) {
        this.balls = balls;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setBattingTeam(String battingTeam) {
        this.battingTeam = battingTeam;
    }

    public void setBowlingTeam(String bowlingTeam) {
        this.bowlingTeam = bowlingTeam;
    }

    public void setInningsNumber(int inningsNumber) {
        this.inningsNumber = inningsNumber;
    }

    public void setOvers(int overs) {
        this.overs = overs;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
