/*
 * Builds the request URLs for rankings, scores, news, points tables and settings by appending
 * fixed paths to one base address. It also builds a small JSON body that carries a unique key.
 * Most URLs are static fields, whose value is fixed once when the class initialises. Four are
 * methods that join the strings again on each call.
 */
package app.api.endpoints;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiEndpoints {
    /**
     * baseUrl is public and not final. The field URLs below copy its value once at class
     * initialisation, so reassigning it later changes only what the four URL methods return, not
     * the fields.
     */
    public static String baseUrl = "http://scores.example/api/";

    public static String menAllRounderRankingUrl = baseUrl + "ranking/men/all-rounder.php";
    public static String menBattingRankingUrl = baseUrl + "ranking/men/batting.php";
    public static String menBowlingRankingUrl = baseUrl + "ranking/men/bowling.php";
    public static String menTeamsRankingUrl = baseUrl + "ranking/men/teams.php";

    public static String womenAllRounderRankingUrl = baseUrl + "ranking/women/all-rounder.php";
    public static String womenBattingRankingUrl = baseUrl + "ranking/women/batting.php";
    public static String womenBowlingRankingUrl = baseUrl + "ranking/women/bowling.php";
    public static String womenTeamsRankingUrl = baseUrl + "ranking/women/teams.php";

    public static String rankingProfileUrl = baseUrl + "ranking/profile.php";

    public static String liveScoreUrl = baseUrl + "score-details/live.php";
    /**
     * Unlike the URL fields, this joins the strings on every call, so it reflects the current
     * value of baseUrl.
     */
    public static String recentScoresUrl() { return baseUrl + "score/recent.php"; }
    public static String upcomingScoresUrl() { return baseUrl + "score/upcoming.php"; }
    public static String liveMatchUrl() { return baseUrl + "score/hl-match.php"; }
    public static String scorecardUrl = baseUrl + "score-details/scorecard.php";

    public static String homeJsonUrl() {
        return baseUrl + "home/json.php";
    }

    public static String newsListUrl = baseUrl + "news/news-two.php";
    public static String newsDetailUrl = baseUrl + "news/news-two-dtls.php";
    public static String cbNewsDetailUrl = baseUrl + "news/cb-news-dtls.php";

    public static String pointsTableUrl = baseUrl + "p-table/index.php";
    public static String pointsTableBriefUrl = baseUrl + "p-table/index-ptb.php";
    public static String singlePointsTableUrl = baseUrl + "p-table/single-ptb.php";

    // setting APIs
    public static String settingsUrl = baseUrl + "v1/settings";


    /**
     * Returns an object whose only key is "unique_key". If put throws JSONException, the stack
     * trace is printed and the object is returned without that key, so the caller sees no
     * exception.
     */
    public static JSONObject buildUniqueKeyJson(String uniqueKey) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("unique_key", uniqueKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }
}
