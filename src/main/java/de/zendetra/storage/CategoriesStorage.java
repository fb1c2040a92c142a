/*
 * Keeps the single categories list in memory and mirrors it to one JSON file shared by all
 * accounts. load() reads the file only while nothing is cached, store() replaces both the cache
 * and the file, and clear() empties both. get() returns only the cache, so it yields null until
 * load() or store() has run.
 */
package de.zendetra.storage;

import android.content.Context;

import de.zendetra.rest.dto.Categories;
import de.zendetra.rest.dto.Category;
import de.zendetra.util.IO;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CategoriesStorage {

	@Inject
	BlobStorage mBlobStorage;

	private JsonStorage<Categories> mFileStorage;

	private Categories mCategories;

	private static final String ID = "categories";

	@Inject
	public CategoriesStorage(Context context) {
		mFileStorage = new JsonStorage<Categories>(context, null, ID);
	}

	public synchronized Categories get() {
		return mCategories;
	}

	public synchronized Categories load() throws IOException {
		// A cached list wins over disk; a missing or zero-length file gives null, so the next
		// load() reads the file again.
		mCategories = mCategories != null ? mCategories : mFileStorage.get(ID, Categories.class);
		return mCategories;
	}

	private void checkBlobs() throws IOException {
		if (mCategories != null) {
			try {
				for (Category category : mCategories.getResult()) {
					IO.ensureLocalFile(category.getImageUrl());
				}
			} catch (Exception e) {
				mCategories = null;
				throw e;
			}
		}
	}

	private void storeBlobs(Categories categories) throws IOException {
		for (Category category : categories.getResult()) {
			File file = mBlobStorage.createFile(category.getImageUrl());
			category.setImageUrl(IO.downloadToFileIfNotExists(category.getImageUrl(), file).toString());
		}
	}

	public synchronized void store(Categories categories) throws IOException {
		// The cache is set before the write, so it already holds the new list if the write throws.
		mCategories = categories;
		mFileStorage.store(categories, ID);
	}

	public synchronized void clear() {
		mCategories = null;
		mFileStorage.clear();
	}

}
