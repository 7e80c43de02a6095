/*
 * Robolectric checks for saving and deleting statuses, row by row and by selection, in statuses
 * mode and in gallery mode. Each test creates files, starts MainActivity through start(), taps
 * buttons or menu items, presses the positive button of the latest dialog, and then polls with
 * await() until files, adapter flags and snackbars agree. await() moves the main looper's clock
 * on, so snackbar timeouts and delayed work run; deletes go to a "trash" folder under the app's
 * external files dir, and a snackbar's undo moves the file back. The saved-status folder comes
 * from StatusFolderLoader and is shared by every test, which is why each one starts from
 * TestSupport.reset().
 */
package app.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;


import app.status.scan.StatusFolderLoader;

import com.jalvelix.statusdownloader.MainActivity;
import com.jalvelix.statusdownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class SaveAndDeleteTest {
    /**
     * Folder that saves copy into and that gallery mode lists; several tests delete and recreate
     * it.
     */
    private static final String DIR = StatusFolderLoader.STATUS_DIR;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void rowSaveCopiesIntoStatusFolderAndShowsRowSaved() throws Exception {
        // Called before the statuses exist and before the app starts, so its effect is in place
        // for the first layout.
        TestSupport.listLayout();
        TestSupport.status("a.jpg", 5);
        TestSupport.status("b.mp4", 5);
        TestSupport.status("c.mp4", 9);
        // One image and two videos must be listed, and the trash folder must exist, before any row
        // is read.
        MainActivity main = start(1, 2);
        // Row 0 of the image list; its holder is kept and checked again after the save, so the
        // same view must be rebound in place.
        StatusAdapter.StatusViewHolder image = (StatusAdapter.StatusViewHolder) TestSupport.row(ImageStatusFragment.recyclerView, 0);
        StatusItem imageItem = main.getImageFragment().adapter.getItem(0);

        // No status folder: the copy fails, an error toast shows and the row stays unsaved.
        new File(DIR).delete();
        image.saveButton.performClick();
        // The wait compares against the latest toast's text, so it passes only once the failed
        // copy has reported back.
        await(() -> main.getString(R.string.text_save_error_confirmation).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(imageItem.saved);

        new File(DIR).mkdirs();
        image.saveButton.performClick();
        // Saving flips the item's flag and shows a confirmation snackbar; the wait needs both,
        // because they can arrive at different times.
        await(() -> imageItem.saved && snackbarShown(main, main.getString(R.string.text_save_confirmation)));
        // The copy's content is compared with the file name, so this relies on status files
        // holding their own name as their bytes.
        assertEquals("a.jpg", read(new File(DIR, "a.jpg")));
        assertEquals(View.VISIBLE, image.deleteButton.getVisibility());
        // The save button is hidden with INVISIBLE rather than GONE once the row is saved.
        assertEquals(View.INVISIBLE, image.saveButton.getVisibility());

        StatusAdapter2 videos = main.getVideoFragment().statusAdapter;
        // With b.mp4 (5) newer than c.mp4 (9), row 0 of the video list is b.mp4.
        StatusAdapter2.StatusViewHolder video = (StatusAdapter2.StatusViewHolder) TestSupport.row(StatusListFragment.statusRecyclerView, 0);
        video.saveButton.performClick();
        await(() -> videos.getStatus(0).saved);
        assertEquals("b.mp4", read(new File(DIR, "b.mp4")));
        assertEquals(View.VISIBLE, video.deleteButton.getVisibility());
        // The snackbar is checked without waiting, since await() above already ran until the video
        // row was marked saved.
        assertTrue(snackbarShown(main, main.getString(R.string.text_save_confirmation)));

        // A source gone since the list loaded is not copied: an error toast shows and the row stays unsaved.
        new File(videos.getStatus(1).path).delete();
        // Clears the earlier error toast, so the wait below cannot be met by the toast from the
        // first failed save.
        ShadowToast.reset();
        ((StatusAdapter2.StatusViewHolder) TestSupport.row(StatusListFragment.statusRecyclerView, 1)).saveButton.performClick();
        await(() -> main.getString(R.string.text_save_error_confirmation).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(videos.getStatus(1).saved);
        // Nothing is written to the folder when the source is missing.
        assertFalse(new File(DIR, "c.mp4").exists());
    }

    @Test
    public void rowDeleteMovesToTrashAndUndoRestoresInStatusesMode() throws Exception {
        // Both statuses already have a copy in the saved folder, so their rows start out marked
        // saved.
        MainActivity main = startWithSavedStatuses();
        File trash = trash(main);
        // Plural text for one deleted item; it is used both to find the snackbar and to find its
        // undo action.
        String deleted = main.getResources().getQuantityString(R.plurals.delete_status_confirmation, 1, 1);

        StatusAdapter images = main.getImageFragment().adapter;
        StatusAdapter.StatusViewHolder image = (StatusAdapter.StatusViewHolder) TestSupport.row(ImageStatusFragment.recyclerView, 0);
        assertTrue(images.getItem(0).saved);
        image.deleteButton.performClick();
        // Delete asks first; nothing moves until the positive button of the dialog is pressed.
        confirm();
        await(() -> new File(trash, "a.jpg").exists() && snackbarShown(main, deleted));
        assertFalse(new File(DIR, "a.jpg").exists());
        // In statuses mode the row stays in the list; only its saved flag drops and its buttons
        // swap back.
        assertEquals(1, images.getItemCount());
        assertFalse(images.getItem(0).saved);
        assertEquals(View.VISIBLE, image.saveButton.getVisibility());
        undo(main, deleted);
        await(() -> images.getItem(0).saved && new File(DIR, "a.jpg").exists());
        // Undo moves the file out of the trash, not copies it.
        assertFalse(new File(trash, "a.jpg").exists());
        // Waits for this snackbar to go, so the check after the video delete cannot match the old
        // bar with the same text.
        await(() -> !snackbarShown(main, deleted));

        StatusAdapter2 videos = main.getVideoFragment().statusAdapter;
        StatusAdapter2.StatusViewHolder video = (StatusAdapter2.StatusViewHolder) TestSupport.row(StatusListFragment.statusRecyclerView, 0);
        video.deleteButton.performClick();
        confirm();
        // The file must reach the trash and the snackbar must show before the row's state is
        // checked.
        await(() -> new File(trash, "b.mp4").exists() && snackbarShown(main, deleted));
        assertFalse(new File(DIR, "b.mp4").exists());
        // Deleting the saved copy leaves the video listed from its source but no longer marked
        // saved.
        assertFalse(videos.getStatus(0).saved);
        assertEquals(View.VISIBLE, video.saveButton.getVisibility());
        undo(main, deleted);
        // Undo restores both the flag and the file in the saved folder.
        await(() -> videos.getStatus(0).saved && new File(DIR, "b.mp4").exists());
    }

    @Test
    public void rowDeleteAndUndoFailuresShowErrorToasts() throws Exception {
        MainActivity main = startWithSavedStatuses();
        File trash = trash(main);
        String deleted = main.getResources().getQuantityString(R.plurals.delete_status_confirmation, 1, 1);

        // The trashed file is gone before undo: the undo reports an error and the row stays unsaved.
        StatusAdapter images = main.getImageFragment().adapter;
        ((StatusAdapter.StatusViewHolder) TestSupport.row(ImageStatusFragment.recyclerView, 0)).deleteButton.performClick();
        confirm();
        await(() -> snackbarShown(main, deleted));
        // assertTrue makes sure the trashed file was really there to delete, so the undo below
        // fails for the intended reason.
        assertTrue(new File(trash, "a.jpg").delete());
        undo(main, deleted);
        await(() -> main.getString(R.string.undo_error_text).equals(ShadowToast.getTextOfLatestToast()));
        // The failed undo leaves the row as the delete left it, unsaved.
        assertFalse(images.getItem(0).saved);

        // No trash folder: the move fails, an error toast shows and the video stays saved.
        for (File file : trash.listFiles()) {
            file.delete();
        }
        trash.delete();
        ((StatusAdapter2.StatusViewHolder) TestSupport.row(StatusListFragment.statusRecyclerView, 0)).deleteButton.performClick();
        confirm();
        // The error plural takes no format argument, only the count 1 that picks the form.
        String error = main.getResources().getQuantityString(R.plurals.delete_status_error, 1);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // A failed move keeps both the saved flag and the file in the saved folder.
        assertTrue(main.getVideoFragment().statusAdapter.getStatus(0).saved);
        assertTrue(new File(DIR, "b.mp4").exists());
    }

    @Test
    public void rowDeleteInGalleryRemovesTheRowAndUndoReloadsIt() throws Exception {
        TestSupport.listLayout();
        // Only files in the saved folder exist here; gallery mode lists those, not the statuses
        // source.
        TestSupport.file(DIR, "s.jpg", 0);
        TestSupport.file(DIR, "v.mp4", 0);
        MainActivity main = start(0, 0);
        // Switches both tabs to the saved folder; the wait below covers the reload this starts.
        main.enterGalleryMode();
        StatusAdapter images = main.getImageFragment().adapter;
        StatusAdapter2 videos = main.getVideoFragment().statusAdapter;
        await(() -> images.getItemCount() == 1 && videos.getItemCount() == 1);
        File trash = trash(main);
        String deleted = main.getResources().getQuantityString(R.plurals.delete_status_confirmation, 1, 1);

        ((StatusAdapter.StatusViewHolder) TestSupport.row(ImageStatusFragment.recyclerView, 0)).deleteButton.performClick();
        confirm();
        // Unlike statuses mode, a gallery delete removes the row, since the file has left the
        // folder the list shows.
        await(() -> images.getItemCount() == 0 && snackbarShown(main, deleted));
        assertTrue(new File(trash, "s.jpg").exists());
        undo(main, deleted);
        // Undo brings the file back and the gallery list reloads to show it again.
        await(() -> images.getItemCount() == 1 && new File(DIR, "s.jpg").exists());
        // Every gallery row stands for a file in the saved folder, so it reads as saved.
        assertTrue(images.getItem(0).saved);

        ((StatusAdapter2.StatusViewHolder) TestSupport.row(StatusListFragment.statusRecyclerView, 0)).deleteButton.performClick();
        confirm();
        // The video row follows the same path: removed from the list, file in the trash.
        await(() -> videos.getItemCount() == 0 && new File(trash, "v.mp4").exists());
        // The same text is used for both snackbars, since each delete is of one item.
        undo(main, deleted);
        await(() -> videos.getItemCount() == 1 && new File(DIR, "v.mp4").exists());
    }

    @Test
    public void rowDeleteInGalleryAfterAnUndoStillRemovesEachRow() throws Exception {
        TestSupport.listLayout();
        // The last argument acts as a timestamp here: a.png (2000) is newer than b.jpg (1000), so
        // it is row 0 and is deleted first.
        TestSupport.file(DIR, "a.png", 2000);
        TestSupport.file(DIR, "b.jpg", 1000);
        TestSupport.file(DIR, "a.mp4", 2000);
        TestSupport.file(DIR, "b.mp4", 1000);
        MainActivity main = start(0, 0);
        main.enterGalleryMode();
        StatusAdapter images = main.getImageFragment().adapter;
        StatusAdapter2 videos = main.getVideoFragment().statusAdapter;
        // Both lists must hold their two files before the first delete.
        await(() -> images.getItemCount() == 2 && videos.getItemCount() == 2);
        String deleted = main.getResources().getQuantityString(R.plurals.delete_status_confirmation, 1, 1);

        // The image pass runs while the image page is on screen.
        deleteUndoThenDeleteEach(main, () -> ((StatusAdapter.StatusViewHolder) TestSupport.row(ImageStatusFragment.recyclerView, 0))
                .deleteButton.performClick(), images::getItemCount, "a.png", "b.jpg", R.id.empty_image_status_text);
        // The image snackbar must be gone, or the video pass could match it, since both use the
        // same text.
        await(() -> !snackbarShown(main, deleted));

        // The helper expects its tab on screen, so the pager moves to the video page first.
        main.viewPager.setCurrentItem(1);
        deleteUndoThenDeleteEach(main, () -> ((StatusAdapter2.StatusViewHolder) TestSupport.row(StatusListFragment.statusRecyclerView, 0))
                .deleteButton.performClick(), videos::getItemCount, "a.mp4", "b.mp4", R.id.empty_video_status_text);
    }

    /**
     * On the gallery tab on screen, with the saved statuses first and second in its rows: deletes row 0, undoes it,
     * then deletes row 0 until the list is empty, and checks that the empty text shows.
     */
    private static void deleteUndoThenDeleteEach(MainActivity main, Runnable deleteFirstRow, IntSupplier count,
                                                 String first, String second, int emptyText) {
        // Text of the one-item delete snackbar, the same for images and videos.
        String deleted = main.getResources().getQuantityString(R.plurals.delete_status_confirmation, 1, 1);
        // Undo reloads equal items, so the other row keeps the item it was bound to before.
        deleteFirstRow.run();
        confirm();
        // One row left and the snackbar up means the first delete went through.
        await(() -> count.getAsInt() == 1 && snackbarShown(main, deleted));
        undo(main, deleted);
        // Undo reloads the list, so both rows and the first file must be back before the deletes
        // start again.
        await(() -> count.getAsInt() == 2 && new File(DIR, first).exists());
        String[] names = {first, second};
        for (int i = 0; i < names.length; i++) {
            deleteFirstRow.run();
            confirm();
            // Rows left after this pass: with two names, i = 0 leaves 1 and i = 1 leaves 0.
            int left = names.length - 1 - i;
            String name = names[i];
            // left and name are copied into locals so the lambda can capture values that are fixed
            // for this pass.
            await(() -> count.getAsInt() == left && !new File(DIR, name).exists());
        }
        TextView empty = main.findViewById(emptyText);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // With nothing left, the gallery's empty text is shown rather than the statuses wording.
        assertEquals(main.getString(R.string.empty_gallery_text), empty.getText().toString());
    }

    @Test
    public void saveSelectedCopiesThemAndReloadsTheListSaved() throws Exception {
        // Smaller ages come first, so the image rows are a.jpg, b.jpg, c.jpg and the video rows
        // d.mp4, e.mp4.
        TestSupport.status("a.jpg", 5);
        TestSupport.status("b.jpg", 6);
        TestSupport.status("c.jpg", 7);
        TestSupport.status("d.mp4", 5);
        TestSupport.status("e.mp4", 6);
        MainActivity main = start(3, 2);
        StatusAdapter images = main.getImageFragment().adapter;
        // The long press starts selection on row 0; the second long press adds row 2 without
        // clearing row 0.
        TestSupport.row(ImageStatusFragment.recyclerView, 0).itemView.performLongClick();
        TestSupport.row(ImageStatusFragment.recyclerView, 2).itemView.performLongClick();
        // Save of the selection goes through a confirmation dialog like the single delete.
        menu(main, R.id.save_multiple);
        confirm();
        await(() -> images.getItem(0).saved && images.getItem(2).saved);
        assertTrue(new File(DIR, "a.jpg").exists() && new File(DIR, "c.jpg").exists());
        // The row that was left unselected is neither marked saved nor copied.
        assertFalse(images.getItem(1).saved || new File(DIR, "b.jpg").exists());
        assertTrue(snackbarShown(main, main.getString(R.string.text_save_confirmation)));

        // The video page has its own selection; only its row 1 (e.mp4) is picked.
        main.viewPager.setCurrentItem(1);
        StatusAdapter2 videos = main.getVideoFragment().statusAdapter;
        TestSupport.row(StatusListFragment.statusRecyclerView, 1).itemView.performLongClick();
        menu(main, R.id.save_multiple);
        confirm();
        await(() -> videos.getStatus(1).saved);
        assertTrue(new File(DIR, "e.mp4").exists());
        // The unselected d.mp4 stays unsaved and uncopied.
        assertFalse(videos.getStatus(0).saved || new File(DIR, "d.mp4").exists());
    }

    @Test
    public void deleteSelectedInGalleryTrashesThemWithUndoAndEmptiesTrashOnTimeout() throws Exception {
        // s2 (2000) is newest and s3 (500) oldest, so the image rows are s2, s1, s3.
        TestSupport.file(DIR, "s1.jpg", 1000);
        TestSupport.file(DIR, "s2.jpg", 2000);
        TestSupport.file(DIR, "s3.jpg", 500);
        TestSupport.file(DIR, "v1.mp4", 1000);
        MainActivity main = start(0, 0);
        main.enterGalleryMode();
        StatusAdapter images = main.getImageFragment().adapter;
        StatusAdapter2 videos = main.getVideoFragment().statusAdapter;
        // Gallery mode lists the saved folder: three images and one video.
        await(() -> images.getItemCount() == 3 && videos.getItemCount() == 1);
        File trash = trash(main);
        // Plural text for two deleted items, used to find the image snackbar.
        String deleted = main.getResources().getQuantityString(R.plurals.delete_status_confirmation, 2, 2);

        // Round 0 deletes and undoes, round 1 deletes the same two rows again and leaves them in
        // the trash.
        for (int round = 0; round < 2; round++) {
            TestSupport.row(ImageStatusFragment.recyclerView, 0).itemView.performLongClick();
            // Rows 0 and 1 are s2 and s1; s3 stays, so one row remains after each delete.
            TestSupport.row(ImageStatusFragment.recyclerView, 1).itemView.performLongClick();
            menu(main, R.id.delete_multiple);
            confirm();
            await(() -> images.getItemCount() == 1 && snackbarShown(main, deleted));
            assertTrue(new File(trash, "s1.jpg").exists() && new File(trash, "s2.jpg").exists());
            assertFalse(new File(DIR, "s1.jpg").exists());
            // The undo in round 0 is what lets round 1 select the same two files again.
            if (round == 0) {
                undo(main, deleted);
                await(() -> images.getItemCount() == 3 && new File(DIR, "s1.jpg").exists() && new File(DIR, "s2.jpg").exists());
            }
        }

        main.viewPager.setCurrentItem(1);
        // The video delete has one item, so it uses the one-item plural wording.
        String one = main.getResources().getQuantityString(R.plurals.delete_status_confirmation, 1, 1);
        for (int round = 0; round < 2; round++) {
            TestSupport.row(StatusListFragment.statusRecyclerView, 0).itemView.performLongClick();
            menu(main, R.id.delete_multiple);
            confirm();
            // The row leaves the list, the snackbar shows and the file reaches the trash before
            // the round goes on.
            await(() -> videos.getItemCount() == 0 && snackbarShown(main, one) && new File(trash, "v1.mp4").exists());
            if (round == 0) {
                // Undo only in round 0; round 1 leaves v1.mp4 in the trash.
                undo(main, one);
                await(() -> videos.getItemCount() == 1 && new File(DIR, "v1.mp4").exists());
            }
        }
        // A newer snackbar replaced the image one: its trashed files are deleted for good all the same.
        await(() -> !new File(trash, "s1.jpg").exists() && !new File(trash, "s2.jpg").exists());
        // Files deleted for good are not restored to the saved folder either.
        assertFalse(new File(DIR, "s1.jpg").exists());

        // So are the video's once an image delete replaces its snackbar.
        main.viewPager.setCurrentItem(0);
        // s3 is the only image left, so row 0 is it.
        TestSupport.row(ImageStatusFragment.recyclerView, 0).itemView.performLongClick();
        menu(main, R.id.delete_multiple);
        confirm();
        await(() -> images.getItemCount() == 0 && new File(trash, "s3.jpg").exists());
        // The video's snackbar is replaced by the image one, and its trashed file goes too.
        await(() -> !new File(trash, "v1.mp4").exists());
        // The video list keeps its empty state after its trash is emptied.
        assertEquals(0, videos.getItemCount());
        // Left alone, the snackbar times out and the trashed files are deleted for good.
        await(() -> !new File(trash, "s3.jpg").exists());
    }

    private static void menu(MainActivity main, int id) {
        // Passes the menu item to the activity as an options-panel selection and fails if the
        // activity does not report it handled.
        assertTrue(main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id)));
    }

    /** List layout, one image and one video status that are both saved already. */
    private static MainActivity startWithSavedStatuses() throws Exception {
        // List layout is set before the files exist and before the app starts.
        TestSupport.listLayout();
        TestSupport.status("a.jpg", 5);
        TestSupport.status("b.mp4", 5);
        TestSupport.file(DIR, "a.jpg", 0);
        TestSupport.file(DIR, "b.mp4", 0);
        // One image and one video are expected in the statuses lists.
        return start(1, 1);
    }

    /** Starts the app and waits for both lists and for the trash folder MainActivity makes. */
    private static MainActivity start(int images, int videos) {
        MainActivity main = TestSupport.startApp().get();
        // The trash folder check makes sure the delete tests have somewhere to move files before
        // they start.
        TestSupport.idleUntil(() -> main.getImageFragment().adapter.getItemCount() == images
                && main.getVideoFragment().statusAdapter.getItemCount() == videos && trash(main).isDirectory());
        return main;
    }

    private static File trash(MainActivity main) {
        // Recomputed on every call from the activity's external files dir, so it names the same
        // folder each time.
        return new File(main.getExternalFilesDir(null), "trash");
    }

    private static void confirm() {
        // Takes whichever dialog was shown last, so it must be called right after the action that
        // opens the confirmation.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Like TestSupport.idleUntil, but moves the clock on so posted delays and snackbar timers run. */
    private static void await(BooleanSupplier condition) {
        // Wall-clock limit of 10 seconds across all passes, not virtual looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // Each pass moves the main looper 50 ms on, so timed callbacks fire as virtual time
            // builds up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Real sleep gives work on other threads time to finish between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Snackbar layouts (text and action) in the main window, latest last. */
    private static List<ViewGroup> snackbars(MainActivity main) {
        List<ViewGroup> found = new ArrayList<>();
        // Walks the whole view tree from the decor view, so snackbars anywhere in the window are
        // found.
        collect(main.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<ViewGroup> found) {
        // Only text views that are shown count, so a hidden or dismissed bar still in the tree is
        // skipped.
        if (view.getId() == com.google.android.material.R.id.snackbar_text && view.isShown()) {
            // The parent holds both the text and the action button, which is what snackbarShown
            // and undo look into.
            found.add((ViewGroup) view.getParent());
        }
        if (view instanceof ViewGroup) {
            // Depth-first visit of every child.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static boolean snackbarShown(MainActivity main, String text) {
        for (ViewGroup bar : snackbars(main)) {
            // Exact match on the full text, so the one-item and two-item wordings never stand for
            // each other.
            if (text.equals(((TextView) bar.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Presses the undo action of the latest snackbar showing the text. */
    private static void undo(MainActivity main, String text) {
        // Stays null if no bar matches, and the test then fails at the text check below.
        View action = null;
        for (ViewGroup bar : snackbars(main)) {
            if (text.equals(((TextView) bar.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString())) {
                // Later matches overwrite earlier ones, so the last matching bar in the list is
                // the one used.
                action = bar.findViewById(com.google.android.material.R.id.snackbar_action);
            }
        }
        // Makes sure the found button is the undo action before pressing it.
        assertEquals(main.getString(R.string.undo_text), ((TextView) action).getText().toString());
        action.performClick();
    }

    private static String read(File file) throws Exception {
        // Decodes with the platform default charset, which is enough for the ASCII names the files
        // hold.
        return new String(java.nio.file.Files.readAllBytes(file.toPath()));
    }
}
