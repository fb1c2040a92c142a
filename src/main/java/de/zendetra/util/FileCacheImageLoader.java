/*
 * Loads images into ImageViews and first downloads http and https URLs to a file cache. Remote
 * loads run on the shared AsyncExecutor: under a per-URL lock the image is downloaded into a file
 * from BlobStorage unless that file already exists, and the file is then decoded on the UI thread
 * through UiTaskHandler. Other URLs are decoded at once on the calling thread. A failed download
 * shows the transparent logo, and a failed decode shows the error image.
 */
package de.zendetra.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import de.zendetra.R;
import de.zendetra.handler.Task;
import de.zendetra.handler.UiTaskHandler;
import de.zendetra.storage.BlobStorage;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

@Singleton
public class FileCacheImageLoader {

    @Inject UiTaskHandler mUiTaskHandler;

    @Inject BlobStorage mBlobStorage;

    @Inject AsyncExecutor executorService;

    /**
     * Maps each URL to the lock object that keeps two loads of the same URL from downloading at
     * once; the map itself is guarded by synchronizing on it.
     */
    private final Map<String, Object> mLocks = new HashMap<>();

    @Inject
    public FileCacheImageLoader() {
    }

    public void load(final String imageUrl, final ImageView imageView) {
        // The check ignores case and also matches https; anything else, such as a file URL, is
        // read directly, and a null URL takes that path and ends with the error image.
        if (StringUtils.startsWithIgnoreCase(imageUrl, "http")) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (getLock(imageUrl)) {
                            // The string form is later opened with java.net.URL, so the UI task
                            // reads the cached file instead of the network.
                            final String blobUrl = IO.downloadToFileIfNotExists(imageUrl, mBlobStorage.createFile(imageUrl)).toString();
                            // Decoding and setting the bitmap happen on the UI thread because an
                            // ImageView may only be changed there.
                            mUiTaskHandler.post(new Task() {
                                @Override
                                protected void execute() throws Exception {
                                    loadFromStream(blobUrl, imageView);
                                }
                            });
                        }
                        // Dropped after each load, failed ones too, so the map holds only URLs in
                        // progress.
                        removeLock(imageUrl);
                    } catch (Exception e) {
                        // The lock is also dropped on failure, and the placeholder is then set on
                        // the UI thread.
                        removeLock(imageUrl);
                        mUiTaskHandler.post(new Task() {
                            @Override
                            protected void execute() throws Exception {
                                imageView.setImageResource(R.drawable.logo_transparent);
                            }
                        });
                    }
                }
            });
        } else {
            loadFromStream(imageUrl, imageView);
        }
    }

    /**
     * Runs on the caller's thread; any error while opening, decoding or closing shows
     * ic_image_error, and the stream is closed even if decoding throws.
     */
    public void loadFromStream(final String imageUrl, final ImageView imageView) {
        try {
            InputStream inputStream = new URL(imageUrl).openStream();
            try {
                imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            imageView.setImageResource(R.drawable.ic_image_error);
        }
    }

    /**
     * Creates the lock the first time a URL is requested and returns that same object to later
     * callers until removeLock drops it.
     */
    private Object getLock(String imageUrl) {
        synchronized (mLocks) {
            Object lock = mLocks.get(imageUrl);
            if (lock == null) {
                lock = new Object();
                mLocks.put(imageUrl, lock);
            }
            return lock;
        }
    }

    private void removeLock(String imageUrl) {
        synchronized (mLocks) {
            mLocks.remove(imageUrl);
        }
    }
}
