package net.steamcrafted.craftable.app.simpleinappbillingv3.util;

/**
 * Billing log: one tag for every billing message.
 */
public class Log {

    private static final String LOGTAG = "BILLING";

    public static void d(String msg) {
        android.util.Log.d(LOGTAG, msg);
    }
}
