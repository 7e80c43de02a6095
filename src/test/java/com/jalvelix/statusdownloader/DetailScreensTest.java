/*
 * Opens the image and video detail screens the way the lists do, by tapping a row and taking the
 * intent MainActivity starts for a result, then builds each screen from that intent with
 * Robolectric. The tests cover saving to the saved folder, deleting into a trash folder under the
 * app's external files dir with a confirm dialog and undo, sharing and reposting, zoom and drag
 * gestures, the video player's lifecycle, and the result handed back on finish, including past an
 * interstitial that fails to show. MainActivity.reenterIndex and StatusUtils.viewMode change what
 * the screens do, so reset() restores them before each test.
 */
package com.jalvelix.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.status.ImageStatusFragment;
import app.status.StatusItem;
import app.status.StatusListFragment;
import app.status.StatusUtils;
import app.status.TestSupport;
import app.status.scan.StatusFolderLoader;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void imageDetailOpensFromRowSavesDeletesUndoesAndHandsBackAfterInterstitial() throws Exception {
        // b.jpg is older, so it sits at row 1 and the detail screen opens on pager item 1.
        TestSupport.status("a.jpg", 5);
        TestSupport.status("b.jpg", 10);
        MainActivity main = TestSupport.startApp().get();
        TestSupport.idleUntil(() -> main.getImageFragment().adapter.getItemCount() == 2);
        Intent intent = openFromRow(main, ImageStatusFragment.recyclerView, 1);
        assertEquals(ImageStatusDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));

        ActivityController<ImageStatusDetailActivity> controller = Robolectric.buildActivity(ImageStatusDetailActivity.class, intent).setup();
        ImageStatusDetailActivity detail = controller.get();
        TestSupport.settle();
        // With reenterIndex 0 an interstitial is loaded; the next test shows that index 1 loads
        // none.
        assertNotNull("reenterIndex 0 loads an interstitial", detail.interstitialAd);
        assertEquals(1, ImageStatusDetailActivity.pager.getCurrentItem());
        assertTrue(menuShows(detail, R.id.save));
        assertFalse(menuShows(detail, R.id.delete));

        // Save copies b.jpg into the saved folder and marks item 1 saved without blocking, hence
        // idleUntil; the snackbar is found under snackbarAnchor by its text.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        File saved = new File(StatusFolderLoader.STATUS_DIR, "b.jpg");
        TestSupport.idleUntil(() -> saved.exists() && detail.statuses.get(1).saved);
        assertNotNull(findText(detail.snackbarAnchor, "Status saved"));
        // 300 ms of looper time lets the menu switch from save to delete before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(menuShows(detail, R.id.delete));
        assertFalse(menuShows(detail, R.id.save));

        // Delete asks first; the positive button moves the saved copy into trash under the
        // external files dir, keeps the page (the count stays 2) and clears saved, and the
        // snackbar's Undo moves the file back.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File trashed = new File(detail.getExternalFilesDir(null), "trash/b.jpg");
        TestSupport.idleUntil(() -> trashed.exists() && !detail.statuses.get(1).saved);
        assertFalse(saved.exists());
        assertEquals(2, detail.adapter.getCount());
        assertTrue(menuShows(detail, R.id.save));
        TestSupport.idleUntil(() -> findText(detail.snackbarAnchor, "Undo") != null);
        findText(detail.snackbarAnchor, "Undo").performClick();
        TestSupport.idleUntil(() -> saved.exists() && detail.statuses.get(1).saved);
        assertFalse(trashed.exists());
        assertEquals(View.VISIBLE, detail.adContainer.getVisibility());

        // Moving to page 0 before finish() makes the result carry position 0; finish() also drops
        // the interstitial and returns the status list, with saved flags, as reenter_data.
        ImageStatusDetailActivity.pager.setCurrentItem(0);
        detail.finish();
        assertNull(detail.interstitialAd);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(0, result.getIntExtra("position", -1));
        List<StatusItem> back = result.getParcelableArrayListExtra("reenter_data");
        assertTrue(back.get(1).saved);
        // Destroying the detail screen raises reenterIndex from 0 to 1.
        controller.destroy();
        assertEquals(1, MainActivity.reenterIndex);

        // Handing the result to MainActivity updates its image list, so row 1 shows saved.
        main.onActivityReenter(0, result);
        TestSupport.idleUntil(() -> main.getImageFragment().adapter.differ.getCurrentList().get(1).saved);
    }

    @Test
    public void imageDetailSharesRepostsAndSkipsInterstitialOffTheFifthScreen() throws Exception {
        File a = TestSupport.status("a.jpg", 5);
        MainActivity main = TestSupport.startApp().get();
        TestSupport.idleUntil(() -> main.getImageFragment().adapter.getItemCount() == 1);
        Intent intent = openFromRow(main, ImageStatusFragment.recyclerView, 0);
        // Set before the detail screen is built; with index 1, no interstitial is loaded.
        MainActivity.reenterIndex = 1;
        ImageStatusDetailActivity detail = Robolectric.buildActivity(ImageStatusDetailActivity.class, intent).setup().get();
        TestSupport.settle();
        assertNull(detail.interstitialAd);

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // Share wraps ACTION_SEND in a chooser with a content Uri, while repost below sends the
        // plain file path, as the list rows do.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.jalvelix.statusdownloader.fileprovider", uri.getAuthority());

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.repost));
        Intent repost = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        assertEquals(Uri.parse(a.getPath()), repost.getParcelableExtra(Intent.EXTRA_STREAM));

        TestSupport.tapUp(detail.findViewById(R.id.toolbar));
        assertTrue("up closes the screen as back does", detail.isFinishing());
        // Robolectric's back only marks the screen finished; the app's finish() hands the result back,
        // here past an interstitial that fails to show.
        detail.interstitialAd = failingAd();
        detail.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(0, shadowOf(detail).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void imageZoomTurnsPagingAndSwipeOffTapTogglesAppBarAndSwipeDismisses() throws Exception {
        TestSupport.status("a.jpg", 5);
        TestSupport.status("b.jpg", 10);
        MainActivity main = TestSupport.startApp().get();
        TestSupport.idleUntil(() -> main.getImageFragment().adapter.getItemCount() == 2);
        ActivityController<ImageStatusDetailActivity> controller = Robolectric.buildActivity(
                ImageStatusDetailActivity.class, openFromRow(main, ImageStatusFragment.recyclerView, 0)).setup();
        ImageStatusDetailActivity detail = controller.get();
        TestSupport.settle();
        // instantiateItem returns the pager's fragment for page 0, so its image view and container
        // are reached directly.
        ImageStatusDetailActivity.ImageDetailFragment page = (ImageStatusDetailActivity.ImageDetailFragment)
                detail.adapter.instantiateItem(ImageStatusDetailActivity.pager, 0);
        ViewContainer container = (ViewContainer) page.getView();
        ImageView image = page.imageView;
        // A 100 by 100 bitmap gives PhotoView something to scale; startEnterTransition is called
        // by hand, after which the image's touch listener is the PhotoViewAttacher.
        image.setImageDrawable(new BitmapDrawable(detail.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        ImageStatusDetailActivity.ImageDetailFragment.startEnterTransition(page, image);
        PhotoViewAttacher attacher = (PhotoViewAttacher) shadowOf(image).getOnTouchListener();

        // A scale of 2 turns off both paging and the container's swipe-to-dismiss; back at 1 both
        // return.
        attacher.setScale(2f);
        assertFalse(ImageStatusDetailActivity.pager.pagingEnabled);
        assertFalse(container.swipeEnabled);
        attacher.setScale(1f);
        assertTrue(ImageStatusDetailActivity.pager.pagingEnabled);
        assertTrue(container.swipeEnabled);

        // Each tap toggles the app bar between invisible and visible.
        attacher.getOnViewTapListener().onViewTap(image, 10, 10);
        assertEquals(View.INVISIBLE, detail.appBar.getVisibility());
        attacher.getOnViewTapListener().onViewTap(image, 10, 10);
        assertEquals(View.VISIBLE, detail.appBar.getVisibility());

        // The window gains focus before dragging, and the drag starts at the container's vertical
        // centre.
        controller.windowFocusChanged(true);
        int centre = container.getHeight() / 2;
        // A 60 px drag moves the container by 60 px without closing, and 300 ms later it is back
        // at 0; a drag by the full height closes the screen with RESULT_OK.
        drag(container, centre, centre + 60);
        assertEquals(60f, container.getTranslationY(), 0.5f);
        assertFalse(detail.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0f, container.getTranslationY(), 0.5f);
        detail.interstitialAd = failingAd();
        drag(container, centre, centre + container.getHeight());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void videoDetailSavesDeletesUndoesAndReturnsResult() throws Exception {
        // a.mp4 is newer, so it is row 0 and the page that is saved, deleted and restored.
        TestSupport.status("a.mp4", 5);
        TestSupport.status("b.mp4", 10);
        MainActivity main = TestSupport.startApp().get();
        TestSupport.idleUntil(() -> main.getVideoFragment().statusAdapter.getItemCount() == 2);
        Intent intent = openFromRow(main, StatusListFragment.statusRecyclerView, 0);
        assertEquals(VideoStatusDetailActivity.class.getName(), intent.getComponent().getClassName());
        VideoStatusDetailActivity detail = Robolectric.buildActivity(VideoStatusDetailActivity.class, intent).setup().get();
        TestSupport.settle();
        assertTrue(menuShows(detail, R.id.save));

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        File saved = new File(StatusFolderLoader.STATUS_DIR, "a.mp4");
        TestSupport.idleUntil(() -> saved.exists() && detail.statuses.get(0).saved);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(menuShows(detail, R.id.delete));

        // Deleting moves the saved copy into trash and clears saved but keeps both pages; Undo
        // restores the file and the delete item.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File trashed = new File(detail.getExternalFilesDir(null), "trash/a.mp4");
        TestSupport.idleUntil(() -> trashed.exists() && !detail.statuses.get(0).saved);
        assertEquals(2, detail.adapter.getCount());
        TestSupport.idleUntil(() -> findText(detail.snackbarAnchor, "Undo") != null);
        findText(detail.snackbarAnchor, "Undo").performClick();
        TestSupport.idleUntil(() -> saved.exists() && detail.statuses.get(0).saved);
        assertTrue(menuShows(detail, R.id.delete));

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());

        TestSupport.tapUp(detail.findViewById(R.id.toolbar));
        assertTrue("up closes the screen as back does", detail.isFinishing());
        // Robolectric's back only marks the screen finished; the app's finish() hands the result back.
        detail.finish();
        // finish() leaves interstitialAd null and still returns RESULT_OK, with page 0's saved
        // flag in reenter_data.
        assertNull(detail.interstitialAd);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        List<StatusItem> back = shadowOf(detail).getResultIntent().getParcelableArrayListExtra("reenter_data");
        assertTrue(back.get(0).saved);
    }

    @Test
    public void galleryVideoDeleteRemovesPagesAndFinishesAfterTheLast() throws Exception {
        TestSupport.status("a.mp4", 5);
        TestSupport.status("b.mp4", 10);
        // Copies in the saved folder make both videos saved, so the screen shows delete.
        TestSupport.file(StatusFolderLoader.STATUS_DIR, "a.mp4", 0);
        TestSupport.file(StatusFolderLoader.STATUS_DIR, "b.mp4", 0);
        MainActivity main = TestSupport.startApp().get();
        TestSupport.idleUntil(() -> main.getVideoFragment().statusAdapter.getItemCount() == 2);
        Intent intent = openFromRow(main, StatusListFragment.statusRecyclerView, 1);
        // viewMode 2 is set before the detail screen is built; with it, a delete removes the page
        // instead of keeping it as the status view does.
        StatusUtils.viewMode = 2;
        VideoStatusDetailActivity detail = Robolectric.buildActivity(VideoStatusDetailActivity.class, intent).setup().get();
        TestSupport.settle();
        assertTrue(menuShows(detail, R.id.delete));

        // The screen opened on row 1, b.mp4, so the first delete leaves only a.mp4 and removes
        // b.mp4 from the saved folder; deleting the last page finishes the screen with no pages
        // left.
        deleteCurrent(detail);
        TestSupport.idleUntil(() -> detail.adapter.getCount() == 1);
        assertEquals("a.mp4", detail.statuses.get(0).fileName);
        assertFalse(new File(StatusFolderLoader.STATUS_DIR, "b.mp4").exists());
        assertFalse(detail.isFinishing());
        detail.interstitialAd = failingAd();
        deleteCurrent(detail);
        TestSupport.idleUntil(detail::isFinishing);
        assertEquals(0, detail.adapter.getCount());
        assertTrue(new File(detail.getExternalFilesDir(null), "trash/a.mp4").exists());
    }

    @Test
    public void videoPageLoopsItsFileAndPlayerFollowsTouchAndLifecycle() throws Exception {
        File clip = TestSupport.status("a.mp4", 5);
        MainActivity main = TestSupport.startApp().get();
        TestSupport.idleUntil(() -> main.getVideoFragment().statusAdapter.getItemCount() == 1);
        ActivityController<VideoStatusDetailActivity> controller = Robolectric.buildActivity(
                VideoStatusDetailActivity.class, openFromRow(main, StatusListFragment.statusRecyclerView, 0)).setup();
        VideoStatusDetailActivity detail = controller.get();
        TestSupport.settle();
        VideoStatusDetailActivity.StatusDetailFragment page = (VideoStatusDetailActivity.StatusDetailFragment)
                detail.adapter.instantiateItem(VideoStatusDetailActivity.pager, 0);
        SimpleExoPlayer player = page.player;
        ViewGroup views = (ViewGroup) page.getView();
        // The placeholder is the first child, so it is drawn under the player view; the player
        // loops the status file, played from its plain path.
        assertSame(page.placeholder, views.getChildAt(0));
        assertSame(page.playerView, views.getChildAt(1));
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        assertEquals(Uri.parse(clip.getPath()), player.getCurrentMediaItem().localConfiguration.uri);
        assertSame(player, page.playerView.getPlayer());

        // A lift without movement toggles the app bar, and a move pauses a playing player.
        page.playerView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10));
        assertEquals(View.INVISIBLE, detail.appBar.getVisibility());
        page.playerView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10));
        assertEquals(View.VISIBLE, detail.appBar.getVisibility());
        player.setPlayWhenReady(true);
        page.playerView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 40));
        assertFalse(player.getPlayWhenReady());

        // Until resumed is true a resume does not start playback; with it, pause stops and resume
        // restarts playback, and with adClosed also true a resume leaves it paused.
        controller.pause().resume();
        assertFalse("not resumed before the enter transition ends", player.getPlayWhenReady());
        detail.resumed = true;
        player.setPlayWhenReady(true);
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());
        detail.adClosed = true;
        controller.pause().resume();
        assertFalse(player.getPlayWhenReady());

        // Back on a device: an interstitial that fails to show still lets the screen close.
        detail.interstitialAd = failingAd();
        detail.finishAfterTransition();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Destroying the activity clears the page's player field.
        controller.pause().stop().destroy();
        assertNull(page.player);
    }

    /** A loaded interstitial that fails to show, as one may on a device. */
    private static InterstitialAd failingAd() {
        // show() reports failure through the ad's callback at once, so tests reach the app's
        // handling of an ad that could not be shown.
        return new InterstitialAd("failing") {
            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }
        };
    }

    /** Taps the row at position, lets the delayed shared-element start run and returns the intent it started. */
    private static Intent openFromRow(MainActivity main, RecyclerView list, int position) {
        TestSupport.row(list, position).itemView.performClick();
        // 200 ms of looper time runs the delayed start; the intent is then read from the
        // activities started for a result, as the row starts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(position, intent.getIntExtra("position", -1));
        return intent;
    }

    private static boolean menuShows(Activity activity, int id) {
        // Runs pending main-looper work first, so the toolbar menu reflects the latest save or
        // delete.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    private static void deleteCurrent(Activity detail) {
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static TextView findText(View view, String text) {
        // Depth-first search returning the first TextView whose text equals the string, or null if
        // there is none; contentEquals compares any CharSequence, including styled snackbar text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A vertical drag from y `from` to y `to` as the container sees it, the move applied before the finger lifts. */
    private static void drag(ViewContainer container, float from, float to) {
        container.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, from));
        container.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, to));
        // 50 ms of looper time between the move and the lift, so the gesture spans time on the
        // main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        container.onInterceptTouchEvent(event(MotionEvent.ACTION_UP, to));
    }

    private static MotionEvent event(int action, float y) {
        // Down time and event time are both now, x is fixed at 100 and the meta state is 0; only y
        // varies.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 100, y, 0);
    }
}
