/*
 * Checks that the item resources agree with one another. Every key of block_image_array and items
 * occurs once, matches the keys of imageToNameMap.map, and has a name and a drawable. Every rec_,
 * fur_ or bre_ array must belong to such a key and list only keys. The exceptions are in rec_
 * arrays, which split pages with "div", give each page an "amount" followed by a positive number,
 * and may use "non".
 */
package net.steamcrafted.craftable.app;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ItemDataTest {

    @Test
    public void everyItemHasANameAnImageAndValidRecipeData() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        imageToNameMap names = new imageToNameMap("");

        List<String> all = new ArrayList<String>(Arrays.asList(res.getStringArray(R.array.block_image_array)));
        all.addAll(Arrays.asList(res.getStringArray(R.array.items)));
        Set<String> keys = new HashSet<String>(all);
        assertEquals("each key once", all.size(), keys.size());
        assertEquals(imageToNameMap.map.keySet(), keys);
        for (String key : all) {
            assertNotNull(key, names.getAlias(key));
            assertNotEquals(key, 0, res.getIdentifier(key, "drawable", pkg));
        }

        for (Field field : R.array.class.getFields()) {
            String name = field.getName();
            if (!name.matches("(rec|fur|bre)_.*")) continue;
            // The four-character prefix is cut off: "rec_torch" gives "torch".
            assertTrue(name, keys.contains(name.substring(4)));
            String[] entries = res.getStringArray(field.getInt(null));
            boolean pageHasAmount = false;
            for (int i = 0; i < entries.length; i++) {
                String entry = entries[i];
                if (name.startsWith("rec_") && entry.equals("amount")) {
                    // ++i moves past the number, so it isn't checked as a key.
                    assertTrue(name, Integer.parseInt(entries[++i]) > 0);
                    pageHasAmount = true;
                } else if (name.startsWith("rec_") && entry.equals("div")) {
                    assertTrue(name + " page without amount", pageHasAmount);
                    pageHasAmount = false;
                } else {
                    assertTrue(name + ": " + entry, keys.contains(entry) || (name.startsWith("rec_") && entry.equals("non")));
                }
            }
            // The last page has no closing div, so its amount is checked after the loop.
            assertTrue(name + " page without amount", pageHasAmount || !name.startsWith("rec_"));
        }
    }
}
