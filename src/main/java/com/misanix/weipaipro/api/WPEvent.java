/*
 * Groups small event classes that carry no data, except a default-false visibility flag and the
 * update event's integer need-update value.
 */
package com.misanix.weipaipro.api;

public class WPEvent {

	public static class InvisibleEvent {
		boolean isVisible = false;
	}
	
	public static class GiftsendEvent {
		
	}
	public static class DeleteVideoEvent {

	}
	
	public static class UpdateAppEvent {
		
		private int needUpdate;
		
		public UpdateAppEvent(int needUpdate) {
			this.needUpdate = needUpdate;
		}

		public int getNeedUpdate() {
			return needUpdate;
		}
	}
}
