/*
 * Hosts a video player inside a layout and exposes it as a standard
 * MediaController.MediaPlayerControl. Two child views are created up front, and the decoding
 * scheme decides which one becomes the PlayerCore at open time. Playback follows openVideo →
 * startPlayback → prepareAsync → onPrepared, which starts playing if start() was already
 * requested. Player callbacks update currentState and targetState, then reach the registered
 * listeners as Handler messages. A second path combines view visibility, window visibility and a
 * non-zero size to raise shown and hidden events. A release is asynchronous, and any open
 * requested meanwhile waits until onReleased.
 */
package com.telnovel.game.media;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import java.util.Map;

public class CYouVideoView extends RelativeLayout implements MediaController.MediaPlayerControl, PlayerListener {
    /**
     * STATE_* values share their numbering with CURRENT_*, so isInPlaybackState and onError can
     * test and write currentState with either set; -1 marks an error.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_ERROR = -1;

    /**
     * Values held in currentState; COMPLETED (5) has no STATE_ counterpart and still counts as a
     * playback state.
     */
    private static final int CURRENT_IDLE = 0;
    private static final int CURRENT_PREPARING = 1;
    private static final int CURRENT_PREPARED = 2;
    private static final int CURRENT_PLAYING = 3;
    private static final int CURRENT_PAUSED = 4;
    private static final int CURRENT_COMPLETED = 5;

    /**
     * targetState records what the caller last asked for, so a start() or pause() issued before
     * preparation finishes is honoured in onPrepared.
     */
    private static final int TARGET_IDLE = 0;
    private static final int TARGET_PREPARING = 1;
    private static final int TARGET_PREPARED = 2;
    private static final int TARGET_PLAYING = 3;
    private static final int TARGET_PAUSED = 4;
    private static final int TARGET_COMPLETED = 5;

    /**
     * Named codes for errors, info and loading progress; prepared, completion, buffering,
     * seek-complete and size messages use the literal codes 1 to 5.
     */
    private static final int MSG_ERROR = 100;
    private static final int MSG_INFO = 200;
    private static final int MSG_LOADING_PERCENT = 400;

    private static String TAG = CYouVideoView.class.getSimpleName();
    private Context context;
    /**
     * Seek requested while not in a playback state, applied in onPrepared; 0 means none pending.
     */
    private int seekPosition;

    /**
     * Points at either videoSurface or controlOverlay while a video is open, and is null
     * otherwise.
     */
    private PlayerCore player = null;
    private ControlOverlay controlOverlay = null;
    private VideoSurface videoSurface = null;
    private Uri videoUri = null;
    private WakeLockHelper wakeHelper = null;
    /**
     * Stays true until loading reports 100; while it is true, start() does not take the wake lock.
     */
    private boolean buffering = true;
    /**
     * Set when preparation begins and cleared by whichever of onPrepared or onError comes first,
     * which then sends a closing 100% loading message.
     */
    private boolean startPending = false;
    /**
     * Passed to setDataSource and reused when a deferred open is replayed from onReleased.
     */
    private boolean restartable = false;
    private boolean prepared = false;
    private boolean videoSizeKnown = false;

    private boolean errorOccurred = false;
    private MediaController mediaController = null;
    private boolean pausable = false;
    private boolean forwardSeekable = false;
    private boolean backwardSeekable = false;
    private int bufferPercent = 0;
    /**
     * Chooses which child view acts as the player in startPlayback.
     */
    public static int DECODING_AUTO = 0;
    public static int DECODING_TEXTURE = 1;
    public static int DECODING_SURFACE = 2;
    private int decodingScheme = DECODING_AUTO;
    public static int SCALE_DEFAULT = 0;
    public static int SCALE_FILL = 1;
    private boolean looping = false;
    private Message errorMessage = null;
    private CYouVideoView.EventHandler eventHandler = null;
    /**
     * detaching is true from releaseAsync in releasePlayer until onReleased; reopenPending records
     * an open requested in that window.
     */
    private boolean detaching = false;
    private boolean reopenPending = false;
    /**
     * Guards prepareAsync so each open prepares once; resetState clears it.
     */
    private boolean prepareCalled = false;
    /**
     * Cached so a newly created player gets the caller's volume; releasePlayer resets both to 1.0.
     */
    private float volumeLeft = 1.0F;
    private float volumeRight = 1.0F;
    private boolean portrait = false;
    private int currentState = CURRENT_IDLE;
    private int targetState = TARGET_IDLE;
    /**
     * visible tracks this view, windowVisible its window, and shownOnScreen is both of them
     * together.
     */
    private boolean visible = false;
    private boolean windowVisible = false;
    private boolean shownOnScreen = false;
    /**
     * previousShown is the last shownOnScreen value seen by notifyShownChanged; shownNotified is
     * true between an onShown and the next onHidden.
     */
    private boolean previousShown = false;
    private boolean shownNotified = false;
    /**
     * True only while width and height are both above zero.
     */
    private boolean hasSize = false;
    private OnPreparedListener preparedListener = null;
    private OnCompletionListener completionListener = null;
    private OnBufferingUpdateListener bufferingListener = null;
    private OnSeekCompleteListener seekCompleteListener = null;
    private OnVideoSizeChangedListener videoSizeListener = null;
    private OnErrorListener errorListener = null;
    private OnInfoListener infoListener = null;
    private OnLoadingPercentListener loadingListener = null;
    private CYouVideoView.OnViewStateListener viewStateListener = null;

    public CYouVideoView(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    public CYouVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    public CYouVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initViews();
    }

    /**
     * Builds a fresh Message on each call so messages still queued never share fields; it is a
     * no-op only while eventHandler is still null during construction.
     */
    private void sendMessage(int msg, int arg1, int arg2) {
        Message message = new Message();
        message.what = msg;
        message.arg1 = arg1;
        message.arg2 = arg2;
        if (this.eventHandler != null) {
            this.eventHandler.sendMessage(message);
        }

    }

    /**
     * Releases the current player synchronously and clears the per-playback flags. startPlayback
     * passes false, so a start() or pause() requested before the open survives. Volume, looping,
     * the URI and the decoding scheme are left untouched.
     */
    private void resetState(boolean clearTargetState) {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }

        this.currentState = CURRENT_IDLE;
        if (clearTargetState) {
            this.targetState = TARGET_IDLE;
        }

        this.buffering = true;
        this.prepared = false;
        this.videoSizeKnown = false;
        this.errorOccurred = false;
        this.seekPosition = 0;
        this.pausable = false;
        this.forwardSeekable = false;
        this.backwardSeekable = false;
        this.bufferPercent = 0;
        this.portrait = false;
        this.prepareCalled = false;
    }

    /**
     * Both children fill the parent (-1 is MATCH_PARENT) and are centred (rule 13 is
     * CENTER_IN_PARENT). Both start GONE until startPlayback shows the chosen one. The surface is
     * added at index 0 and the overlay at 1, so the overlay is drawn on top.
     */
    private void initViews() {
        this.videoSurface = new VideoSurface(this.context, this);
        this.videoSurface.setId(1);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        params.addRule(13);
        this.videoSurface.setLayoutParams(params);
        this.videoSurface.setVisibility(GONE);
        this.controlOverlay = new ControlOverlay(this.context, this);
        this.controlOverlay.setId(0);
        android.widget.RelativeLayout.LayoutParams params2 = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        params2.addRule(13);
        this.controlOverlay.setLayoutParams(params2);
        this.controlOverlay.setVisibility(GONE);
        this.addView(this.videoSurface, 0);
        this.addView(this.controlOverlay, 1);
        // Created here so onError can write into it without a null check.
        this.errorMessage = new Message();
        // A Handler created with no Looper argument binds to the constructing thread's Looper, so
        // every listener callback runs on that thread.
        this.eventHandler = new CYouVideoView.EventHandler();
    }

    /**
     * Reports edges only, never levels. Example: shownOnScreen turns true while the size is still
     * 0, so nothing happens and previousShown stays false. A later layout with size 300×200 sets
     * hasSize, changed = false^true = true, and onShown fires followed by onSizeChanged(300, 200).
     * When the window hides, changed is true again and onHidden fires. The shownNotified check
     * lets onHidden still go out after hasSize is lost.
     */
    private void notifyShownChanged() {
        if (this.hasSize || this.shownNotified) {
            boolean changed = this.previousShown ^ this.shownOnScreen;
            boolean present = this.shownOnScreen;
            this.previousShown = present;
            if (!this.shownNotified && present && changed) {
                this.shownNotified = true;
                if (this.viewStateListener != null) {
                    this.viewStateListener.onShown(this);
                    this.viewStateListener.onSizeChanged(this, this.getWidth(), this.getHeight());
                }
            }
            if (this.shownNotified && !present && changed) {
                this.shownNotified = false;
                if (this.viewStateListener != null) {
                    this.viewStateListener.onHidden(this);
                }
            }

        }
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and COMPLETED; the getters and controls below fall back
     * to defaults outside these states.
     */
    private boolean isInPlaybackState() {
        return this.player != null && this.currentState != STATE_ERROR && this.currentState != STATE_IDLE && this.currentState != STATE_PREPARING;
    }

    public static String getVersion() {
        return CYouPlayer.getVersion();
    }

    /**
     * Does nothing until both a player and a controller exist; onPrepared enables the controller
     * later if it was attached early. The controller is anchored to the parent view when there is
     * one.
     */
    private void attachController() {
        if (this.player != null && this.mediaController != null) {
            this.mediaController.setMediaPlayer(this);
            View anchor = this.getParent() instanceof View ? (View) this.getParent() : this;
            this.mediaController.setAnchorView(anchor);
            this.mediaController.setEnabled(this.isInPlaybackState());
        }

    }

    /**
     * Dereferences mediaController directly; every caller checks it for null first.
     */
    private void toggleController() {
        if (this.mediaController.isShowing()) {
            this.mediaController.hide();
        } else {
            this.mediaController.show();
        }

    }

    private void startPlayback() {
        if (this.videoUri != null) {
            // An earlier player is still releasing asynchronously, so the request is recorded and
            // onReleased calls openVideo again.
            if (this.detaching) {
                this.reopenPending = true;
            } else {
                // Ask the system music player to pause before our playback starts
                Intent e = new Intent("com.android.music.musicservicecommand");
                e.putExtra("command", "pause");
                this.context.sendBroadcast(e);
                // Passing false keeps targetState, so a start() issued before opening still leads
                // to playback after preparation.
                this.resetState(false);
                int version = 0;

                try {
                    // Build.VERSION.SDK is a string; if parsing fails, version stays 0, which also
                    // forces the texture scheme back to AUTO.
                    version = Integer.valueOf(Build.VERSION.SDK);
                } catch (Exception e1) {
                }

                try {
                    // Texture decoding needs API level 14
                    if (version < 14 && this.decodingScheme == DECODING_TEXTURE) {
                        this.decodingScheme = DECODING_AUTO;
                    }

                    // AUTO and SURFACE both use videoSurface, and TEXTURE uses controlOverlay. For
                    // any other value player stays null, and the calls below end in the catch
                    // block.
                    if (this.decodingScheme == DECODING_AUTO || this.decodingScheme == DECODING_SURFACE) {
                        this.player = this.videoSurface;
                        this.player.createPlayer();
                        this.videoSurface.setVisibility(VISIBLE);
                    } else if (this.decodingScheme == DECODING_TEXTURE) {
                        this.player = this.controlOverlay;
                        this.player.createPlayer();
                        this.controlOverlay.setVisibility(VISIBLE);
                    }

                    // Settings cached before the open are applied before setDataSource, so the new
                    // player starts with them.
                    this.player.setLooping(this.looping);
                    this.player.setVolume(this.volumeLeft, this.volumeRight);
                    this.player.setDataSource(this.context, this.videoUri, this.restartable);
                    this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    this.player.setScreenOnWhilePlaying(true);
                    // The state is set before prepareAsync, so a prepared or error callback finds
                    // PREPARING already replaced or ready to be overwritten.
                    this.currentState = CURRENT_PREPARING;
                    this.startPending = true;
                    // Opens the loading cycle at 0%; onPrepared or onError closes it with 100%.
                    this.sendMessage(MSG_LOADING_PERCENT, 0, 0);
                    if (!this.prepareCalled) {
                        this.prepareCalled = true;
                        this.player.prepareAsync();
                    }

                    // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT.
                    this.portrait = this.context.getResources().getConfiguration().orientation == 1;
                    if (this.wakeHelper == null) {
                        this.wakeHelper = new WakeLockHelper();
                    }

                    // One helper is created for the view's lifetime and reset on each open.
                    this.wakeHelper.reset();
                    this.attachController();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // Any setup failure is reported like a player error with what=1 and extra=0,
                    // so listeners receive MSG_ERROR; player may be null here.
                    this.onError(this.player, 1, 0);
                }
            }

        }
    }

    @Override
    public void onOverlayReady() {
    }

    /**
     * Applied at once when a player exists; the cached values reach later players through
     * startPlayback.
     */
    public void setVolume(float left, float right) {
        if (this.player != null) {
            this.player.setVolume(left, right);
        }

        this.volumeLeft = left;
        this.volumeRight = right;
    }

    @Override
    public void onViewSizeChanged(int width, int height) {
        if (this.viewStateListener != null) {
            this.viewStateListener.onSizeChanged(this, width, height);
        }

    }

    /**
     * Clears any pending seek before opening; the layout and invalidate requests follow the child
     * visibility change made in startPlayback.
     */
    public void openVideo(Uri videoURI, boolean isRestart) {
        this.restartable = isRestart;
        this.videoUri = videoURI;
        this.seekPosition = 0;
        this.startPlayback();
        this.requestLayout();
        this.invalidate();
    }

    public void setOnViewStateListener(CYouVideoView.OnViewStateListener listener) {
        this.viewStateListener = listener;
    }

    @Override
    public void onPrepared(PlayerCore player) {
        this.prepared = true;
        this.currentState = CURRENT_PREPARED;
        this.backwardSeekable = true;
        this.forwardSeekable = true;
        this.pausable = true;
        if (this.seekPosition != 0) {
            this.seekTo(this.seekPosition);
        }

        if (this.mediaController != null) {
            this.mediaController.setEnabled(true);
        }

        if (this.targetState == TARGET_PLAYING) {
            this.start();
        }

        // Closes the loading cycle opened in startPlayback.
        if (this.startPending) {
            this.startPending = false;
            this.sendMessage(MSG_LOADING_PERCENT, 100, 100);
        }

        this.sendMessage(1, 0, 0);
    }

    @Override
    public void onBufferingUpdate(PlayerCore player, int percent) {
        this.bufferPercent = percent;
        this.sendMessage(3, percent, percent);
    }

    @Override
    public void onVideoSizeChanged(PlayerCore player, int w, int h) {
        this.videoSizeKnown = true;
        this.sendMessage(5, w, h);
    }

    public void openVideoPath(String path, boolean isRestart) {
        Uri uri = Uri.parse(path);
        this.openVideo(uri, isRestart);
    }

    @Override
    public void hideController() {
        if (this.mediaController != null) {
            this.mediaController.hide();
        }

    }

    @Override
    public void onCompletion(PlayerCore player) {
        this.currentState = CURRENT_COMPLETED;
        this.targetState = TARGET_COMPLETED;
        if (this.mediaController != null) {
            this.mediaController.hide();
        }

        this.wakeHelper.release();
        this.sendMessage(2, 0, 0);
    }

    @Override
    public void onLoadingPercent(PlayerCore player, int percent) {
        if (percent == 0) {
            this.buffering = true;
            this.wakeHelper.release();
        } else if (percent == 100) {
            this.buffering = false;
            if (this.currentState != CURRENT_PAUSED) {
                this.wakeHelper.acquire();
            }
        }

        this.sendMessage(MSG_LOADING_PERCENT, percent, percent);
    }

    @Override
    public boolean onError(PlayerCore player, int what, int extra) {
        this.currentState = STATE_ERROR;
        this.targetState = STATE_ERROR;
        this.errorOccurred = true;
        if (this.wakeHelper != null) {
            this.wakeHelper.release();
        }
        this.errorMessage.arg1 = what;
        this.errorMessage.arg2 = extra;
        if (this.mediaController != null) {
            this.mediaController.hide();
        }

        // Ends a loading cycle that preparation never finished.
        if (this.startPending) {
            this.startPending = false;
            this.sendMessage(MSG_LOADING_PERCENT, 100, 100);
        }

        Log.d(TAG, "Error: " + what + "," + extra);
        this.sendMessage(MSG_ERROR, what, extra);
        return true;
    }

    /**
     * Unlike resetState, this releases the player asynchronously, hides both children and resets
     * the volume to 1.0. Any open until onReleased is deferred, and clearing reopenPending drops a
     * deferral left by an earlier release. The URI, looping, decoding scheme and pending seek are
     * kept.
     */
    public void releasePlayer() {
        if (this.player != null) {
            if (this.wakeHelper != null) {
                this.wakeHelper.release();
            }
            this.player.stop();
            this.detaching = true;
            this.player.releaseAsync();
            this.player = null;
        }

        this.currentState = CURRENT_IDLE;
        this.targetState = TARGET_IDLE;
        this.reopenPending = false;
        if (this.videoSurface != null) {
            this.videoSurface.setVisibility(GONE);
        }

        if (this.controlOverlay != null) {
            this.controlOverlay.setVisibility(GONE);
        }

        this.buffering = true;
        this.prepared = false;
        this.videoSizeKnown = false;
        this.errorOccurred = false;
        this.pausable = false;
        this.forwardSeekable = false;
        this.backwardSeekable = false;
        this.bufferPercent = 0;
        this.portrait = false;
        this.prepareCalled = false;
        this.volumeLeft = 1.0F;
        this.volumeRight = 1.0F;
    }

    @Override
    public void onSeekComplete(PlayerCore player) {
        this.sendMessage(4, 0, 0);
    }

    @Override
    public boolean onInfo(PlayerCore player, int what, int extra) {
        this.sendMessage(MSG_INFO, what, extra);
        return true;
    }

    @Override
    public boolean canPause() {
        return this.pausable;
    }

    @Override
    public boolean canSeekBackward() {
        return this.backwardSeekable;
    }

    @Override
    public boolean canSeekForward() {
        return this.forwardSeekable;
    }

    @Override
    public void onReleased(PlayerCore player) {
        this.detaching = false;
        if (this.reopenPending) {
            this.reopenPending = false;
            this.openVideo(this.videoUri, this.restartable);
        }
    }

    public boolean isLooping() {
        return this.looping;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return this.bufferPercent;
    }

    @Override
    public int getCurrentPosition() {
        return this.isInPlaybackState() ? this.player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return this.isInPlaybackState() ? this.player.getDuration() : -1;
    }

    public Map getMetadata() {
        return this.isInPlaybackState() ? this.player.getMetadata() : null;
    }

    public Bitmap getScreenShot() {
        return this.isInPlaybackState() ? this.player.getScreenShot() : null;
    }

    public int getVideoHeight() {
        return this.isInPlaybackState() ? this.player.getVideoHeight() : 0;
    }

    public int getVideoWidth() {
        return this.isInPlaybackState() ? this.player.getVideoWidth() : 0;
    }

    @Override
    public boolean isPlaying() {
        return this.isInPlaybackState() && this.player.isPlaying();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.visible = this.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == 1) {
            this.portrait = true;
        } else if (newConfig.orientation == 2) {
            this.portrait = false;
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDetachedFromWindow() {
        this.shownOnScreen = false;
        this.notifyShownChanged();
        this.hasSize = false;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processKey = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL;
        if (this.isInPlaybackState() && processKey && this.mediaController != null) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (this.player.isPlaying()) {
                    this.pause();
                    this.mediaController.show();
                } else {
                    this.start();
                    this.mediaController.hide();
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                if (this.player.isPlaying()) {
                    this.pause();
                    this.mediaController.show();
                }
                return true;
            }
            this.toggleController();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.hasSize = this.getWidth() > 0 && this.getHeight() > 0;
        this.notifyShownChanged();
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.portrait = this.context.getResources().getConfiguration().orientation == 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.hasSize = this.getWidth() > 0 && this.getHeight() > 0;
        this.notifyShownChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.isInPlaybackState() && this.mediaController != null) {
            this.toggleController();
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (this.isInPlaybackState() && this.mediaController != null) {
            this.toggleController();
        }
        return false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The view counts as shown only when both the window and the view
        // itself are visible.
        this.windowVisible = visibility == View.VISIBLE;
        this.shownOnScreen = this.windowVisible && this.visible;
        this.notifyShownChanged();
    }

    @Override
    public void pause() {
        if (this.isInPlaybackState() && this.currentState != CURRENT_COMPLETED && this.player.isPlaying()) {
            this.player.pause();
            this.wakeHelper.release();
            this.currentState = CURRENT_PAUSED;
        }

        this.targetState = TARGET_PAUSED;
    }

    @Override
    public void seekTo(int msec) {
        if (this.isInPlaybackState()) {
            this.player.seekTo(msec);
            this.seekPosition = 0;
        } else {
            this.seekPosition = msec;
        }

    }

    /**
     * Read only by startPlayback, so a change takes effect at the next open.
     */
    public void setDecodingScheme(int scheme) {
        this.decodingScheme = scheme;
    }

    public void setLooping(boolean isLoop) {
        if (this.player != null) {
            this.player.setLooping(isLoop);
        }

        this.looping = isLoop;
    }

    /**
     * Hides the previous controller before swapping. If no player exists yet, attachController
     * does nothing and startPlayback attaches the controller later.
     */
    public void setMediaController(MediaController controller) {
        if (this.mediaController != null) {
            this.mediaController.hide();
        }

        this.mediaController = controller;
        this.attachController();
    }

    /**
     * Each setter replaces the single stored listener. Handler messages read the field when they
     * are delivered, so a replacement also affects messages already queued.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        this.bufferingListener = onBufferingUpdateListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.infoListener = onInfoListener;
    }

    public void setOnLoadingPerListener(OnLoadingPercentListener onLoadingPercentListener) {
        this.loadingListener = onLoadingPercentListener;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        this.seekCompleteListener = onSeekCompleteListener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.videoSizeListener = onVideoSizeChangedListener;
    }

    /**
     * Both convenience openers pass false as the restart flag.
     */
    public void setVideoPath(String path) {
        this.openVideo(Uri.parse(path), false);
    }

    public void setVideoURI(Uri uri) {
        this.openVideo(uri, false);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.visible = visibility == VISIBLE;
        boolean newValue = this.visible && this.windowVisible;
        if (newValue != this.shownOnScreen) {
            this.requestLayout();
        }

        this.shownOnScreen = newValue;
        this.notifyShownChanged();
    }

    @Override
    public void start() {
        if (this.isInPlaybackState()) {
            this.player.start();
            if (!this.buffering) {
                this.wakeHelper.acquire();
            }
            this.currentState = CURRENT_PLAYING;
        }
        this.targetState = TARGET_PLAYING;
    }

    /**
     * Moves player events onto the Looper this view was built on before calling listeners.
     */
    private class EventHandler extends Handler {
        private EventHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // A message is dropped when its listener is null, and unknown codes are ignored.
            switch (msg.what) {
                case 1:
                    if (CYouVideoView.this.preparedListener != null) {
                        CYouVideoView.this.preparedListener.onPrepared(CYouVideoView.this);
                    }
                    break;
                case 2:
                    if (CYouVideoView.this.completionListener != null) {
                        CYouVideoView.this.completionListener.onCompletion(CYouVideoView.this);
                    }
                    break;
                case 3:
                    if (CYouVideoView.this.bufferingListener != null) {
                        CYouVideoView.this.bufferingListener.onBufferingUpdate(CYouVideoView.this, msg.arg1);
                    }
                    break;
                case 4:
                    if (CYouVideoView.this.seekCompleteListener != null) {
                        CYouVideoView.this.seekCompleteListener.onSeekComplete(CYouVideoView.this);
                    }
                    break;
                case 5:
                    if (CYouVideoView.this.videoSizeListener != null) {
                        CYouVideoView.this.videoSizeListener.onVideoSizeChanged(CYouVideoView.this, msg.arg1, msg.arg2);
                    }
                    break;
                case MSG_ERROR:
                    if (CYouVideoView.this.errorListener != null) {
                        CYouVideoView.this.errorListener.onError(CYouVideoView.this, msg.arg1, msg.arg2);
                    }
                    break;
                case MSG_INFO:
                    if (CYouVideoView.this.infoListener != null) {
                        CYouVideoView.this.infoListener.onInfo(CYouVideoView.this, msg.arg1, msg.arg2);
                    }
                    break;
                case MSG_LOADING_PERCENT:
                    // Only arg1 is passed on, although both arguments carry the percent.
                    if (CYouVideoView.this.loadingListener != null) {
                        CYouVideoView.this.loadingListener.onLoadingPercent(CYouVideoView.this, msg.arg1);
                    }
            }

        }
    }

    /**
     * Called from notifyShownChanged and onViewSizeChanged; each onShown is followed at once by
     * onSizeChanged with the current size.
     */
    public interface OnViewStateListener {
        void onShown(CYouVideoView view);

        void onSizeChanged(CYouVideoView view, int width, int height);

        void onHidden(CYouVideoView view);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(CYouVideoView view, int width, int height);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(CYouVideoView view);
    }

    public interface OnPreparedListener {
        void onPrepared(CYouVideoView view);
    }

    public interface OnLoadingPercentListener {
        void onLoadingPercent(CYouVideoView view, int percent);
    }

    /**
     * The handler ignores the boolean returned by onInfo, and likewise by onError.
     */
    public interface OnInfoListener {
        boolean onInfo(CYouVideoView view, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(CYouVideoView view, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(CYouVideoView view);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(CYouVideoView view, int percent);
    }

    public interface OnMetadataListener {
        void onMetadata(int type, String first, String second, String third, String fourth, int value);
    }
}
