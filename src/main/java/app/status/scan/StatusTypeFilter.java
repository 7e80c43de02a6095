/*
 * File filter for WhatsAppStatusLoader that keeps a file when the MIME type guessed from its name
 * starts with the loader's filterType; an unknown type is rejected.
 */
package app.status.scan;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;

public final class StatusTypeFilter implements FileFilter {
    public final WhatsAppStatusLoader loader;

    public StatusTypeFilter(WhatsAppStatusLoader loader) {
        this.loader = loader;
    }

    @Override public final boolean accept(File it) {
        boolean isCorrectType = false;

        try {
            // The prefix is read on every call, so the loader must set filterType before any
            // folder is listed.
            String filterType = loader.filterType;
            String mimeType = URLConnection.getFileNameMap().getContentTypeFor(it.getName());
            isCorrectType = mimeType.startsWith(filterType);

        } catch(Exception exc) {
            // unknown content type: not accepted
        }
        return isCorrectType;
    }
}
