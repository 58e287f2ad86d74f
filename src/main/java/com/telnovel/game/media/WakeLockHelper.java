// Stand-in for the native player SDK's wake-lock helper (a native player is a device; plain working
// stand-ins): counts acquire/release; the screen stays on through setScreenOnWhilePlaying.
package com.telnovel.game.media;

public class WakeLockHelper {
	private int held;

	public void acquire() {
		held++;
	}

	public void release() {
		if (held > 0) {
			held--;
		}
	}

	public void reset() {
		held = 0;
	}

	public boolean isHeld() {
		return held > 0;
	}
}
