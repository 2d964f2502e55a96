/*
 * Stand-in for the app's score service (hosts scores.example, www.scores.example, matchdata.example)
 * and for the player pictures it names on www.cricbuzz.com, which can't be had here. It serves, on this
 * machine's loopback address, HTTP on port 80 and HTTPS on port 443 (self-signed key in
 * stubs/server/keystore.jks), every request the app sends, in the shape the app reads. Every answer is
 * computed from the request and the files of a data folder (default stubs/data, another one through
 * -Dscoreserver.data=DIR), read again on each request. A request it does not know, or a key or link that
 * is not in the data, gets 404. Tests start it with startOnce().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ScoreServer {

    /** Links of matches, made from their ids; the app turns one into the other by replacing the word. */
    static final String LINK = "https://www.scores.example/";
    static final String[] CAREER = {"Test", "ODI", "T20", "IPL"};
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Starts the server once per JVM; later calls do nothing. Needs ports 80 and 443 free. The mark is a
     *  system property because each Robolectric sandbox loads this class anew. */
    public static synchronized void startOnce() {
        if (System.getProperty("scoreserver.started") != null) return;
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", ScoreServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "score-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
            System.setProperty("scoreserver.started", "true");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in score server did not start", e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/server/keystore.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    static final class NotFound extends RuntimeException {
        NotFound(String what) { super(what); }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.matches("/img/[a-z0-9-]+\\.png")) {
                Path file = dataDir().resolve(path.substring(1));
                if (!Files.isRegularFile(file)) throw new NotFound(path);
                out = Files.readAllBytes(file);
                type = "image/png";
            } else if (path.equals("/privacy-policy")) {
                out = Files.readAllBytes(dataDir().resolve("privacy-policy.html"));
                type = "text/html; charset=utf-8";
            } else {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                out = GSON.toJson(answer(path, exchange.getRequestURI().getQuery(), body)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (NotFound e) {
            code = 404;
            out = GSON.toJson(put(new JsonObject(), "error", "not found: " + e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = "{\"error\":\"server error\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    static JsonObject answer(String path, String query, JsonObject body) throws IOException {
        switch (path) {
            case "/api/score/hl-match.php": return one("score", highlights(series(body)));
            case "/api/score/recent.php": return one("score", recent(series(body)));
            case "/api/score/upcoming.php": return one("upcoming", upcoming(series(body)));
            case "/api/home/json.php": return stories(series(body));
            case "/api/score-details/live.php": return live(match(body, "live"));
            case "/api/score-details/scorecard.php": return scorecard(match(body, "scorecard"));
            case "/api/news/news-two.php": return one("espn_news", newsList());
            case "/api/news/news-two-dtls.php": return newsDetails(find(data("news.json").getAsJsonArray(), "link", url(body)));
            case "/api/p-table/index.php": return one("point", tableList());
            case "/api/p-table/index-ptb.php": return table(find(data("tables.json").getAsJsonArray(), "link", url(body)));
            case "/api/p-table/single-ptb.php": return table(group(find(data("tables.json").getAsJsonArray(), "link", url(body)), s(body, "id")));
            case "/api/ranking/profile.php": return profile(url(body));
            case "/app/api/matches.php": return predictions(query);
            default:
        }
        if (path.matches("/api/ranking/(men|women)/[a-z-]+\\.php")) {
            String[] parts = path.substring("/api/ranking/".length(), path.length() - 4).split("/");
            return ranking(parts[0], parts[1]);
        }
        if (path.startsWith("/admin/IPLStack/") && path.endsWith(".json")) {
            String app = path.substring("/admin/IPLStack/".length(), path.length() - 5);
            return obj(data("settings.json").getAsJsonObject().get(app), path);
        }
        throw new NotFound(path);
    }

    // ---- data folder ----

    static Path dataDir() {
        return Paths.get(System.getProperty("scoreserver.data", "stubs/data"));
    }

    static JsonElement data(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir().resolve(file)), StandardCharsets.UTF_8));
    }

    static JsonObject obj(JsonElement e, String what) {
        if (e == null || !e.isJsonObject()) throw new NotFound(what);
        return e.getAsJsonObject();
    }

    static String url(JsonObject body) {
        return body.has("url") && !body.get("url").isJsonNull() ? body.get("url").getAsString() : "";
    }

    /** The entry whose key is the link, or whose link ends the URL (the app may put a host before it). */
    static JsonObject find(JsonArray list, String key, String url) {
        for (JsonElement e : list) {
            String link = s(e.getAsJsonObject(), key);
            if (!link.isEmpty() && (url.equals(link) || url.endsWith(link))) return e.getAsJsonObject();
        }
        throw new NotFound(url);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int n(JsonArray row, int i) {
        return row.get(i).getAsInt();
    }

    static JsonObject one(String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(key, list);
        return o;
    }

    static JsonObject put(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) o.add((String) pairs[i], (JsonElement) v);
            else o.addProperty((String) pairs[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    /** A copy of a data entry with every plain value as a string, as the app reads them. */
    static JsonObject strings(JsonObject from) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive()) o.addProperty(e.getKey(), v.getAsString());
            else o.add(e.getKey(), v);
        }
        return o;
    }

    static String format(String pattern, long seconds) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone(pattern.contains("GMT") ? "GMT" : "Asia/Kolkata"));
        return f.format(new Date(seconds * 1000));
    }

    // ---- series and matches (series.json) ----

    static final class Series {
        String key;
        JsonObject json;
        JsonObject teams;
        List<JsonObject> matches = new ArrayList<>();
    }

    static Series series(JsonObject body) throws IOException {
        return series(data("series.json").getAsJsonObject(), s(body, "unique_key"));
    }

    static Series series(JsonObject all, String key) {
        Series series = new Series();
        series.key = key;
        series.json = obj(all.getAsJsonObject("series").get(key), "series " + key);
        series.teams = all.getAsJsonObject("teams");
        for (JsonElement m : all.getAsJsonArray("matches")) {
            if (key.equals(s(m.getAsJsonObject(), "series"))) series.matches.add(m.getAsJsonObject());
        }
        series.matches.sort(Comparator.comparingLong(m -> m.get("start").getAsLong()));
        return series;
    }

    /** The match whose live or scorecard link the app posts. */
    static Match match(JsonObject body, String kind) throws IOException {
        JsonObject all = data("series.json").getAsJsonObject();
        for (JsonElement e : all.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (url(body).equals(LINK + kind + "/" + s(m, "id"))) return new Match(m, series(all, s(m, "series")));
        }
        throw new NotFound(url(body));
    }

    /** One innings: batting rows [name, how out, runs, balls, 4s, 6s], bowling rows [name, overs, maidens, runs, wickets]. */
    static final class Innings {
        JsonObject json;
        int runs, wickets, balls;

        Innings(JsonObject json) {
            this.json = json;
            for (JsonElement r : json.getAsJsonArray("bat")) {
                runs += n(r.getAsJsonArray(), 2);
                if (!r.getAsJsonArray().get(1).getAsString().equals("not out")) wickets++;
            }
            for (Map.Entry<String, JsonElement> x : json.getAsJsonObject("extras").entrySet()) runs += x.getValue().getAsInt();
            for (JsonElement r : json.getAsJsonArray("bowl")) balls += balls(r.getAsJsonArray().get(1).getAsString());
        }

        String score() { return wickets == 10 ? "" + runs : runs + "/" + wickets; }
        String overs() { return ScoreServer.overs(balls); }
        int extras() { return runs - sum(json.getAsJsonArray("bat"), 2); }
    }

    static int sum(JsonArray rows, int column) {
        int total = 0;
        for (JsonElement r : rows) total += n(r.getAsJsonArray(), column);
        return total;
    }

    static int balls(String overs) {
        String[] p = overs.split("\\.");
        return Integer.parseInt(p[0]) * 6 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
    }

    static String overs(int balls) {
        return balls % 6 == 0 ? "" + balls / 6 : balls / 6 + "." + balls % 6;
    }

    static String rate(double value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    static final class Match {
        JsonObject json;
        Series series;
        List<Innings> innings = new ArrayList<>();

        Match(JsonObject json, Series series) {
            this.json = json;
            this.series = series;
            if (json.has("innings")) for (JsonElement i : json.getAsJsonArray("innings")) innings.add(new Innings(i.getAsJsonObject()));
        }

        String state() { return s(json, "state"); }
        /** Team k (0 or 1) of this match: the teams are listed in batting order. */
        JsonObject team(int k) { return series.teams.getAsJsonObject(json.getAsJsonArray("teams").get(k).getAsString()); }
        Innings inn(int k) { return k < innings.size() ? innings.get(k) : null; }
        String score(int k) { return inn(k) == null ? "" : inn(k).score(); }
        String overs(int k) { return inn(k) == null ? "" : "(" + inn(k).overs() + ")"; }
        String title() { return s(team(0), "name") + " vs " + s(team(1), "name") + ", " + s(json, "title"); }
        long start() { return json.get("start").getAsLong(); }

        String status() {
            return state().equals("live") ? "Live" : state().equals("finished") ? "Complete" : "Upcoming";
        }

        /** Result, chase equation, toss or start time, as the match stands. */
        String note() {
            int maxBalls = series.json.get("overs").getAsInt() * 6;
            if (state().equals("upcoming")) return "Match starts at " + format("MMM dd, HH:mm 'GMT'", start());
            if (innings.size() < 2) return s(json, "toss");
            Innings first = innings.get(0), second = innings.get(1);
            String chasing = s(team(1), "name");
            if (second.runs > first.runs) return chasing + " won by " + (10 - second.wickets) + " wkts";
            if (state().equals("live")) {
                return s(team(1), "short") + " need " + (first.runs + 1 - second.runs) + " runs in " + (maxBalls - second.balls) + " balls";
            }
            if (second.runs == first.runs) return "Match tied";
            return s(team(0), "name") + " won by " + (first.runs - second.runs) + " runs";
        }

        /** The list entry of hl-match.php and recent.php, with the given link as "match-id". */
        JsonObject listEntry(String kind, String note) {
            JsonObject o = put(new JsonObject(), "series", s(json, "title") + ", " + s(series.json, "name"),
                    "match-id", LINK + kind + "/" + s(json, "id"), "timestamp", start(), "status", status(),
                    "vanue", s(json, "venue"), "note", note);
            for (int k = 0; k < 2; k++) {
                o.add("t" + (k + 1) + "scr", put(new JsonObject(), "t" + (k + 1) + "Name", s(team(k), "short"),
                        "t" + (k + 1) + "Img", s(team(k), "img"), "score", score(k), "over", overs(k)));
            }
            return o;
        }
    }

    static List<Match> matches(Series series, String state) {
        List<Match> list = new ArrayList<>();
        for (JsonObject m : series.matches) if (state.equals(s(m, "state"))) list.add(new Match(m, series));
        return list;
    }

    /** Live matches, then the next one ("Starts Soon"), then the last finished one. */
    static JsonArray highlights(Series series) {
        JsonArray out = new JsonArray();
        for (Match m : matches(series, "live")) out.add(m.listEntry("live", m.note()));
        List<Match> next = matches(series, "upcoming");
        if (!next.isEmpty()) out.add(next.get(0).listEntry("live", "Starts Soon"));
        List<Match> done = matches(series, "finished");
        if (!done.isEmpty()) out.add(done.get(done.size() - 1).listEntry("live", done.get(done.size() - 1).note()));
        return out;
    }

    /** Finished matches, latest first, each listed with its scorecard link. */
    static JsonArray recent(Series series) {
        JsonArray out = new JsonArray();
        List<Match> done = matches(series, "finished");
        for (int i = done.size() - 1; i >= 0; i--) out.add(done.get(i).listEntry("scorecard", done.get(i).note()));
        return out;
    }

    static JsonArray upcoming(Series series) {
        JsonArray out = new JsonArray();
        for (Match m : matches(series, "upcoming")) {
            out.add(put(new JsonObject(), "status", m.note(), "day", format("EEE, MMM dd", m.start()),
                    "vanue", s(m.json, "venue"), "subtitle", s(m.json, "title"), "series_name", s(series.json, "name"),
                    "time", format("HH:mm 'GMT'", m.start()), "localTime", format("hh:mm a 'IST'", m.start()),
                    "startat", m.start(), "image1", s(m.team(0), "img"), "teamName1", s(m.team(0), "name"),
                    "image2", s(m.team(1), "img"), "teamName2", s(m.team(1), "name")));
        }
        return out;
    }

    /** live.php: header, batsmen at the crease, the bowlers on, run rate, commentary and recent balls. */
    static JsonObject live(Match m) {
        Innings now = m.innings.isEmpty() ? null : m.innings.get(m.innings.size() - 1);
        JsonObject header = put(new JsonObject(), "title", m.title(), "status", m.status(),
                "image1", s(m.team(0), "img"), "shortName1", s(m.team(0), "short"),
                "teamScore1", m.inn(0) == null ? "" : m.score(0) + " " + m.overs(0),
                "image2", s(m.team(1), "img"), "shortName2", s(m.team(1), "short"),
                "teamScore2", m.inn(1) == null ? "" : m.score(1) + " " + m.overs(1),
                "status_note", m.note(), "seriesName", s(m.series.json, "name"));
        JsonArray batting = new JsonArray(), bowling = new JsonArray(), comments = new JsonArray(), recent = new JsonArray();
        if (now != null) {
            for (JsonElement e : now.json.getAsJsonArray("bat")) {
                JsonArray r = e.getAsJsonArray();
                if (!r.get(1).getAsString().equals("not out")) continue;
                batting.add(put(new JsonObject(), "batsmen", r.get(0).getAsString(), "r", n(r, 2), "b", n(r, 3),
                        "4s", n(r, 4), "6s", n(r, 5), "sr", rate(n(r, 3) == 0 ? 0 : n(r, 2) * 100.0 / n(r, 3))));
            }
            JsonArray on = m.json.has("bowlers") ? m.json.getAsJsonArray("bowlers") : new JsonArray();
            for (JsonElement e : now.json.getAsJsonArray("bowl")) {
                JsonArray r = e.getAsJsonArray();
                if (!on.contains(r.get(0))) continue;
                bowling.add(put(new JsonObject(), "bowlerName", r.get(0).getAsString(), "o", r.get(1).getAsString(),
                        "m", n(r, 2), "r", n(r, 3), "w", n(r, 4), "econ", econ(r)));
            }
        }
        JsonArray balls = m.json.has("commentary") ? m.json.getAsJsonArray("commentary") : new JsonArray();
        for (int i = balls.size() - 1; i >= 0; i--) {
            JsonArray b = balls.get(i).getAsJsonArray();
            comments.add(put(new JsonObject(), "score", b.get(1).getAsString(), "ovb", b.get(0).getAsString(), "text", b.get(2).getAsString()));
        }
        for (int i = Math.max(0, balls.size() - 12); i < balls.size(); i++) {
            recent.add(put(new JsonObject(), "rcnt", balls.get(i).getAsJsonArray().get(1).getAsString()));
        }
        boolean playing = m.state().equals("live") && now != null;
        JsonObject basic = put(new JsonObject(), "current_partnership", playing ? s(m.json, "partnership") : "",
                "crr", playing ? rate(now.balls == 0 ? 0 : now.runs * 6.0 / now.balls) : null);
        return put(new JsonObject(), "scorecard", header, "batting", batting, "bowlerling", bowling, "basic_info", basic,
                "commentaries_info", comments, "recent_info", recent,
                "matchDtls_info", put(new JsonObject(), "venue", s(m.json, "venue"), "toss", s(m.json, "toss")));
    }

    static String econ(JsonArray bowlRow) {
        int balls = balls(bowlRow.get(1).getAsString());
        return rate(balls == 0 ? 0 : n(bowlRow, 3) * 6.0 / balls);
    }

    /** scorecard.php: both innings, team one being the side that bats first. */
    static JsonObject scorecard(Match m) {
        JsonObject o = new JsonObject();
        String[] names = {"one", "two"};
        String[] fallKeys = {"Fall-of-wickets-1", "fallofwktsTwo"};
        for (int k = 0; k < 2; k++) {
            Innings inn = m.inn(k);
            JsonArray batting = new JsonArray(), extras = new JsonArray(), bowling = new JsonArray();
            if (inn != null) {
                for (JsonElement e : inn.json.getAsJsonArray("bat")) {
                    JsonArray r = e.getAsJsonArray();
                    batting.add(put(new JsonObject(), "playerName", r.get(0).getAsString(), "how_out", r.get(1).getAsString(),
                            "r", n(r, 2), "b", n(r, 3), "4s", n(r, 4), "6s", n(r, 5),
                            "sr", rate(n(r, 3) == 0 ? 0 : n(r, 2) * 100.0 / n(r, 3))));
                }
                StringBuilder detail = new StringBuilder();
                for (Map.Entry<String, JsonElement> x : inn.json.getAsJsonObject("extras").entrySet()) {
                    detail.append(detail.length() == 0 ? "" : ", ").append(x.getKey()).append(' ').append(x.getValue().getAsInt());
                }
                extras.add(put(new JsonObject(), "Extra", inn.extras() + " (" + detail + ")"));
                extras.add(put(new JsonObject(), "Total", inn.runs + " (" + inn.wickets + " wkts, " + inn.overs() + " Ov)"));
                for (JsonElement e : inn.json.getAsJsonArray("bowl")) {
                    JsonArray r = e.getAsJsonArray();
                    bowling.add(put(new JsonObject(), "playerName", r.get(0).getAsString(), "o", r.get(1).getAsString(),
                            "m", n(r, 2), "r", n(r, 3), "w", n(r, 4), "econ", econ(r)));
                }
            }
            put(o, "team_" + names[k] + "_fn", s(m.team(k), "name"), "team_" + names[k] + "_sn", s(m.team(k), "short"),
                    "team_" + names[k] + "_score", inn == null ? "" : inn.score() + " (" + inn.overs() + " Ov)",
                    "batting_t" + (k + 1), batting, "extra_t" + (k + 1), extras, "bowling_t" + (k + 1), bowling,
                    fallKeys[k], inn == null ? "" : s(inn.json, "fow"));
        }
        return o;
    }

    // ---- news (news.json) ----

    static List<JsonObject> articles(String series) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data("news.json").getAsJsonArray()) {
            if (series == null || series.equals(s(e.getAsJsonObject(), "series"))) list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingLong((JsonObject a) -> a.get("time").getAsLong()).reversed());
        return list;
    }

    static JsonArray newsList() throws IOException {
        JsonArray out = new JsonArray();
        for (JsonObject a : articles(null)) {
            out.add(put(new JsonObject(), "title", s(a, "title"), "description", s(a, "intro"), "image", s(a, "image"),
                    "guid", s(a, "link"), "pubdate", format("EEE, dd MMM yyyy HH:mm:ss Z", a.get("time").getAsLong())));
        }
        return out;
    }

    /** home/json.php: the series' two latest stories as top stories, the others as "more". */
    static JsonObject stories(Series series) throws IOException {
        JsonArray top = new JsonArray(), more = new JsonArray();
        List<JsonObject> list = articles(series.key);
        for (int i = 0; i < list.size(); i++) {
            JsonObject a = list.get(i);
            (i < 2 ? top : more).add(put(new JsonObject(), "sl_no", i + 1, "mIntro", s(a, "intro"), "link", s(a, "link"),
                    "image", s(a, "image"), "title", s(a, "title"), "intr", a.getAsJsonArray("paras").get(0).getAsString(),
                    "date", format("dd MMM yyyy, hh:mm a", a.get("time").getAsLong()), "show", "1"));
        }
        return put(new JsonObject(), "topStores", top, "more", more);
    }

    static JsonObject newsDetails(JsonObject article) {
        JsonArray out = new JsonArray();
        for (JsonElement p : article.getAsJsonArray("paras")) out.add(put(new JsonObject(), "desc", p.getAsString()));
        return one("details", out);
    }

    // ---- point tables (tables.json) ----

    static JsonArray tableList() throws IOException {
        JsonArray out = new JsonArray();
        int id = 1;
        for (JsonElement e : data("tables.json").getAsJsonArray()) {
            out.add(put(new JsonObject(), "id", id++, "link", s(e.getAsJsonObject(), "link"), "title", s(e.getAsJsonObject(), "title")));
        }
        return out;
    }

    /** index-ptb.php: a "single" table ordered by points then net run rate, or a table's "group" list. */
    static JsonObject table(JsonObject table) {
        if (table.has("groups")) {
            JsonArray groups = new JsonArray();
            int id = 1;
            for (JsonElement g : table.getAsJsonArray("groups")) groups.add(put(new JsonObject(), "id", id++, "name", s(g.getAsJsonObject(), "name")));
            return put(new JsonObject(), "value", "2", "group", groups);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table.getAsJsonArray("rows")) {
            JsonObject r = e.getAsJsonObject();
            int points = 2 * r.get("won").getAsInt() + r.get("tied").getAsInt() + r.get("nr").getAsInt();
            rows.add(put(strings(r), "mat", r.get("won").getAsInt() + r.get("lost").getAsInt() + r.get("tied").getAsInt() + r.get("nr").getAsInt(),
                    "pts", points));
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("pts").getAsInt())
                .thenComparingDouble(r -> r.get("nnr").getAsDouble()).reversed());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return put(new JsonObject(), "value", "1", "single", out);
    }

    /** single-ptb.php: the group of a group table with the "id" index-ptb.php gave it; its rows make a "single" table. */
    static JsonObject group(JsonObject table, String id) {
        JsonArray groups = table.has("groups") ? table.getAsJsonArray("groups") : new JsonArray();
        for (int i = 0; i < groups.size(); i++) if (String.valueOf(i + 1).equals(id)) return groups.get(i).getAsJsonObject();
        throw new NotFound(id);
    }

    // ---- rankings (rankings.json) and players (players.json) ----

    /** One list per format, best rating first: "id" is the rank, "serial_id" runs on over all formats, "index" gives each format's first serial id. */
    static JsonObject ranking(String who, String kind) throws IOException {
        JsonObject formats = obj(obj(data("rankings.json").getAsJsonObject().get(who), who).get(kind), kind);
        JsonArray index = new JsonArray(), list = new JsonArray();
        int serial = 1;
        for (Map.Entry<String, JsonElement> format : formats.entrySet()) {
            index.add(put(new JsonObject(), "serial_id", serial));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : format.getValue().getAsJsonArray()) rows.add(strings(e.getAsJsonObject()));
            rows.sort(Comparator.comparingDouble((JsonObject r) -> r.get("rating").getAsDouble()).reversed());
            int rank = 1;
            for (JsonObject r : rows) list.add(put(r, "id", rank++, "serial_id", serial++));
        }
        return put(new JsonObject(), "index", index, kind, list);
    }

    /** profile.php: personal info, the profile text as one HTML entry (each paragraph in its p), batting and bowling
     *  careers in Test, ODI, T20, IPL order, then any other format played. */
    static JsonObject profile(String url) throws IOException {
        JsonObject p = find(data("players.json").getAsJsonArray(), "link", url);
        JsonArray info = new JsonArray(), text = new JsonArray(), bat = new JsonArray(), bowl = new JsonArray();
        info.add(put(new JsonObject(), "born", s(p, "born"), "birth_place", s(p, "birth_place"), "role", s(p, "role"),
                "batting_style", s(p, "batting_style"), "bowing_style", s(p, "bowling_style"), "team", s(p, "team")));
        StringBuilder html = new StringBuilder();
        for (JsonElement t : p.getAsJsonArray("profile")) html.append("<p>").append(t.getAsString()).append("</p>");
        text.add(put(new JsonObject(), "full_profile", html.toString()));
        for (String type : played(p.getAsJsonObject("bat"))) {
            JsonObject b = p.getAsJsonObject("bat").getAsJsonObject(type);
            JsonObject o = put(new JsonObject(), "type", type);
            for (String k : new String[]{"M", "Inn", "NO", "Runs", "HS", "Avg", "BF", "SR", "100", "200", "50", "4s", "6s"}) {
                put(o, k, b == null ? "-" : b.has(k) ? s(b, k) : k.equals("Avg")
                        ? ratio(b.get("Runs").getAsInt(), b.get("Inn").getAsInt() - b.get("NO").getAsInt())
                        : ratio(b.get("Runs").getAsInt() * 100, b.get("BF").getAsInt()));
            }
            bat.add(o);
        }
        if (p.has("bowl")) {
            for (String type : played(p.getAsJsonObject("bowl"))) {
                JsonObject b = p.getAsJsonObject("bowl").getAsJsonObject(type);
                JsonObject o = put(new JsonObject(), "type", type);
                for (String k : new String[]{"M", "Inn", "B", "Runs", "Wkts", "Avg", "BBI", "BBM", "Econ", "SR", "5W", "10W"}) {
                    put(o, k, b == null ? "-" : b.has(k) ? s(b, k) : k.equals("Avg")
                            ? ratio(b.get("Runs").getAsInt(), b.get("Wkts").getAsInt())
                            : k.equals("Econ") ? ratio(b.get("Runs").getAsInt() * 6, b.get("B").getAsInt())
                            : ratio(b.get("B").getAsInt(), b.get("Wkts").getAsInt()));
                }
                bowl.add(o);
            }
        }
        return put(new JsonObject(), "personal-info", info, "full-profile", text, "bat-career", bat, "bow-career", bowl);
    }

    /** The formats in Test, ODI, T20, IPL order up to the last one played (the app shows "--" for those after
     *  it), then any other format the player's data names. */
    static List<String> played(JsonObject career) {
        int n = CAREER.length;
        while (n > 0 && !career.has(CAREER[n - 1])) n--;
        List<String> types = new ArrayList<>(Arrays.asList(CAREER).subList(0, n));
        for (String type : career.keySet()) if (!Arrays.asList(CAREER).contains(type)) types.add(type);
        return types;
    }

    static String ratio(double a, double b) {
        return b == 0 ? "-" : rate(a / b);
    }

    // ---- prediction matches (predictions.json) ----

    static JsonObject predictions(String query) throws IOException {
        JsonArray out = new JsonArray();
        String id = query != null && query.startsWith("id=") ? query.substring(3) : null;
        for (JsonElement e : data("predictions.json").getAsJsonArray()) {
            if (id == null || id.equals(s(e.getAsJsonObject(), "matchID"))) out.add(e);
        }
        if (id != null && out.size() == 0) throw new NotFound("match " + id);
        return one("details", out);
    }

    private ScoreServer() {
    }
}
