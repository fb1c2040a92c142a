/*
 * Static helpers for file and HTTP input/output. They download to a file with retries, redirect
 * following and optional progress and cancellation through a DownloadListener, read and write
 * plain text, save bitmaps and close resources quietly. Every public download method funnels into
 * the private recursive download, which retries a failure after a 300 ms pause until the attempt
 * counter passes MAX_RETRIES. Downloads and bitmap saves are written to a temporary sibling file
 * first and renamed onto the target only when complete, so the target never holds partial content.
 */
package de.zendetra.util;

import android.graphics.Bitmap;
import android.os.Build;

import de.zendetra.download2.DownloadListener;
import de.zendetra.download2.exception.DownloadCancelledException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public final class IO {

    static {
        // Runs once when the class loads, so below SDK level Froyo keep-alive is off for every
        // later HTTP connection in the process.
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Attempts are counted from 0 and retrying stops once attempt > MAX_RETRIES, so a download
     * that keeps failing is tried up to 9 times, attempts 0 through 8.
     */
    private static final int MAX_RETRIES = 7;

    /**
     * Downloads a blob from a remote server and stores it in the given file.
     * 
     * @return The local URL.
     * @throws IOException
     */
    public static URL downloadToFile(final String url, final File target) throws IOException {
        // A malformed url string fails here with MalformedURLException, which is an IOException,
        // before any file is touched.
        final URL remote = new URL(url);

        IO.download(remote, target, null);

        // The returned URL is the target's file: URL, built from its absolute path.
        return target.toURI().toURL();
    }

    /**
     * Downloads a blob from a remote server and stores it in the given file unless the file
     * exists.
     * 
     * @return The local URL.
     * @throws IOException
     */
    public static URL downloadToFileIfNotExists(final String url, final File target)
            throws IOException {

        // Only existence is checked, so any file already at target is returned without a download,
        // whatever its content.
        if (!target.exists()) {

            final URL remote = new URL(url);

            IO.download(remote, target, null);
        }

        return target.toURI().toURL();

    }

    /**
     * Ensures a local file exists. Accepts file: URLs and plain paths; remote URLs (http:,
     * https:) are not checked.
     * 
     * @param url
     * @throws IOException
     */
    public static void ensureLocalFile(final String url) throws IOException {

        // The prefix match is case-sensitive, so a string starting "HTTP:" is not skipped and gets
        // checked as a local path.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return;
        }

        File local;
        if (url.startsWith("file:")) {
            // Only the path component of the file: URL names the file that is checked.
            local = new File(new URL(url).getPath());
        } else {
            local = new File(url);
        }

        IO.ensureLocalFile(local);
    }

    /**
     * Ensures a file exists.
     * 
     * @param file
     * @throws IOException
     */
    public static void ensureLocalFile(final File file) throws IOException {
        // Only existence is tested, so a directory at that path also passes.
        if (!file.exists()) {
            throw new IOException(file + " does not exist!");
        }
    }

    public static void write(final String content, final File file) throws IOException {
        // FileWriter truncates an existing file and encodes with the platform default charset.
        final BufferedWriter w = new BufferedWriter(new FileWriter(file));
        try {

            w.write(content);
            w.flush();

        } finally {
            // closeQuietly hides close errors, but the flush above has already surfaced any write
            // failure.
            IO.closeQuietly(w);
        }
    }

    public static File saveBitmap(final Bitmap bitmap, final File fileTo) throws Exception {
        // The temp file sits next to the target, so the final rename stays within one directory.
        final File tmp = new File(fileTo.getParentFile(), fileTo.getName() + "_temp");

        OutputStream fos = null;
        try {
            try {

                fos = new FileOutputStream(tmp);

                // The format comes from the text after the last dot, upper-cased: "photo.png"
                // gives "PNG" and CompressFormat.PNG. An extension with no matching constant makes
                // valueOf throw IllegalArgumentException, which the catch below handles.
                bitmap.compress(Bitmap.CompressFormat.valueOf(StringUtils.substringAfterLast(fileTo.getName(),
                        ".").toUpperCase()), 100, fos);
                fos.flush();
            } finally {
                IO.closeQuietly(fos);
            }

            // renameTo reports failure by returning false rather than throwing, so the result must
            // be checked.
            if (!tmp.renameTo(fileTo)) {
                throw new IOException("Cannot rename temp file!!");
            }

            return fileTo;
        } catch (final Exception e) {
            // Any failure, including the rename, deletes the temp file before the same exception
            // is rethrown.
            tmp.delete();
            throw e;
        }
    }

    public static void download(final URL url, final File file, final DownloadListener listener)
            throws IOException {

        // The public entry starts the attempt counter at 0. The listener may be null, which turns
        // off both progress and cancellation.
        IO.download(url, file, listener, 0);

    }

    private static void download(final URL url, final File file, final DownloadListener listener,
            final int attempt) throws IOException {

        // A random UUID in the temp name keeps concurrent downloads of the same target, and each
        // retry, from sharing one temp file.
        final File tmp = new File(file.getParentFile(), file.getName() + UUID.randomUUID().toString() + "_temp");

        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        boolean redirected = false;
        try {

            conn = (HttpURLConnection) url.openConnection();

            conn.addRequestProperty("X-Redirect-Enabled", "true");

            conn.connect();
            final int state = conn.getResponseCode();

            // Redirects are followed recursively with the same attempt number and no delay. The
            // target's own retries are the only ones for it.
            if (state == HttpURLConnection.HTTP_MOVED_PERM || state == HttpURLConnection.HTTP_MOVED_TEMP) {
                // If the Location header is missing, new URL(null) throws, and because redirected
                // is already true, that failure is rethrown without retry.
                final String location = conn.getHeaderField("Location");
                // Set before the recursive call so that any failure from the redirect target is
                // rethrown here instead of retrying this URL.
                redirected = true;
                IO.download(new URL(location), file, listener, attempt);
            } else if (state == HttpURLConnection.HTTP_OK) {
                // The size comes from the custom X-File-Size header, not from Content-Length. It
                // is -1 when that header is absent, which turns progress reporting off.
                final long fileSize = IO.getFileSize(conn);

                is = conn.getInputStream();
                fos = new FileOutputStream(tmp);

                int read;
                int n = 0;
                long totalRead = 0;

                final byte[] buffer = new byte[8192];
                while ((read = is.read(buffer)) != -1) {

                    // Cancellation is checked once per chunk read, before that chunk is written.
                    if ((listener != null) && (listener.isCancelled())) {
                        IO.closeQuietly(conn, fos, is);
                        tmp.delete();

                        throw new DownloadCancelledException();
                    }

                    fos.write(buffer, 0, read);
                    totalRead += read;

                    if ((fileSize != -1) && (listener != null) && ((n % 4) == 0)) {
                        // Progress is reported for chunks n = 0, 4, 8, and so on, as a percentage.
                        // For example, with fileSize 200000 and totalRead 50000, 200000/100 = 2000
                        // and 50000/2000 = 25.
                        listener.onProgress((int) (totalRead / ((float) fileSize / 100)), 100);
                    }

                    ++n;
                }

                // if we finished here -> rename file

                IO.closeQuietly(conn, fos, is);

                // An empty body counts as a failure and so goes through the retry path.
                if (tmp.length() == 0) {
                    throw new IOException("File empty!");
                }

                if (file.exists()) {
                    // An existing target is removed first so the temp file can be renamed into its
                    // place. If that rename then fails, the old target is already gone.
                    file.delete();
                }

                if (!tmp.renameTo(file)) {
                    throw new IOException("Cannot rename temp file!");
                }

            } else {
                // A plain Exception, so the catch below treats every other status like an I/O
                // error and retries it.
                throw new Exception("Server returned HTTP " + conn.getResponseCode() + " "
                        + conn.getResponseMessage() + " for " + url);
            }

        } catch (final Exception e) {
            // Cleanup is repeated here because the failure may have struck before the normal
            // close. closeQuietly skips nulls and ignores close errors.
            IO.closeQuietly(conn, fos, is);
            tmp.delete();

            // A cancelled download, thrown above as DownloadCancelledException, ends here wrapped
            // in an IOException and is not retried; neither is an interrupted one or a redirect
            // whose target has used up its own retries.
            if (redirected || (attempt > IO.MAX_RETRIES) || ((listener != null) && (listener.isCancelled()))
                    || Thread.currentThread().isInterrupted()) {
                // The original exception is kept as the cause.
                throw new IOException(e);
            } else {
                // wait for 300 ms
                IO.sleep(300);
                // The retry runs recursively inside this catch, so each earlier attempt's finally
                // block runs only after the last attempt ends.
                IO.download(url, file, listener, attempt + 1);
            }

        } finally {
            // This runs after both success and the catch, so resources may be closed twice, which
            // closeQuietly tolerates.
            IO.closeQuietly(conn, fos, is);
        }
    }

    private static long getFileSize(final HttpURLConnection conn) {

        final String fileSize = conn.getHeaderField("X-File-Size");

        // A header that is not a number makes parseLong throw NumberFormatException. That happens
        // inside download's try block, so it is retried like other failures.
        return fileSize != null ? Long.parseLong(fileSize) : -1;
    }

    public static String read(final File file) throws IOException {
        final BufferedReader r = new BufferedReader(new FileReader(file));
        final StringBuilder sb = new StringBuilder();
        try {
            // readLine strips line terminators and none are added back, so lines are joined with
            // no separator: "a\nb" reads as "ab".
            for (String line; (line = r.readLine()) != null;) {
                sb.append(line);
            }
        } finally {
            IO.closeQuietly(r);
        }

        return sb.toString();
    }

    public static void closeQuietly(final Closeable... is) {
        // Each non-null argument is closed in order. An IOException is swallowed so one failure
        // does not stop the rest, but other exceptions still propagate.
        for (final Closeable stream : is) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException ignore) {
                    // ignore
                }
            }
        }
    }

    private static void sleep(final int millis) {
        try {
            Thread.sleep(millis);
        } catch (final InterruptedException ignore) {
            // The interrupt flag is restored instead of propagated, so download's next failure
            // check sees isInterrupted() and stops retrying.
            Thread.currentThread().interrupt();
        }
    }

    public static void closeQuietly(
            final HttpURLConnection conn, final Closeable... closeables) {

        // The streams are closed before the connection is disconnected.
        IO.closeQuietly(closeables);

        if (conn != null) {
            conn.disconnect();
        }
    }

    public static interface CancelCallback {
        boolean isCancelled();
    }
}
