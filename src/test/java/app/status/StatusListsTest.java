/*
 * Drives the app's two status lists under Robolectric from real files: which files each tab shows
 * and in what order, the empty texts, reloading on swipe and on resume, the grid or list layout
 * choice and the row buttons. setUp clears every source folder, and each test writes files with
 * chosen modified times through TestSupport, starts the app from its launcher intent and waits
 * with idleUntil, because the lists are filled from worker threads. Rows are read by laying the
 * static RecyclerViews out through TestSupport.row.
 */
package app.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.status.scan.StatusFolderLoader;
import app.status.scan.WhatsAppStatusLoader;

import com.jalvelix.statusdownloader.MainActivity;
import com.jalvelix.statusdownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Jobs 3, 4, 5, 8 and 9: the two status lists, their layouts and the row share / repost buttons. */
@RunWith(RobolectricTestRunner.class)
public class StatusListsTest {
    /**
     * The four folders the lists merge; reset() only empties the first of them and the saved
     * folder, so setUp clears all four.
     */
    private static final String[] FOLDERS = {WhatsAppStatusLoader.whatsAppMediaDir,
            WhatsAppStatusLoader.businessMediaDir, WhatsAppStatusLoader.whatsAppStatusDir,
            WhatsAppStatusLoader.businessStatusDir};

    @Before
    public void setUp() {
        TestSupport.reset();
        for (String dir : FOLDERS) {
            // mkdirs comes first so that listFiles returns an array rather than null for a folder
            // that did not exist yet.
            new File(dir).mkdirs();
            for (File f : new File(dir).listFiles()) {
                f.delete();
            }
        }
    }

    private static long minutesAgo(int minutes) {
        // Multiplying by a long literal keeps the product in long arithmetic; 40 minutes gives
        // 2,400,000 ms before now.
        return System.currentTimeMillis() - minutes * 60_000L;
    }

    private static List<String> names(List<StatusItem> items) {
        // A trailing asterisk marks a saved item, so one list comparison checks both order and
        // saved state.
        List<String> names = new ArrayList<>();
        for (StatusItem item : items) {
            names.add(item.fileName + (item.saved ? "*" : ""));
        }
        return names;
    }

    @Test
    public void listsMergeTheFourFoldersByTypeNewestFirstAndMarkSaved() throws Exception {
        // Images by age are b.png 10, d.jpg 20, c.jpg 30 and a.jpg 40 minutes, so newest first
        // across the four folders gives b, d, c, a; the videos sort v2 (5 minutes) before v1 (50).
        TestSupport.file(FOLDERS[0], "a.jpg", minutesAgo(40));
        TestSupport.file(FOLDERS[1], "b.png", minutesAgo(10));
        TestSupport.file(FOLDERS[2], "c.jpg", minutesAgo(30));
        TestSupport.file(FOLDERS[3], "d.jpg", minutesAgo(20));
        TestSupport.file(FOLDERS[3], "v1.mp4", minutesAgo(50));
        TestSupport.file(FOLDERS[1], "v2.mp4", minutesAgo(5));
        // note.txt and blob.zzq are the newest files, yet the expected lists leave both out, so
        // they are dropped by their extensions.
        TestSupport.file(FOLDERS[0], "note.txt", minutesAgo(1));
        TestSupport.file(FOLDERS[2], "blob.zzq", minutesAgo(1));
        // Copies in the saved folder mark c.jpg and v1.mp4 as saved and add no rows of their own,
        // though their 1-minute times would sort them first.
        TestSupport.file(StatusFolderLoader.STATUS_DIR, "c.jpg", minutesAgo(1));
        TestSupport.file(StatusFolderLoader.STATUS_DIR, "v1.mp4", minutesAgo(1));
        MainActivity main = TestSupport.startApp().get();
        StatusAdapter images = main.getImageFragment().adapter;
        StatusAdapter2 videos = main.getVideoFragment().statusAdapter;
        // Both adapters are awaited because each list is filled from a worker thread and posted to
        // the main looper.
        TestSupport.idleUntil(() -> images.getItemCount() > 0 && videos.getItemCount() > 0);

        assertEquals(List.of("b.png", "d.jpg", "c.jpg*", "a.jpg"), names(images.differ.getCurrentList()));
        assertEquals(List.of("v2.mp4", "v1.mp4*"), names(videos.differ.getCurrentList()));
        // Video row 1 is v1.mp4, a saved file, so its play button and checkmark show; image row 0
        // is b.png, unsaved, so its checkmark is gone and its play button is invisible.
        StatusAdapter2.StatusViewHolder video = (StatusAdapter2.StatusViewHolder) TestSupport.row(StatusListFragment.statusRecyclerView, 1);
        assertEquals(View.VISIBLE, video.playButton.getVisibility());
        assertEquals(View.VISIBLE, video.checkmark.getVisibility());
        StatusAdapter.StatusViewHolder image = (StatusAdapter.StatusViewHolder) TestSupport.row(ImageStatusFragment.recyclerView, 0);
        assertEquals(View.INVISIBLE, image.itemView.findViewById(R.id.video_play_button).getVisibility());
        assertEquals(View.GONE, image.checkmark.getVisibility());
    }

    @Test
    public void emptyListsShowTheStatusThenTheGalleryText() {
        // With no files, both tabs show the status empty text; choosing the gallery item switches
        // both to the gallery empty text, and the waits cover the lists reloading off the main
        // thread.
        MainActivity main = TestSupport.startApp().get();
        TextView imagesEmpty = main.findViewById(R.id.empty_image_status_text);
        TextView videosEmpty = main.findViewById(R.id.empty_video_status_text);
        TestSupport.idleUntil(() -> imagesEmpty.getVisibility() == View.VISIBLE && videosEmpty.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.empty_status_text), imagesEmpty.getText().toString());
        assertEquals(main.getString(R.string.empty_status_text), videosEmpty.getText().toString());

        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_gallery));
        TestSupport.idleUntil(() -> imagesEmpty.getText().toString().equals(main.getString(R.string.empty_gallery_text))
                && videosEmpty.getText().toString().equals(main.getString(R.string.empty_gallery_text)));
        assertEquals(View.VISIBLE, imagesEmpty.getVisibility());
    }

    @Test
    public void swipeToRefreshAfterTheDelayAndResumeReloadBothLists() throws Exception {
        TestSupport.status("one.jpg", 30);
        TestSupport.status("one.mp4", 30);
        ActivityController<MainActivity> controller = TestSupport.startApp();
        ImageStatusFragment imageFragment = controller.get().getImageFragment();
        StatusListFragment videoFragment = controller.get().getVideoFragment();
        TestSupport.idleUntil(() -> imageFragment.adapter.getItemCount() == 1 && videoFragment.statusAdapter.getItemCount() == 1);

        // two.jpg and two.mp4 are written after the first load, so only a reload can raise each
        // count to 2.
        TestSupport.status("two.jpg", 5);
        TestSupport.status("two.mp4", 5);
        // Shows the spinner as a swipe would, so the later isRefreshing check proves that the
        // reload clears it.
        imageFragment.swipeRefreshLayout.setRefreshing(true);
        imageFragment.onRefresh();
        videoFragment.onRefresh();
        // After settle the counts are still 1, because onRefresh waits for swipe_refresh_delay,
        // and only idleFor advances the main looper's clock by that delay.
        TestSupport.settle();
        assertEquals(1, imageFragment.adapter.getItemCount());
        assertEquals(1, videoFragment.statusAdapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                imageFragment.getResources().getInteger(R.integer.swipe_refresh_delay)));
        TestSupport.idleUntil(() -> imageFragment.adapter.getItemCount() == 2 && videoFragment.statusAdapter.getItemCount() == 2);
        // two.jpg is 5 minutes old against one.jpg's 30, so it heads the list.
        assertEquals("two.jpg", imageFragment.adapter.getItem(0).fileName);
        assertFalse(imageFragment.swipeRefreshLayout.isRefreshing());

        TestSupport.status("three.jpg", 1);
        TestSupport.status("three.mp4", 1);
        // Pausing and resuming the activity reloads both lists; three.mp4, 1 minute old, becomes
        // the newest video.
        controller.pause().resume();
        TestSupport.idleUntil(() -> imageFragment.adapter.getItemCount() == 3 && videoFragment.statusAdapter.getItemCount() == 3);
        assertEquals("three.mp4", videoFragment.statusAdapter.getStatus(0).fileName);
    }

    @Test
    public void listViewMenuStoresTheLayoutAndRowsShowRelativeDatesAndButtons() throws Exception {
        // Five images dated 0, 1, 2, 3 and 10 days back, each at 12:00, so the time shown in the
        // today and yesterday labels is fixed.
        String[] names = {"d0.jpg", "d1.jpg", "d2.jpg", "d3.jpg", "d10.jpg"};
        int[] daysAgo = {0, 1, 2, 3, 10};
        long[] times = new long[5];
        for (int i = 0; i < 5; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -daysAgo[i]);
            day.set(Calendar.HOUR_OF_DAY, 12);
            day.set(Calendar.MINUTE, 0);
            times[i] = day.getTimeInMillis();
            TestSupport.file(WhatsAppStatusLoader.whatsAppMediaDir, names[i], times[i]);
        }
        // A copy of d10.jpg in the saved folder makes row 4 the one saved row, which swaps its
        // save button for delete.
        TestSupport.file(StatusFolderLoader.STATUS_DIR, "d10.jpg", times[4]);
        // One video from today gives the video list a row to check.
        TestSupport.file(WhatsAppStatusLoader.whatsAppMediaDir, "clip.mp4", times[0]);
        MainActivity main = TestSupport.startApp().get();
        TestSupport.idleUntil(() -> main.getImageFragment().adapter.getItemCount() == 5
                && main.getVideoFragment().statusAdapter.getItemCount() == 1);
        // Before any choice the menu offers the list view item and hides the grid view item.
        assertTrue(main.toolbar.getMenu().findItem(R.id.list_view).isVisible());
        assertFalse(main.toolbar.getMenu().findItem(R.id.grid_view).isVisible());

        // Choosing list view stores LIST under the layout key, gives both static RecyclerViews a
        // manager that is not a GridLayoutManager, and swaps the menu to the grid view item.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.list_view)));
        TestSupport.settle();
        assertEquals("LIST", main.getSharedPreferences("statusDownloader.pref", Context.MODE_PRIVATE).getString("layout", null));
        assertFalse(ImageStatusFragment.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertFalse(StatusListFragment.statusRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(main.toolbar.getMenu().findItem(R.id.grid_view).isVisible());

        // Expected labels by age: today and yesterday with the time, 2 and 3 days as a count of
        // days, and 10 days as a short date in the JVM's default locale.
        String[] labels = {"Today, 12:00", "Yesterday, 12:00", "2 days ago", "3 days ago",
                DateFormat.getDateInstance(DateFormat.SHORT).format(times[4])};
        for (int i = 0; i < 5; i++) {
            StatusAdapter.StatusViewHolder holder = (StatusAdapter.StatusViewHolder) TestSupport.row(ImageStatusFragment.recyclerView, i);
            assertEquals(labels[i], holder.dateText.getText().toString());
            // Only row 4, d10.jpg, is saved: its save button is invisible and its delete button
            // visible, the reverse of the other rows.
            assertEquals(i == 4 ? View.INVISIBLE : View.VISIBLE, holder.saveButton.getVisibility());
            assertEquals(i == 4 ? View.VISIBLE : View.INVISIBLE, holder.deleteButton.getVisibility());
        }
        StatusAdapter2.StatusViewHolder video = (StatusAdapter2.StatusViewHolder) TestSupport.row(StatusListFragment.statusRecyclerView, 0);
        assertEquals("Today, 12:00", video.dateText.getText().toString());
        assertEquals(View.VISIBLE, video.saveButton.getVisibility());
        assertEquals(View.VISIBLE, video.playButton.getVisibility());
    }

    @Test
    public void rowShareStartsAChooserWithAContentUriAndRepostSendsTheFile() throws Exception {
        // Stored before startApp, so the lists are built in list layout from the start.
        TestSupport.listLayout();
        File image = TestSupport.status("pic.jpg", 5);
        File clip = TestSupport.status("clip.mp4", 5);
        MainActivity main = TestSupport.startApp().get();
        TestSupport.idleUntil(() -> main.getImageFragment().adapter.getItemCount() == 1
                && main.getVideoFragment().statusAdapter.getItemCount() == 1);
        StatusAdapter.StatusViewHolder imageRow = (StatusAdapter.StatusViewHolder) TestSupport.row(ImageStatusFragment.recyclerView, 0);
        StatusAdapter2.StatusViewHolder videoRow = (StatusAdapter2.StatusViewHolder) TestSupport.row(StatusListFragment.statusRecyclerView, 0);

        // Each click's started intent is taken in order, so the share and repost checks below must
        // keep this click order.
        imageRow.shareButton.performClick();
        assertShared(shadowOf(main).getNextStartedActivity(), "image/*", "pic.jpg");
        videoRow.shareButton.performClick();
        assertShared(shadowOf(main).getNextStartedActivity(), "video/*", "clip.mp4");

        // No WhatsApp installed: the intent goes out with an empty package and the plain file path.
        imageRow.repostButton.performClick();
        // Repost starts ACTION_SEND directly, not through a chooser, and its stream is a Uri of
        // the plain file path rather than a content Uri.
        Intent repost = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        assertEquals("", repost.getPackage());
        assertEquals("image/*", repost.getType());
        assertEquals(Uri.parse(image.getPath()), repost.getParcelableExtra(Intent.EXTRA_STREAM));
        videoRow.repostButton.performClick();
        repost = shadowOf(main).getNextStartedActivity();
        assertEquals("video/*", repost.getType());
        assertEquals(Uri.parse(clip.getPath()), repost.getParcelableExtra(Intent.EXTRA_STREAM));
        // No fifth activity was started, so each click started exactly one.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void assertShared(Intent chooser, String type, String fileName) {
        // The chooser wraps the real ACTION_SEND in EXTRA_INTENT; its stream must be a content Uri
        // from the app's FileProvider authority ending in the file name, with read permission
        // granted to the receiver.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.jalvelix.statusdownloader.fileprovider", uri.getAuthority());
        assertEquals(fileName, uri.getLastPathSegment());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
