/*
 * Shows a training's summary page: name, text sections, an image, a start or purchase button and a
 * trailer player. The loader result goes through populateUi to fill the views and bind the
 * buttons, and then, while a play is still requested, through playTrailer. playTrailer plays the
 * teaser only when Uri.isCached reports it cached. Otherwise the first call shows the start
 * screen, and a later call reloads the training and sets the request again. mPlayRequested and
 * mPlaybackPosition are shared by the load callback, the orientation handling and the play button.
 * onLoadFinished, onSaveInstanceState and playTrailer are synchronized on the fragment.
 */
package de.zendetra.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

import de.greenrobot.event.EventBus;
import de.zendetra.Constants;
import de.zendetra.MyGoal;
import de.zendetra.R;
import de.zendetra.billing.PurchaseTrainingEvent;
import de.zendetra.billing.util.Purchase;
import de.zendetra.command.AddFavoriteCommand;
import de.zendetra.command.OpenTrainingCommand;
import de.zendetra.command.RemoveFavoriteCommand;
import de.zendetra.loader.TrainingLoader;
import de.zendetra.reporting.Event;
import de.zendetra.rest.Uri;
import de.zendetra.rest.dto.Training;
import de.zendetra.trainings.TrainingChangedEvent;
import de.zendetra.util.FileCacheImageLoader;
import de.zendetra.util.ResultCallback;
import de.zendetra.util.Text;
import de.zendetra.util.Tracker;
import de.zendetra.util.Ui;
import de.zendetra.view.QBar;
import de.zendetra.view.VideoPlayerView;

import javax.inject.Inject;

public class FragmentTrainingOverview extends FragmentLoaderBase<Training> {
    private static final String TAG = FragmentTrainingOverview.class.getName();

    /**
     * Bundle key for the trailer position; it is written only after a training has loaded.
     */
    private static final String SAVED_PLAYBACK_POSITION_KEY = "savedPlaybackPosition";

    @Inject
    FileCacheImageLoader mImageLoader;

    @Inject
    Resources mResources;

    private Rect padding = new Rect();

    private String mDurationPattern;

    private VideoPlayerView mVideoPlayer;

    private View mStartSreen;

    /**
     * True while a trailer play is wanted; playTrailer clears it when it plays or shows the start
     * screen, and sets it again when it starts a reload.
     */
    private boolean mPlayRequested = true;

    /**
     * Handed to each TrainingLoader this fragment creates.
     */
    private boolean mIsReloading = true;

    /**
     * Trailer position from saved state; the first automatic play after loading uses it, then it
     * is reset to 0.
     */
    private int mPlaybackPosition;

    public FragmentTrainingOverview() {
        // Injection runs in the constructor, so mResources is set by the time setArguments reads
        // the loading text from it.
        MyGoal.getCurrentInstance().getComponent().inject(this);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        setContentId(args.getString(Constants.Extra.ID));
        // The title stays the loading text until the loader delivers the training.
        setTitle(mResources.getString(R.string.loading));
    }

    public void onStart() {
        super.onStart();

        // The top bar starts hidden; onResume then shows it in portrait through
        // onOrientationChanged.
        showQBar(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_training_overview, container, false);

        mStartSreen = root.findViewById(R.id.start_screen);
        mVideoPlayer = root.findViewById(R.id.video_player);
        // The trailer plays once and does not repeat.
        mVideoPlayer.setIsLooping(false);

        // While loading, the player view takes the start screen's place; onLoadFinished swaps them
        // back unless a video is already playing.
        if (mVideoPlayer != null) {
            mStartSreen.setVisibility(View.GONE);
            mVideoPlayer.setVisibility(View.VISIBLE);
        }

        // A restored trailer goes on where it was.
        if (savedInstanceState != null) {
            mPlaybackPosition = savedInstanceState.getInt(SAVED_PLAYBACK_POSITION_KEY, 0);
        }
        initLoader(TrainingLoader.LOADER_ID, savedInstanceState);

        return root;
    }

    @Override
    public synchronized void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (null != getData()) {
            // The position is saved only when a training is present.
            outState.putInt(SAVED_PLAYBACK_POSITION_KEY, mVideoPlayer.getCurrentPosition());
        }
    }

    @Override
    public Loader<Training> onCreateLoader(int id, Bundle args) {
        // Loads the training for the content id taken from the arguments.
        return new TrainingLoader(getActivity(), getContentId(), mIsReloading);
    }

    @Override
    public synchronized void onLoadFinished(Loader<Training> loader, Training data) {
        // populateUi ignores null, so the views keep their earlier contents when no training
        // arrives.
        populateUi(data);
        
        // The start screen with image and buttons is shown unless the player is already playing,
        // for example after a reload during playback.
        if (mVideoPlayer != null && !mVideoPlayer.isPlaying()) {
            mStartSreen.setVisibility(View.VISIBLE);
            mVideoPlayer.setVisibility(View.INVISIBLE);
        }
        
        if (data == null) {
            return;
        }

        Log.i(TAG, "Loaded training " + data.getName());
        Tracker.get().report(Event.STATS__TRAINING_INFO__, data.getId() + "@" + data.getCategoryId());

        setTitle(data.getName());
        getQBar().setText(data.getName());

        setData(data);
        // setupOrientation does nothing without data, so rotation is enabled here, right after
        // setData.
        setupOrientation();

        super.onLoadFinished(loader, data);

        // Plays automatically only while a play is requested; the restored position is used once.
        if (mPlayRequested) {
            playTrailer(mPlaybackPosition);
            mPlaybackPosition = 0;
        }

        mIsReloading = true;
    }

    private void loadImage(String imageUrlPrefix, ImageView imageView) {
        mImageLoader.load(imageUrlPrefix, imageView);
    }

    private void populateUi(Training data) {
        if (data == null) {
            return;
        }

        // Fills the text views and binds the start, favorite and play buttons for the given
        // training; the listeners capture this training, so they are bound again on every load.
        final TextView startButton = getView().findViewById(R.id.button_start);
        final TextView name = getView().findViewById(R.id.training_name);
        final TextView short_description = getView().findViewById(R.id.short_description);
        final LinearLayout goal = getView().findViewById(R.id.goal_text);
        final LinearLayout hint = getView().findViewById(R.id.hint_text);
        final LinearLayout materials = getView().findViewById(R.id.tools_text);
        final LinearLayout exercises = getView().findViewById(R.id.exercise_text);
        final LinearLayout difficulty = getView().findViewById(R.id.difficulty_text);
        final LinearLayout duration = getView().findViewById(R.id.duration_text);
        final ImageView image = getView().findViewById(R.id.image);
        final ImageView buttonPlay = getView().findViewById(R.id.button_play);

        name.setText(data.getName());
        short_description.setText(getString(R.string.short_description_pattern, data.getNumberOfExercises()));

        // A training that cannot be accessed gets a purchase button instead of a start button.
        if (!data.canAccess()) {
            startButton.setText(getString(R.string.button_purchase));
            startButton.setOnClickListener(v -> {
                Tracker.get().report(Event.PAGES__TRAINING_INFO__PURCHASE_TRAINING);
                // The loading text shows while the purchase runs; onError puts the purchase label
                // back, while onSuccess only reports.
                startButton.setText(getString(R.string.loading));
                // The purchase is requested by posting an event on the default EventBus with the
                // training id and a result callback.
                EventBus.getDefault().post(new PurchaseTrainingEvent(data.getId(), new ResultCallback<Purchase>() {
                    @Override
                    public void onSuccess(Purchase result) {
                        Tracker.get().report(Event.STATS__COMMON__PURCHASE_COMPLETED);
                    }

                    @Override
                    public void onError(Exception e) {
                        Tracker.get().report(Event.STATS__COMMON__PURCHASE_FAILED);
                        // The label is reset through runOnUiThread, so the view changes on the UI
                        // thread whatever thread reports the error.
                        getActivity().runOnUiThread(() -> startButton.setText(getString(R.string.button_purchase)));
                    }
                }));
            });
        } else {
            startButton.setText(getString(R.string.button_start));
            startButton.setOnClickListener(v -> {
                Tracker.get().report(Event.PAGES__TRAINING_INFO__START_TRAINING);
                new OpenTrainingCommand(getActivity(), data).execute();
            });
        }

        QBar qBar = getQBar();
        qBar.getAddFavoriteButton().setOnClickListener(v -> {
            Tracker.get().report(Event.PAGES__TRAINING_INFO__ADD_FAVORITE);
            new AddFavoriteCommand(getActivity(), data).execute();
        });
        qBar.getRemoveFavoriteButton().setOnClickListener(v -> {
            Tracker.get().report(Event.PAGES__TRAINING_INFO__REMOVE_FAVORITE);
            new RemoveFavoriteCommand(getActivity(), data).execute();
        });
        qBar.showIsFavorite(data.isFavorite());

        Ui.attachLines(Text.parseLines(data.getGoal()), goal);
        Ui.attachLines(Text.parseLines(data.getHint()), hint);
        Ui.attachLines(Text.parseLines(data.getMaterials()), materials);
        // The exercise count is shown as a plain number.
        Ui.attachLines(Text.parseLines(String.valueOf(data.getNumberOfExercises())), exercises);
        Ui.attachLines(Text.parseLines(data.getDifficulty()), difficulty);
        // The duration is formatted into the minutes pattern before it is split into lines.
        Ui.attachLines(Text.parseLines(String.format(mDurationPattern, data.getDuration())), duration);

        loadImage(data.getImageUrl(), image);
        buttonPlay.setOnClickListener(v -> {
            Tracker.get().report(Event.PAGES__TRAINING_INFO__PLAY_TRAILER);
            // The play button always starts the trailer from the beginning.
            playTrailer(0);
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read here because populateUi needs the pattern once loading finishes.
        mDurationPattern = getActivity().getString(R.string.duration_pattern_min);

        // Padding is read once from the inflated root, before onOrientationChanged overrides it.
        View view = getView();
        padding.left = view.getPaddingLeft();
        padding.top = view. getPaddingTop();
        padding.right = view.getPaddingRight();
        padding.bottom = view.getPaddingBottom();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mVideoPlayer.stop();
    }

    @Override
    public void onPause() {
        super.onPause();

        mVideoPlayer.pause();
    }

    @Override
    protected void setupOrientation() {
        // Rotation stays unchanged until the training is loaded; onLoadFinished calls this again
        // after setData.
        if (getData() == null) {
            return;
        }
        Ui.allowOrientationChange(getActivity(), true);
    }

    @Override
    protected void setupQBar(QBar qBar) {
        super.setupQBar(qBar);

        qBar.setTransparent(false);
        qBar.showBackButton(true);

        final Training data = getData();
        qBar.setText(data == null ? getText(R.string.loading) : data.getName());

        qBar.show(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The layout is applied for the current orientation on every resume, not only on
        // configuration changes.
        onOrientationChanged(getResources().getConfiguration().orientation);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        onOrientationChanged(newConfig.orientation);
    }

    private void onOrientationChanged(int orientation) {
        // Landscape removes the top padding and hides the bar; portrait restores the captured
        // padding and shows the bar.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getView().setPadding(padding.left, 0, padding.right, padding.bottom);
            showQBar(false);
            // In landscape the trailer starts from 0 if the player has nothing loaded yet.
            if (null != mVideoPlayer && !mVideoPlayer.isLoaded()) {
                playTrailer(0);
            }
        } else {
            getView().setPadding(padding.left, padding.top, padding.right, padding.bottom);
            showQBar(true);
        }

    }

    private synchronized void playTrailer(int playbackPosition) {
        final Training data = getData();
        if (null != data && mVideoPlayer != null) {

            mStartSreen.setVisibility(View.GONE);
            mVideoPlayer.setVisibility(View.VISIBLE);

            // A cached teaser plays at once and clears the request.
            if (Uri.isCached(data.getTeaserUrl())) {
                mPlayRequested = false;
                // When the player calls this listener, the start screen takes its place again.
                mVideoPlayer.setPlaybackListener(() -> {
                    mVideoPlayer.setVisibility(View.INVISIBLE);
                    mStartSreen.setVisibility(View.VISIBLE);
                });
                mVideoPlayer.play(data.getTeaserUrl(), data.getName(), playbackPosition);
            } else {
                // For an uncached teaser, the first call with a pending request only shows the
                // start screen and clears the request. A later call, such as the play button,
                // reloads the training and sets the request again, so onLoadFinished tries once
                // more.
                if (mPlayRequested) {
                    mPlayRequested = false;
                    mStartSreen.setVisibility(View.VISIBLE);
                    mVideoPlayer.setVisibility(View.INVISIBLE);
                } else {
                    reload();
                    mPlayRequested = true;
                }
            }
        }
    }

    public void onEvent(TrainingChangedEvent event) {
        // The first subscriber to see the change reloads; consuming the event under this class
        // name makes the others skip it.
        if (event.isConsumedByAnyone()) {
            return;
        }

        // reload is posted to the UI thread, whatever thread delivered the event.
        getActivity().runOnUiThread(this::reload);

        event.consume(getClass().getName());
    }

}
