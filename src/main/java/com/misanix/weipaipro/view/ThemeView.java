/*
 * A ThemeView registers as an observer of its parent ThemeGroupLayout's mObservable when attached
 * and unregisters when detached. While it is registered, each update carries a theme name; the
 * view compares that name with its own theme's name to set its selected state and its title
 * colour. A null key deselects every theme.
 */
package com.misanix.weipaipro.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.bean.record.POThemeSingle;

import java.util.Observable;
import java.util.Observer;

/**
 * One theme button: its icon over its name; drawn as chosen when its ThemeGroupLayout announces
 * its name.
 */
public class ThemeView extends LinearLayout implements Observer {

	/** The theme's icon, from a resource or an image file. */
	public static class Icon extends ImageView {
		public Icon(Context context) {
			super(context);
		}

		public void setImagePath(String path) {
			setImageBitmap(BitmapFactory.decodeFile(path));
		}
	}

	private final POThemeSingle mTheme;
	private final Icon mIcon;
	private final TextView mTitle;

	public ThemeView(Context context, POThemeSingle theme) {
		super(context);
		mTheme = theme;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// The icon is 56 dp square, converted to pixels with the screen density.
		int size = (int) (56 * getResources().getDisplayMetrics().density);
		mIcon = new Icon(context);
		mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(mIcon, new LayoutParams(size, size));
		mTitle = new TextView(context);
		mTitle.setText(theme.themeName);
		addView(mTitle);
	}

	public Icon getIcon() {
		return mIcon;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a ThemeGroupLayout parent is observed; inside any other parent the view never hears
		// a selection.
		if (getParent() instanceof ThemeGroupLayout) {
			((ThemeGroupLayout) getParent()).mObservable.addObserver(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The parent is still set at this point, so the same observable is found and the view
		// stops receiving updates.
		if (getParent() instanceof ThemeGroupLayout) {
			((ThemeGroupLayout) getParent()).mObservable.deleteObserver(this);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void update(Observable observable, Object key) {
		boolean chosen = key != null && key.equals(mTheme.themeName);
		setSelected(chosen);
		// The chosen title is drawn in the accent colour and every other title in white.
		mTitle.setTextColor(chosen ? 0xffff4f6f : 0xffffffff);
	}
}
