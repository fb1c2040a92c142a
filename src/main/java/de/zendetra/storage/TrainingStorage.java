/*
 * Keeps an in-memory map of trainings keyed by id, backed by one JSON file per training, and
 * downloads each training's media into blob storage before saving it. store downloads the cover,
 * teaser and exercise videos through the download manager and rewrites their URLs to the local
 * copies. It then decides whether to keep the existing entry or replace it, writing both the map
 * and the file. load fills the map from the file store only while the map is empty and then drops
 * entries whose videos are incomplete; get returns the map without loading, so load has to run
 * first.
 */
package de.zendetra.storage;

import android.content.Context;

import de.zendetra.account.Account;
import de.zendetra.download2.DownloadListener;
import de.zendetra.download2.DownloadManager;
import de.zendetra.download2.DownloadPackage;
import de.zendetra.download2.DownloadResult;
import de.zendetra.rest.Uri;
import de.zendetra.rest.dto.Exercise;
import de.zendetra.rest.dto.Training;
import de.zendetra.util.Maps;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TrainingStorage {

	@Inject
	DownloadManager mDownloadManager;

	@Inject
	BlobStorage mBlobStorage;

	/**
	 * JSON files are stored and deleted under the training id, the same key used in mTrainingMap.
	 */
	private JsonStorage<Training> mFileStorage;
	private Map<String, Training> mTrainingMap;

	@Inject
	public TrainingStorage(Context context, Account account) {
		mFileStorage = new JsonStorage<Training>(context, account, "training");
		mTrainingMap = Collections.synchronizedMap(new HashMap<String, Training>());
	}

	/**
	 * Maps each file name, the URL-encoded URL, to a blob-storage file. Cover and teaser are added
	 * only when includeCover is set and their URL is not already cached, while every exercise
	 * video is always added. The package is marked large exactly when the exercise list is
	 * non-null, even if that list is empty.
	 */
	private DownloadPackage createDownloadPackage(Training detail, boolean includeCover) throws IOException {
		List<Exercise> exercises = detail.getExcersizes();
		DownloadPackage downloadPackage = new DownloadPackage(detail.getName());
		if (includeCover) {
			if (!Uri.isCached(detail.getImageUrl())) {
				String filename = Uri.urlEncodeFile(detail.getImageUrl());
				File file = mBlobStorage.createFile(filename);
				downloadPackage.getFileMap().put(filename, file);
			}
			if (!Uri.isCached(detail.getTeaserUrl())) {
				String filename = Uri.urlEncodeFile(detail.getTeaserUrl());
				File file = mBlobStorage.createFile(filename);
				downloadPackage.getFileMap().put(filename, file);
			}
		}
		if (exercises != null) {
			for (Exercise exercise : exercises) {
				String filename = Uri.urlEncodeFile(exercise.getVideoUrl());
				File file = mBlobStorage.createFile(filename);
				downloadPackage.getFileMap().put(filename, file);
			}
		}
		downloadPackage.setLargeDownload(exercises != null);

		return downloadPackage;
	}

	/**
	 * For each URL the result reports as successful, the training's URL is replaced with its local
	 * location, so the JSON written later points at local files. A null result leaves the training
	 * unchanged and is returned as is.
	 */
	private DownloadResult storeBlobs(Training detail, DownloadListener listener)
			throws IOException {
		List<Exercise> exercises = detail.getExcersizes();
		DownloadPackage downloadPackage = createDownloadPackage(detail, true);
		// Download all URIs
		DownloadResult result = mDownloadManager.download(downloadPackage, listener);
		if (result != null) {
			// Replace all downloaded/cached URIs
			if (result.isSuccess(detail.getImageUrl())) {
				detail.setImageUrl(result.getLocation(detail.getImageUrl()).toString());
			}
			if (result.isSuccess(detail.getTeaserUrl())) {
				detail.setTeaserUrl(result.getLocation(detail.getTeaserUrl()).toString());
			}
			if (exercises != null) {
				for (Exercise exercise : exercises) {
					if (result.isSuccess(exercise.getVideoUrl())) {
						exercise.setVideoUrl(result.getLocation(exercise.getVideoUrl()).toString());
					}
				}
			}
		}

		return result;
	}

	/**
	 * Use only if loaded already!
	 * 
	 * @return map of all trainings, never <code>null</code>
	 */
	synchronized public Map<String, Training> get() {
		return Collections.unmodifiableMap(mTrainingMap);
	}

	/**
	 * The file store is read only while the map is empty; later calls reuse the map but still run
	 * checkBlobs every time.
	 */
	synchronized public Map<String, Training> load() throws IOException {
		if (mTrainingMap.isEmpty()) {
			final List<Training> trainings = mFileStorage.getAll(Training.class);
			Maps.fill(trainings, mTrainingMap, new Maps.IdGenerator<Training>() {
				@Override
				public String getId(Training entity) {
					return entity.getId();
				}
			});
		}
		checkBlobs();
		return Collections.unmodifiableMap(mTrainingMap);
	}

	/**
	 * Drops any training whose exercise videos are not all complete, because covers are excluded
	 * with includeCover false. Any exception from building or checking the package counts as
	 * incomplete. iterator.remove is needed to delete while iterating, and it removes the entry
	 * only from the map, not from the file store.
	 */
	private void checkBlobs() throws IOException {
		Iterator<Entry<String, Training>> iterator = mTrainingMap.entrySet().iterator();
		while (iterator.hasNext()) {
			try {
				createDownloadPackage(iterator.next().getValue(), false).ensureComplete();
			} catch (Exception e) {
				iterator.remove();
			}
		}
	}

	/**
	 * A purchased training with no exercise list counts as not installed. Otherwise the training
	 * is installed only when ensureComplete on its video package throws nothing.
	 */
	synchronized public boolean isInstalled(String trainingId) {
		Training trainingInstance = mTrainingMap.get(trainingId);
		if (trainingInstance == null) {
			return false;
		}

		if (trainingInstance.isPurchased()) {
			if (trainingInstance.getExcersizes() == null) {
				return false;
			}
		}

		try {
			createDownloadPackage(trainingInstance, false).ensureComplete();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * With files false, nothing is downloaded and the training goes straight to the
	 * keep-or-replace step. The method returns null when the result is missing, when the download
	 * was cancelled, or when it is incomplete without failures. When it is incomplete with
	 * failures, it throws with the first failure as the cause.
	 */
	public Training store(Training detail, boolean files, DownloadListener listener)
			throws IOException {
		if (files) {
			DownloadResult result = storeBlobs(detail, listener);
			// Check result
			if (result == null || result.isCancelled()) {
				// XXX: No result or download cancelled; do not store details
				return null;
			}
			if (!result.isComplete()) {
				if (result.hasFailures()) {
					// XXX: Download not complete; do not store
					// details until successfully stored files!
					throw new IOException("Download not completed!", (Throwable) result.getFailed().values()
							.iterator().next());
				}
				return null;
			}
		}
		// The download above runs outside the lock, so the synchronized methods are not blocked
		// while it runs; only the map check and the writes are locked.
		synchronized (TrainingStorage.this) {
			// check if current result is already stored
			Training detailInstance = mTrainingMap.get(detail.getId());
			if (detailInstance != null) {
				// keep a purchased training instead of an unpurchased one
				if (detailInstance.isPurchased() && !detail.isPurchased()) {
					return detailInstance;
				}
				// keep the stored training if it is already installed, unless a purchased one
				// replaces an unpurchased one
				if (isInstalled(detail.getId()) && (detailInstance.isPurchased() || !detail.isPurchased())) {
					return detailInstance;
				}
			}

			// if not, store current result
			mTrainingMap.put(detail.getId(), detail);
			mFileStorage.store(detail, detail.getId());

			return detail;
		}

	}

	/**
	 * Removes the entry from both the map and the file store; the downloaded blob files are not
	 * touched.
	 */
	synchronized public void remove(String trainingId) {
		mTrainingMap.remove(trainingId);
		mFileStorage.delete(trainingId);
	}

	synchronized public void clear() {
		mTrainingMap.clear();
		mFileStorage.clear();
	}

	/**
	 * An empty set skips the scan. Matching entries are removed from the map only; their JSON
	 * files stay in the file store.
	 */
	synchronized public void checkPurchased(Set<String> payedTrainings) {
		// Remove stored unpurchased trainings whose id is in the set of
		// payed trainings
		if (payedTrainings.size() > 0) {
			Iterator<Entry<String, Training>> iterator = mTrainingMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, Training> next = iterator.next();
				Training value = next.getValue();
				if (value != null) {
					if (!value.isPurchased() && payedTrainings.contains(value.getId())) {
						iterator.remove();
					}
				}
			}
		}
	}

	public boolean contains(String id) {
		return mTrainingMap.get(id) != null;
	}
}
