/*
 * Carries one match's identity, series, status, venue, format, winner, start and end times, and
 * the names and scores of its two sides, all as text. Values go in through the twelve-argument
 * constructor and can be replaced one at a time through setters. No method checks or combines
 * them.
 */
package app.model.records;

public class MatchDetails {
    public String matchId;
    public String seriesName;
    public String matchStatus;
    public String venueName;
    public String matchFormat;
    public String winnerName;
    public String startTime;
    public String endTime;

    /**
     * Each side's name and score are linked only by the 1 or 2 suffix, so callers must keep
     * team1Score aligned with team1Name.
     */
    public String team1Name;
    public String team2Name;
    public String team1Score;
    public String team2Score;

    /**
     * Takes the twelve Strings in declared field order: id, series, status, venue, format, winner,
     * start, end, then team1 name, team2 name, team1 score and team2 score. Both names come before
     * both scores. Every parameter is a String, so swapping two arguments compiles and stores
     * wrong data.
     */
    public MatchDetails(String matchId, String seriesName, String matchStatus, String venueName,
                        String matchFormat, String winnerName, String startTime, String endTime,
                        String team1Name, String team2Name, String team1Score, String team2Score) {
        this.matchId = matchId;
        this.seriesName = seriesName;
        this.matchStatus = matchStatus;
        this.venueName = venueName;
        this.matchFormat = matchFormat;
        this.winnerName = winnerName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        this.team1Score = team1Score;
        this.team2Score = team2Score;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam1Score() {
        return team1Score;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getMatchFormat() {
        return matchFormat;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTeam2Score() {
        return team2Score;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public void setTeam1Score(String team1Score) {
        this.team1Score = team1Score;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setMatchFormat(String matchFormat) {
        this.matchFormat = matchFormat;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public void setTeam2Score(String team2Score) {
        this.team2Score = team2Score;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }
}
