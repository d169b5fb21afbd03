/*
 * Hosts the navigation drawer's view and ties a DrawerLayout to the action bar's home button
 * through an ActionBarDrawerToggle. The activity must implement NavigationDrawerCallbacks:
 * onAttach enforces this with a cast, and onDetach clears the reference. setUp must run after the
 * activity's views exist, and before isDrawerOpen, unlockDrawer or menu handling rely on the
 * layout and the toggle. Opening or closing the drawer invalidates the options menu, so the
 * activity rebuilds it.
 */
package net.steamcrafted.craftable.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * The navigation drawer: search, the sections, the categories and the add button. Its entries call
 * back into the activity through their onClick attributes.
 */
public class NavigationDrawerFragment extends Fragment {

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so this fragment's onOptionsItemSelected receives the home button press that the
        // toggle handles.
        setHasOptionsMenu(true);
        // The first section is selected when the drawer is created.
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has stored the layout and the drawer view.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Wires the drawer to the action bar's home button.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // The view found here is the drawer itself, the one isDrawerOpen asks the layout about.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // The cast requires the host to be an ActionBarActivity; setUp throws otherwise.
        ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_drawer);

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.drawable.ic_drawer,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }
        };

        // Posted so the indicator syncs after the layout has settled and has restored whether the
        // drawer is open.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        // Without this listener the toggle sees no drawer events, so neither its icon nor the menu
        // invalidation would follow the drawer.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    public void unlockDrawer() {
        // Depends on setUp having set mDrawerLayout.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity doesn't implement NavigationDrawerCallbacks.
        // onAttach runs before onCreate, so the first selection made in onCreate has a receiver.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle claims the home button and opens or closes the drawer; any other item goes to
        // the default handling. mDrawerToggle exists only after setUp.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }
}
