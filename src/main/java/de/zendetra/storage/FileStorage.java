package de.zendetra.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import de.zendetra.account.Account;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Root for on-disk data at <external files dir>/v2/<id>. When an Account is given, each user gets
 * a subfolder below it.
 */
public class FileStorage {

	private static final String TAG = FileStorage.class.getSimpleName();

	private static final long MIN_CAPACITY_IN_MB = 50;

	private File mFolder;

	private Account mAccount;

	public FileStorage(Context context, Account acount, String id) {
		File baseFolder = context.getExternalFilesDir(null);
		mFolder = new File(new File(baseFolder, "v2"), id);
		mAccount = acount;
	}

	protected File getBaseFolder() {
		if (mAccount != null) {
			return new File(mFolder, mAccount.getUsername().replaceAll("@", "_"));
		}
		return mFolder;
	}

	public synchronized File getResourceFolder(String id) {
		return new File(getBaseFolder(), id);
	}

	public synchronized void delete(String id) {
		deleteAll(getResourceFolder(id));
	}

	public synchronized void clear() {
		deleteAll(mFolder);
	}

	/**
	 * A folder goes with everything in it; File.delete alone leaves a folder that is not empty.
	 */
	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}

	/**
	 * Only a full read-write mount counts as writable. A read-only mount passes isReadable() but
	 * not this check.
	 */
	public static boolean isWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	public static boolean hasSufficientSpace() {
		String path = Environment.getExternalStorageDirectory().getPath();
		// The long cast keeps blockSize × availableBlocks from overflowing int on large volumes. For
		// example, 4096 × 25600 / 1048576 = 100 MB, which is above the 50 MB minimum.
		StatFs stat = new StatFs(path);
		// free space of the external storage in MB
		return (long) stat.getBlockSize() * stat.getAvailableBlocks() / 1048576L > MIN_CAPACITY_IN_MB;
	}

	public static boolean isReadable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	/**
	 * Writes a one-byte ".nomedia" marker so the media scanner skips the folder. Any IOException
	 * is ignored, so callers never see a failure.
	 */
	public void preventMediaScanning(File folder) {
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, ".nomedia"));
			try {
				out.write(0);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Swallow
		}
	}
}
