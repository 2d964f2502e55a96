/*
 * Holds one match of the prediction list exactly as its caller builds it; nothing is parsed,
 * checked or copied here. Names, flags, time and id are text, while the four counts are plain
 * ints. The constructor takes eleven arguments in field order, and the seven Strings come first,
 * so two swapped Strings compile unnoticed.
 */
package app.model;

/**
 * One prediction match: its name, both teams with their flags, the time, the id and how many
 * team images each type (pro, H2H, final, pre-lineup) has.
 */
public class MatchItem {
    public String matchName;
    public String team1Name;
    public String team2Name;
    public String team1Flag;
    public String team2Flag;
    /**
     * Kept as one text and never parsed here, so its format is whatever the caller passes.
     */
    public String matchDateTime;
    /**
     * The id is a String, so ids must be compared with equals, not ==.
     */
    public String matchId;
    /**
     * No range check is applied to the four counts, so a negative value is kept as given.
     */
    public int proTeamCount;
    public int h2hTeamCount;
    public int finalTeamCount;
    public int preLineupTeamCount;

    public MatchItem(String matchName, String team1Name, String team2Name, String team1Flag, String team2Flag, String matchDateTime, String matchId, int proTeamCount, int h2hTeamCount, int finalTeamCount, int preLineupTeamCount) {
        this.matchName = matchName;
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        this.team1Flag = team1Flag;
        this.team2Flag = team2Flag;
        this.matchDateTime = matchDateTime;
        this.matchId = matchId;
        this.proTeamCount = proTeamCount;
        this.h2hTeamCount = h2hTeamCount;
        this.finalTeamCount = finalTeamCount;
        this.preLineupTeamCount = preLineupTeamCount;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTeam1Flag() {
        return team1Flag;
    }

    public String getTeam2Flag() {
        return team2Flag;
    }

    public String getMatchDateTime() {
        return matchDateTime;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getProTeamCount() {
        return proTeamCount;
    }

    public int getH2hTeamCount() {
        return h2hTeamCount;
    }

    public int getFinalTeamCount() {
        return finalTeamCount;
    }

    public int getPreLineupTeamCount() {
        return preLineupTeamCount;
    }
}
