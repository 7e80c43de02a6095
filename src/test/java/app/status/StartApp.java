/*
 * Copies every plain file from the folder named by the statuses property into the status media
 * folder, launches the app under Robolectric and prints, per tab, the file names its adapter holds
 * with saved ones marked, or the tab's empty text when the list is empty.
 */
package app.status;

import android.app.Activity;
import android.widget.TextView;

import app.status.scan.WhatsAppStatusLoader;

import com.jalvelix.statusdownloader.MainActivity;
import com.jalvelix.statusdownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Starts the app in Robolectric, its host, the way Android does, and prints what each tab lists. Not
 * part of the test run: README's start command runs it with -Dtest=StartApp -Dstatuses=FOLDER.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.reset();
        // Without the statuses property the working directory is read; listFiles gives null for a
        // path that is not a readable folder, and then nothing is copied.
        File[] files = new File(System.getProperty("statuses", ".")).listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile()) {
                // COPY_ATTRIBUTES keeps each file's modified time, which orders the lists; copying
                // onto an existing name would throw, which reset() rules out by emptying the
                // folder first.
                Files.copy(file.toPath(), new File(WhatsAppStatusLoader.whatsAppMediaDir, file.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        MainActivity main = TestSupport.startApp().get();
        // Lets the loaders' worker threads post their lists to the main looper before the adapters
        // are read.
        TestSupport.settle();
        System.out.println("Activity up: " + main.getClass().getSimpleName());
        print(main, "Images", main.getImageFragment().adapter.differ.getCurrentList(), R.id.empty_image_status_text);
        print(main, "Videos", main.getVideoFragment().statusAdapter.differ.getCurrentList(), R.id.empty_video_status_text);
    }

    private static void print(Activity activity, String tab, List<StatusItem> items, int emptyText) {
        System.out.println(tab + ":");
        if (items.isEmpty()) {
            System.out.println("  " + ((TextView) activity.findViewById(emptyText)).getText());
        }
        for (StatusItem item : items) {
            System.out.println("  " + item.fileName + (item.saved ? "  (saved)" : ""));
        }
    }
}
