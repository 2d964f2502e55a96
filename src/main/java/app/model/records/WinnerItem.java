/*
 * Holds one season row exactly as its caller builds it. After picRes the constructor takes seven
 * Strings in the order year, winner, runnerUp, orangeCap, purpleCap, manOfMatch, playerOfMatch.
 * Since they share one type, a swapped pair compiles and then shows under the wrong label.
 */
package app.model.records;

/**
 * One past season; picRes is a drawable resource ID, every other field a text shown as written.
 */
public class WinnerItem {
    /**
     * Nothing here checks that the ID names an existing drawable; 0 names none.
     */
    public int picRes;
    public String year;
    public String winner;
    public String runnerUp;
    public String orangeCap;
    public String purpleCap;
    public String manOfMatch;
    public String playerOfMatch;

    public WinnerItem(int picRes, String year, String winner, String runnerUp, String orangeCap, String purpleCap, String manOfMatch, String playerOfMatch) {
        this.picRes = picRes;
        this.year = year;
        this.winner = winner;
        this.runnerUp = runnerUp;
        this.orangeCap = orangeCap;
        this.purpleCap = purpleCap;
        this.manOfMatch = manOfMatch;
        this.playerOfMatch = playerOfMatch;
    }

    public int getPicRes() {
        return picRes;
    }

    public String getYear() {
        return year;
    }

    public String getWinner() {
        return winner;
    }

    public String getRunnerUp() {
        return runnerUp;
    }

    public String getOrangeCap() {
        return orangeCap;
    }

    public String getPurpleCap() {
        return purpleCap;
    }

    public String getManOfMatch() {
        return manOfMatch;
    }

    public String getPlayerOfMatch() {
        return playerOfMatch;
    }
}
