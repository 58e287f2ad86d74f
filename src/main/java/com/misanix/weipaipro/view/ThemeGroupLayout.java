package com.misanix.weipaipro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Observable;

/**
 * The row of theme (or filter) buttons: mObservable.notifyObservers(name) marks the theme of that
 * name as chosen in every ThemeView of the row.
 */
public class ThemeGroupLayout extends LinearLayout {

	public final Observable mObservable = new Observable() {
		@Override
		public void notifyObservers(Object arg) {
			setChanged();
			super.notifyObservers(arg);
		}
	};

	public ThemeGroupLayout(Context context) {
		this(context, null);
	}

	public ThemeGroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
}
