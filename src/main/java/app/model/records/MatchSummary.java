/*
 * Keeps one match's summary as eleven text fields: title, venue, time, date, format, toss, result,
 * status, series, teams and a score URL. The constructor fills every field, and each field has a
 * getter and setter. Nothing parses the time, date or teams text.
 */
package app.model.records;

public class MatchSummary {
    public String _matchTitle;
    public String _venue;
    public String _matchTime;
    public String _matchDate;
    public String _format;
    public String _toss;
    public String _result;
    public String _status;
    public String _series;
    /**
     * Both teams of the match share this one string; nothing here splits it per side.
     */
    public String _teams;
    public String _scoreUrl;

    /**
     * Parameter order differs from field order: venue, time, date, format, toss, result, status,
     * series and teams, then title and scoreUrl last. All are Strings, so passing the title first,
     * as the field list suggests, compiles but shifts every value by one place. The assignments
     * below use yet another order, which is harmless because each one stores its own parameter.
     */
    public MatchSummary(String _venue, String _matchTime, String _matchDate, String _format, String _toss, String _result, String _status, String _series, String _teams, String _matchTitle, String _scoreUrl) {
        this._venue = _venue;
        this._matchDate = _matchDate;
        this._result = _result;
        this._toss = _toss;
        this._series = _series;
        this._status = _status;
        this._teams = _teams;
        this._format = _format;
        this._matchTime = _matchTime;
        this._matchTitle = _matchTitle;
        this._scoreUrl = _scoreUrl;
    }

    public String getMatchTitle() {
        return _matchTitle;
    }

    public String getVenue() {
        return _venue;
    }

    public String getMatchTime() {
        return _matchTime;
    }

    public String getMatchDate() {
        return _matchDate;
    }

    public String getFormat() {
        return _format;
    }

    public String getToss() {
        return _toss;
    }

    public String getResult() {
        return _result;
    }

    public String getStatus() {
        return _status;
    }

    public String getSeries() {
        return _series;
    }

    public String getTeams() {
        return _teams;
    }

    public String getScoreUrl() {
        return _scoreUrl;
    }

    public void setMatchTitle(String _matchTitle) {
        this._matchTitle = _matchTitle;
    }

    public void setVenue(String _venue) {
        this._venue = _venue;
    }

    public void setMatchTime(String _matchTime) {
        this._matchTime = _matchTime;
    }

    public void setMatchDate(String _matchDate) {
        this._matchDate = _matchDate;
    }

    public void setFormat(String _format) {
        this._format = _format;
    }

    public void setToss(String _toss) {
        this._toss = _toss;
    }

    public void setResult(String _result) {
        this._result = _result;
    }

    public void setStatus(String _status) {
        this._status = _status;
    }

    public void setSeries(String _series) {
        this._series = _series;
    }

    public void setTeams(String _teams) {
        this._teams = _teams;
    }

    public void setScoreUrl(String _scoreUrl) {
        this._scoreUrl = _scoreUrl;
    }
}
