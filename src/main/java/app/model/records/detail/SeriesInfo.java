/*
 * Holds a series' id, name and year as text, with a getter and setter for each.
 */
package app.model.records.detail;

public class SeriesInfo {
    public String seriesName;
    public String seriesId;
    /**
     * The year is stored as text and never parsed here.
     */
    public String seriesYear;

    /**
     * The id comes first here, then name and year, while the fields list the name first. All are
     * Strings, so a swap compiles.
     */
    public SeriesInfo(String seriesId, String seriesName, String seriesYear) {
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.seriesYear = seriesYear;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesYear() {
        return seriesYear;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesYear(String seriesYear) {
        this.seriesYear = seriesYear;
    }
}
