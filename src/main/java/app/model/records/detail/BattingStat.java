/*
 * Holds a batting record's runs, average and strike rate as text, exactly as passed in; nothing
 * here computes one from another.
 */
package app.model.records.detail;

public class BattingStat {
    public String runs;
    public String average;
    public String strikeRate;

    /**
     * Takes runs, then average, then strikeRate. All three are Strings, so a swap compiles.
     */
    public BattingStat(String runs, String average, String strikeRate) {
        this.runs = runs;
        this.average = average;
        this.strikeRate = strikeRate;
    }

    public String getAverage() {
        return average;
    }

    public String getRuns() {
        return runs;
    }

    public String getStrikeRate() {
        return strikeRate;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate;
    }
}
