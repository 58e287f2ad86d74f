// Stand-in for ExoPlayer 2 shrunken names (com.google.android.exoplayer2.c_2 = DefaultLoadControl).
package com.google.android.exoplayer2;

public class c_2 extends DefaultLoadControl {
}
