/*
 * Downloads each file of a DownloadPackage in turn, skipping files already on disk, and records
 * per-URL outcomes in a DownloadResult. The caller's listener is wrapped so cancellation is
 * checked between files and also inside IO.download. Progress is reported on a scale of 100 units
 * per file, and the listener may be null.
 */
package de.zendetra.download2;

import de.greenrobot.event.EventBus;
import de.zendetra.util.IO;

import java.io.File;
import java.net.URL;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DownloadManager {

    @Inject
    EventBus mEventBus;

    @Inject
    public DownloadManager() {
    }

    public DownloadResult download(final DownloadPackage download, final DownloadListener downloadListener) {
        final DownloadResult result = new DownloadResult(download);
        // Each map key is the source URL, and that same string is what gets recorded as success or
        // failure.
        for (Map.Entry<String, File> entry : download.getFileMap().entrySet()) {
            File file = entry.getValue();
            // Cancellation is checked before each file, and files finished earlier stay recorded
            // as successes.
            if (downloadListener != null && downloadListener.isCancelled()) {
                result.setCancelled(true);
                break;
            }
            try {
                if (!file.exists()) {
                    IO.download(new URL(entry.getKey()), file, new DownloadListener() {
                        @Override
                        public boolean isCancelled() {
                            if (downloadListener != null) {
                                return downloadListener.isCancelled();
                            } else {
                                return false;
                            }
                        }

                        @Override
                        public void onProgress(int progress, int total) {
                            if (downloadListener != null) {
                                // Example: with 3 files, 1 finished and an inner progress of 40,
                                // this reports onProgress(140, 300).
                                downloadListener.onProgress(result.getSuccessCount() * 100 + progress, download.getFileCount() * 100);
                            }
                        }
                    });
                }
                // A file counts only if it exists and is non-empty, so a zero-length file is
                // recorded as neither success nor failure.
                if (file.exists() && file.length() > 0) {
                    result.addSuccess(entry.getKey());
                }
                if (downloadListener != null) {
                    downloadListener.onProgress(result.getSuccessCount() * 100, download.getFileCount() * 100);
                }
            } catch (Exception e) {
                // A failure does not stop the loop, and the next file is still tried.
                result.addFailed(entry.getKey(), e);
            }
        }
        return result;
    }

}
