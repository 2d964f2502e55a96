/*
 * Holds fixed texts and static fields that one screen sets and another reads. The match and player
 * fields start null until some code assigns them. Every screen sees the same values.
 */
package app.api.endpoints;

/**
 * Texts and the key shared by the screens, and the selection that a list screen hands to the
 * details screen it opens.
 */
public class ApiConstants {
    public static final String errorTitle = "No Internet Connection";
    public static final String errorMessage = "Please check your internet connection and try again.";

    /** Sent as "key" with the score service requests. */
    public static final String API_KEY = "scoreapp";

    // the selected match
    public static String liveUrl;
    public static String scorecardUrl;
    /**
     * Static and shared, so the last selection made wins for every screen that reads it.
     */
    public static boolean isLive;

    // the selected player
    public static String defaultPlayerName;
    public static String defaultCountry;
    public static String defaultTeamImageUrl;
    public static String profileUrl;
}
