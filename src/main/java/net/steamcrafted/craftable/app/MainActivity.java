/*
 * Runs the main screen: a sorted, searchable list of named entries that opens a detail fragment
 * for each one, a navigation drawer with fixed lists and user-made categories, a banner ad, and a
 * language choice. Picking a name goes through startIntent, which records a history in
 * blocknamesArray. goBack and onBackPressed walk that history backwards, then fall back to the
 * full list, then to a two-press exit. Categories live in the "categorys" preferences file as
 * "#"-terminated strings, and every add, remove or rename helper rebuilds the drawer afterwards.
 * Many fields are static and outlive one activity instance; onCreate must set activity before
 * setupAds runs, and the billing connection calls setupAds again once it binds.
 */
package net.steamcrafted.craftable.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the drawer fragment's callback, so drawer selections reach
 * onNavigationDrawerItemSelected.
 */
public class MainActivity extends ActionBarActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    private final static String LOGTAG = "MAIN";
    private static final String DEFAULT_LANG_SETTING = "en_us";
    /**
     * Filled by setupLanguage with system language codes mapped to language file names, such as
     * "de" to "de_de"; it is only filled when no language preference is stored yet.
     */
    static Map<String, String> localeToString = new HashMap<String, String>();
    public String[] itemArray;
    /**
     * Static, so the current list's title survives recreation of the activity; onCreate only takes
     * the default title while it is still null. It is compared with category names to pick the
     * long-press menu and with the app name to decide back behaviour.
     */
    public static CharSequence mTitle;
    /**
     * Static reference to the current instance's list, reassigned in each onCreate.
     */
    private static ListView listvBlocks;
    private static Boolean extendedListview = false;
    Context context;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * The array last shown by setList, which refreshList reuses on resume and after a language
     * change; null until the first setList.
     */
    private static String[] currentListviewArray;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Seconds since midnight of the first back press on the home list, or 0 when no press is
     * pending.
     */
    private static int timePrevPressed = 0;
    /**
     * Latest created instance, read by the static helpers checkConnection and getAnimationsEnabled
     * and by setupAds for view lookups.
     */
    private static Activity activity;
    private static final int REQUEST_SETTINGS = 1;
    /**
     * Static, so the first-launch language logic in setupLanguage runs at most once per process
     * rather than once per recreation.
     */
    private static boolean langSet = false;
    /**
     * Row to scroll back to on resume; set on item click and reset to 0 by closeDrawer.
     */
    private static int listviewPosition = 0;
    public static final int actionIconId = R.drawable.ic_launcher_flat;
    imageToNameMap nameMap = new imageToNameMap();
    /**
     * History of names opened through startIntent, oldest first; the last entry is the one on
     * screen.
     */
    private static final ArrayList<String> blocknamesArray = new ArrayList<String>();
    //billing IDs
    public static boolean isPremium = false;
    /**
     * Product id looked up by checkPurchasedSku; owning it hides the ad view.
     */
    public static final String SKU = "disableadvertisements";
    /**
     * Null until the billing service binds and again after it disconnects; setupAds and
     * checkPurchasedSku skip the purchase query while it is null.
     */
    IInAppBillingService mService;

    //remove ads
    ServiceConnection mServiceConn = new ServiceConnection() {
        // With the binder dropped, later setupAds calls keep the last isPremium value instead of
        // querying again.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // Running setupAds again lets the purchase check, which setupAds skips while mService
            // is null, run now and hide the ad if the product is owned.
            mService = IInAppBillingService.Stub.asInterface(service);

            setupAds();
        }
    };

    /**
     * Picks the dark or light style from the prefNight preference each time the theme is applied;
     * onActivityResult restarts the activity so a changed preference takes effect.
     */
    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        if (isNightMode()) {
            theme.applyStyle(R.style.AppTheme_dark, true);
        } else {
            theme.applyStyle(R.style.AppTheme, true);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //pick the layout for the screen size
        if (isTablet(getBaseContext())) {
            // Large and extra-large screens get the tablet layout; both layouts must contain the
            // views looked up below, such as block_list, nav_search, drawer_layout and adView,
            // since they are used without null checks.
            setContentView(R.layout.activity_main_tablet);
        } else {
            setContentView(R.layout.activity_main);
        }

        //connect with the billing service
        bindService(new
                Intent("com.android.vending.billing.InAppBillingService.BIND"), mServiceConn, Context.BIND_AUTO_CREATE);

        //setup navigation drawer
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        if (mTitle == null) {
            mTitle = getTitle();
        }

        // The static activity must be set before setupAds, checkConnection and getAnimationsEnabled
        // run, since all three read it.
        activity = this;
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));

        // goBack restores this same icon when it leaves the detail view.
        getSupportActionBar().setIcon(actionIconId);

        context = this;
        // Fills itemArray, the full list that search, back and refreshList fall back to.
        getItemArray();
        //init the listview
        listvBlocks = (ListView) findViewById(R.id.block_list);


        // Enter in the drawer's search box runs filterResults on the typed text and clears the
        // box; on a hit it also sets the search title and closes the drawer. The keyboard is
        // hidden either way.
        final EditText searchtext = (EditText) findViewById(R.id.nav_search);

        searchtext.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                boolean consumed = false;
                // Only the key-down of Enter is consumed; the key-up and all other keys pass
                // through to the text field.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press


                    boolean succes = filterResults(searchtext.getText().toString());
                    // Cleared even when nothing matched, so a failed query has to be typed again.
                    searchtext.setText("");
                    if (succes) {
                        mTitle = getString(R.string.search);
                        closeDrawer();

                    }

                    //close keyboard
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchtext.getWindowToken(), event.getKeyCode());

                    consumed = true;
                }
                return consumed;
            }
        });

        // Long press shows one of two menus. Inside a category (the title names one), its single
        // option removes the entry; anywhere else it lists the categories to add the entry to,
        // with a create option first.
        listvBlocks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, final View view, int i, long l) {
                final ListAdapter_mainMenu adap = (ListAdapter_mainMenu) adapterView.getAdapter();

                final String blocknamelist = adap.images[i];
                if (isCategory(mTitle.toString())) {
                    CharSequence[] options = {"Delete item"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(nameMap.getAlias(blocknamelist));
                    builder.setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                removeFromCategory(blocknamelist, mTitle.toString());
                                // Hides only this row; the list is rebuilt from storage on the
                                // next setList.
                                view.setVisibility(View.GONE);
                            }

                        }
                    });
                    builder.show();
                } else {


                    //custom category
                    CharSequence[] categorys = new CharSequence[1];

                    // Slot 0 is the create option and each stored category shifts up by one, so
                    // for Tools and Food the menu is Create, Tools, Food, and which 2 picks Food.
                    // With no categories the menu holds only the create option.
                    if (getCategorys() != null) {
                        categorys = new CharSequence[getCategorys().length + 1];
                        int k = 0;
                        for (CharSequence cat : getCategorys()) {
                            categorys[k + 1] = cat.toString();
                            k++;
                        }

                    }

                    categorys[0] = "Create new category";
                    final CharSequence[] catfinal = categorys;

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Add " + nameMap.getAlias(blocknamelist) + " to");
                    builder.setItems(categorys, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (which == 0) {
                                // Creating a category here does not add the pressed entry to it;
                                // that needs another long press.
                                createCategory();

                            } else {
                                addToCategory(blocknamelist, catfinal[which].toString());
                            }
                        }
                    });

                    builder.show();
                }
                return true;
            }
        });


        //when clicked an item in the listview
        listvBlocks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Remembered so onResume can scroll back to this row.
                listviewPosition = position;

                final ListAdapter_mainMenu adap = (ListAdapter_mainMenu) parent.getAdapter();
                String strinid = adap.images[position];


                // Clearing the history first makes the tapped entry the root of a new history, so
                // back from its detail view returns to the list.
                blocknamesArray.clear();
                startInfoActivity(strinid);


            }
        });


        // Drawer categories, then language, then ad; setupLanguage may reach refreshList, which
        // needs listvBlocks assigned above.
        setUpNavigationCategories();
        if (!langSet) {
            setupLanguage();
        }

        setupAds();

    } //end of onCreate


    /**
     * Empties the shared history without touching the fragment back stack or the action bar.
     */
    public static void clearBlockArray() {
        blocknamesArray.clear();
    }

    /**
     * Forwards to the last fragment made by startIntent; the static field is null until the first
     * detail view of the process is opened.
     */
    public void expandResources(View v) {
        fragment.expandResources(v, this);
    }


    /**
     * Thin wrapper over startIntent, used by the list click and by craftingItemClick.
     */
    private void startInfoActivity(String blockname) {


        startIntent(blockname);
    }


    /**
     * Masks out the screen-size bits; LARGE and XLARGE pass the >= test, while SMALL and NORMAL
     * fail it.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Defaults to the light theme when prefNight was never set.
     */
    public boolean isNightMode() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPrefs.getBoolean("prefNight", false);

    }

    /**
     * Steps back one entry in the detail history and returns whether it handled the press. With
     * two or more entries it reopens the second-to-last, which startIntent treats as a backward
     * step and trims. With exactly one it empties the history, pops every detail fragment and
     * restores the list title, icon and drawer. An empty history returns false, so onBackPressed
     * handles the list.
     */
    private boolean goBack() {

        boolean back = false;
        if (blocknamesArray.size() > 1) {
            startIntent(blocknamesArray.get(blocknamesArray.size() - 2));

            back = true;
        } else if (blocknamesArray.size() == 1) {
            blocknamesArray.clear();
            try {
                // Popping inclusively from the first entry removes all detail fragments at once,
                // since every startIntent call adds an entry. With an empty back stack
                // getBackStackEntryAt throws, and that is ignored.
                int backStackId = getSupportFragmentManager().getBackStackEntryAt(0).getId();
                getSupportFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IndexOutOfBoundsException e) {
            }

            getSupportActionBar().setTitle(mTitle);
            getSupportActionBar().setIcon(actionIconId);

            mNavigationDrawerFragment.unlockDrawer();

            back = true;
        }


        return back;
    }

    private static infoFragment fragment;

    /**
     * Shows the detail fragment for blockname and updates the history. If blockname equals the
     * entry before the current one, ignoring case, the current entry is dropped and the backward
     * slide is used. For history A, B, a call with A leaves just A with the backward slide, while
     * a call with C gives A, B, C.
     */
    public void startIntent(String blockname) {


        //block image was clicked
        int iconid = getResources().getIdentifier(blockname, "drawable", getPackageName());

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(nameMap.getAlias(blockname));
        actionBar.setIcon(iconid);


        // With fewer than two entries there is no previous one to compare, so the name is always
        // appended.
        boolean back = false;
        if (blocknamesArray.size() > 1) {

            String prevblock = blocknamesArray.get(blocknamesArray.size() - 2);
            Log.d(LOGTAG, blockname + " " + prevblock);

            if (prevblock.equalsIgnoreCase(blockname)) {
                blocknamesArray.remove(blocknamesArray.size() - 1);
                back = true;
            } else {
                blocknamesArray.add(blockname);
            }


        } else {
            blocknamesArray.add(blockname);
        }


        FragmentManager fm = getSupportFragmentManager();

        Bundle args = new Bundle();

        args.putString("blockname", blockname);
        // prevblockname is always passed empty here.
        args.putString("prevblockname", "");


        // Kept in the static field so expandResources reaches the most recently created detail
        // fragment.
        fragment = new infoFragment();
        fragment.setArguments(args);
        FragmentTransaction trans = fm.beginTransaction();

        if (getAnimationsEnabled()) {
            //use animations

            if (back) {
                trans.setCustomAnimations(R.anim.slide_from_left, R.anim.slide_out_to_right);

            } else {
                trans.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_out_to_left);

            }
        }
        // Every call pushes a back-stack entry, backward steps included; goBack's inclusive pop
        // clears them together.
        trans.replace(R.id.fragment_container, fragment, "tag").addToBackStack(null).commit();


    }

    /**
     * Decides the banner state. When billing is bound it refreshes isPremium from the purchase
     * list. It then loads an ad only when a network is up and the product is not owned, and hides
     * the ad view otherwise. Runs from onCreate and again when the billing service connects.
     */
    public void setupAds() {

        if (mService != null) {
            //billing is at least started


            isPremium = checkPurchasedSku(SKU);
        }

        if (checkConnection()) {
            //if connected

            if (!isPremium) {

                // Views are looked up through the static activity, so it must already point at the
                // current instance.
                AdView adView = (AdView) activity.findViewById(R.id.adView);
                adView.setVisibility(View.VISIBLE);

                AdRequest adRequest = new AdRequest.Builder()
                        .build();


                adView.loadAd(adRequest);
            } else {
                ((AdView) activity.findViewById(R.id.adView)).setVisibility(View.GONE);
            }
        } else {
            //hide ad
            ((AdView) activity.findViewById(R.id.adView)).setVisibility(View.GONE);
        }
    }

    /**
     * True when either the Wi-Fi or the mobile network reports connected or connecting; the second
     * check never resets a true from the first. A missing service or network type counts as not
     * connected.
     */
    public static boolean checkConnection() {
        boolean check = false;


        ConnectivityManager connect = null;
        connect = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connect != null) {
            NetworkInfo result = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (result != null) {
                if (result.isConnectedOrConnecting()) {
                    check = true;
                }
            }

            //do second connection check
            result = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (result != null) {
                if (result.isConnectedOrConnecting()) {
                    check = true;
                }
            }
        }
        return check;
    }

    /**
     * Fallbacks in order: leave the detail history through goBack; otherwise, on any list whose
     * title is not the app name, show the full list; otherwise require a second press within 5
     * seconds to exit. The drawer is closed afterwards in every case.
     */
    @Override
    public void onBackPressed() {


        //first see if there is a fragment backstack
        if (!goBack()) {
            //if no fragment backstack then go back from list/search
            if (!mTitle.toString().equalsIgnoreCase(getString(R.string.app_name))) {


                setList(itemArray);
                mTitle = getString(R.string.app_name);

                restoreActionBar();

            } else {

                Time now = new Time();
                now.setToNow();

                // Seconds since midnight: 10:00:03 gives 36003. A second press at 36006 passes
                // 36003 + 5 >= 36006 and exits; one at 36009 fails the test and starts a new wait
                // from 36009.
                int timetemp = now.second + now.minute * 60 + now.hour * 3600;


                if (timePrevPressed != 0) {


                    //5 seconds difference

                    if ((timePrevPressed + 5) >= timetemp) {
                        //ok
                        timePrevPressed = 0;
                        // Resetting first means a later return to this screen starts with no
                        // pending press.
                        super.onBackPressed();
                    } else {
                        timePrevPressed = timetemp;
                        Log.d("log", "time is " + String.valueOf(timePrevPressed));
                        Toast.makeText(this, "Press back again to exit app", Toast.LENGTH_SHORT).show();
                    }

                } else {


                    //add seconds on delay
                    timePrevPressed = timetemp;
                    Log.d("log", "time is " + String.valueOf(timePrevPressed));
                    Toast.makeText(this, "Press back again to exit app", Toast.LENGTH_SHORT).show();
                }
            }
        }


        //close drawer
        closeDrawer();
    }

    /**
     * Runs once per process. With no stored prefLanguage (read with the sentinel "null"), it maps
     * the system language to a language file name and, unless that is the default, asks whether to
     * switch, naming the language found in languages.txt. With a stored choice it just loads it
     * through setLanguage.
     */
    private void setupLanguage() {

        langSet = true;

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);


        if (sharedPrefs.getString("prefLanguage", "null").equalsIgnoreCase("null")) {
            //if there is no preference set yet


            //there is no preference set yet, so get the language and ask if use that
            String lang = getResources().getConfiguration().locale.getLanguage();


            //set the languages codes
            localeToString.put("af", "af_za");
            localeToString.put("ar", "ar_sa");
            localeToString.put("bg", "bg_bg");
            localeToString.put("ca", "ca_es");
            localeToString.put("cs", "cs_cz");
            localeToString.put("cy", "cy_gb");
            localeToString.put("da", "da_dk");
            localeToString.put("de", "de_de");
            localeToString.put("el", "el_gr");
            localeToString.put("en", "en_us");
            localeToString.put("eo", "eo_uy");
            localeToString.put("es", "es_es");
            localeToString.put("et", "et_ee");
            localeToString.put("eu", "eu_es");
            localeToString.put("fi", "fi_fi");
            localeToString.put("fr", "fr_fr");
            localeToString.put("ga", "ga_ie");
            localeToString.put("gl", "gl_es");
            localeToString.put("he", "he_il");
            localeToString.put("hi", "hi_in");
            localeToString.put("hr", "hr_hr");
            localeToString.put("hu", "hu_hu");
            localeToString.put("id", "id_id");
            localeToString.put("is", "is_is");
            localeToString.put("it", "it_it");
            localeToString.put("ja", "ja_jp");
            localeToString.put("ka", "ka_ge");
            localeToString.put("ko", "ko_kr");
            localeToString.put("kw", "kw_gb");
            localeToString.put("ky", "ky_kg");
            localeToString.put("lt", "lt_lt");
            localeToString.put("lv", "lv_lv");
            localeToString.put("mi", "mi_nz");
            localeToString.put("ms", "ms_my");
            localeToString.put("mt", "mt_mt");
            localeToString.put("nb", "nb_no");
            localeToString.put("nl", "nl_nl");
            localeToString.put("nn", "nn_no");
            localeToString.put("no", "no_no");
            localeToString.put("pl", "pl_pl");
            localeToString.put("pt", "pt_pt");
            localeToString.put("ro", "ro_ro");
            localeToString.put("ru", "ru_ru");
            localeToString.put("sk", "sk_sk");
            localeToString.put("sl", "sl_si");
            localeToString.put("sr", "sr_sp");
            localeToString.put("sv", "sv_se");
            localeToString.put("th", "th_th");
            localeToString.put("tr", "tr_tr");
            localeToString.put("uk", "uk_ua");
            localeToString.put("vi", "vi_vn");
            localeToString.put("zh", "zh_tw");

            try {


                // A system language missing from the table yields null; the NullPointerException
                // from the next call is caught below, so no dialog appears and no preference is
                // stored.
                final String filename = localeToString.get(lang);
                if (!filename.equalsIgnoreCase(DEFAULT_LANG_SETTING) && filename.length() > 1) {
                    //there is a file for this language

                    //get the language name for alert dialog

                    String languagesConvert = this.readAssetFile("languages.txt");
                    // Lines of languages.txt are read as file name=display name. Lines that do not
                    // split into exactly two parts on '=' are skipped, and if no line matches,
                    // taalnaam stays empty in the message.
                    String[] convertarray = languagesConvert.split("\n");

                    String taalnaam = "";
                    for (String entry : convertarray) {
                        String[] temp = entry.split("=");

                        if (temp.length == 2) {
                            //container for pref, taalnaam
                            if (temp[0].equalsIgnoreCase(filename)) {
                                taalnaam = temp[1];
                                break;
                            }
                        }
                    }
                    // The default is stored before the dialog shows, so refusing or dismissing it
                    // still stops the prompt from coming back on later launches.
                    final SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString("prefLanguage", DEFAULT_LANG_SETTING);
                    editor.commit();

                    //ask dialog
                    AlertDialog.Builder build = new AlertDialog.Builder(this);
                    build.setTitle("Language detected");
                    build.setMessage("Detected " + taalnaam + " as system language, use this instead of English?\n" +
                            "You can change this back in the settings at any time, or pick a different language!");
                    build.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            editor.putString("prefLanguage", filename);
                            editor.commit();

                            //update the namemap
                            nameMap = new imageToNameMap(readAssetFile(filename + ".lang"));
                            //readjust the list
                            refreshList();

                        }


                    });
                    build.setNegativeButton(getText(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    build.show();

                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            //a language is already chosen, load it
            setLanguage();
        }
    }

    /**
     * Returns the whole asset with every line ending in "\n", so lines a and b give "a\nb\n". Any
     * open or read failure is swallowed and whatever was read so far, possibly "", is returned, so
     * callers get text rather than an exception.
     */
    private String readAssetFile(String filename) {
        StringBuilder returnString = new StringBuilder();

        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;

        try {

            fIn = getResources().getAssets()
                    .open(filename);

            isr = new InputStreamReader(fIn);

            input = new BufferedReader(isr);

            String line = "";

            while ((line = input.readLine()) != null) {

                returnString.append(line);
                returnString.append("\n");

            }

        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    /**
     * Collects a name in a dialog and hands it to addCategory, which validates it; Cancel does
     * nothing.
     */
    private void createCategory() {

        AlertDialog.Builder buildet = new AlertDialog.Builder(context);
        buildet.setTitle("Add category");
        final View vinfl = getLayoutInflater().inflate(R.layout.popup_newcategory, null);
        buildet.setView(vinfl);
        buildet.setPositiveButton("Create", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                EditText et = (EditText) vinfl.findViewById(R.id.category_edittext);
                addCategory(et.getText().toString());
            }
        });
        buildet.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        buildet.show();
    }

    //sets up category items
    private void setUpNavigationCategories() {

        // Rebuilds the category rows from storage on every call, removing the old rows first so
        // repeated calls don't duplicate them. Each row's tag holds its category name for the
        // click handler; a tap shows the category, and a long press offers rename or delete.
        LinearLayout navdrawercategories = (LinearLayout) findViewById(R.id.nav_drawer_categories);
        navdrawercategories.removeAllViews();


        if (getCategorys() != null) {

            for (CharSequence item : getCategorys()) {

                View v = getLayoutInflater().inflate(R.layout.nav_drawer_item, null);

                TextView tv = (TextView) v.findViewById(R.id.nav_list_item_textview);
                tv.setText(item.toString());
                tv.setTag(item.toString());

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCategory(view.getTag().toString());
                    }
                });

                tv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        final TextView textv = (TextView) view;


                        AlertDialog.Builder build = new AlertDialog.Builder(context);


                        CharSequence[] options = {"Rename", "Delete"};
                        build.setTitle(textv.getText().toString());
                        build.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case 0:
                                        renameCategory(textv.getText().toString());
                                        break;
                                    case 1:
                                        removeCategory(textv.getText().toString());
                                        break;
                                }
                            }
                        });
                        build.show();

                        return true;
                    }
                });
                navdrawercategories.addView(v);
            }

        }
    }


    /**
     * Moves the items to the new key before swapping the names: the old key is emptied, the new
     * key gets the items, then the new name is added and the old one removed. Keys use the
     * lower-case name, so Tools and tools would share one item list.
     */
    private void renameCategory(String categoryin) {
        final String category = categoryin;

        if (isCategory(category)) {
            AlertDialog.Builder build = new AlertDialog.Builder(context);
            build.setTitle("Rename " + category);
            final View v = getLayoutInflater().inflate(R.layout.popup_newcategory, null);
            build.setView(v);
            build.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    EditText et = (EditText) v.findViewById(R.id.category_edittext);
                    String newname = et.getText().toString();
                    // An existing name, in any case, is refused as addCategory refuses it, so no
                    // category's items are overwritten.
                    if (isCategory(newname)) {
                        Toast.makeText(context, "Category already exists!", Toast.LENGTH_SHORT).show();
                    } else if (newname.length() >= 1) {
                        SharedPreferences sp = getSharedPreferences("categorys", MODE_PRIVATE);
                        String items = sp.getString("cat_" + category.toLowerCase(), "");

                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("cat_" + category.toLowerCase(), "");
                        edit.putString("cat_" + newname.toLowerCase(), items);

                        edit.commit();

                        addCategory(newname);
                        removeCategory(category);

                        setUpNavigationCategories();

                        Toast.makeText(context, category + " renamed to " + newname + "!", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            build.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            build.show();
        }


    }

    /**
     * Splits the stored "#"-terminated list: "Tools#Food#" gives Tools and Food, because split
     * drops trailing empty strings. An absent or empty list returns null, which callers check
     * instead of a zero-length array.
     */
    private CharSequence[] getCategorys() {
        SharedPreferences sp = getSharedPreferences("categorys", MODE_PRIVATE);
        String categorys = sp.getString("categorylist", "");

        if (!categorys.equalsIgnoreCase("")) {
            return categorys.split("#");

        }
        return null;
    }

    /**
     * Case-insensitive, so a name that differs from a stored one only in case counts as existing.
     */
    private boolean isCategory(String category) {
        if (getCategorys() != null) {
            CharSequence[] catlist = getCategorys();


            for (CharSequence entry : catlist) {


                if (category.equalsIgnoreCase(entry.toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends blockname plus "#" to the category's list unless it is already there; an unknown
     * category is ignored without a message.
     */
    private void addToCategory(String blockname, String category) {

        if (isCategory(category)) {

            SharedPreferences sp = getSharedPreferences("categorys", MODE_PRIVATE);
            String itemlist = sp.getString("cat_" + category.toLowerCase(), "");

            //match whole entries only, not parts of other names
            if (!("#" + itemlist).contains("#" + blockname + "#")) {
                itemlist += blockname + "#";
                //save it
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("cat_" + category.toLowerCase(), itemlist);
                editor.commit();
                Toast.makeText(this, nameMap.getAlias(blockname) + " added to " + category + "!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, nameMap.getAlias(blockname) + " already in " + category + "!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Rejects empty names and names already present in any case; otherwise it appends the name
     * plus "#" to categorylist and rebuilds the drawer.
     */
    private void addCategory(String category) {

        if (category.length() < 1) {
            Toast.makeText(this, "Your category name is invalid!", Toast.LENGTH_SHORT).show();
        } else if (isCategory(category)) {
            Toast.makeText(this, "Category already exists!", Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences sp = getSharedPreferences("categorys", MODE_PRIVATE);
            String catlist = sp.getString("categorylist", "");
            catlist += category + "#";
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("categorylist", catlist);
            editor.commit();


            Toast.makeText(this, category + " created!", Toast.LENGTH_SHORT).show();

            setUpNavigationCategories();
        }
    }

    /**
     * For list "stone#dirt#", removing stone turns "#stone#dirt#" into "#dirt#" and then "dirt#"
     * after substring(1). An empty list stays empty, and a name not present leaves the list
     * unchanged.
     */
    private void removeFromCategory(String block, String category) {

        if (isCategory(category)) {

            SharedPreferences sp = getSharedPreferences("categorys", MODE_PRIVATE);
            String itemlist = sp.getString("cat_" + category.toLowerCase(), "");


            //remove the whole entry only, not parts of other names
            itemlist = ("#" + itemlist).replace("#" + block + "#", "#").substring(1);


            SharedPreferences.Editor editor = sp.edit();
            editor.putString("cat_" + category.toLowerCase(), itemlist);
            editor.commit();
            Toast.makeText(this, "Removed item!", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Drops the name from categorylist with the same "#name#" replacement as removeFromCategory,
     * empties its item key and rebuilds the drawer.
     */
    private void removeCategory(String category) {

        if (isCategory(category)) {

            Log.d("log", "removing cat");


            SharedPreferences sp = getSharedPreferences("categorys", MODE_PRIVATE);
            String catlist = sp.getString("categorylist", "");

            //remove the whole entry only, not parts of other names
            catlist = ("#" + catlist).replace("#" + category + "#", "#").substring(1);

            SharedPreferences.Editor editor = sp.edit();
            editor.putString("categorylist", catlist);
            editor.putString("cat_" + category.toLowerCase(), "");
            editor.commit();

            setUpNavigationCategories();
        }

    }


    /**
     * Shows the category's stored names as the list and makes the category the title, which
     * switches long press to its remove menu. An empty item list only shows a toast and keeps the
     * current list and title.
     */
    private void showCategory(String category) {
        if (isCategory(category)) {
            SharedPreferences sp = getSharedPreferences("categorys", MODE_PRIVATE);
            String itemlist = sp.getString("cat_" + category.toLowerCase(), "");
            if (!itemlist.equalsIgnoreCase("")) {
                String[] temparray = itemlist.split("#");
                if (temparray.length > 0) {
                    setList(temparray);
                    mTitle = category;
                    closeDrawer();
                }
            } else {
                Toast.makeText(this, category + " is empty!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Redraws the current list, which also picks up a changed list-style preference, then scrolls
     * to the remembered row. The scroll is posted rather than called directly, so it runs on a
     * later pass of the message queue after this method returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshList();

        listvBlocks.post(new Runnable() {
            @Override
            public void run() {
                listvBlocks.setSelection(listviewPosition);
            }
        });
    }


    /**
     * Concatenates block_image_array and items, in that order, into itemArray; 3 and 2 entries
     * give 5, blocks first. setList later sorts this array in place.
     */
    public void getItemArray() {


        String[] values = getResources().getStringArray(R.array.block_image_array);
        String[] items = getResources().getStringArray(R.array.items);


        itemArray = new String[values.length + items.length];
        int i = 0;
        for (String val : values) {
            itemArray[i] = val;
            i++;
        }
        for (String val : items) {
            itemArray[i] = val;
            i++;
        }
    }

    /**
     * Matches against displayed names, not internal ones: both sides are lower-cased and stripped
     * of spaces, so "Oak Plank" finds an alias "Oak Planks". An empty query matches every entry
     * and shows the full list. With no match the current list stays and false is returned.
     */
    private boolean filterResults(String filter) {


        // The text as typed is kept for the no-results message.
        String temp = filter;
        filter = filter.toLowerCase();

        filter = filter.replace(" ", "");


        ArrayList<String> namesfiltered = new ArrayList<String>();

        for (int i = 0; i < itemArray.length; i++) {
            String name = nameMap.getAlias(itemArray[i]);
            name = name.replace(" ", "");
            if (name.toLowerCase().contains(filter)) {
                //the filter is in the name

                namesfiltered.add(itemArray[i]);
            }

        }

        String[] namesafter = namesfiltered.toArray(new String[namesfiltered.size()]);
        if (namesafter.length > 0) {
            setList(namesafter);
            return true;
        } else {
            Toast.makeText(this, "No results for \"" + temp + "\"", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Drawer callback: places a PlaceholderFragment for the 1-based section number in
     * R.id.container.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments


        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
                .commit();
    }

    /**
     * Only sections 1 and 2 set a title; any other number leaves mTitle unchanged.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 1:
                mTitle = getString(R.string.title_section1);
                break;
            case 2:
                mTitle = getString(R.string.title_section2);
                break;

        }
    }

    /**
     * Also resets the remembered row to 0, so the next onResume scrolls a newly chosen list to its
     * top.
     */
    public void closeDrawer() {
        listviewPosition = 0;

        DrawerLayout mdrawerlayout = ((DrawerLayout) findViewById(R.id.drawer_layout));
        mdrawerlayout.closeDrawers();
    }

    /**
     * Prefers the last list shown; before any setList it shows the full list.
     */
    private void refreshList() {
        if (currentListviewArray != null) {
            Log.d(LOGTAG, "currentlistv is not 0");
            setList(currentListviewArray);
        } else {
            Log.d(LOGTAG, "currentlistv not set");
            setList(itemArray);
        }
    }

    /**
     * Shows imagenames through a new adapter and remembers the array for refreshList. The array is
     * sorted in place by internal name, not displayed name, before the aliases are built, so
     * temp[i] stays paired with imagenames[i]; callers' arrays, itemArray included, end up sorted.
     * The list-style preference is read again on every call.
     */
    private void setList(String[] imagenames) {

        Log.d(LOGTAG, "setlist called");
        currentListviewArray = imagenames;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        extendedListview = sharedPrefs.getBoolean("prefListview", false);

        Arrays.sort(imagenames);

        String[] temp = new String[imagenames.length];
        for (int i = 0; i < imagenames.length; i++) {

            temp[i] = nameMap.getAlias(imagenames[i]);
        }


        ListAdapter_mainMenu adapter = new ListAdapter_mainMenu(this, temp, imagenames, false, extendedListview);
        listvBlocks.setAdapter(adapter);


        // The list fades in on every change of content.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
        listvBlocks.startAnimation(anim);
    }

    /**
     * Opens the entry named in the view's tag; views without a tag are ignored.
     */
    public void craftingItemClick(View v) {
        if (v.getTag() != null) {

            String blockname = v.getTag().toString();


            startInfoActivity(blockname);
        }

    }


    /**
     * Finishes this instance and starts a fresh one with CLEAR_TOP and NEW_TASK; static fields
     * such as mTitle, langSet and the history carry over to it.
     */
    private void refreshActivity() {
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Each known drawer entry loads its string array, sets the matching title and closes the
     * drawer; other ids do nothing. Whether the title is set before or after setList makes no
     * difference, since setList never reads mTitle.
     */
    public void navClicked(View v) {
        int selId = v.getId();

        switch (selId) {


            case R.id.drawer_item_1:

                mTitle = getString(R.string.na_draw_sub_1);
                closeDrawer();


                String[] vals = getResources().getStringArray(R.array.block_image_array);
                setList(vals);
                break;
            case R.id.drawer_item_2:

                mTitle = getString(R.string.na_draw_sub_2);
                closeDrawer();
                String[] valsi = getResources().getStringArray(R.array.items);
                setList(valsi);
                break;
            case R.id.drawer_item_3:
                mTitle = getString(R.string.na_draw_sub_3);
                closeDrawer();
                String[] valso = getResources().getStringArray(R.array.block_overworld);
                setList(valso);
                break;
            case R.id.drawer_item_7:
                String[] valss = getResources().getStringArray(R.array.block_structures);
                setList(valss);
                mTitle = getString(R.string.na_draw_sub_7);
                closeDrawer();
                break;
            case R.id.drawer_item_4:
                String[] valsn = getResources().getStringArray(R.array.nether);
                setList(valsn);
                mTitle = getString(R.string.na_draw_sub_4);
                closeDrawer();
                break;
            case R.id.drawer_item_5:
                String[] valse = getResources().getStringArray(R.array.end);
                setList(valse);
                mTitle = getString(R.string.na_draw_sub_5);
                closeDrawer();
                break;
            case R.id.drawer_item_6:
                String[] valsl = getResources().getStringArray(R.array.silk_touch);
                setList(valsl);
                mTitle = getString(R.string.na_draw_sub_6);
                closeDrawer();
                break;
            case R.id.drawer_item_potions:
                String[] valsp = getResources().getStringArray(R.array.potions);
                setList(valsp);
                mTitle = getString(R.string.na_draw_sub_potions);
                closeDrawer();
                break;

        }

    }

    /**
     * Drawer add button; opens the same dialog as the create option in the long-press menu.
     */
    public void drawAddClick(View v) {

        createCategory();

    }

    /**
     * Applies mTitle to the action bar; onCreateOptionsMenu calls it while the drawer is closed,
     * and onBackPressed calls it after returning to the full list.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                //open the settings, the language is reloaded on return
                Intent i = new Intent(context, UserSettingActivity.class);
                startActivityForResult(i, REQUEST_SETTINGS);

                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The language is reloaded whatever the result code is. The
            // activity is then restarted so that a changed night-mode theme, read in
            // onApplyThemeResource, takes effect.
            case REQUEST_SETTINGS:
                setLanguage();
                refreshActivity();
                break;


        }

    }

    /**
     * Reads prefAnimation through the static activity, defaulting to enabled; startIntent uses it
     * to decide whether to set slide animations.
     */
    public static boolean getAnimationsEnabled() {

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        return sharedPrefs.getBoolean("prefAnimation", true);
    }

    /**
     * Loads the default language file first, then replaces it when the stored code is one of the
     * values in imageToNameMap.localeToString, so an unlisted code falls back to the default
     * names. The list is then redrawn.
     */
    private void setLanguage() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String langcode = sharedPrefs.getString("prefLanguage", DEFAULT_LANG_SETTING);

        nameMap = new imageToNameMap(readAssetFile(DEFAULT_LANG_SETTING + ".lang"));
        if (imageToNameMap.localeToString.containsValue(langcode)) {
            nameMap = new imageToNameMap(readAssetFile(langcode + ".lang"));
        }

        refreshList();
    }


    /**
     * Queries in-app purchases with billing API version 3 and a null continuation token. Returns
     * true only when the response code is 0 and an owned product id equals sku, ignoring case. An
     * unbound service, any other response code, an empty list or a RemoteException all return
     * false.
     */
    public boolean checkPurchasedSku(String sku) {


        try {
            if (mService != null) {
                Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
                int response = ownedItems.getInt("RESPONSE_CODE");
                if (response == 0) {
                    ArrayList<String> ownedSkus =
                            ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

                    if (ownedSkus.size() > 0) {
                        //check if there is that item
                        for (int i = 0; i < ownedSkus.size(); ++i) {
                            String sk = ownedSkus.get(i);
                            if (sk.equalsIgnoreCase(sku)) return true;
                        }
                    } else {
                        net.steamcrafted.craftable.app.simpleinappbillingv3.util.Log.d("no items found for user");
                    }
                } else {
                    net.steamcrafted.craftable.app.simpleinappbillingv3.util.Log.d("response code not 0");
                }
            } else {
                net.steamcrafted.craftable.app.simpleinappbillingv3.util.Log.d("services not connected");
            }
        } catch (RemoteException e) {
            net.steamcrafted.craftable.app.simpleinappbillingv3.util.Log.d("error in receiving inventory");
            e.printStackTrace();
        }

        return false;

    }

    @Override
    public void onDestroy() {
        // Unbinding is tied to mService, so it is skipped if the service never connected or has
        // disconnected.
        super.onDestroy();
        if (mService != null) {
            unbindService(mServiceConn);
        }
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(R.layout.fragment_main, container, false);
        }
    }

}
