package de.zendetra.reporting;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

/**
 * Helper class for some basic I/O tasks.
 */
public class IOUtility {
    private static final String TAG = IOUtility.class.getName();

    /** Meta file to store ids on external storage. */
    private  static final String META_FILE = ".meta.cmf";


    /**
     * Returns true if the external storage is available for writing.
     *
     * @return true if the external storage is available for writing.
     */
    public static boolean isExternalStorageWritable() {

        boolean writable = false;
        final String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            writable = true;
        } else {
            writable = false;
        }

        return writable;
    }

    /**
     * Returns true if the external storage is available for reading.
     * @return true if the external storage is available for reading.
     */
    public static boolean isExternalStorageReadable() {

        boolean readable = false;
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            readable = true;
        }
        else {
            readable = false;
        }

        return readable;
    }

    /**
     * Read the file contents.
     * @return the file contents, or null if the file is missing or unreadable.
     */
    public static String getMetaFileContents() {
        try {
            final File idStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), META_FILE);
            String response = null;
            if (!idStorage.exists()) {
                return response;
            }

            final StringBuffer fileContent = new StringBuffer();
            final FileReader fileReader = new FileReader(idStorage);
            final BufferedReader reader = new BufferedReader(fileReader);
            try {
                String line = reader.readLine();
                while (line != null) {
                    fileContent.append(line + "\n");
                    line = reader.readLine();
                }
                response = fileContent.toString();

            } finally {
                reader.close();
                fileReader.close();
            }

            return response;

        } catch (Throwable e) {
            Log.w(TAG, "Unable to read meta file.");
        }

        return null;
    }

    /**
     * Set the contents of the meta file.
     * @param contents the contents.
     */
    public static void setMetaFileContents(final String contents) {
        if (contents == null) {
            return;
        }

        try {
            final File idStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), META_FILE);

            FileOutputStream outputStream = new FileOutputStream(idStorage);

            try {
                outputStream.write(contents.getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                outputStream.close();
            }

        } catch (Throwable e) {
            Log.w(TAG, "Unable to write meta file.");
        }
    }
}
