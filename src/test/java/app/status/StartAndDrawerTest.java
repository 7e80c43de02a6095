/*
 * Robolectric checks for starting the app and for the navigation drawer. They cover the storage
 * permission dialogs of SplashScreen, the folders MainActivity makes and empties on start, the
 * tabs, the banner's effect on layout, the order in which back closes things, switching between
 * statuses and gallery mode from the drawer, and the dialogs that open store pages. Each test
 * starts from TestSupport.reset() and reads shared state such as StatusUtils.viewMode and
 * StatusUtils.isSelecting.
 */
package app.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.status.scan.StatusFolderLoader;

import com.google.android.material.tabs.TabLayout;
import com.jalvelix.statusdownloader.MainActivity;
import com.jalvelix.statusdownloader.R;
import com.jalvelix.statusdownloader.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAndDrawerTest {
    /**
     * Permission the splash screen asks for and whose results the first test feeds back.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void deniedPermissionAsksAgainOrOpensSettingsAndCancelExits() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Built from the package's launch intent and run through setup, so the first permission
        // request happens as on a real start.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertEquals(STORAGE, first.requestedPermissions[0]);

        // Denied while the system still asks: OK asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // Request code 0 matches the code of the request checked below.
        splash.onRequestPermissionsResult(0, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the rationale dialog asks again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        ShadowActivity.PermissionsRequest again = shadow.getLastRequestedPermission();
        // A new request object shows the permission was really asked for a second time.
        assertNotSame(first, again);
        assertEquals(0, again.requestCode);
        assertEquals(STORAGE, again.requestedPermissions[0]);

        // Empty result once the system stops asking: last wording, OK opens the app's settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        // Empty arrays stand for a cancelled request; with the rationale flag off, the dialog
        // switches to its last wording.
        splash.onRequestPermissionsResult(0, new String[0], new int[0]);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        TextView text = dialog.findViewById(R.id.alert_permission_text);
        assertEquals(splash.getString(R.string.permission_request_last_text), text.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // The settings screen is started from the application, so it is read from the
        // application's shadow, not the activity's.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent carries the app's package as a package: URI so the details page
        // opens for this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Opening settings keeps the splash screen alive so it can see the user return.
        assertFalse(splash.isFinishing());

        // Cancel exits.
        splash.onRequestPermissionsResult(0, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        // The negative button finishes the splash screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenMakesFoldersEmptiesTrashShowsBannerAndHandlesBack() throws Exception {
        // Deleting the status folder makes the start below have to create it.
        new File(StatusFolderLoader.STATUS_DIR).delete();
        TestSupport.status("a.jpg", 5);
        MainActivity main = TestSupport.startApp().get();
        File trash = new File(main.getExternalFilesDir(null), "trash");
        File noMedia = new File(trash, ".nomedia");
        // Folder creation runs after start, so the test waits for both the .nomedia marker and the
        // status folder.
        TestSupport.idleUntil(() -> noMedia.exists() && new File(StatusFolderLoader.STATUS_DIR).isDirectory());

        // The next start empties the trash but keeps .nomedia.
        File junk = TestSupport.file(trash.getPath(), "old.jpg", 0);
        // A second MainActivity start is what runs the trash cleanup again.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> !junk.exists());
        // The cleanup removes trashed files but keeps the .nomedia marker.
        assertTrue(noMedia.exists());

        // Two tabs: images on page 0, videos on page 1.
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        // getItem is cast through TabPagerAdapter to check which fragment type backs each page.
        assertTrue(((MainActivity.TabPagerAdapter) main.viewPager.getAdapter()).getItem(0) instanceof ImageStatusFragment);
        assertTrue(((MainActivity.TabPagerAdapter) main.viewPager.getAdapter()).getItem(1) instanceof StatusListFragment);
        tabs.getTabAt(1).select();
        // Selecting a tab moves the pager to the same page.
        assertEquals(1, main.viewPager.getCurrentItem());
        tabs.getTabAt(0).select();

        // The banner's load pads the pager and shows the ad container.
        View adView = main.findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The pager gets bottom padding so the banner does not cover its content.
        assertTrue(main.viewPager.getPaddingBottom() > 0);

        // Back: drawer first, then selection, then the app finishes.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        for (int i = 0; i < 10; i++) { // frames that run the close animation
            // Each pass advances virtual time 100 ms, ten passes give the close one second;
            // computeScroll drives the drawer's scroll on each frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.drawerLayout.computeScroll();
        }
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        TestSupport.idleUntil(() -> main.getImageFragment().adapter.getItemCount() == 1);
        RecyclerView list = main.getImageFragment().getView().findViewById(R.id.status_recycler_view);
        // Measures and lays out the list at 1080 by 1920 so a view holder exists for position 0;
        // without layout the lookup below finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertTrue(StatusUtils.isSelecting);
        // The second back clears the selection, and the item's flag and toolbar follow.
        main.onBackPressed();
        assertFalse(StatusUtils.isSelecting);
        assertFalse(main.getImageFragment().adapter.differ.getCurrentList().get(0).selected);
        assertEquals(View.GONE, main.checkToolbar.getVisibility());
        assertFalse(main.isFinishing());
        // With no drawer and no selection left, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerOpensGalleryOfSavedStatusesAndGoesBack() throws Exception {
        TestSupport.status("wa.jpg", 5);
        // The saved files carry the current time as their timestamp.
        TestSupport.file(StatusFolderLoader.STATUS_DIR, "kept.jpg", System.currentTimeMillis());
        TestSupport.file(StatusFolderLoader.STATUS_DIR, "kept.mp4", System.currentTimeMillis());
        MainActivity main = TestSupport.startApp().get();
        // Waits for an interstitial to load, so the first round runs with one ready.
        TestSupport.idleUntil(() -> main.interstitialAd != null && names(main).equals(List.of("wa.jpg")));
        // Starting on page 1 lets the test see the drawer action move the pager back to page 0.
        main.viewPager.setCurrentItem(1);

        // With an interstitial loaded (shown, then dismissed), and again with none loaded.
        for (int round = 0; round < 2; round++) {
            main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_gallery));
            // Opening the gallery uses up the loaded interstitial, leaving none for round 1.
            assertNull(main.interstitialAd);
            // viewMode 2 is gallery mode here and 1 is statuses mode, as the two switches in this
            // loop check.
            assertEquals(2, StatusUtils.viewMode);
            assertEquals(main.getString(R.string.gallery_status_text), main.toolbar.getTitle().toString());
            assertEquals(0, main.viewPager.getCurrentItem());
            // Gallery mode shows only the saved folder's files, so wa.jpg is gone from the image
            // list.
            TestSupport.idleUntil(() -> names(main).equals(List.of("kept.jpg"))
                    && main.getVideoFragment().statusAdapter.getItemCount() == 1);
            // Gallery items are marked saved.
            assertTrue(main.getImageFragment().adapter.differ.getCurrentList().get(0).saved);
            assertEquals("kept.mp4", main.getVideoFragment().statusAdapter.getStatus(0).fileName);

            main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_statuses));
            assertEquals(1, StatusUtils.viewMode);
            assertEquals(main.getString(R.string.app_name), main.toolbar.getTitle().toString());
            // Statuses mode brings back wa.jpg and no videos, since only an image status exists.
            TestSupport.idleUntil(() -> names(main).equals(List.of("wa.jpg"))
                    && main.getVideoFragment().statusAdapter.getItemCount() == 0);
        }
    }

    @Test
    public void drawerPagesOpenStoreLinksFromTheirDialogs() {
        MainActivity main = TestSupport.startApp().get();
        // Drawer items and the store path each one should open, matched by index.
        int[] items = {R.id.nav_developer, R.id.nav_other_app};
        String[] paths = {"/store/apps/dev", "/store/apps/details"};
        for (int i = 0; i < 2; i++) {
            // onNavigationItemSelected must report the item handled.
            assertTrue(main.onNavigationItemSelected(new RoboMenuItem(items[i])));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // The positive button of the item's dialog opens the page.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.settle();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertNotNull(page);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The intent targets the store's web host with the path for that item.
            assertEquals("play.google.com", page.getData().getHost());
            assertEquals(paths[i], page.getData().getPath());
            // The dialog closes once the page is opened.
            assertFalse(dialog.isShowing());
        }
    }

    private static List<String> names(MainActivity main) {
        // Stream.toList gives an unmodifiable list, and List.equals compares it to List.of element
        // by element.
        return main.getImageFragment().adapter.differ.getCurrentList().stream().map(s -> s.fileName).toList();
    }
}
