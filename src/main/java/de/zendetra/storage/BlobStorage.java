/*
 * Maps a download URL to a local file in one blobs folder shared by all accounts, grouping files
 * into subfolders by the first letter of the file name.
 */
package de.zendetra.storage;

import android.content.Context;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

@Singleton
public class BlobStorage {

	private FileStorage mFileStorage;

	@Inject
	public BlobStorage(Context context) {
		mFileStorage = new FileStorage(context, null, "blobs");
	}

	/**
	 * Takes the text after the last slash as the name, so ".../img/abc.png" gives blobs/a/abc.png;
	 * a URL with no slash or a trailing slash gives an empty name and substring throws.
	 */
	public File createFile(String url) {
		String name = StringUtils.substringAfterLast(url, "/");
		File file = new File(mFileStorage.getResourceFolder(name.substring(0, 1)), name);
		file.getParentFile().mkdirs();
		// Drops a .nomedia marker into the subfolder so media scanners skip the images.
		mFileStorage.preventMediaScanning(file.getParentFile());
		return file;
	}
}
