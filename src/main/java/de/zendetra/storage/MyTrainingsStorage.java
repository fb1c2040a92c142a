/*
 * Keeps the account's own trainings list in memory and in one JSON file, plus a set of their ids
 * for quick lookups. load() and store() rebuild the id set from the list, while remove() and
 * clear() drop the list and empty the set, so the set tracks the cached list. Every public method
 * except getIds() locks the instance.
 */
package de.zendetra.storage;

import android.content.Context;

import de.zendetra.account.Account;
import de.zendetra.rest.dto.Training;
import de.zendetra.rest.dto.Trainings;
import de.zendetra.util.IO;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MyTrainingsStorage {

	@Inject
	BlobStorage mBlobStorage;

	private JsonStorage<Trainings> mFileStorage;

	private Trainings mTrainings;

	private Set<String> mTrainingIds;

	private static final String ID = "my-trainings";

	@Inject
	public MyTrainingsStorage(Context context, Account account) {
		mFileStorage = new JsonStorage<Trainings>(context, account, ID);
		mTrainingIds = Collections.synchronizedSet(new HashSet<String>());
	}

	public synchronized Trainings get() {
		return mTrainings;
	}

	public synchronized Trainings load() throws IOException {
		// Disk is read only when nothing is cached; a missing or empty file leaves mTrainings null
		// and the id set empty.
		Trainings trainings = mTrainings != null ? mTrainings : mFileStorage.get(ID, Trainings.class);
		mTrainings = trainings;
		mTrainingIds.clear();
		if (mTrainings != null) {
			for (Training training : mTrainings.getResult()) {
				mTrainingIds.add(training.getId());
			}
		}
		return mTrainings;
	}

	/**
	 * Sees only the ids from the latest load() or store(), never a set in the middle of a rebuild.
	 */
	public synchronized boolean hasTraining(String id) {
		return mTrainingIds.contains(id);
	}

	private void checkBlobs() throws IOException {
		if (mTrainings != null) {
			try {
				for (Training training : mTrainings.getResult()) {
					IO.ensureLocalFile(training.getImageUrl());
				}
			} catch (Exception e) {
				mTrainings = null;
				mTrainingIds.clear();
				throw e;
			}
		}
	}

	private void storeBlobs(Trainings trainings) throws IOException {
		for (Training training : trainings.getResult()) {
			File file = mBlobStorage.createFile(training.getImageUrl());
			training.setImageUrl(IO.downloadToFileIfNotExists(training.getImageUrl(), file).toString());
		}
	}

	public synchronized void store(Trainings trainings) throws IOException {
		mTrainings = trainings;
		mFileStorage.store(trainings, ID);
		mTrainingIds.clear();
		// For a null argument, Gson writes the text "null" and the set stays empty; a later load()
		// parses that text back to null.
		if (mTrainings != null) {
			for (Training training : mTrainings.getResult()) {
				mTrainingIds.add(training.getId());
			}
		}
	}

	public synchronized void remove() {
		mTrainings = null;
		// Deletes only this list's folder for the current account, whereas clear() wipes the whole
		// storage folder, covering every account's subfolder.
		mFileStorage.delete(ID);
		mTrainingIds.clear();
	}

	public synchronized void clear() {
		mTrainings = null;
		mFileStorage.clear();
		mTrainingIds.clear();
	}

	/**
	 * Returns the live synchronized set rather than a copy, so callers see later changes to it.
	 */
	public Set<String> getIds() {
		return mTrainingIds;
	}

}
