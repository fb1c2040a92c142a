/*
 * Holds each category of the current account in a synchronized map keyed by id, backed by one JSON
 * file per category under the account's folder. load() fills the map from disk only while the map
 * is empty, store() puts a category into both map and disk under its id, and clear() empties both.
 * Callers get read-only views of the live map, so they see later stores but cannot write to it.
 */
package de.zendetra.storage;

import android.content.Context;

import de.zendetra.account.Account;
import de.zendetra.rest.dto.Category;
import de.zendetra.rest.dto.Training;
import de.zendetra.util.IO;
import de.zendetra.util.Maps;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CategoryStorage {

	@Inject
	BlobStorage mBlobStorage;

	private JsonStorage<Category> mFileStorage;

	private Map<String, Category> mCategoryMap;

	@Inject
	public CategoryStorage(Context context, Account account) {
		mFileStorage = new JsonStorage<Category>(context, account, "category");
		// The wrapper guards single map calls; compound steps rely on the methods' own lock on the
		// instance.
		mCategoryMap = Collections.synchronizedMap(new HashMap<String, Category>());
	}

	public synchronized Map<String, Category> get() {
		return Collections.unmodifiableMap(mCategoryMap);
	}

	public synchronized Map<String, Category> load() throws IOException {
		// Only an empty map triggers a disk read, so load() must come before any store() to pick
		// up the categories saved earlier.
		if (mCategoryMap.isEmpty()) {
			Maps.fill(mFileStorage.getAll(Category.class), mCategoryMap, new Maps.IdGenerator<Category>() {

				@Override
				public String getId(Category category) {
					return category.getId();
				}
			});
		}
		return Collections.unmodifiableMap(mCategoryMap);
	}

	private void checkBlobs() throws IOException {
		Iterator<Map.Entry<String, Category>> iteratorMap = mCategoryMap.entrySet().iterator();
		while (iteratorMap.hasNext()) {
			try {
				Category category = iteratorMap.next().getValue();
				IO.ensureLocalFile(category.getImageUrl());

				for (Training training : category.getTrainings()) {
					IO.ensureLocalFile(training.getImageUrl());
				}
			} catch (Exception e) {
				iteratorMap.remove();
			}
		}
	}

	private void storeBlobs(Category category) throws IOException {
		File file = mBlobStorage.createFile(category.getImageUrl());
		category.setImageUrl(IO.downloadToFileIfNotExists(category.getImageUrl(), file).toString());

		for (Training training : category.getTrainings()) {
			File file2 = mBlobStorage.createFile(training.getImageUrl());
			training.setImageUrl(IO.downloadToFileIfNotExists(training.getImageUrl(), file2).toString());
		}
	}

	public synchronized void store(Category category) throws IOException {
		// A repeated id replaces both the map entry and the file for that id.
		mCategoryMap.put(category.getId(), category);
		mFileStorage.store(category, category.getId());
	}

	public synchronized void clear() {
		mCategoryMap.clear();
		mFileStorage.clear();
	}
}
