package net.steamcrafted.craftable.app;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

/**
 * The settings: night theme, extended rows, animations and the language, all kept in the default
 * shared preferences.
 */
public class UserSettingActivity extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings);

        //fill the language list from the language files
        new imageToNameMap().getLanguageArray(this);
        ListPreference languages = (ListPreference) findPreference("prefLanguage");
        languages.setEntries(imageToNameMap.languageNames);
        languages.setEntryValues(imageToNameMap.languageIDs);
    }
}
