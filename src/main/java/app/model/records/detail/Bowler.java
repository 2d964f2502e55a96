/*
 * Holds one bowling row, with the constructor taking name, overs, maidens, runs, wickets, economy
 * in the same order as the getters. It shares its simple name with app.model.records.Bowler, the
 * ranking entry. A file that uses both must refer to one of them by its full name.
 */
package app.model.records.detail;

/**
 * One row of the live bowling table: figures are kept as the text the server sends.
 */
public class Bowler {
    public String name;
    public String overs;
    public String maidens;
    public String runs;
    public String wickets;
    public String economy;

    public Bowler(String name, String overs, String maidens, String runs, String wickets, String economy) {
        this.name = name;
        this.overs = overs;
        this.maidens = maidens;
        this.runs = runs;
        this.wickets = wickets;
        this.economy = economy;
    }

    public String getName() {
        return name;
    }

    public String getOvers() {
        return overs;
    }

    public String getMaidens() {
        return maidens;
    }

    public String getRuns() {
        return runs;
    }

    public String getWickets() {
        return wickets;
    }

    public String getEconomy() {
        return economy;
    }
}
