/*
 * Carries one bowler's figures to BowlerAdapter as unparsed text. The constructor takes runs,
 * economy, name, wickets, maidens, overs in that order, which is not the order the row shows them.
 * All six are Strings, so swapped arguments compile and show in the wrong column.
 */
package app.ipl.live.cricket.model.records;

/**
 * One bowling row of the score card, in the order the score card passes it.
 */
public class BowlerStats {
    public String runs;
    public String economy;
    public String name;
    public String wickets;
    public String maidens;
    public String overs;

    public BowlerStats(String runs, String economy, String name, String wickets, String maidens, String overs) {
        this.runs = runs;
        this.economy = economy;
        this.name = name;
        this.wickets = wickets;
        this.maidens = maidens;
        this.overs = overs;
    }

    public String getRuns() {
        return runs;
    }

    public String getEconomy() {
        return economy;
    }

    public String getName() {
        return name;
    }

    public String getWickets() {
        return wickets;
    }

    public String getMaidens() {
        return maidens;
    }

    public String getOvers() {
        return overs;
    }
}
