/*
 * Starts MainActivity and checks the main list and the ad banner. The list holds the keys of both
 * item arrays in one sorted order. The banner shows while the device is online and no purchase is
 * reported. It hides when both network types report no info, or when the billing service returns
 * the ad-removal item, which also sets the static isPremium flag.
 */
package net.steamcrafted.craftable.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsEveryItemSortedWithImageAndName() {
        start();
        String[] blocks = activity.getResources().getStringArray(R.array.block_image_array);
        String[] items = activity.getResources().getStringArray(R.array.items);
        String[] all = new String[blocks.length + items.length];
        System.arraycopy(blocks, 0, all, 0, blocks.length);
        System.arraycopy(items, 0, all, blocks.length, items.length);
        // Blocks and items are merged before sorting, so the list does not keep them in separate
        // groups.
        Arrays.sort(all);
        assertArrayEquals(all, keys());
        assertEquals("Crafting Guide", title());

        View torch = row("torch");
        assertEquals("Torch", ((TextView) torch.findViewById(R.id.list_item_main_text)).getText().toString());
        assertNotNull(((ImageView) torch.findViewById(R.id.list_item_main_image)).getDrawable());
    }

    @Test
    public void bannerShownOnlineAndUnpaid() {
        start();
        assertEquals(View.VISIBLE, visibility(R.id.adView));
        assertEquals("Ad", text(R.id.adView));
    }

    @Test
    public void bannerHiddenOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network info for wifi or mobile, the app counts as offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        start();
        assertEquals(View.GONE, visibility(R.id.adView));
    }

    @Test
    public void bannerHiddenWhenBillingReportsThePurchase() {
        IInAppBillingService.Stub billing = new IInAppBillingService.Stub() {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle owned = new Bundle();
                // Response code 0 with the item in the owned list is a successful purchase query,
                // as the billing API reports it.
                owned.putInt("RESPONSE_CODE", 0);
                owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(Arrays.asList("disableadvertisements")));
                return owned;
            }
        };
        // Binding to the billing intent now returns this stub, so the purchase query made during
        // start sees the item.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND"),
                new ComponentName("com.android.vending", "billing"), billing);
        start();
        assertTrue(MainActivity.isPremium);
        assertEquals(View.GONE, visibility(R.id.adView));
    }
}
