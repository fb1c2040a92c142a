/*
 * Callback contract a download uses to report progress and poll for cancellation.
 */
package de.zendetra.download2;

public interface DownloadListener {
    void onProgress(int progress, int total);

    boolean isCancelled();

}
