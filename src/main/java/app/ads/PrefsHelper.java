/*
 * Thin static wrappers that read and write single typed values in one shared preferences file.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one app-private preferences file, PREF_PROFILE. The AD_* keys hold ad unit
 * IDs that override the defaults coded in AdBannerManager, AdLoader and AdManager.
 */
public class PrefsHelper {

    public static final String PROFILE_PREF = "PREF_PROFILE";
    /**
     * Private mode makes the file readable only by the app that created it, or by apps sharing its
     * user ID.
     */
    public static final int MODE = Context.MODE_PRIVATE;

    public static final String SHOW_KEY = "SHOW";
    public static final String CLICK_KEY = "CLICK";
    public static final String BACK_CLICK_KEY = "BACKCLICK";
    public static final String PRIVACY_POLICY_KEY = "Privacy_police";

    public static final String AD_OPEN_KEY = "AD_OPEN";
    public static final String AD_BACK_KEY = "AD_BACK";
    public static final String AD_BANNER_KEY = "AD_BANNER";
    public static final String AD_INTER_KEY = "AD_INTER";
    public static final String AD_NATIVE_KEY = "AD_NATIVE";
    public static final String GAME_LINK_KEY = "GameZop";

    public static final String AD_BANNER1_KEY = "AD_BANNER1";
    public static final String AD_INTER1_KEY = "AD_INTER1";
    public static final String AD_NATIVE1_KEY = "AD_NATIVE1";

    public static final String AD_INTER3_KEY = "AD_INTER3";




    /**
     * Every helper below goes through this method, so all keys share the PROFILE_PREF file
     * whichever of the app's contexts is passed.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PROFILE_PREF, MODE);
    }

    public static SharedPreferences.Editor edit2(Context context) {
        return getPrefs(context).edit();
    }

    /**
     * Each put opens its own editor and commits a single key synchronously; commit blocks until
     * the value is written, and its boolean result is not returned to the caller.
     */
    public static void putString2(Context context, String key, String value) {
        edit2(context).putString(key, value).commit();
    }

    public static void putInt2(Context context, String key, int value) {
        edit2(context).putInt(key, value).commit();
    }

    public static void putLong2(Context context, String key, long value) {
        edit2(context).putLong(key, value).commit();
    }

    public static void putFloat2(Context context, String key, float value) {
        edit2(context).putFloat(key, value).commit();
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        edit2(context).putBoolean(key, value).commit();
    }

    /**
     * Getters return defValue when the key is absent; a key stored with a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getInt2(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static long getLong2(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public static float getFloat2(Context context, String key, float defValue) {
        return getPrefs(context).getFloat(key, defValue);
    }

    /**
     * AdBannerManager reads its two banner unit IDs through this method, passing its coded default
     * as defValue.
     */
    public static String getString2(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    /**
     * Removes every key in the file, including the stored ad unit IDs, so later reads fall back to
     * their callers' defaults.
     */
    public static void clearAll(Context context) {
        getPrefs(context).edit().clear().commit();
    }

}
