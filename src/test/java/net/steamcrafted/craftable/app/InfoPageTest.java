/*
 * Opens item pages from the list and checks what the info page builds from the item's resource
 * arrays. That covers the crafting grid with its output count and page dots, the furnace and
 * brewing inputs, the used-in rows, and the resource calculator with its breakdown. Slot tags hold
 * item keys and clicking a slot opens that item, so tests follow ingredients and use back to pop
 * the pages. The helpers feed touch and key events to the views and run the main looper, so posted
 * updates land before the assertions.
 */
package net.steamcrafted.craftable.app;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoPageTest extends AppTestBase {

    private void swipe(int fromX, int toX) {
        View table = activity.findViewById(R.id.craftingTableLayout);
        // Down and up share one time stamp and one y, so the only movement is along x: 300 to 10
        // moves left and shows the next recipe page, and 10 to 300 shows the previous one.
        long now = SystemClock.uptimeMillis();
        // along the top edge, beside the grid's slots
        table.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 1, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 1, 0));
        idle();
    }

    private int dotResource(int index) {
        View dot = ((ViewGroup) activity.findViewById(R.id.crafting_dots)).getChildAt(index);
        // Reads which drawable a page dot was made from: filled for the current page, empty for
        // the others.
        return shadowOf(dot.getBackground()).getCreatedFromResId();
    }

    /** Chooses an item in the calculator's spinner and types an amount. */
    private void calculate(String amount, String itemName) {
        Spinner spinner = (Spinner) activity.findViewById(R.id.crafting_resources_type);
        for (int i = 0; i < spinner.getCount(); i++) {
            // The spinner lists item names, not keys, so the match is on the shown text.
            if (spinner.getItemAtPosition(i).equals(itemName)) spinner.setSelection(i);
        }
        idle();
        EditText count = (EditText) activity.findViewById(R.id.crafting_resources_count);
        count.setText(amount);
        // The amount is read on a key event, so the text is set first and a key-up then triggers
        // the calculation.
        count.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0));
        idle();
    }

    private List<String> breakdown() {
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.total_items_list);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's text has the form "Coal x2".
            texts.add(((TextView) rows.getChildAt(i).findViewById(R.id.list_item_text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void openingAnItemShowsGridCountAndUsedInRows() {
        start();
        open("stick");
        assertEquals("Stick", title());
        // The home logo is on and shows the item's own drawable.
        assertEquals(ActionBar.DISPLAY_SHOW_HOME, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME);
        Toolbar bar = (Toolbar) activity.findViewById(R.id.action_bar);
        assertEquals(R.drawable.stick, shadowOf(bar.getLogo()).getCreatedFromResId());
        assertEquals("oakplank", tag(R.id.craft1));
        assertEquals("oakplank", tag(R.id.craft4));
        // An empty slot has an empty tag.
        assertEquals("", tag(R.id.craft2));
        assertEquals("x4", text(R.id.crafting_count));
        assertEquals(View.VISIBLE, visibility(R.id.crafting_count));
        // Stick has one recipe page, so no dots are drawn.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.crafting_dots)).getChildCount());

        // 31 recipes use sticks: eight rows show, the rest behind "show all"
        assertEquals(View.VISIBLE, visibility(R.id.usedin_list_container));
        assertEquals(31, ((ViewGroup) activity.findViewById(R.id.usedin_list)).getChildCount());
        // The label counts the hidden rows: 31 − 8 = 23.
        assertEquals("23 show all", text(R.id.usedin_expand));
        click(R.id.usedin_expand);
        // Once the list is expanded, the button is gone.
        assertEquals(View.GONE, visibility(R.id.usedin_expand));
    }

    @Test
    public void furnaceAndBrewingInputsAndNoRecipe() {
        start();
        open("charcoal");
        assertEquals("oakwood", tag(R.id.furnaceItem));
        // Charcoal has no crafting recipe, so the grid and the calculator are hidden; it has no
        // brewing array either.
        assertEquals(View.GONE, visibility(R.id.craftingTableLayout));
        assertEquals(View.GONE, visibility(R.id.total_items_container));
        assertEquals(View.GONE, visibility(R.id.brewingLayout));
        click(R.id.furnaceItem);
        // Slot tags are keys, but the title is the item's display name.
        assertEquals("Oak Wood", title());

        open("potionofswiftness");
        assertEquals("sugar", tag(R.id.brewItem1));
        assertEquals("akwardpotion", tag(R.id.brewItem2));
        // Swiftness has no furnace input, so that section is hidden while both brewing slots are
        // filled.
        assertEquals(View.GONE, visibility(R.id.furnaceLayout));
        click(R.id.brewItem2);
        assertEquals("Awkward Potion", title());
        // Opening a brewing input rebuilds the brewing slots for the new item.
        assertEquals("netherward", tag(R.id.brewItem1));
    }

    @Test
    public void swipeChangesPageAndBlanksTheEmptySlots() {
        start();
        open("torch");
        assertEquals("coal", tag(R.id.craft2));
        // Torch has two recipe pages, and the first dot is filled.
        assertEquals(R.drawable.circle_image, dotResource(0));
        assertEquals(R.drawable.circle_image_empty, dotResource(1));

        swipe(300, 10);
        assertEquals("charcoal", tag(R.id.craft1));
        assertEquals("", tag(R.id.craft2));
        // A slot left empty on the second page is blanked and made unclickable, so it opens
        // nothing.
        assertFalse(activity.findViewById(R.id.craft2).isClickable());
        assertEquals(R.drawable.a_blank, shadowOf(((ImageView) activity.findViewById(R.id.craft2)).getDrawable()).getCreatedFromResId());
        // Both torch recipes give four.
        assertEquals("x4", text(R.id.crafting_count));
        assertEquals(R.drawable.circle_image_empty, dotResource(0));
        assertEquals(R.drawable.circle_image, dotResource(1));

        // past the last page nothing moves; back to the first
        swipe(300, 10);
        assertEquals("charcoal", tag(R.id.craft1));
        swipe(10, 300);
        assertEquals("coal", tag(R.id.craft2));
        // Returning to the first page makes the coal slot clickable again.
        assertTrue(activity.findViewById(R.id.craft2).isClickable());
    }

    @Test
    public void followingIngredientsAndGoingBack() {
        start();
        open("torch");
        click(R.id.craft2);
        assertEquals("Coal", title());
        // coal is used in the torch
        ((ViewGroup) activity.findViewById(R.id.usedin_list)).getChildAt(0).performClick();
        idle();
        assertEquals("Torch", title());
        // Slot 5 of the torch's first page is the stick.
        click(R.id.craft5);
        assertEquals("Stick", title());

        // Back pops one page at a time and restores the torch's first recipe page.
        activity.onBackPressed();
        idle();
        assertEquals("Torch", title());
        assertEquals("coal", tag(R.id.craft2));
        activity.onBackPressed();
        idle();
        assertEquals("Crafting Guide", title());
        // The last back returns to the list and leaves the fragment container empty.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void calculatorRoundsUpToWholeCrafts() {
        start();
        open("torch");
        // 5 torches take two crafts of 4: 8 torches, 2 coal
        calculate("5", "Coal");
        assertEquals("2", text(R.id.total_items_result));
        assertTrue(breakdown().contains("Coal x2"));
        // Switching the spinner to Oak Wood keeps the amount and recalculates for that resource.
        calculate("5", "Oak Wood");
        assertEquals("1", text(R.id.total_items_result));
    }

    @Test
    public void breakdownOfABranchingRecipe() {
        start();
        open("stickypiston");
        calculate("1", "Cobblestone");
        // One sticky piston needs four cobblestone.
        assertEquals("4", text(R.id.total_items_result));
        List<String> rows = breakdown();
        // The breakdown lists every ingredient down the recipe tree, in this order.
        assertEquals("[Slimeball x1, Piston x1, Oak Plank x3, Oak Wood x1, Cobblestone x4, Iron Ingot x1, Redstone Dust x1]", rows.toString());
        calculate("2", "Oak Wood");
        assertEquals("2", text(R.id.total_items_result));
        // Two pistons double the planks from 3 to 6 and the wood from 1 to 2.
        assertTrue(breakdown().contains("Oak Plank x6"));
    }

    @Test
    public void breakdownOfTheSecondRecipe() {
        start();
        open("torch");
        // Index 1 is the torch's second page, where charcoal replaces coal.
        infoFragment.updateResourceBreakdown(1);
        assertEquals("[Charcoal x1, Stick x1, Oak Plank x1, Oak Wood x1]", breakdown().toString());
    }

    @Test
    public void refreshingThePageShowsTheSectionsTheNewItemHas() {
        start();
        open("potionofswiftness");
        // The info page fragment is registered under the tag "tag".
        infoFragment page = (infoFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        // startIntent reloads this page for another item in place, so each section's visibility
        // must be set again: iron ingot has a recipe and a furnace input but no brewing.
        page.startIntent("ironingot");
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.craftingTableLayout));
        assertEquals(View.VISIBLE, visibility(R.id.total_items_container));
        assertEquals(View.VISIBLE, visibility(R.id.furnaceLayout));
        assertEquals(View.GONE, visibility(R.id.brewingLayout));
        page.startIntent("potionofswiftness");
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.brewingLayout));

        // the used-in rows are replaced, not added to
        int rows = ((ViewGroup) activity.findViewById(R.id.usedin_list)).getChildCount();
        // Building a usedinObject for the shown item and refreshing it must clear the old rows
        // before adding new ones.
        new usedinObject(activity, "potionofswiftness", false).refresh();
        idle();
        assertEquals(rows, ((ViewGroup) activity.findViewById(R.id.usedin_list)).getChildCount());
    }

    @Test
    public void expandAndCollapseTheBreakdown() {
        start();
        open("torch");
        click(R.id.expand_resources);
        assertEquals(View.VISIBLE, visibility(R.id.total_items_list));
        assertEquals("open", tag(R.id.expand_resources));
        // The first click shows the list at once, tags the button "open" and swaps in the collapse
        // icon.
        assertEquals(R.drawable.ic_action_navigation_collapse, shadowOf(activity.findViewById(R.id.expand_resources).getBackground()).getCreatedFromResId());

        click(R.id.expand_resources);
        // Collapsing finishes after a delay, so the clock moves on a second before the list is
        // checked as gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("closed", tag(R.id.expand_resources));
        assertEquals(View.GONE, visibility(R.id.total_items_list));
        assertEquals(R.drawable.ic_action_navigation_expand, shadowOf(activity.findViewById(R.id.expand_resources).getBackground()).getCreatedFromResId());
    }
}
