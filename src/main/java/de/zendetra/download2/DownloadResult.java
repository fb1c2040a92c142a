/*
 * Records the outcome of downloading a DownloadPackage: the URLs that succeeded, the URLs that
 * failed with their exceptions, and a cancelled flag. Lookups by file name first pass the name
 * through Uri.urlEncodeFile, and both the success list and the package's file map are searched
 * with that encoded form.
 */
package de.zendetra.download2;

import de.zendetra.rest.Uri;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadResult {

    private volatile boolean cancelled = false;
    private List<String> success;
    private Map<String, Exception> failed;
    private final DownloadPackage download;

    public DownloadResult(DownloadPackage download) {
        // Synchronized wrappers, so each add, contains or size call locks its collection and these
        // can come from different threads.
        this.success = Collections.synchronizedList(new ArrayList<String>());
        this.failed = Collections.synchronizedMap(new HashMap<String, Exception>());
        this.download = download;
    }

    public DownloadPackage getDownload() {
        return download;
    }

    public void addSuccess(String filename) {
        this.success.add(filename);
    }

    public boolean isComplete() {
        // Compares counts only, so an empty package with no successes reports complete.
        return download.getFileCount() == success.size();
    }

    public boolean isSuccess(final String filename) {
        return success.contains(Uri.urlEncodeFile(filename));
    }

    public int getSuccessCount() {
        return success.size();
    }

    public URL getLocation(String filename) {
        if (isSuccess(filename)) {
            try {
                // Turns the local target file into a file URL. Null is returned if the name did
                // not succeed or the conversion fails.
                return download.getFileMap().get(Uri.urlEncodeFile(filename)).toURI().toURL();
            } catch (MalformedURLException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public int getFailedCount() {
        return failed.size();
    }

    public void addFailed(final String filename, final Exception e) {
        this.failed.put(filename, e);
    }

    public Map<String, Exception> getFailed() {
        // Returns the live synchronized map, not a copy.
        return failed;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean hasFailures() {
        return failed.size() > 0;
    }
}
