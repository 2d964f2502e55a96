/*
 * Keeps a player's profile for display. It covers identity, country, birthplace, role, batting and
 * bowling styles, debut, per-format statistics, an ipl entry, an avatar URL, and age, height and
 * weight. The constructor sets all fifteen fields at once, and each field then has its own getter
 * and setter. Nothing parses, checks or combines the values.
 */
package app.model.records;

/**
 * Every value, including age, height, weight and the per-format stats, is held as text. Most
 * setters use setX, but four use set_x.
 */
public class PlayerProfile {
    /**
     * The fields are public, so code can also write them directly without going through the
     * setters.
     */
    public String _playerName;
    public String _country;
    public String _age;
    public String _birthPlace;
    public String _role;
    public String _battingStyle;
    public String _bowlingStyle;
    public String _debutMatch;
    /**
     * Each format statistic holds that format's numbers as one string; nothing here splits it into
     * parts such as runs or average.
     */
    public String _testStats;
    public String _oneDayStats;
    public String _t20Stats;
    public String _ipl;
    public String _avatarUrl;
    public String _height;
    public String _weight;

    /**
     * Fifteen String parameters in the order name, country, battingStyle, bowlingStyle, role,
     * birthPlace, debutMatch, test, one-day, T20, ipl, avatarUrl, age, height, weight. A swap
     * compiles.
     */
    public PlayerProfile(String _playerName, String _country, String _battingStyle, String _bowlingStyle, String _role, String _birthPlace, String _debutMatch, String _testStats, String _oneDayStats, String _t20Stats, String _ipl, String _avatarUrl, String _age, String _height, String _weight) {
        // The assignments run in a different order from the parameters, which is harmless because
        // each one reads its own parameter.
        this._playerName = _playerName;
        this._country = _country;
        this._age = _age;
        this._birthPlace = _birthPlace;
        this._role = _role;
        this._battingStyle = _battingStyle;
        this._bowlingStyle = _bowlingStyle;
        this._debutMatch = _debutMatch;
        this._testStats = _testStats;
        this._oneDayStats = _oneDayStats;
        this._t20Stats = _t20Stats;
        this._ipl = _ipl;
        this._avatarUrl = _avatarUrl;
        this._height = _height;
        this._weight = _weight;
    }

    /**
     * Callers must use these exact names, because there is no setWeight, setHeight,
     * setBattingStyle or setBirthPlace.
     */
    public void set_weight(String _weight) {
        this._weight = _weight;
    }

    public void set_height(String _height) {
        this._height = _height;
    }

    public void set_battingStyle(String _battingStyle) {
        this._battingStyle = _battingStyle;
    }

    public void set_birthPlace(String _birthPlace) {
        this._birthPlace = _birthPlace;
    }

    /**
     * Returns the stored text unchanged, including null if the constructor was given null, so any
     * numeric use must parse it first.
     */
    public String getAge() {
        return _age;
    }

    public String getCountry() {
        return _country;
    }

    public String getDebutMatch() {
        return _debutMatch;
    }

    public String getPlayerName() {
        return _playerName;
    }

    public String getBowlingStyle() {
        return _bowlingStyle;
    }

    public String getRole() {
        return _role;
    }

    public String getOneDayStats() {
        return _oneDayStats;
    }

    public String getTestStats() {
        return _testStats;
    }

    public String getIpl() {
        return _ipl;
    }

    public String getT20Stats() {
        return _t20Stats;
    }

    public void setCountry(String _country) {
        this._country = _country;
    }

    public void setDebutMatch(String _debutMatch) {
        this._debutMatch = _debutMatch;
    }

    public void setPlayerName(String _playerName) {
        this._playerName = _playerName;
    }

    public void setBowlingStyle(String _bowlingStyle) {
        this._bowlingStyle = _bowlingStyle;
    }

    public void setRole(String _role) {
        this._role = _role;
    }

    public void setOneDayStats(String _oneDayStats) {
        this._oneDayStats = _oneDayStats;
    }

    public void setTestStats(String _testStats) {
        this._testStats = _testStats;
    }

    public void setIpl(String _ipl) {
        this._ipl = _ipl;
    }

    public void setT20Stats(String _t20Stats) {
        this._t20Stats = _t20Stats;
    }

    public void setAge(String _age) {
        this._age = _age;
    }

    /**
     * The avatar URL is returned exactly as stored; nothing here checks its form or loads it.
     */
    public String getAvatarUrl() {
        return _avatarUrl;
    }

    public String getWeight() {
        return _weight;
    }

    public String getHeight() {
        return _height;
    }

    public String getBattingStyle() {
        return _battingStyle;
    }

    public String getBirthPlace() {
        return _birthPlace;
    }

    public void setAvatarUrl(String _avatarUrl) {
        this._avatarUrl = _avatarUrl;
    }
}
