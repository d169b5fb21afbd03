/*
 * Robolectric tests of how the settings change the main screen: picking a language in
 * UserSettingActivity restarts MainActivity with translated names, the night preference switches
 * the theme, the extended-list preference adds a quick recipe grid to rows, and a German system
 * locale prompts once for the language. Each test stores preferences before calling the base
 * class's start(), since the activity reads them when it is built.
 */
package net.steamcrafted.craftable.app;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /**
     * commit() writes synchronously, so the value is stored before the next start() reads it.
     */
    private static void setPreference(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, value).commit();
    }

    private String shownName(String key) {
        return ((TextView) row(key).findViewById(R.id.list_item_main_text)).getText().toString();
    }

    @Test
    public void choosingGermanInTheSettingsReloadsTheNames() {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());

        UserSettingActivity screen = Robolectric.buildActivity(UserSettingActivity.class, settings).setup().get();
        ListPreference language = (ListPreference) screen.findPreference("prefLanguage");
        // Entries and values must have the same length, so that the index of "de_de" in the values
        // also finds its label among the entries.
        assertEquals(52, language.getEntryValues().length);
        assertEquals(52, language.getEntries().length);
        // If "de_de" is absent, indexOf gives -1 and the next line throws, which fails the test.
        int german = Arrays.asList(language.getEntryValues()).indexOf("de_de");
        assertEquals("Deutsch", language.getEntries()[german]);
        language.setValue("de_de");

        // Delivering RESULT_OK for the settings intent triggers the restart, and idle() runs the
        // work it posts.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        // the screen restarts
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A fresh start builds the new MainActivity, which loads the German names.
        start();
        assertEquals("Fackel", shownName("torch"));
        assertEquals("Granite", shownName("granite"));
        assertEquals("Werfbarer Trank der Vergiftung II", shownName("splashpotionofpoisonii"));
        assertEquals("Seltsamer Trank", shownName("akwardpotion"));
    }

    @Test
    public void nightPreferenceAppliesTheDarkThemeOnRestart() {
        start();
        TypedValue light = new TypedValue();
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, light, true);
        // A nonzero isLightTheme shows that the light theme applies while prefNight is unset.
        assertTrue(light.data != 0);

        setPreference("prefNight", true);
        // The preference takes effect only when the activity is built again.
        start();
        TypedValue dark = new TypedValue();
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, dark, true);
        assertEquals(0, dark.data);
    }

    @Test
    public void extendedRowsShowTheQuickRecipeGrid() {
        setPreference("prefListview", true);
        start();
        View torch = row("torch");
        assertEquals(View.VISIBLE, torch.findViewById(R.id.quickcraftingTableLayout).getVisibility());
        assertEquals("coal", torch.findViewById(R.id.quickcraft2).getTag());
        assertEquals("x4", ((TextView) torch.findViewById(R.id.quickcrafting_count)).getText().toString());
        // The dirt row keeps its grid hidden while the setting is on, so visibility is decided row
        // by row.
        assertEquals(View.GONE, row("dirt").findViewById(R.id.quickcraftingTableLayout).getVisibility());

        // Clicking a cell opens the item named by its tag, here coal, whose name becomes the
        // title.
        torch.findViewById(R.id.quickcraft2).performClick();
        idle();
        assertEquals("Coal", title());
    }

    @Test
    @Config(qualifiers = "de")
    public void firstStartOnAGermanSystemAsksOnce() throws Exception {
        start();
        // The names stay English until the dialog is accepted.
        assertEquals("Stick", shownName("stick"));
        assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Detected Deutsch as system language"));
        dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Stock", shownName("stick"));
        // Accepting stores the choice, and a later start reads it from this preference.
        assertEquals("de_de", PreferenceManager.getDefaultSharedPreferences(activity).getString("prefLanguage", null));

        // a later start loads the language without asking
        ShadowAlertDialog.reset();
        setStatic("langSet", false);
        new imageToNameMap("");
        start();
        // ShadowAlertDialog.reset() cleared the first dialog, so null here proves that the second
        // start asked nothing.
        assertNull(dialog());
        assertEquals("Stock", shownName("stick"));
    }
}
