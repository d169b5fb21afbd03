package net.steamcrafted.craftable.app;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as Android does. The app's static fields live as long as the process, and
 * Robolectric keeps them from one test to the next, so each test starts as a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    MainActivity activity;

    @Before
    public void freshProcess() throws Exception {
        MainActivity.mTitle = null;
        MainActivity.isPremium = false;
        MainActivity.clearBlockArray();
        setStatic("currentListviewArray", null);
        setStatic("timePrevPressed", 0);
        setStatic("langSet", false);
        // English names
        new imageToNameMap("");
    }

    static void setStatic(String name, Object value) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ListView list() {
        return (ListView) activity.findViewById(R.id.block_list);
    }

    String[] keys() {
        return ((ListAdapter_mainMenu) list().getAdapter()).images;
    }

    /** The row of key in the list, as the list shows it. */
    View row(String key) {
        int pos = Arrays.asList(keys()).indexOf(key);
        return list().getAdapter().getView(pos, null, list());
    }

    /** Clicks the row of key in the list. */
    void open(String key) {
        int pos = Arrays.asList(keys()).indexOf(key);
        list().performItemClick(row(key), pos, pos);
        idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    Object tag(int id) {
        return activity.findViewById(id).getTag();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
