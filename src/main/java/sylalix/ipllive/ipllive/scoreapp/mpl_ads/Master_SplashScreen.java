/*
 * Launcher screen that asks the settings endpoint for configuration and stores the values it knows
 * before opening the home screen. The request runs asynchronously, and both the success and
 * failure callbacks end in openHome, so home opens whether or not the settings arrive. Values
 * missing from the response keep whatever was stored on an earlier launch. The series key is
 * written to its own preference file and not through PrefsHelper.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_ads;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

import app.ads.ApiClient;
import app.ads.PrefsHelper;
import app.ads.ScoreApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.mpl_activity.MPL_HomeActivity;

/**
 * Launcher: stores the settings that the server sends, then opens the home screen. When they can't
 * be had, home opens with what was stored before.
 */
public class Master_SplashScreen extends AppCompatActivity {

    // The ad unit ids, the "GameZop" link and the privacy-policy link, each stored under its own key.
    public static final String[] SETTING_KEYS = {PrefsHelper.AD_OPEN_KEY, PrefsHelper.AD_BACK_KEY,
            PrefsHelper.AD_BANNER_KEY, PrefsHelper.AD_INTER_KEY, PrefsHelper.AD_NATIVE_KEY,
            PrefsHelper.AD_BANNER1_KEY, PrefsHelper.AD_INTER1_KEY, PrefsHelper.AD_NATIVE1_KEY,
            PrefsHelper.AD_INTER3_KEY, PrefsHelper.GAME_LINK_KEY, PrefsHelper.PRIVACY_POLICY_KEY};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_splash);
        // enqueue returns at once and runs the callback later on the main thread, so the splash
        // layout stays visible until a response or a failure arrives.
        ApiClient.getClient().create(ScoreApi.class).getSettings().enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Retrofit gives a null body for a non-2xx response, and that skips all storing; a
                // body that isn't a Map would throw a ClassCastException here.
                Map<?, ?> settings = (Map<?, ?>) response.body();
                if (settings != null) {
                    for (String key : SETTING_KEYS) {
                        // A key that is absent or JSON null is skipped, so its earlier stored
                        // value remains instead of being erased.
                        if (settings.get(key) != null) {
                            PrefsHelper.putString2(Master_SplashScreen.this, key, settings.get(key).toString());
                        }
                    }
                    // The current series, read by every screen that asks for its matches.
                    if (settings.get("point_table_key") != null) {
                        // commit writes synchronously, so the key is already saved before openHome
                        // starts the next screen.
                        getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", MODE_PRIVATE).edit()
                                .putString("point_table_key", settings.get("point_table_key").toString()).commit();
                    }
                }
                // Reached for any HTTP response, including errors, so a bad server answer still
                // leads home.
                openHome();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                openHome();
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(this, MPL_HomeActivity.class));
        // finish removes the splash screen from the back stack, so back from home doesn't return
        // here.
        finish();
    }
}
