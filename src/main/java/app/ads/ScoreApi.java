/*
 * Declares one Retrofit GET for a JSON file under ApiClient's base URL, left untyped as Object.
 */
package app.ads;

public interface ScoreApi {

    @retrofit2.http.GET("sylalix.ipllive.ipllive.scoreapp.json")
    retrofit2.Call<Object> getSettings();
}
