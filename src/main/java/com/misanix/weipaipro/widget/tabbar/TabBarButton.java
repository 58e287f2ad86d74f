/*
 * A tab bar cell that shows an icon with a text label under it, and swaps the icon resource and
 * the text color between normal, pressed (highlighted) and selected looks. The constructor reads
 * the styled attributes, builds and places the two child views, and installs a touch listener.
 * That listener tracks whether the finger stays inside the button's bounds, calls setPressed as
 * the finger moves, and calls performClick on release. setSelected records the selection and then
 * calls setPressed(false), so setPressed is the one place that applies the visual state.
 */
package com.misanix.weipaipro.widget.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.UIHelper;

public class TabBarButton extends RelativeLayout {
	private int _iconNormal;
	private int _iconHighlighted;
	private int _iconSelected;
	private int _textColorNormal;
	private int _textColorHighlighted;
	private int _textColorSelected;
	private ImageView _iconImageView;
	private TextView _textView;
	private boolean _touchIn;
	private Rect _rect;
	private boolean _selected;

	public TabBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray arr = context.obtainStyledAttributes(attrs,	R.styleable.tabbar);
		
		// Attributes are read by position in R.styleable.tabbar, and a resource id of 0 means the
		// attribute is not set.
		_iconNormal = arr.getResourceId(4, 0);
		_iconHighlighted = arr.getResourceId(5, 0);
		_iconSelected = arr.getResourceId(5, 0);
		// An unset selected icon falls back to the highlighted icon.
		if (_iconSelected == 0) {
			_iconSelected = _iconHighlighted;
		}
		
		String buttonText = arr.getString(0);
		_textColorNormal = arr.getColor(1, Color.WHITE);
		_textColorHighlighted = arr.getColor(2, Color.WHITE);
		// The default 0 (transparent) marks "not set", so a selected color of exactly 0 in XML
		// also falls back to the highlighted color.
		_textColorSelected = arr.getColor(3, 0);
		if (_textColorSelected == 0) {
			_textColorSelected = _textColorHighlighted;
		}

		// Recycled only after every value has been copied into fields, because a TypedArray must
		// not be read after recycle.
		arr.recycle();

		_iconImageView = new ImageView(context);
		_textView = new TextView(context);

		// In the layout editor both child views are created but never added, and no touch listener
		// is installed.
		if (!isInEditMode()) {
			// Both children are aligned to the bottom and centered horizontally: the 30x30dp icon
			// sits 16dp above the bottom edge and the 64x14dp label 3dp above it, which puts the
			// label under the icon.
			LayoutParams iconParams = new LayoutParams(UIHelper.dip2px(30), UIHelper.dip2px(30));
			iconParams.addRule(ALIGN_PARENT_BOTTOM);
			iconParams.bottomMargin = UIHelper.dip2px(16);
			iconParams.addRule(CENTER_HORIZONTAL);

			LayoutParams textParams = new LayoutParams(UIHelper.dip2px(64), UIHelper.dip2px(14));
			textParams.addRule(ALIGN_PARENT_BOTTOM);
			textParams.bottomMargin = UIHelper.dip2px(3);
			textParams.addRule(CENTER_HORIZONTAL);

			addView(_iconImageView, iconParams);
			addView(_textView, textParams);
			
			_iconImageView.setImageResource(_iconNormal);
			_textView.setTextSize(11);
			_textView.setGravity(Gravity.CENTER);	//TEXT CENTER
			_textView.setText(buttonText);
			_textView.setTextColor(_textColorNormal);
			

			setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						LogUtil.i("touch", "down");
						// Stores the button's bounds in parent coordinates at touch-down, and the
						// MOVE branch tests against it, so a DOWN must come before any MOVE.
						_rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),	v.getBottom());
						_touchIn = true;
						v.setPressed(true);
						return true;
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						LogUtil.i("touch", "up");
						// A click fires only if the finger was inside the bounds at the last DOWN
						// or MOVE.
						if (_touchIn) {
							v.performClick();
							return true;
						}
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						// Event coordinates are relative to this view, so adding left and top
						// converts them to parent coordinates that match _rect; for example, left
						// 100 with x 20 gives 120.
						if (_rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
							_touchIn = true;
							v.setPressed(true);
						} else {
							_touchIn = false;
							v.setPressed(false);
						}
						return true;
					}
					// Any other action, such as CANCEL, is not consumed.
					return false;
				}
			});
			
		}
	}	
	
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		
		// The pressed look overrides selection, and on release the look goes back to selected or
		// normal according to _selected.
		if (pressed) {
			_iconImageView.setImageResource(_iconHighlighted);
			_textView.setTextColor(_textColorHighlighted);
		} else {
			if (_selected) {
				_iconImageView.setImageResource(_iconSelected);
				_textView.setTextColor(_textColorSelected);
			} else {
				_iconImageView.setImageResource(_iconNormal);
				_textView.setTextColor(_textColorNormal);
			}
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		_selected = selected;
		// setPressed(false) redraws the icon and the color for the new selection state.
		this.setPressed(false);
	}
}
