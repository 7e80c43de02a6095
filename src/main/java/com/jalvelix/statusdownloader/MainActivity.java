/*
 * Hosts the two status pages in a swipeable tab pager, a navigation drawer, a banner ad and a
 * preloaded interstitial, and switches the app bar between a normal toolbar and a selection
 * toolbar. The pages are an image fragment at index 0 and a list fragment at index 1. Every page
 * operation reaches them through the two lookup helpers near the end, which fetch them from the
 * fragment manager by those indices. Shared state lives in static fields of StatusUtils:
 * isSelecting controls menus, back handling and page changes, and viewMode is set to 1 for
 * statuses or 2 for the gallery before both pages reload. The layout choice is stored in shared
 * preferences and applied by rebuilding each page's layout manager.
 */
package com.jalvelix.statusdownloader;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.status.BannerAdListener;
import app.status.CancelDialogClickListener;
import app.status.DeveloperPageListener;
import app.status.ImageStatusFragment;
import app.status.InterstitialAdListener;
import app.status.InterstitialLoadCallback;
import app.status.OpenAppStoreListener;
import app.status.StatusItem;
import app.status.StatusListFragment;
import app.status.StatusUtils;
import app.status.TrashClearTask;
import app.status.TrashDirCreator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ImageStatusFragment.SelectionListener, StatusListFragment.OnStatusSelectedListener {
    public Toolbar toolbar;
    public AppBarLayout appBar;
    /**
     * Shown in place of toolbar while items are selected, with the selection count as its title;
     * onSelectionCountChanged treats its GONE visibility as "not yet in selection mode".
     */
    public Toolbar checkToolbar;
    public ViewPager viewPager;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Stays null until something assigns a loaded ad; while it is null, the gallery drawer item
     * skips the ad entirely.
     */
    public InterstitialAd interstitialAd;
    /**
     * Reset to 0 each time this activity is created.
     */
    public static int reenterIndex;

    static {
        // Lets AppCompat views load vector drawables from resources on older platform versions; it
        // runs once when the class loads, before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the content layout stable as the system bars are shown or hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        reenterIndex = 0;

        // Runs on its own thread with no join, so onCreate continues at once; its order relative
        // to the second background task further down is not fixed.
        new Thread(new TrashDirCreator(this)).start();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        // With only two pages, a limit of 2 keeps both fragments alive, so the index-based lookups
        // can reach either page even while it is off screen.
        viewPager.setOffscreenPageLimit(2);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Together with the tab listener below, this links pager and tab strip in both directions:
        // swipes move the tab indicator, and tab taps move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.ViewPagerOnTabSelectedListener tabListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        tabLayout.addOnTabSelectedListener(tabListener);
        toolbar = findViewById(R.id.toolbar);
        checkToolbar = findViewById(R.id.check_toolbar);
        appBar = findViewById(R.id.appbar);

        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        // The toggle puts the drawer icon on toolbar and opens the drawer from it; syncState
        // matches the icon to the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer_text, R.string.close_drawer_text);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        viewPager.setAdapter(pagerAdapter);

        new Thread(new TrashClearTask(this)).start();

        // The banner is built in code and added to the container; its size is set before loadAd is
        // called, because the ad view needs a size before it can load.
        FrameLayout adViewContainer = findViewById(R.id.ad_view);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_status_list_banner_id));
        adViewContainer.addView(adView);

        AdSize adSize = StatusUtils.getAdSize(this);
        adView.setAdSize(adSize);

        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        adView.loadAd(requestBuilder.build());
        adView.setAdListener(new BannerAdListener(this, adSize, adViewContainer));

        AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
        AdRequest interstitialRequest = interstitialBuilder.build();
        // Loads asynchronously and reports to InterstitialLoadCallback; the gallery drawer item
        // checks interstitialAd when tapped instead of waiting for this load.
        InterstitialAd.load(this, getString(R.string.admob_gallery_interstitial_id), interstitialRequest, new InterstitialLoadCallback(this));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages ends the selection on the page that was left
                if(StatusUtils.isSelecting){
                    // getCurrentItem already returns the newly selected page here, so 0 means the
                    // list page at index 1 was left, and 1 means the image page at index 0 was
                    // left.
                    switch(viewPager.getCurrentItem()){
                        case 0:
                            getVideoFragment().clearSelection();
                            break;
                        case 1:
                            getImageFragment().clearSelection();
                            break;
                    }
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets viewMode to 2 and forces both pages to reload with true, the same reload the statuses
     * drawer item performs for mode 1.
     */
    public final void enterGalleryMode(){
        StatusUtils.viewMode = 2;
        toolbar.setTitle(R.string.gallery_status_text);
        getImageFragment().loadItems(true);
        getVideoFragment().loadStatuses(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // While selecting, the check_menu group is shown and both layout toggles are hidden;
        // otherwise only the toggle for the other layout is made visible, so a stored "LIST" shows
        // grid_view and any other value shows list_view.
        menu.setGroupVisible(R.id.check_menu, StatusUtils.isSelecting);
        if(StatusUtils.isSelecting){
            menu.findItem(R.id.grid_view).setVisible(false);
            menu.findItem(R.id.list_view).setVisible(false);
        }
        else{
            if(StatusUtils.getLayoutMode(this).equals("LIST")){
                menu.findItem(R.id.grid_view).setVisible(true);
            }
            else{
                menu.findItem(R.id.list_view).setVisible(true);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferences.Editor editor;
        switch (item.getItemId()) {
            // Both layout items store their choice under "layout", rebuild each page's layout
            // manager, then invalidate the menu so onPrepareOptionsMenu shows the opposite toggle;
            // apply writes to disk later but updates the in-memory value at once, so an immediate
            // read of these preferences sees it.
            case R.id.list_view:
                editor = getSharedPreferences("statusDownloader.pref", MODE_PRIVATE).edit();
                editor.putString("layout", "LIST");
                editor.apply();
                getImageFragment().updateLayoutManager();
                getVideoFragment().setupLayoutManager();
                invalidateOptionsMenu();
                return true;
            case R.id.grid_view:
                editor = getSharedPreferences("statusDownloader.pref", MODE_PRIVATE).edit();
                editor.putString("layout", "GRID");
                editor.apply();
                getImageFragment().updateLayoutManager();
                getVideoFragment().setupLayoutManager();
                invalidateOptionsMenu();
                return true;
        }
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Statuses leaves the gallery, gallery opens after the loaded interstitial (at once when
        // none is loaded), and the two pages open from a dialog. Other items are not handled.
        switch (item.getItemId()) {
            case R.id.nav_statuses:
                StatusUtils.viewMode = 1;
                toolbar.setTitle(R.string.app_name);
                getImageFragment().loadItems(true);
                getVideoFragment().loadStatuses(true);
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            case R.id.nav_gallery:
                InterstitialAdListener adListener = new InterstitialAdListener(this);
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(adListener);
                    interstitialAd.show(this);
                } else {
                    // Calling the dismissal callback directly lets the same listener carry on with
                    // the gallery path, whether or not an ad was shown.
                    adListener.onAdDismissedFullScreenContent();
                }
                return true;
            case R.id.nav_developer:
                new AlertDialog.Builder(this).setMessage(R.string.developer_page_question)
                        .setPositiveButton(R.string.open_text, new DeveloperPageListener(this))
                        .setNegativeButton(R.string.cancel_text, CancelDialogClickListener.INSTANCE).show();
                return true;
            case R.id.nav_other_app:
                new AlertDialog.Builder(this).setMessage(R.string.other_app_question)
                        .setPositiveButton(R.string.open_text, new OpenAppStoreListener(this))
                        .setNegativeButton(R.string.cancel_text, CancelDialogClickListener.INSTANCE).show();
                return true;
        }
        return false;
    }

    @Override
    public void onSelectionCountChanged(int selectedCount) {
        if(selectedCount > 0){
            // Selection mode starts only when the count reaches one while the check toolbar is
            // still GONE; later counts only update the title. For example, going from 0 to 1
            // switches toolbars and colors, going from 1 to 2 just sets the title to "2", and a
            // drop to 0 takes the else branch back.
            if(selectedCount == 1 && checkToolbar.getVisibility() == View.GONE){
                StatusUtils.isSelecting = true;
                StatusUtils.animateBackground(appBar, getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorAccent));
                setSupportActionBar(checkToolbar);
                StatusUtils.fadeAnimation(checkToolbar, 0, 1);
                StatusUtils.animateBackground(checkToolbar, getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorAccent));
                // The main toolbar is made INVISIBLE rather than GONE, so it keeps its space in
                // the app bar.
                toolbar.setVisibility(View.INVISIBLE);
                checkToolbar.setVisibility(View.VISIBLE);
                // setStatusBarColor exists only from Lollipop onward, hence the version check;
                // older versions keep their status bar color.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorAccentStatusBar));
                }
            }
            checkToolbar.setTitle(String.valueOf(selectedCount));
        }
        else{
            // A count of 0 always restores the normal bar, whether or not selection mode was on.
            StatusUtils.isSelecting = false;
            StatusUtils.animateBackground(appBar, getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary));
            setSupportActionBar(toolbar);
            StatusUtils.fadeAnimation(checkToolbar, 1, 0);
            toolbar.setVisibility(View.VISIBLE);
            checkToolbar.setVisibility(View.GONE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }

        // After every call the toggle is replaced by one bound to the main toolbar, never
        // checkToolbar. The old listener is removed first so only one toggle reacts to drawer
        // events, and syncState redraws the new toggle's icon.
        drawerLayout.removeDrawerListener(drawerToggle);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer_text, R.string.close_drawer_text);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads both pages with false, where the drawer items pass true; any
        // exception is dropped and the resume completes normally.
        try {
            getImageFragment().loadItems(false);
            getVideoFragment().loadStatuses(false);
        } catch (Exception e) {
            return;
        }
    }

    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager parent){
            // Only the page on screen is moved to RESUMED; the other page stays at most STARTED.
            super(parent, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the image page and position 1 the list page; the index-based lookup
            // helpers below depend on this order.
            return position == 0 ? new ImageStatusFragment() : new StatusListFragment();
        }
    }

    /**
     * Takes index 1 of the fragment manager's list. If that fails, for example with an index out
     * of range or a different fragment type, it returns a new fragment that is not attached to the
     * activity, so callers never get null but their call reaches no page on screen.
     */
    public final StatusListFragment getVideoFragment(){
        try {
            return (StatusListFragment) getSupportFragmentManager().getFragments().get(1);
        } catch (Exception e) {
            return new StatusListFragment();
        }
    }
    /**
     * Same lookup as above, using index 0 and the image page type.
     */
    public final ImageStatusFragment getImageFragment(){
        try {
            return (ImageStatusFragment) getSupportFragmentManager().getFragments().get(0);
        } catch (Exception e) {
            return new ImageStatusFragment();
        }
    }

    /**
     * Left empty; pages are found through the lookup helpers rather than recorded as they attach.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
    }

    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        // When returning from a launched screen, the current page decides which fragment gets the
        // shared-element transition and the refreshed items.
        if(viewPager.getCurrentItem() == 0) {
            ImageStatusFragment fragment = getImageFragment();
            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Setting the class loader lets the StatusItem parcelables in the extras be
                    // unmarshalled; "position" falls back to 0 when it is absent.
                    data.setExtrasClassLoader(StatusItem.class.getClassLoader());
                    fragment.startSharedElementTransition(data.getIntExtra("position", 0));
                }
                // A missing "reenter_data" extra makes this copy throw; like any other failure in
                // the block, it ends the method silently and leaves the page's list as it was.
                ArrayList<StatusItem> clonedStatuses = new ArrayList<>(data.getParcelableArrayListExtra("reenter_data"));
                fragment.adapter.differ.submitList(clonedStatuses);
            } catch (Exception e) {
                return;
            }
        } else {
            // Same steps for the list page, using its own transition method and adapter.
            StatusListFragment fragment = getVideoFragment();
            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    data.setExtrasClassLoader(StatusItem.class.getClassLoader());
                    fragment.prepareSharedElementTransition(data.getIntExtra("position", 0));
                }
                ArrayList<StatusItem> clonedList = new ArrayList<>(data.getParcelableArrayListExtra("reenter_data"));
                fragment.statusAdapter.differ.submitList(clonedList);
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then ends a selection on the current page, and only
        // otherwise leaves; finishAffinity also finishes the activities below this one in the
        // task.
        if(this.drawerLayout.isDrawerOpen(GravityCompat.START)){
            this.drawerLayout.closeDrawer(GravityCompat.START);
        }
        else if(StatusUtils.isSelecting){
            switch(viewPager.getCurrentItem()){
                case 0:
                    getImageFragment().clearSelection();
                    break;
                case 1:
                    getVideoFragment().clearSelection();
                    break;
            }
        }
        else {
            this.finishAffinity();
        }
    }

    /**
     * Returns 0 until the toolbar has been laid out.
     */
    public int getToolbarHeight(){
        return this.toolbar.getHeight();
    }

}
