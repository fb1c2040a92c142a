/*
 * Describes a named set of downloads as a map from source URL to local target file, which callers
 * fill through the returned live map. isDownloaded and ensureComplete check the local files, and
 * the large-download flag is only stored here.
 */
package de.zendetra.download2;

import de.zendetra.util.IO;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DownloadPackage {

    private String name;
    private Map<String, File> fileMap;
    private boolean largeDownload;

    public DownloadPackage(final String name) {
        this.name = name;
        this.fileMap = new HashMap<String, File>();
    }

    public String getName() {
        return name;
    }

    public Map<String, File> getFileMap() {
        return fileMap;
    }

    public int getFileCount() {
        return fileMap.size();
    }

    public boolean isDownloaded() {
        // Returns true when every file exists, including when the map is empty. File sizes are not
        // checked.
        for (File file : fileMap.values()) {
            if (!file.exists()) {
                return false;
            }
        }
        return true;
    }

    public void ensureComplete() throws IOException {
        for (File file : fileMap.values()) {
            // Stops at the first file for which IO.ensureLocalFile throws.
            IO.ensureLocalFile(file);
        }
    }

    public boolean isLargeDownload() {
        return largeDownload;
    }

    public void setLargeDownload(boolean largeDownload) {
        this.largeDownload = largeDownload;
    }
}
