/*
 * Shows one training's exercises as a looping video player above a scrollable list, with a
 * collapsible panel for the selected exercise's details. A loader delivers the training, and
 * onLoadFinished fills the adapter, stores the data and calls select. List taps and the player's
 * next and previous callbacks also go through select. select is the one path that updates the
 * switch bar text, the adapter highlight, the video, the details panel and the list scroll, so
 * mSelection tracks the exercise on screen. Selection and playback position come back from saved
 * state in onViewCreated and are used by the first select after loading. A back press closes an
 * open details panel before it reaches the base class.
 */
package de.zendetra.fragment;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import de.zendetra.Constants;
import de.zendetra.R;
import de.zendetra.adapter.AdapterTraining;
import de.zendetra.command.AddFavoriteCommand;
import de.zendetra.command.RemoveFavoriteCommand;
import de.zendetra.events.BackPressedEvent;
import de.zendetra.loader.TrainingLoader;
import de.zendetra.reporting.Event;
import de.zendetra.rest.dto.Exercise;
import de.zendetra.rest.dto.Training;
import de.zendetra.trainings.TrainingChangedEvent;
import de.zendetra.util.Text;
import de.zendetra.util.Tracker;
import de.zendetra.util.Ui;
import de.zendetra.view.QBar;
import de.zendetra.view.VideoPlayerView;

import java.util.ArrayList;

/**
 * Implements the player's playlist callbacks, so the next and previous controls in the video view
 * step through the exercise list.
 */
public class FragmentTraining extends FragmentLoaderBase<Training> implements VideoPlayerView.PlaylistListener {
    private static final String TAG = FragmentTraining.class.getName();

    /**
     * Bundle keys for the selected exercise index and the player position; onSaveInstanceState
     * writes them only once a training has loaded.
     */
    private static final String SAVED_SELECTION_KEY = "savedSelection";
    private static final String SAVED_PLAYBACK_POSITION_KEY = "savedPlaybackPosition";

    private VideoPlayerView mVideoPlayer;

    /**
     * Panel with the selected exercise's detail texts; a GONE visibility is what counts as closed.
     */
    private View mDetailView;

    private AdapterTraining mAdapter;

    private RecyclerView mRecyclerView;

    private View mSwitchBar;

    private TextView mSwitchBarTextView;

    private ImageView mSwitchBarButton;

    /**
     * Rotations for the switch bar arrow: counterclockwise when the details open, clockwise when
     * they close.
     */
    private Animation mSwitchBarButtonOpenAnimation;

    private Animation mSwitchBarButtonCloseAnimation;

    /**
     * Pattern from resources that the pause value is formatted into; it is set in
     * onActivityCreated, so populateDetails relies on that having run.
     */
    private String mDurationPattern;

    /**
     * Index of the current exercise; it starts at 0, so a fresh screen plays the first exercise.
     */
    private int mSelection;
    /**
     * Position to start the next video at; select uses it once and then resets it to 0.
     */
    private int mPlaybackPosition;

    /**
     * Player title pattern, filled with the 1-based exercise number and the exercise count.
     */
    private String mVideoTitlePattern;

    /**
     * Root padding captured in onActivityCreated, so the top padding can be dropped in landscape
     * and put back in portrait.
     */
    private Rect padding = new Rect();

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // The content id is read from the "de.zendetra.id" argument. The title stays a placeholder
        // until the loader delivers the training.
        setContentId(args.getString(Constants.Extra.ID));
        setTitle("Loading ...");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_training, container, false);
        mVideoPlayer = root.findViewById(R.id.video_player);
        // Each exercise video repeats until another exercise is chosen.
        mVideoPlayer.setIsLooping(true);
        mRecyclerView = initGridView(root.findViewById(R.id.video_grid_view));
        mAdapter = new AdapterTraining(getActivity(), new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mDetailView = root.findViewById(R.id.info_panel);
        mSwitchBarTextView = root.findViewById(R.id.switchbar_text);
        mSwitchBar = root.findViewById(R.id.switchbar);

        // The loader starts first; if getData already holds a training, the adapter is filled at
        // once instead of waiting for onLoadFinished.
        initLoader(TrainingLoader.LOADER_ID, savedInstanceState);

        final Training data = getData();
        if (null != data) {
            mAdapter.setData(data.getExcersizes());
        }

        // Tapping the exercise that is already current is ignored, so its video does not restart.
        mAdapter.setOnItemClickListener((thisAdapter, view, position, id) -> {
            if (position != mSelection) {
                Tracker.get().report(Event.PAGES__TRAINING__PLAY_EXERCISE);
                select(position);
            }
        });

        // A tap anywhere on the switch bar opens or closes the details panel.
        final View.OnClickListener clickListener = v -> toggleDetails();
        mSwitchBar.setOnClickListener(clickListener);
        mSwitchBarButton = root.findViewById(R.id.switchbar_button);

        mSwitchBarButtonOpenAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_counterclockwise);
        mSwitchBarButtonCloseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);

        mVideoPlayer.setPlaylistListener(this);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The top bar starts hidden; in this class only onConfigurationChanged shows it again, in
        // portrait.
        showQBar(false);
    }

    @Override
    public void onNext() {
        // Stepping past the last exercise wraps to the first inside select.
        select(mSelection + 1);
    }

    @Override
    public void onPrevious() {
        // Stepping before the first exercise wraps to the last inside select.
        select(mSelection - 1);
    }

    private void select(int position) {
        // A training without exercises has nothing to select.
        if (mAdapter.getItemCount() == 0) {
            return;
        }
        // Out-of-range indexes wrap around: with 5 exercises, 5 becomes 0 and -1 becomes 4.
        if (position >= mAdapter.getItemCount()) {
            position = 0;
        } else if (position < 0) {
            position = mAdapter.getItemCount() - 1;
        }

        final Exercise exercise = mAdapter.getItem(position);
        mSwitchBarTextView.setText(exercise.getName());

        // mSelection is set before play and populateDetails, because both read it; for index 2 of
        // 5 the title pattern is filled with 3 and 5.
        mAdapter.select(position);
        mSelection = position;

        play(exercise, mPlaybackPosition);
        // The restored position applies only to the first selection after a restore; later
        // selections start at 0.
        mPlaybackPosition = 0;
        populateDetails();
        // The details of the new exercise start scrolled to the top.
        mDetailView.setScrollY(0);

        mRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * If the details panel is open, back only closes it; only a press with the panel already
     * closed reaches the base class.
     */
    @Override
    public void onEvent(BackPressedEvent event) {
        if (areDetailsClosed()) {
            super.onEvent(event);
        } else {
            toggleDetails();
        }
    }

    private boolean areDetailsClosed() {
        return mDetailView.getVisibility() == View.GONE;
    }

    private void toggleDetails() {
        if (mAdapter.getItemCount() == 0 || mAdapter.getItemCount() < mSelection) {
            return;
        }

        // On open, the panel is refilled before it expands so it shows the current exercise; on
        // close, the panel collapses first and then the arrow turns back.
        if (areDetailsClosed()) {
            Tracker.get().report(Event.PAGES__TRAINING__OPEN_DETAILS);
            mSwitchBarButton.setImageResource(R.drawable.ic_arrow_down);
            mSwitchBarButton.startAnimation(mSwitchBarButtonOpenAnimation);
            populateDetails();
            Ui.expand(mDetailView);
        } else {
            Tracker.get().report(Event.PAGES__TRAINING__CLOSE_DETAILS);
            Ui.collapse(mDetailView);
            mSwitchBarButton.setImageResource(R.drawable.ic_arrow_left);
            mSwitchBarButton.startAnimation(mSwitchBarButtonCloseAnimation);
        }
    }

    /**
     * Looks up the current exercise by mSelection and fills each detail section by splitting its
     * text with Text.parseLines and attaching the lines to the matching layout. It needs the view
     * to exist and mDurationPattern to be set.
     */
    private void populateDetails() {
        Exercise exercise = mAdapter.getItem(mSelection);

        final LinearLayout description = getView().findViewById(R.id.description_text);
        final LinearLayout difficulty = getView().findViewById(R.id.difficulty_text);
        final LinearLayout tips = getView().findViewById(R.id.tips_text);
        final LinearLayout repetitions = getView().findViewById(R.id.repetitions_text);
        final LinearLayout pause = getView().findViewById(R.id.pause_text);
        final LinearLayout challenge = getView().findViewById(R.id.challenge_text);
        final LinearLayout health_advisory = getView().findViewById(R.id.health_advisory_text);

        Ui.attachLines(Text.parseLines(exercise.getDescription()), description);
        Ui.attachLines(Text.parseLines(exercise.getDifficulty()), difficulty);
        Ui.attachLines(Text.parseLines(exercise.getKeyPoints()), tips);
        Ui.attachLines(Text.parseLines(exercise.getRepeat()), repetitions);
        // The pause value is formatted into the seconds pattern before it is split into lines.
        Ui.attachLines(Text.parseLines(String.format(mDurationPattern, exercise.getPause())), pause);
        Ui.attachLines(Text.parseLines(exercise.getChallenge()), challenge);
        Ui.attachLines(Text.parseLines(exercise.getHealthHint()), health_advisory);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Before a training has loaded nothing is stored, so a restore falls back to index 0 and
        // position 0 in onViewCreated.
        if (null != getData()) {
            outState.putInt(SAVED_SELECTION_KEY, mSelection);
            outState.putInt(SAVED_PLAYBACK_POSITION_KEY, mVideoPlayer.getCurrentPosition());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (null == savedInstanceState) {
            return;
        }

        // The restored selection and playback position are applied when the loader finishes and
        // calls select(mSelection).
        mSelection = savedInstanceState.getInt(SAVED_SELECTION_KEY, 0);
        mPlaybackPosition = savedInstanceState.getInt(SAVED_PLAYBACK_POSITION_KEY, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both patterns are read here because play and populateDetails use them once loading
        // finishes.
        mVideoTitlePattern = getActivity().getString(R.string.video_title_pattern);
        mDurationPattern = getActivity().getString(R.string.duration_pattern_sec);

        // Padding is read once from the inflated root, before onConfigurationChanged overrides it.
        View view = getView();
        padding.left = view.getPaddingLeft();
        padding.top = view. getPaddingTop();
        padding.right = view.getPaddingRight();
        padding.bottom = view.getPaddingBottom();
    }

    @Override
    public Loader<Training> onCreateLoader(int id, Bundle args) {
        // Loads the training for the content id taken from the arguments.
        return new TrainingLoader(getActivity(), getContentId(), false);
    }

    @Override
    public void onLoadFinished(Loader<Training> loader, Training data) {
        // A null result leaves the screen as it is.
        if (data == null) {
            return;
        }

        Log.i(TAG, "Loaded training " + data.getName());
        // The statistics key joins the training id and category id with "@", for example "12@3".
        Tracker.get().report(Event.STATS__TRAINING__, data.getId() + "@" + data.getCategoryId());

        setTitle(data.getName());
        getQBar().setText(data.getName());
        // The adapter must hold the exercises before select, which reads items and the count from
        // it.
        mAdapter.setData(data.getExcersizes());

        setData(data);
        // This re-selects the restored or default exercise and starts its video at the restored
        // position or 0.
        select(mSelection);

        QBar qBar = getQBar();
        // These listeners capture this loaded training, so they are bound again on every load.
        qBar.getAddFavoriteButton().setOnClickListener(v -> {
            Tracker.get().report(Event.PAGES__TRAINING__ADD_FAVORITE);
            new AddFavoriteCommand(getActivity(), data).execute();
        });
        qBar.getRemoveFavoriteButton().setOnClickListener(v -> {
            Tracker.get().report(Event.PAGES__TRAINING__REMOVE_FAVORITE);
            new RemoveFavoriteCommand(getActivity(), data).execute();
        });
        qBar.showIsFavorite(data.isFavorite());

        // The base class gets the result last, after the screen shows the new data.
        super.onLoadFinished(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Training> loader) {
        super.onLoaderReset(loader);

        // Clearing the adapter on reset drops exercises that belong to the discarded result.
        mAdapter.setData(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is stopped when the fragment is destroyed, while onPause and onResume only
        // pause and resume it.
        mVideoPlayer.stop();
    }

    @Override
    public void onPause() {
        super.onPause();

        mVideoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mVideoPlayer.resume();
    }

    @Override
    protected void setupOrientation() {
        // Rotation is always allowed on this screen, and onConfigurationChanged adapts the layout.
        Ui.allowOrientationChange(getActivity(), true);
    }

    @Override
    protected void setupQBar(QBar qBar) {
        qBar.setTransparent(false);
        qBar.showBackButton(true);

        final Training data = getData();
        // Until data arrives the bar shows the loading text.
        qBar.setText(data == null ? getText(R.string.loading) : data.getName());
        qBar.show(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape removes the top padding and hides the bar, giving the player the full height;
        // portrait restores the captured padding and shows the bar.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getView().setPadding(padding.left, 0, padding.right, padding.bottom);
            showQBar(false);
        } else {
            getView().setPadding(padding.left, padding.top, padding.right, padding.bottom);
            showQBar(true);
        }
    }

    private void play(Exercise exercise, int playbackPosition) {
        // Reports the exercise id and its training id joined by "@", then starts the video at the
        // given position.
        Tracker.get().report(Event.STATS__EXERCISE__, exercise.getId() + "@" + exercise.getTrainingId());

        mVideoPlayer.play(exercise.getVideoUrl(), String.format(mVideoTitlePattern, mSelection + 1, mAdapter.getItemCount()), playbackPosition);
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
