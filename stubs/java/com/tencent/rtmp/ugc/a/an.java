// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Base of the recorder: runs queued tasks one at a time on its own thread and keeps the settings they carry. */
public abstract class an {
    /** The recorder's event callback. */
    public interface a_2 {
        void onRecordEvent(int event, String message);
    }

    protected final Context context;
    protected d_2 b;
    protected String e;
    protected boolean recording;
    final Map<String, Object> settings = new ConcurrentHashMap<>();
    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    protected an(Context context) {
        this.context = context;
        this.e = new java.io.File(context.getCacheDir(), "ugc_record.mp4").getPath();
    }

    /** Queues a task. */
    protected final void b(Runnable task) {
        if (!queue.isShutdown()) queue.execute(task);
    }

    /** Starts (true) or stops (false) recording. */
    public void a(boolean start) {
        recording = start;
        if (start) d();
        else if (b != null) {
            b.a();
            b = null;
        }
    }

    /** Releases the recorder. */
    public void a() {
        a(false);
        queue.shutdown();
    }

    /** Prepares the output when recording starts. */
    protected abstract void d();

    Object setting(String key) {
        return settings.get(key);
    }
}
