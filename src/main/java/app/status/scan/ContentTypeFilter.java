/*
 * File filter for StatusFolderLoader that accepts a file when the MIME type guessed from its name
 * starts with the loader's mimePrefix.
 */
package app.status.scan;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;

public final class ContentTypeFilter implements FileFilter {
    public final StatusFolderLoader loader;

    public ContentTypeFilter(StatusFolderLoader loader) {
        this.loader = loader;
    }

    @Override public final boolean accept(File it) {
        boolean isCorrectType = false;

        try {
            String mimeType = URLConnection.getFileNameMap()
                    .getContentTypeFor(it.getName());
            // An unknown extension yields a null type, so startsWith throws and the file is
            // rejected; with prefix "image", a.jpg (image/jpeg) passes.
            isCorrectType = mimeType.startsWith(loader.mimePrefix);

        } catch(Exception exc) {
            // unknown content type: not accepted
        }
        return isCorrectType;
    }
}
