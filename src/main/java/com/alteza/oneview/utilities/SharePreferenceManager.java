package com.alteza.oneview.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's details, flags and counters, kept in one private preferences file. Text
 * reads default to "", numbers to the given default and flags to false.
 */
public class SharePreferenceManager {

    public static final String SWITCH_MEDIA_CAPTURE_DETAILS = "SwitchMediaCaptureDetails";
    public static final String IS_OB_DATA_UPDATED_TO_QUEUED = "IsOutboxDataUpdatedToQueued";
    public static final String DONT_SHOW_NEW_ICON = "DontShowNewIcon";

    private static final String PREFERENCES_NAME = "OneViewPreferences";
    private final SharedPreferences preferences;

    private SharePreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The platform keeps one SharedPreferences object per file, so every instance shares it.
     */
    public static SharePreferenceManager getInstance(Context context) {
        return new SharePreferenceManager(context.getApplicationContext());
    }

    public void setUserInformation(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setUserInformation(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getUserInformation(String key) {
        return preferences.getString(key, "");
    }

    public int getUserInformation(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setUserLoggedInStatus(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getUserLoggedInStatus(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * True until set otherwise: the auto-start prompt shows once per app version.
     */
    public void setIsFirstTimeAutoStart(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getIsFirstTimeAutoStart(String key) {
        return preferences.getBoolean(key, true);
    }

    public void setCurrentAppVersionName(String key, String versionName) {
        preferences.edit().putString(key, versionName).apply();
    }

    public String getPreviousAppVersionName(String key) {
        return preferences.getString(key, "");
    }
}
