/*
 * Robolectric checks for multi-selection on the image and video tabs: long press starts selecting,
 * taps toggle rows while selecting, and the toolbar's select-all, up and back all clear or change
 * the selection. setUp creates three images and two videos and waits for both lists.
 * assertSelection reads the shared StatusUtils.isSelecting flag and the activity's checkToolbar,
 * so both must agree with the number of selected items.
 */
package app.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.tabs.TabLayout;
import com.jalvelix.statusdownloader.MainActivity;
import com.jalvelix.statusdownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

/** Jobs 10 and 13: selecting rows with the selection toolbar, clearing it, and sharing the selection. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    /**
     * Activity started fresh in setUp for each test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Smaller ages come first, so the image rows are c.jpg, b.jpg, a.jpg and the video rows
        // y.mp4, x.mp4.
        TestSupport.status("a.jpg", 3);
        TestSupport.status("b.jpg", 2);
        TestSupport.status("c.jpg", 1);
        TestSupport.status("x.mp4", 2);
        TestSupport.status("y.mp4", 1);
        main = TestSupport.startApp().get();
        // Both lists must be filled before any row is pressed.
        TestSupport.idleUntil(() -> main.getImageFragment().adapter.getItemCount() == 3
                && main.getVideoFragment().statusAdapter.getItemCount() == 2);
    }

    /** Picks a menu item the way the toolbar does: the activity first, then the fragment of the shown page. */
    private void menu(int id) {
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
        // Lets any work posted by the menu action run before the checks.
        TestSupport.settle();
    }

    private void assertSelection(int count) {
        assertEquals(count > 0, StatusUtils.isSelecting);
        // With nothing selected the toolbar is GONE, not INVISIBLE.
        assertEquals(count > 0 ? View.VISIBLE : View.GONE, main.checkToolbar.getVisibility());
        if (count > 0) {
            // The toolbar's title is the selected count as a plain number.
            assertEquals(String.valueOf(count), main.checkToolbar.getTitle().toString());
        }
    }

    private static int selected(List<StatusItem> items) {
        int n = 0;
        for (StatusItem item : items) {
            // Reads the selected flag of each item to count them.
            n += item.selected ? 1 : 0;
        }
        return n;
    }

    @Test
    public void longPressAndTapsToggleImagesAndSelectAllHomeAndBackClear() {
        RecyclerView list = ImageStatusFragment.recyclerView;
        // Taken once; later checks read the same item objects, so toggles must change the items in
        // place.
        List<StatusItem> items = main.getImageFragment().adapter.differ.getCurrentList();
        // performLongClick returns true only when the long-press listener handled it.
        assertTrue(TestSupport.row(list, 0).itemView.performLongClick());
        assertSelection(1);
        assertTrue(items.get(0).selected);
        // A tap while selecting adds the row instead of opening it.
        TestSupport.row(list, 1).itemView.performClick();
        assertSelection(2);
        // A tap on a selected row removes it: 2 becomes 1.
        TestSupport.row(list, 0).itemView.performClick();
        assertSelection(1);
        assertFalse(items.get(0).selected);
        assertTrue(items.get(1).selected);
        // None of the taps started an activity, so no viewer opened while selecting.
        assertNull(shadowOf(main).getNextStartedActivity());

        // With 1 of 3 selected, select-all picks all three; the second call clears them all.
        menu(R.id.check_multiple);
        assertSelection(3);
        assertEquals(3, selected(items));
        menu(R.id.check_multiple);
        assertSelection(0);
        assertEquals(0, selected(items));

        TestSupport.row(list, 2).itemView.performLongClick();
        assertSelection(1);
        // The toolbar's up button clears the selection.
        TestSupport.tapUp(main.checkToolbar);
        assertSelection(0);
        assertFalse(items.get(2).selected);

        TestSupport.row(list, 2).itemView.performLongClick();
        // Back clears the selection and does not finish the activity.
        main.onBackPressed();
        assertSelection(0);
        assertFalse(main.isFinishing());
    }

    @Test
    public void videoSelectionTogglesAndSwitchingTabClearsThePageLeft() {
        TabLayout tabs = main.findViewById(R.id.tabs);
        RecyclerView images = ImageStatusFragment.recyclerView;
        RecyclerView videos = StatusListFragment.statusRecyclerView;
        // An image is selected before the switch so the test can see the switch clear it.
        TestSupport.row(images, 0).itemView.performLongClick();
        assertSelection(1);
        tabs.getTabAt(1).select();
        TestSupport.settle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertSelection(0);
        // The image items themselves are cleared, not only the toolbar.
        assertEquals(0, selected(main.getImageFragment().adapter.differ.getCurrentList()));

        List<StatusItem> items = main.getVideoFragment().statusAdapter.differ.getCurrentList();
        // The long press on row 1 starts selecting; the tap on row 0 adds it for 2.
        TestSupport.row(videos, 1).itemView.performLongClick();
        TestSupport.row(videos, 0).itemView.performClick();
        assertSelection(2);
        TestSupport.row(videos, 1).itemView.performClick();
        assertSelection(1);
        // With 1 of 2 selected, select-all picks both.
        menu(R.id.check_multiple);
        assertSelection(2);
        main.onBackPressed();
        assertSelection(0);
        assertEquals(0, selected(items));
        TestSupport.row(videos, 1).itemView.performLongClick();
        TestSupport.tapUp(main.checkToolbar);
        assertSelection(0);
        assertEquals(0, selected(items));

        TestSupport.row(videos, 0).itemView.performLongClick();
        // Switching back to images clears the video selection just as the other way did.
        tabs.getTabAt(0).select();
        TestSupport.settle();
        assertSelection(0);
        assertEquals(0, selected(items));
    }

    @Test
    public void shareSelectedSendsOneContentUriPerFile() {
        RecyclerView list = ImageStatusFragment.recyclerView;
        // Rows 0 and 2 are c.jpg and a.jpg; b.jpg is left out.
        TestSupport.row(list, 0).itemView.performLongClick();
        TestSupport.row(list, 2).itemView.performClick();
        menu(R.id.share_multiple);
        // The share goes through a chooser wrapping an ACTION_SEND_MULTIPLE intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<String> shared = new ArrayList<>();
        for (Uri uri : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            // Every file is shared as a content URI through the app's file provider, never as a
            // file path.
            assertEquals("content", uri.getScheme());
            assertEquals("com.jalvelix.statusdownloader.fileprovider", uri.getAuthority());
            shared.add(uri.getLastPathSegment());
        }
        // The URIs follow row order, c.jpg then a.jpg, one per selected file.
        assertEquals(List.of("c.jpg", "a.jpg"), shared);
    }
}
