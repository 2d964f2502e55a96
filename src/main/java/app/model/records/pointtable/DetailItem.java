/*
 * Holds one point table row as nine texts in column order, from rank to net run rate, and returns
 * each one unchanged. Rank is text too, so GroupAdapter passes the 1-based array position as a
 * string; the third team gets "3". Points and net run rate are never parsed, so ordering by them
 * needs a conversion first.
 */
package app.model.records.pointtable;

/**
 * One team's row of a point table, all as text.
 */
public class DetailItem {
    public String rank;
    public String teamName;
    public String matches;
    public String won;
    public String lost;
    public String tied;
    public String noResult;
    public String points;
    public String netRunRate;

    public DetailItem(String rank, String teamName, String matches, String won, String lost, String tied, String noResult, String points, String netRunRate) {
        this.rank = rank;
        this.teamName = teamName;
        this.matches = matches;
        this.won = won;
        this.lost = lost;
        this.tied = tied;
        this.noResult = noResult;
        this.points = points;
        this.netRunRate = netRunRate;
    }

    public String getRank() {
        return rank;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getMatches() {
        return matches;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getTied() {
        return tied;
    }

    public String getNoResult() {
        return noResult;
    }

    public String getPoints() {
        return points;
    }

    public String getNetRunRate() {
        return netRunRate;
    }
}
