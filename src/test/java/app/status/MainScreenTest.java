/*
 * Robolectric check that the main screen splits statuses by type and orders them newest first.
 * Three statuses are created, the app is started, and the test waits until the image tab holds two
 * rows and the video tab one before it reads the lists.
 */
package app.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvelix.statusdownloader.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void imageAndVideoTabsListStatusesNewestFirst() throws Exception {
        TestSupport.status("old.jpg", 30);
        TestSupport.status("new.jpg", 5);
        TestSupport.status("clip.mp4", 10);
        MainActivity main = TestSupport.startApp().get();
        // Both counts are checked together, so neither list is read before its content has
        // arrived.
        TestSupport.idleUntil(() -> main.getImageFragment().adapter.getItemCount() == 2
                && main.getVideoFragment().statusAdapter.getItemCount() == 1);
        List<StatusItem> images = main.getImageFragment().adapter.differ.getCurrentList();
        // The second argument of status() reads as an age here: "new.jpg" (5) must come before
        // "old.jpg" (30).
        assertEquals("new.jpg", images.get(0).fileName);
        assertEquals("old.jpg", images.get(1).fileName);
        // An image that is only in the statuses source is not marked saved.
        assertFalse(images.get(0).saved);
        assertEquals("clip.mp4", main.getVideoFragment().statusAdapter.getStatus(0).fileName);
        assertTrue(main.viewPager.getAdapter().getCount() == 2);
    }
}
