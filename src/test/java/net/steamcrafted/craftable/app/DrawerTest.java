/*
 * Drives MainActivity's navigation drawer through the AppTestBase helpers: choosing a section,
 * searching, and creating, filling, renaming and deleting categories. It also covers going back
 * from a section and the two-pane layout on large screens. Each test starts the activity, acts on
 * views or dialogs, and runs the main looper so posted work finishes. It then reads the list's
 * keys, the static title and the latest toast.
 */
package net.steamcrafted.craftable.app;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestBase {

    private void search(String query) {
        EditText search = (EditText) activity.findViewById(R.id.nav_search);
        search.setText(query);
        // The search runs on the Enter key, so setting the text alone would not filter the list.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private LinearLayout categories() {
        return (LinearLayout) activity.findViewById(R.id.nav_drawer_categories);
    }

    private TextView category(int index) {
        // Categories are children of this layout in the order they are shown, so index 0 is the
        // first category.
        return (TextView) categories().getChildAt(index);
    }

    /** Fills the name dialog that is showing and presses its positive button. */
    private void name(String name) {
        // Uses the most recent AlertDialog, so it must be called right after the name dialog
        // opens.
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.category_edittext)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void longPressRow(String key) {
        int pos = Arrays.asList(keys()).indexOf(key);
        // The listener is called directly, with the row's position passed as both position and id,
        // as the list would pass them.
        list().getOnItemLongClickListener().onItemLongClick(list(), row(key), pos, pos);
        idle();
    }

    @Test
    public void sectionShowsItsArrayAndTitle() {
        start();
        click(R.id.drawer_item_potions);
        String[] potions = activity.getResources().getStringArray(R.array.potions);
        // The section's list is the resource array in sorted order.
        Arrays.sort(potions);
        assertArrayEquals(potions, keys());
        assertEquals("Potions", MainActivity.mTitle);
    }

    @Test
    public void searchIgnoresSpacesAndCaseAndKeepsTheListWithoutMatch() {
        start();
        search("OAK w");
        assertEquals("Search", MainActivity.mTitle);
        assertTrue(Arrays.asList(keys()).contains("oakwood"));
        for (String key : keys()) {
            // Every result's name, with spaces removed and lowercased, contains the query treated
            // the same way: "OAK w" becomes "oakw".
            assertTrue(key, new imageToNameMap().getAlias(key).replace(" ", "").toLowerCase().contains("oakw"));
        }
        // The search box is emptied after a search.
        assertEquals("", ((EditText) activity.findViewById(R.id.nav_search)).getText().toString());

        String[] before = keys();
        search("zzz");
        assertEquals("No results for \"zzz\"", ShadowToast.getTextOfLatestToast());
        // With no match, the toast names the query while the list and the title stay as they were.
        assertArrayEquals(before, keys());
        assertEquals("Search", MainActivity.mTitle);
    }

    @Test
    public void categoriesCreateAddShowAndRemoveItems() {
        start();
        click(R.id.drawer_item_2);
        activity.drawAddClick(null);
        // An empty name is refused with a toast.
        name("");
        assertEquals("Your category name is invalid!", ShadowToast.getTextOfLatestToast());
        activity.drawAddClick(null);
        name("Tools");
        assertEquals("Tools created!", ShadowToast.getTextOfLatestToast());
        activity.drawAddClick(null);
        // Names are compared without regard to case, so "tools" clashes with "Tools" and no second
        // category is added.
        name("tools");
        assertEquals("Category already exists!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, categories().getChildCount());

        // a long press offers "Create new category" and then each category
        longPressRow("stick");
        // Item 1 is the first and only category, Tools.
        shadowOf(dialog()).clickOnItem(1);
        assertEquals("Stick added to Tools!", ShadowToast.getTextOfLatestToast());
        longPressRow("stick");
        shadowOf(dialog()).clickOnItem(1);
        // Adding the same item to a category twice is refused.
        assertEquals("Stick already in Tools!", ShadowToast.getTextOfLatestToast());
        longPressRow("bow");
        shadowOf(dialog()).clickOnItem(1);

        category(0).performClick();
        idle();
        // Stick was added before bow, yet the category lists bow first.
        assertArrayEquals(new String[]{"bow", "stick"}, keys());
        assertEquals("Tools", MainActivity.mTitle);

        // inside a category a long press removes the item
        View stickRow = row("stick");
        // Position 1 is stick in the list [bow, stick].
        list().getOnItemLongClickListener().onItemLongClick(list(), stickRow, 1, 1);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("Removed item!", ShadowToast.getTextOfLatestToast());
        // The removed row is hidden at once; reopening the category shows the stored list without
        // it.
        assertEquals(View.GONE, stickRow.getVisibility());
        category(0).performClick();
        idle();
        assertArrayEquals(new String[]{"bow"}, keys());
    }

    @Test
    public void categoriesRenameDeleteAndEmptyTold() {
        start();
        activity.drawAddClick(null);
        name("Tools");
        longPressRow("stick");
        shadowOf(dialog()).clickOnItem(1);

        category(0).performLongClick();
        // Item 0 of a category's long-press dialog renames it; item 1 deletes it.
        shadowOf(dialog()).clickOnItem(0);
        name("Gear");
        assertEquals("Tools renamed to Gear!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, categories().getChildCount());
        assertEquals("Gear", category(0).getText().toString());
        category(0).performClick();
        idle();
        // The renamed category keeps its items.
        assertArrayEquals(new String[]{"stick"}, keys());

        activity.drawAddClick(null);
        name("Empty");
        category(1).performClick();
        // An empty category is not opened: a toast is shown and the title stays on Gear.
        assertEquals("Empty is empty!", ShadowToast.getTextOfLatestToast());
        assertEquals("Gear", MainActivity.mTitle);

        // a name that exists, in any case, is refused and both keep their items
        category(0).performLongClick();
        shadowOf(dialog()).clickOnItem(0);
        name("empty");
        assertEquals("Category already exists!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, categories().getChildCount());
        category(0).performClick();
        idle();
        assertArrayEquals(new String[]{"stick"}, keys());

        category(0).performLongClick();
        // Deleting Gear leaves Empty as the only child, now at index 0.
        shadowOf(dialog()).clickOnItem(1);
        assertEquals(1, categories().getChildCount());
        assertEquals("Empty", category(0).getText().toString());
    }

    @Test
    public void backFromSectionShowsFullListThenTwoPressesExit() {
        start();
        int all = keys().length;
        click(R.id.drawer_item_5);
        // Section 5 shows only part of the full list.
        assertTrue(keys().length < all);
        // Back from a section returns to the full list and the main title before any exit prompt.
        activity.onBackPressed();
        assertEquals(all, keys().length);
        assertEquals("Crafting Guide", MainActivity.mTitle);
        assertEquals("Crafting Guide", title());

        // the clock reads seconds since midnight, so start away from it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        activity.onBackPressed();
        assertEquals("Press back again to exit app", ShadowToast.getTextOfLatestToast());
        // Six seconds is past the 5 s window, so this press prompts again instead of leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // a second press within 5 s hands the key to Android, which leaves the app
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsTheInfoPageBesideTheList() {
        start();
        open("torch");
        // On a large screen the list's parent lays the list and the info page side by side, and
        // opening an item keeps the list visible.
        LinearLayout pane = (LinearLayout) activity.findViewById(R.id.fragment_container).getParent();
        assertEquals(LinearLayout.HORIZONTAL, pane.getOrientation());
        assertEquals(View.VISIBLE, visibility(R.id.block_list));
        assertEquals("coal", tag(R.id.craft2));
    }
}
