/*
 * Builds a horizontal search bar in code: a QueryBox text field that takes the free width,
 * followed by a clear icon that stays hidden until showClearIcon(true). Most public methods pass
 * straight through to the QueryBox, so callers set listeners, query text and input state through
 * this view. In the layout editor init builds nothing, which leaves mQueryBox and mClearIcon null.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.DeviceUtil;

public class SearchView extends LinearLayout {
	private int [] mAttr = new int[]{android.R.attr.textSize, android.R.attr.hint, android.R.attr.drawablePadding};

	private QueryBox mQueryBox;
	private ImageView mClearIcon;
	private ImageView mSearchIcon;

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(attrs);
	}

	public void setHint(String text) {
		mQueryBox.setHint(text);
	}

	private void init(AttributeSet attrs) {

		// Editor preview skips building the children, so every pass-through method below needs a
		// runtime instance.
		if (!isInEditMode()) {
			this.setOrientation(HORIZONTAL);
			this.setGravity(Gravity.CENTER_VERTICAL);

			// A background set from XML is kept; only a view without one gets the default
			// drawable.
			if (getBackground() == null) {
				this.setBackgroundResource(R.drawable.search_group_enter);
			}
            
			mQueryBox = new QueryBox(getContext());
			// The field draws no background of its own and keeps 30 dp of left padding inside the
			// bar's background.
			mQueryBox.setBackgroundDrawable(null);
			mQueryBox.setPadding(DeviceUtil.dip2px(getContext(), 30), 0, 0, 0);
			mQueryBox.setId(android.R.id.edit);
			mQueryBox.setImeActionLabel(getContext().getString(R.string.mine_search), EditorInfo.IME_ACTION_SEARCH);
			mQueryBox.setTextSize(16);
			mQueryBox.setHint(R.string.mine_search_hint);

			// Width 0 with weight 1 lets the field take all the width the clear icon does not use.
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
			lp.leftMargin = DeviceUtil.dip2px(getContext(), 1);
			this.addView(mQueryBox, lp);
			
			mClearIcon = new ImageView(getContext());
			mClearIcon.setPadding(10, 10, 10, 10);
			mClearIcon.setImageResource(R.drawable.icon_delete);
			this.addView(mClearIcon);
			this.showClearIcon(false);
		}
	}

	public void setSearchFocusChangeListener(View.OnFocusChangeListener onChangeListener) {
		mQueryBox.setOnFocusChangeListener(onChangeListener);
	}

	public void setSearchListener(QueryBox.ISearchListener listner) {
		mQueryBox.setSearchListener(listner);
	}

	public void addQueryWatcher(QueryBox.TextChangeWatcher textChangeWatcher) {
		mQueryBox.addQueryWatcher(textChangeWatcher);
	}

	/**
	 * Calling setSearchOnclicListeners after this makes the field clickable again, because
	 * View.setOnClickListener sets the view clickable.
	 */
	public void disableInput() {
		mQueryBox.setFocusable(false);
		mQueryBox.setClickable(false);
		mQueryBox.setInputType(InputType.TYPE_NULL);
	}

	public void considerHideInput() {
		mQueryBox.hideInputMethod();
	}

	public String getQuery() {
		return mQueryBox.getQuery();
	}

	/**
	 * A String argument selects this overload and goes through QueryBox.setQuery; other
	 * CharSequence values use setText directly.
	 */
	public void setQuery(String q) {
		mQueryBox.setQuery(q);
	}

	public void setQuery(CharSequence text) {
		mQueryBox.setText(text);
	}
	
	public void setSearchOnclicListeners(OnClickListener onClickListener){
		mQueryBox.setOnClickListener(onClickListener);
	}

	public void setClearOnclickListeners(OnClickListener onClickListener) {
		mClearIcon.setOnClickListener(onClickListener);
	}
	
	/**
	 * GONE rather than INVISIBLE, so the weighted field widens into the icon's space while it is
	 * hidden.
	 */
	public void showClearIcon(boolean isShow){
		if(isShow){
			mClearIcon.setVisibility(View.VISIBLE);
		}else{
			mClearIcon.setVisibility(View.GONE);
		}
			
	}
	public QueryBox getQueryBox() {
		return mQueryBox;
	}

}
