/*
 * Carries one batsman's figures to BatsmanAdapter, all kept as the text received, so no number is
 * parsed or checked. The constructor order (runs, balls, howOut, name, sixes, fours, strikeRate)
 * differs from the row's display order. All seven are Strings, so a caller that swaps two
 * arguments gets no compile error and a value lands in the wrong column.
 */
package app.ipl.live.cricket.model.records;

/**
 * One batting row of the score card, in the order the score card passes it.
 */
public class BatsmanStats {
    public String runs;
    public String balls;
    public String howOut;
    public String name;
    public String sixes;
    public String fours;
    public String strikeRate;

    public BatsmanStats(String runs, String balls, String howOut, String name, String sixes, String fours, String strikeRate) {
        this.runs = runs;
        this.balls = balls;
        this.howOut = howOut;
        this.name = name;
        this.sixes = sixes;
        this.fours = fours;
        this.strikeRate = strikeRate;
    }

    public String getRuns() {
        return runs;
    }

    public String getBalls() {
        return balls;
    }

    public String getHowOut() {
        return howOut;
    }

    public String getName() {
        return name;
    }

    public String getSixes() {
        return sixes;
    }

    public String getFours() {
        return fours;
    }

    public String getStrikeRate() {
        return strikeRate;
    }
}
