// Stand-in for Tencent LiteAV short-video recording internals (com.tencent.rtmp.ugc): no camera, encoder or muxer; settings are kept.
package com.tencent.rtmp.ugc.a;

/** A queued task that keeps its values in the recorder's settings under its own name. */
abstract class QueuedSetting implements Runnable {
    private final an owner;
    private final Object value;

    QueuedSetting(an owner, Object... values) {
        this.owner = owner;
        this.value = values.length == 1 ? values[0] : java.util.Arrays.asList(values);
    }

    @Override
    public void run() {
        String key = getClass().getSimpleName();
        if (value == null) owner.settings.remove(key);
        else owner.settings.put(key, value);
    }
}
