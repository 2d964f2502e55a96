/*
 * Holds one schedule row. matchNo, venue and date are text as given, while both flags are int
 * resource IDs, so a flag of 0 names no drawable.
 */
package app.model.records;

/**
 * One row of the fixed schedule; the two flags are drawable resource IDs.
 */
public class ScheduleItem {
    public String matchNo;
    public int team1Flag;
    public int team2Flag;
    public String venue;
    public String date;

    public ScheduleItem(String matchNo, int team1Flag, int team2Flag, String venue, String date) {
        this.matchNo = matchNo;
        this.team1Flag = team1Flag;
        this.team2Flag = team2Flag;
        this.venue = venue;
        this.date = date;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public int getTeam1Flag() {
        return team1Flag;
    }

    public int getTeam2Flag() {
        return team2Flag;
    }

    public String getVenue() {
        return venue;
    }

    public String getDate() {
        return date;
    }
}
