/*
 * Holds a team's name, code, logo URL and id, all as text, with getters and setters. It can be
 * built empty and filled field by field, or filled at once through the four-argument constructor.
 */
package app.model.records;

public class TeamInfo {
    public String teamName;
    public String teamCode;
    public String teamLogoUrl;
    /**
     * The id is text, so ids compare as strings: "07" and "7" count as different values.
     */
    public String teamId;

    /**
     * With this constructor every field stays null until its setter runs.
     */
    public TeamInfo() {
        // default constructor
    }

    /**
     * Takes the fields in their declared order. All four are Strings, so a swap compiles.
     */
    public TeamInfo(String teamName, String teamCode, String teamLogoUrl, String teamId) {
        this.teamName = teamName;
        this.teamCode = teamCode;
        this.teamLogoUrl = teamLogoUrl;
        this.teamId = teamId;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamLogoUrl() {
        return teamLogoUrl;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamLogoUrl(String teamLogoUrl) {
        this.teamLogoUrl = teamLogoUrl;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
