/*
 * Stores objects as JSON, one file per id at <base>/<id>/<id>.json, on top of the folder layout of
 * FileStorage. By default the folder name ends with the current language, so each language keeps
 * its own copies. A single static Gson with a fixed date pattern writes and parses every file.
 */
package de.zendetra.storage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.zendetra.account.Account;
import de.zendetra.util.IO;
import de.zendetra.util.Lang;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonStorage<E> extends FileStorage {

	private static final String TAG = JsonStorage.class.getSimpleName();

	private static final Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

	private static String getStorageName(String id, boolean basedOnLanguage) {
		// For example, id "category" gives "category-all" when the storage is not language based.
		return id + "-" + (basedOnLanguage ? Lang.get() : "all");
	}

	public JsonStorage(Context context, Account account, String id) {
		this(context, account, id, true);
	}

	public JsonStorage(Context context, Account account, String id, boolean basedOnLanguage) {
		super(context, account, getStorageName(id, basedOnLanguage));
	}

	protected File getResourceFile(String id) {
		return new File(getResourceFolder(id), id + ".json");
	}

	public synchronized void store(E entry, String id) throws IOException {
		File file = getResourceFile(id);
		file.getParentFile().mkdirs();
		IO.write(mGson.toJson(entry), file);
	}

	/**
	 * Returns null if the base folder is missing and an empty list if it has no entries. Each
	 * subfolder name is read back as an id, and an entry whose file is missing or empty adds a
	 * null.
	 */
	public synchronized List<E> getAll(Class<E> clazz) throws IOException {
		File folder = getBaseFolder();
		if (folder.exists()) {
			List<E> entries = new ArrayList<E>();
			File[] files = folder.listFiles();
			if (files != null) {
				for (File file : files) {
					entries.add(get(file.getName(), clazz));
				}
			}
			return entries;
		}
		return null;
	}

	public synchronized E get(String id, Class<E> clazz) throws IOException {
		File file = getResourceFile(id);
		// A zero-length file counts as absent and never reaches Gson.
		if (file.exists() && file.length() > 0) {
			return mGson.fromJson(IO.read(file), clazz);
		}
		return null;
	}
}
