package com.obradex.rankgeawishbestbuy.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Holds the app's default preferences, loaded once from the given context.
 */
public class Prefs {

    SharedPreferences sharedpreferences;

    public Prefs(Context context) {
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
