/*
 * Bridges a native media player to Android playback objects. The static block loads the native
 * library, and the constructor hands native code a WeakReference to the player. That reference
 * later comes back as playerRef to the static methods, which run an AudioTrack, copy the frame
 * bitmap to the SurfaceHolder and post events. Events go through EventHandler on a looper thread
 * to the registered listeners. Start, pause, stop, completion and errors keep the wake lock and
 * keep-screen-on flag in step with the playing state.
 */
package com.telnovel.game.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 多媒体播放类
 * 
 */
class CYouPlayer
{
	/**
	 * Runs once when the class is initialized; an exception from the loader is only printed, so
	 * class initialization still completes.
	 */
	static
	{
		try
		{
			new NativeLoader();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	};


	/**
	 * These codes are the what values handed to postEvent; handleMessage switches on them and
	 * drops any other code in its default branch.
	 */
	@SuppressWarnings( "unused" )
	private static final int MSG_NOP = 0;
	private static final int MSG_PREPARED = 1;
	private static final int MSG_COMPLETED = 2;
	private static final int MSG_BUFFERING_UPDATE = 3;
	private static final int MSG_START = 4;
	private static final int MSG_SET_VIDEO_SIZE = 5;

	private static final int MSG_ERROR = 100;
	private static final int MSG_INFO = 200;
	private static final int MSG_SEEK_COMPLETE = 400;

	private Context context;

	private EventHandler eventHandler;
	private SurfaceHolder surfaceHolder;
	/**
	 * Region locked on the surface for each frame; while null the whole surface is locked, until
	 * the first handled size event sets it to 0,0,width,height.
	 */
	public Rect dirtyRect = null;
	/**
	 * 用作音频输出
	 */
	private AudioTrack audioTrack;
	private PowerManager.WakeLock wakeLock = null;
	private boolean keepScreenOn;
	private boolean playing;
	private int state;

	/**
	 * Current video frame, recreated at each handled size event and passed to native code through
	 * _setBitmap; drawFrame and setDisplay copy it to the surface at 0,0.
	 */
	public Bitmap frame = null;

	private OnBufferingUpdateListener bufferingListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	private OnInfoListener infoListener;
	private OnSeekCompleteListener seekCompleteListener;
	private OnPreparedListener preparedListener;
	private OnStartListener startListener;
	private OnVideoSizeChangedListener videoSizeListener;

	private boolean logEnabled = true;
	/**
	 * Read when createAudioTrack builds a track, so setAudioStreamType only affects tracks created
	 * afterwards.
	 */
	private int streamType = AudioManager.STREAM_MUSIC;
	private float leftVolume = 1.0f;
	private float rightVolume = 1.0f;

	public CYouPlayer()
	{
		// Events are dispatched on the constructing thread's looper if it has one, otherwise on
		// the main thread; with no handler at all, postEvent drops every event.
		Looper looper;
		if ( ( looper = Looper.myLooper() ) != null )
		{
			eventHandler = new EventHandler( this, looper );
		}
		else if ( ( looper = Looper.getMainLooper() ) != null )
		{
			eventHandler = new EventHandler( this, looper );
		}
		else
		{
			eventHandler = null;
		}

		// native_init runs before native_setup; the weak reference lets native callbacks reach
		// this object without keeping it alive.
		native_init();
		native_setup( new WeakReference<CYouPlayer>( this ) );

		setLocalLogable( logEnabled );
	}

	/**
	 * playerRef is the WeakReference given to native_setup. The track is stopped only if it was
	 * initialized, but it is always released and cleared.
	 */
	public static void releaseAudioTrack( Object playerRef ) throws IOException
	{
		CYouPlayer mp = (CYouPlayer) ( (WeakReference) playerRef ).get();
		if ( mp == null )
			return;

		if ( mp.audioTrack != null )
		{
			if ( mp.audioTrack.getState() == AudioTrack.STATE_INITIALIZED )
			{
				mp.audioTrack.stop();
			}

			mp.audioTrack.release();
			mp.audioTrack = null;
		}
	}

	/**
	 * Turns a native event into a Message whose what, arg1, arg2 and obj are the four values,
	 * delivered to handleMessage on the handler's thread. Nothing is sent if the player was
	 * collected or has no handler.
	 */
	private static void postEvent( Object playerRef, int what, int arg1, int arg2, Object extra )
	{
		CYouPlayer mp = (CYouPlayer) ( (WeakReference) playerRef ).get();

		if ( mp == null || mp.eventHandler == null )
		{
			return;
		}

		Message m = mp.eventHandler.obtainMessage( what, arg1, arg2, extra );
		mp.eventHandler.sendMessage( m );
	}

	/**
	 * Writes the first size bytes of audioData to the streaming track; it relies on
	 * createAudioTrack having set audioTrack first.
	 */
	public static void writeAudio( Object playerRef, byte[] audioData, int size ) throws IOException
	{
		CYouPlayer player = (CYouPlayer) ( (WeakReference) playerRef ).get();
		if ( player != null )
			player.audioTrack.write( audioData, 0, size );
	}

	/**
	 * Builds a 16-bit PCM streaming track using the minimum buffer size for this rate and channel
	 * layout, applies the stored volumes and starts it, so data from writeAudio plays at once.
	 * Returns false if the player was collected or the track did not reach STATE_INITIALIZED; in
	 * that case play is never called.
	 */
	public static boolean createAudioTrack( Object playerRef, int sampleRateInHz, int channelConfig )
			throws IOException
	{
		CYouPlayer player = (CYouPlayer) ( (WeakReference) playerRef ).get();
		if ( player == null )
			return false;

		int bufSize = AudioTrack.getMinBufferSize( sampleRateInHz, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT );
		player.audioTrack = new AudioTrack( player.streamType, sampleRateInHz, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT, bufSize, AudioTrack.MODE_STREAM );

		if ( player.audioTrack.getState() != AudioTrack.STATE_INITIALIZED )
			return false;

		player.audioTrack.setStereoVolume( player.leftVolume, player.rightVolume );
		player.audioTrack.play();

		return true;
	}

	/**
	 * Copies frame to the surface at 0,0, locking only dirtyRect once it is set; skipped when the
	 * player is gone, there is no frame, the frame is recycled or no holder is attached.
	 */
	public static void drawFrame( Object playerRef ) throws IOException
	{
		CYouPlayer player = (CYouPlayer) ( (WeakReference) playerRef ).get();
		if ( player == null || player.frame == null || player.frame.isRecycled() )
			return;

		if ( player.surfaceHolder != null )
		{
			Canvas c = player.surfaceHolder.lockCanvas( player.dirtyRect );
			if ( c != null )
			{
				c.drawBitmap( player.frame, 0, 0, null );

				// Posting is skipped when the surface is no longer valid.
				if ( player.surfaceHolder.getSurface() != null
						&& player.surfaceHolder.getSurface().isValid() )
				{
					player.surfaceHolder.unlockCanvasAndPost( c );
				}
			}
		}
	}

	/**
	 * Acquires or releases the wake lock only when its held state differs from isStarted, then
	 * records playing and reapplies keep-screen-on.
	 */
	private void updateWakeLock( boolean isStarted )
	{
		if ( wakeLock != null )
		{
			if ( isStarted && !wakeLock.isHeld() )
			{
				wakeLock.acquire();
			}
			else if ( !isStarted && wakeLock.isHeld() )
			{
				wakeLock.release();
			}
		}
		playing = isStarted;
		updateScreenOn();
	}

	/**
	 * The screen is kept on only while keepScreenOn and playing are both true; without a holder
	 * nothing changes, and setDisplay reapplies this to a new holder.
	 */
	private void updateScreenOn()
	{
		if ( surfaceHolder != null )
		{
			surfaceHolder.setKeepScreenOn( keepScreenOn && playing );
		}
	}

	public native void prepare() throws IOException, IllegalStateException;

	public native void prepareAsync() throws IllegalStateException;

	private final native void native_init() throws RuntimeException;

	private final native void native_setup( Object playerRef );

	/**
	 * 是否显示本地的日志
	 * 
	 * @param logEnable
	 */
	private native void setLocalLogable( boolean logEnable );

	public native int getDuration();

	public native void seekTo( int msec ) throws IllegalStateException;

	public native Map getMetadata();

	public native boolean isPlaying();

	public native int getVideoWidth();

	public native int getVideoHeight();

	public native int getCurrentPosition();

	public native void setDataSource( String media, boolean isPrepare ) throws IOException,
			IllegalArgumentException, IllegalStateException;

	private native void _start() throws IllegalStateException;

	private native void _stop() throws IllegalStateException;

	private native void _pause() throws IllegalStateException;

	private native void _setBitmap( Bitmap bitmap );

	private native void _release();

	// 清除对象属性
	private native void _reset();

	public static native String getVersion();

	// internal callbacks
	public interface OnBufferingUpdateListener
	{
		void onBufferingUpdate( CYouPlayer mp, int percent );
	}

	public interface OnCompletionListener
	{
		void onCompletion( CYouPlayer mp );
	}

	public interface OnErrorListener
	{
		boolean onError( CYouPlayer mp, int what, int extra );
	}

	public interface OnInfoListener
	{
		boolean onInfo( CYouPlayer mp, int m, int extra );
	}

	public interface OnSeekCompleteListener
	{
		void onSeekComplete( CYouPlayer mp, int extra );
	}

	public interface OnPreparedListener
	{
		void onPrepared( CYouPlayer mp );
	}

	// 开始播放
	public interface OnStartListener
	{
		void onStart( CYouPlayer mp );
	}

	public interface OnVideoSizeChangedListener
	{
		void onVideoSizeChanged( CYouPlayer mp, int width, int height );
	}

	/**
	 * The wake lock and playing flag are set before the native start call.
	 */
	public void start() throws IllegalStateException
	{
		updateWakeLock( true );
		_start();
	}

	/**
	 * Volumes are stored even when no initialized track exists, so a track made later by
	 * createAudioTrack starts at these levels.
	 */
	public void setVolume( float leftVolume, float rightVolume )
	{
		if ( audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED )
			audioTrack.setStereoVolume( leftVolume, rightVolume );

		this.leftVolume = leftVolume;
		this.rightVolume = rightVolume;
	}

	public void setAudioStreamType( int streamType )
	{
		this.streamType = streamType;
	}

	/**
	 * Replaces the wake lock with one of the given mode plus ON_AFTER_RELEASE and carries its held
	 * state over: a lock held before the call is released and the new one acquired. The new lock
	 * is not reference counted, so one release undoes any number of acquires.
	 */
	public void setWakeMode( Context context, int mode )
	{
		boolean washeld = false;

		if ( wakeLock != null )
		{
			if ( ( washeld = wakeLock.isHeld() ) )
			{
				wakeLock.release();
			}

			wakeLock = null;
		}

		PowerManager pm = (PowerManager) context.getSystemService( Context.POWER_SERVICE );
		wakeLock = pm.newWakeLock( mode | PowerManager.ON_AFTER_RELEASE,
				CYouPlayer.class.getName() );
		wakeLock.setReferenceCounted( false );
		if ( washeld )
		{
			wakeLock.acquire();
		}
	}

	/**
	 * Same as setDataSource2 with isPrepare false.
	 */
	public void setDataSource3( Context context, Uri uri ) throws IllegalArgumentException, IllegalStateException, IOException
	{
		setDataSource2( context, uri, false );
	}

	/**
	 * Stores the context and passes the URI's string form to the native setDataSource.
	 */
	public void setDataSource2( Context context, Uri uri, boolean isPrepare ) throws IllegalArgumentException, IllegalStateException, IOException
	{
		this.context = context;
		setDataSource( uri.toString(), isPrepare );
	}

	/**
	 * Swaps the holder, reapplies keep-screen-on, and if a live frame exists draws it at once so
	 * the new surface shows the last frame.
	 */
	public void setDisplay( SurfaceHolder sh )
	{
		this.surfaceHolder = sh;
		updateScreenOn();

		if ( frame != null && !frame.isRecycled() )
		{
			if ( surfaceHolder != null )
			{
				Canvas c = surfaceHolder.lockCanvas( dirtyRect );
				if ( c != null )
				{
					c.drawBitmap( frame, 0, 0, null );

					if ( surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid() )
					{
						surfaceHolder.unlockCanvasAndPost( c );
					}
				}
			}
		}

	}

	public void setOnBufferingUpdateListener( OnBufferingUpdateListener listener )
	{
		bufferingListener = listener;
	}

	public void setOnCompletionListener( OnCompletionListener listener )
	{
		completionListener = listener;
	}

	public void setOnErrorListener( OnErrorListener listener )
	{
		errorListener = listener;
	}

	public void setOnInfoListener( OnInfoListener listener )
	{
		infoListener = listener;
	}

	public void setOnSeekCompleteListener( OnSeekCompleteListener listener )
	{
		seekCompleteListener = listener;
	}

	public void setOnPreparedListener( OnPreparedListener listener )
	{
		this.preparedListener = listener;
	}

	public void setOnStartListener( OnStartListener startListener )
	{
		this.startListener = startListener;
	}

	public void setOnVideoSizeChangedListener( OnVideoSizeChangedListener mOnVideoSizeChanged )
	{
		this.videoSizeListener = mOnVideoSizeChanged;
	}

	/**
	 * Only an actual change refreshes the holder.
	 */
	public void setScreenOnWhilePlaying( boolean screenOn )
	{
		if ( keepScreenOn != screenOn )
		{
			keepScreenOn = screenOn;
			updateScreenOn();
		}
	}

	public void stop() throws IllegalStateException
	{
		updateWakeLock( false );
		_stop();
	}

	public void pause() throws IllegalStateException
	{
		updateWakeLock( false );
		_pause();
	}

	/**
	 * Releases the wake lock and clears playing, drops listeners, releases native state, then
	 * recycles the frame and sets it to null so drawFrame and setDisplay skip it.
	 */
	public void release()
	{
		updateWakeLock( false );
		updateScreenOn();

		preparedListener = null;
		startListener = null;
		completionListener = null;
		bufferingListener = null;
		infoListener = null;
		errorListener = null;
		videoSizeListener = null;

		_release();

		if ( frame != null && !frame.isRecycled() )
		{
			frame.recycle();
			frame = null;
		}
	}

	public Bitmap getFrame()
	{
		return frame;
	}

	/**
	 * 把内部的数据进行清除
	 */
	public void reset()
	{
		// After the native reset, queued messages are removed so listeners get no events posted
		// before the reset.
		updateWakeLock( false );
		_reset();

		eventHandler.removeCallbacksAndMessages( null );
	}

	/**
	 * Holds a strong reference to its player, unlike the weak reference given to native code.
	 */
	private class EventHandler extends Handler
	{
		private CYouPlayer player;

		public EventHandler( CYouPlayer player, Looper looper )
		{
			super( looper );
			this.player = player;
		}

		@Override
		public void handleMessage( Message msg )
		{
			// Every message is ignored while state is 0.
			if ( player.state == 0 )
			{
				return;
			}

			switch ( msg.what )
			{
				case MSG_PREPARED:
					if ( player.preparedListener != null )
					{
						player.preparedListener.onPrepared( player );
					}
					break;

				case MSG_BUFFERING_UPDATE:
					if ( player.bufferingListener != null )
					{
						player.bufferingListener.onBufferingUpdate( player, msg.arg1 );
					}
					break;

				case MSG_START:
					if ( player.startListener != null )
					{
						player.startListener.onStart( player );
					}
					break;

				// The listener runs first, then the wake lock is released and playing is cleared.
				case MSG_COMPLETED:
					if ( player.completionListener != null )
					{
						player.completionListener.onCompletion( player );
					}
					player.updateWakeLock( false );
					break;

				// Without a size listener the event changes nothing. With one, a new RGB_565
				// bitmap of arg1 by arg2 replaces frame and goes to native code before the
				// listener is told.
				case MSG_SET_VIDEO_SIZE:
					if ( player.videoSizeListener != null )
					{
						// The rect is made on the first size event and set on every one, so a
						// later size is locked whole: 640x360 followed by 1280x720 locks 0,0,1280,720.
						if ( player.dirtyRect == null )
						{
							player.dirtyRect = new Rect();
						}
						player.dirtyRect.set( 0, 0, msg.arg1, msg.arg2 );

						player.frame = Bitmap.createBitmap( msg.arg1, msg.arg2, Bitmap.Config.RGB_565 );
						player._setBitmap( player.frame );
						player.videoSizeListener.onVideoSizeChanged( player, msg.arg1, msg.arg2 );
					}
					break;

				// A listener returning true suppresses the completion callback; otherwise
				// completion is reported as at a normal end. The wake lock is released either way.
				case MSG_ERROR:

					boolean error_was_handled = false;
					if ( player.errorListener != null )
					{
						error_was_handled = player.errorListener.onError( player, msg.arg1,
								msg.arg2 );
					}
					if ( player.completionListener != null && !error_was_handled )
					{
						player.completionListener.onCompletion( player );
					}
					player.updateWakeLock( false );
					break;

				case MSG_INFO:
					if ( player.infoListener != null )
					{
						// The boolean returned by onInfo is ignored.
						player.infoListener.onInfo( player, msg.arg1, msg.arg2 );
					}
					// No real default action so far.
					break;

				case MSG_SEEK_COMPLETE:
					if ( player.seekCompleteListener != null )
					{
						// arg1 of the message is passed as the extra value.
						player.seekCompleteListener.onSeekComplete( player, msg.arg1 );
					}
					break;

				default:
					break;
			}
		}
	};
};
