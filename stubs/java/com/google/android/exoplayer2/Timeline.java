// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a player without loading or decoding; state and clock kept.
package com.google.android.exoplayer2;

public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override public int getWindowCount() { return 0; }
        @Override public Window getWindow(int index, Window window) { throw new IndexOutOfBoundsException(); }
    };

    public static final class Window {
        public boolean isSeekable, isDynamic;
        public long durationUs = C.TIME_UNSET;
    }

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    public boolean isEmpty() {
        return getWindowCount() == 0;
    }
}
