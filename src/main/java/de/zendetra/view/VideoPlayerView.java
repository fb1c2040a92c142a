/*
 * Stacks a full-size VideoView, a centred title and two hidden arrow controls in one frame. play
 * sets the title and source, then seeks and starts. Once the source is prepared, the video is
 * marked loaded and the looping flag is copied to the media player. On completion the video either
 * restarts or the playback listener is told. The arrow controls become visible only when a
 * playlist listener is set, and they pass their clicks on to it.
 */
package de.zendetra.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays one video with its title above it; with a playlist listener, previous and next controls
 * hand the choice of video to the listener.
 */
public class VideoPlayerView extends FrameLayout {

    public interface PlaylistListener {
        void onNext();

        void onPrevious();
    }

    /**
     * Told when a video that does not loop has played to its end.
     */
    public interface PlaybackListener {
        void onPlaybackFinished();
    }

    private final VideoView mVideo;
    private final TextView mTitle;
    private final TextView mPrevious;
    private final TextView mNext;
    private boolean mLooping;
    private boolean mLoaded;
    private PlaylistListener mPlaylistListener;
    private PlaybackListener mPlaybackListener;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideo = new VideoView(context);
        addView(mVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTitle = new TextView(context);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mPrevious = control("<", Gravity.START | Gravity.CENTER_VERTICAL);
        // The listener field is read at click time, so a click reaches whichever listener was set
        // last; both controls stay gone until setPlaylistListener shows them.
        mPrevious.setOnClickListener(v -> mPlaylistListener.onPrevious());
        mNext = control(">", Gravity.END | Gravity.CENTER_VERTICAL);
        mNext.setOnClickListener(v -> mPlaylistListener.onNext());

        // Runs when the new source is ready; a looping flag set before this point reaches the
        // media player only here.
        mVideo.setOnPreparedListener(mp -> {
            mLoaded = true;
            mp.setLooping(mLooping);
        });
        // Restarting here also covers a looping flag switched on after preparation. Without
        // looping, a missing playback listener means the end passes silently.
        mVideo.setOnCompletionListener(mp -> {
            if (mLooping) {
                mVideo.start();
            } else if (mPlaybackListener != null) {
                mPlaybackListener.onPlaybackFinished();
            }
        });
    }

    /**
     * Adds a label hidden at first at the given gravity, with text size 32 and 24 px padding on
     * each side, and returns it for the caller to wire up.
     */
    private TextView control(String text, int gravity) {
        final TextView control = new TextView(getContext());
        control.setText(text);
        control.setTextSize(32);
        control.setPadding(24, 24, 24, 24);
        control.setVisibility(GONE);
        addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return control;
    }

    /**
     * Takes effect on the media player at the next preparation, but at once for the restart on
     * completion.
     */
    public void setIsLooping(boolean looping) {
        mLooping = looping;
    }

    public void setPlaylistListener(PlaylistListener listener) {
        mPlaylistListener = listener;
        mPrevious.setVisibility(listener == null ? GONE : VISIBLE);
        mNext.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setPlaybackListener(PlaybackListener listener) {
        mPlaybackListener = listener;
    }

    /**
     * Starts the video at url from the position in milliseconds, showing the title.
     */
    public void play(String url, String title, int position) {
        // Cleared first, so isLoaded stays false until the prepared callback of this new source
        // runs.
        mLoaded = false;
        mTitle.setText(title);
        mVideo.setVideoURI(Uri.parse(url));
        // These calls can come before preparation ends; VideoView holds a pending seek and start
        // until the player is prepared.
        mVideo.seekTo(position);
        mVideo.start();
    }

    public int getCurrentPosition() {
        return mVideo.getCurrentPosition();
    }

    public void stop() {
        mVideo.stopPlayback();
        // Reset so a later play is not reported as loaded before its own source is prepared.
        mLoaded = false;
    }

    public void pause() {
        mVideo.pause();
    }

    public void resume() {
        mVideo.start();
    }

    public boolean isPlaying() {
        return mVideo.isPlaying();
    }

    public boolean isLoaded() {
        return mLoaded;
    }
}
