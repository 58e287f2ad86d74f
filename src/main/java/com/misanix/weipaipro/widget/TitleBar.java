/*
 * Builds title bar content in code on top of a layout that must already hold views with the ids
 * titlebar_title_image and titlebar_title_loading. Each add method creates its view once, places
 * it with RelativeLayout rules and sends its clicks to a TitleBarListener. Repeat calls are
 * ignored, except addTitle(), which then only updates the text. Adding a text title hides the
 * image title, and setTitleBarLoading() and restoreTitleBar() swap whichever title is in use with
 * the loading view.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.UIHelper;

public class TitleBar extends RelativeLayout {

	private Button _returnButton;
	private Button _leftButton;
	private Button _rightButton;

	private TextView _titleTextView;
	
	private View _loadingView;

	/**
	 * No children are added here, so the ids looked up later must come from the layout that
	 * declares this bar.
	 */
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 添加 标题
	public void addTitle(String title) {

		if (_titleTextView == null) {
			_titleTextView = new TextView(getContext());

			_titleTextView.setTextColor(Color.rgb(217, 35, 90));
			// A float setTextSize is in sp.
			_titleTextView.setTextSize(18.0f);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Centred in the bar whatever buttons are present.
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
					RelativeLayout.TRUE);

			addView(_titleTextView, layoutParams);

			// Requires the layout to contain titlebar_title_image.
			hideImageTitle();
		}
		_titleTextView.setText(title);
	}

	// 添加 返回按钮
	public void addReturnButton(
			final TitleBarListener titleBarListener
			) {
		// Only the first call builds the button, so a later call's listener is ignored.
		if (_returnButton == null) {
			_returnButton = new Button(getContext());
			_returnButton.setGravity(Gravity.CENTER);
			_returnButton.setBackgroundResource(R.drawable.misanix_common_titlebar_button_back_bg);

			// 36 by 36 and 6 from the left, each passed through UIHelper.dip2px, and vertically
			// centred.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					UIHelper.dip2px(36.0f), UIHelper.dip2px(36.0f));

			layoutParams.leftMargin = UIHelper.dip2px(6.0f);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);

			addView(_returnButton, layoutParams);

			_returnButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					titleBarListener.onClickTitleReturnButton();
				}
			});

		}

	}
	
	/**
	 * Same button as the one-argument form, but a click passes the bundle to the listener;
	 * whichever overload runs first decides which callback the button fires.
	 */
	public void addReturnButton(
			final TitleBarListener titleBarListener, final Bundle bundle
			) {
		if (_returnButton == null) {
			_returnButton = new Button(getContext());
			_returnButton.setGravity(Gravity.CENTER);
			_returnButton.setBackgroundResource(R.drawable.misanix_common_titlebar_button_back_bg);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					UIHelper.dip2px(36.0f), UIHelper.dip2px(36.0f));

			layoutParams.leftMargin = UIHelper.dip2px(6.0f);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);

			addView(_returnButton, layoutParams);

			_returnButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					titleBarListener.onClickTitleReturnButton(bundle);
				}
			});

		}

	}

	public void addLeftButton(
			final TitleBarListener titleBarListener,
			String buttonText,
			int backgroundRes,
			int width, int height) {
		if (_leftButton == null) {
			_leftButton = new Button(getContext());
			_leftButton.setText(buttonText);
			_leftButton.setTextColor(Color.WHITE);
			_leftButton.setTextSize(13.0f);
			_leftButton.setPadding(0, 0, 0, 0);

			_leftButton.setBackgroundResource(backgroundRes);

			// width and height go straight into LayoutParams, unlike the margin, which goes
			// through dip2px; only the first call has any effect.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					width, height);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			layoutParams.leftMargin = UIHelper.dip2px(10.0f);
			addView(_leftButton, layoutParams);

			_leftButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					titleBarListener.onClickTitleLeftButton();
				}
			});
		}
	}

	// 添加 右侧按钮
	public void addRightButton(
			final TitleBarListener titleBarListener,
			String buttonText,
			int backgroundRes,
			int width, int height) {
		// Mirrors addLeftButton but pinned to the right edge; setRightButtonEnabled affects it
		// only after this call.
		if (_rightButton == null) {
			_rightButton = new Button(getContext());
			_rightButton.setText(buttonText);
			_rightButton.setTextColor(Color.WHITE);
			_rightButton.setTextSize(13.0f);
			_rightButton.setPadding(0, 0, 0, 0);

			_rightButton.setBackgroundResource(backgroundRes);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					width, height);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			layoutParams.rightMargin = UIHelper.dip2px(10.0f);
			addView(_rightButton, layoutParams);

			_rightButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					titleBarListener.onClickTitleRightButton();
				}
			});
		}
	}

	public void setRightButtonEnabled(boolean enabled) {
		if (_rightButton != null) {
			_rightButton.setEnabled(enabled);
		}
	}
	
	/**
	 * Hides the text title if addTitle() ran, otherwise the image title, and shows the loading
	 * view, which is looked up once and cached.
	 */
	public void setTitleBarLoading() {
		if (_titleTextView != null) {
			_titleTextView.setVisibility(View.GONE);
		} else {
			findViewById(R.id.titlebar_title_image).setVisibility(
					View.GONE);
		}

		if (_loadingView == null) {
			_loadingView = findViewById(R.id.titlebar_title_loading);
		}

		_loadingView.setVisibility(View.VISIBLE);
	}

	public void restoreTitleBar() {
		// _loadingView is set only by setTitleBarLoading(), so before that this does nothing;
		// otherwise it restores the same title view that was hidden.
		if (_loadingView == null) {
			return;
		}

		_loadingView.setVisibility(View.GONE);
		if (_titleTextView != null) {
			_titleTextView.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.titlebar_title_image).setVisibility(
					View.VISIBLE);
		}
	}

	// 隐藏imagetitle
	private void hideImageTitle() {
		findViewById(R.id.titlebar_title_image).setVisibility(GONE);
	}

	/**
	 * Implementers supply all four callbacks; return clicks reach one overload or the other
	 * depending on which addReturnButton form built the button.
	 */
	public interface TitleBarListener {
		void onClickTitleReturnButton();

		void onClickTitleReturnButton(Bundle bundle);
		
		void onClickTitleLeftButton();

		void onClickTitleRightButton();
	}

}
