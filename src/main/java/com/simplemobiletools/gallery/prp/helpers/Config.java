package com.simplemobiletools.gallery.prp.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The app's settings, kept in one SharedPreferences file. */
public final class Config {
    public static final String PREFS_KEY = "Prefs";
    private static final String USE_RECYCLE_BIN = "use_recycle_bin";
    private static final String HIDDEN_FOLDERS = "hidden_folders";
    private static final String EXCLUDED_FOLDERS = "excluded_folders";
    private static final String INCLUDED_FOLDERS = "included_folders";
    /** The hash of the PIN asked for at the app's start; none when the app is not protected. */
    public static final String APP_PASSWORD_PROTECTION = "app_password_protection";

    private final SharedPreferences prefs;

    public Config(Context context) {
        // Every Config opened on the app's context reads and writes the same "Prefs" settings.
        prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
    }

    /** Whether deleted media go into the recycle bin (on by default) rather than being removed. */
    public boolean getUseRecycleBin() {
        return prefs.getBoolean(USE_RECYCLE_BIN, true);
    }

    public void setUseRecycleBin(boolean useRecycleBin) {
        // apply() updates the in-memory value at once and writes the file in the background,
        // without reporting failures.
        prefs.edit().putBoolean(USE_RECYCLE_BIN, useRecycleBin).apply();
    }

    /** Folders left out of the folder screen; their subfolders still show. */
    public Set<String> getHiddenFolders() {
        // A copy is returned because the set from getStringSet must not be modified. Changes to
        // the copy are stored only through the setter.
        return new HashSet<>(prefs.getStringSet(HIDDEN_FOLDERS, new HashSet<>()));
    }

    public void setHiddenFolders(Set<String> folders) {
        // A copy is stored, so later changes to the caller's set do not reach the stored one.
        prefs.edit().putStringSet(HIDDEN_FOLDERS, new HashSet<>(folders)).apply();
    }

    /** Folders whose media, subfolders included, the app does not show anywhere. */
    public Set<String> getExcludedFolders() {
        return new HashSet<>(prefs.getStringSet(EXCLUDED_FOLDERS, new HashSet<>()));
    }

    public void setExcludedFolders(Set<String> folders) {
        prefs.edit().putStringSet(EXCLUDED_FOLDERS, new HashSet<>(folders)).apply();
    }

    /** Folders that the media fetcher takes in although it would skip them (a hidden folder, one whose name starts with a dot). */
    public Set<String> getIncludedFolders() {
        return new HashSet<>(prefs.getStringSet(INCLUDED_FOLDERS, new HashSet<>()));
    }

    public void setIncludedFolders(Set<String> folders) {
        prefs.edit().putStringSet(INCLUDED_FOLDERS, new HashSet<>(folders)).apply();
    }

    /** A switch of the settings screen, under its key. */
    public boolean getFlag(String key, boolean fallback) {
        return prefs.getBoolean(key, fallback);
    }

    public void setFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** A choice of the settings screen, under its key. */
    public int getChoice(String key, int fallback) {
        return prefs.getInt(key, fallback);
    }

    public void setChoice(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** A text setting, such as a password hash; null removes it. */
    public String getString(String key, String fallback) {
        return prefs.getString(key, fallback);
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Every stored setting, for export. */
    public Map<String, ?> getAll() {
        // The returned map must not be modified.
        return prefs.getAll();
    }
}
