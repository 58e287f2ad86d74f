/*
 * The dialog is built in code: a dark vertical list inside a ScrollView, holding a name label and
 * then nine buttons. The window sits at the start-top corner, with content width and full height.
 * Each button carries an index that its click maps to one callback of OnClickListener. A single
 * instance lives in a static field. getInstance creates it from the first context and effect and
 * returns that same menu afterwards, whatever is passed, until clearDialog drops it. The effect is
 * only stored and handed back by getEffect.
 */
package com.misanix.weipaipro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.misanix.weipaipro.bean.MisaNixUserBean;

/**
 * The side menu of the main screen, sliding in from the left: the user's name and one entry per
 * place (search, own page, shop, mood, video review, VIP, messages with the unread count,
 * settings, back to the square). One menu per process (getInstance / clearDialog).
 */
public class SlideMenuDialog extends Dialog {

	public interface OnClickListener {
		void onSearchClick();

		void onUserCenterClick();

		void onShopClick();

		void onMoodClick();

		void onVerifyVideoClick();

		void onVIPCenterClick();

		void onMessageCenterClick();

		void onSettingClick();

		void onBackSquare();
	}

	/**
	 * Keeps the menu, and the context it was built with, alive until clearDialog.
	 */
	private static SlideMenuDialog instance;
	private final Effectstype mEffect;
	private final TextView mUserName;
	private final Button mMessages;
	private OnClickListener mListener;

	/**
	 * Once an instance exists, the context and effect arguments are ignored.
	 */
	public static synchronized SlideMenuDialog getInstance(Context context, Effectstype effect) {
		if (instance == null) {
			instance = new SlideMenuDialog(context, effect);
		}
		return instance;
	}

	public static synchronized void clearDialog() {
		instance = null;
	}

	private SlideMenuDialog(Context context, Effectstype effect) {
		super(context);
		mEffect = effect;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xff222222);
		// 16 dp in pixels, so a density of 2 gives 32 px on each side.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		mUserName = new TextView(context);
		mUserName.setTextColor(0xffffffff);
		mUserName.setTextSize(18);
		root.addView(mUserName);
		addEntry(root, "搜索", 0);
		addEntry(root, "个人主页", 1);
		addEntry(root, "商城", 2);
		addEntry(root, "心情", 3);
		addEntry(root, "审核视频", 4);
		addEntry(root, "VIP中心", 5);
		// The message button is kept so setNewMsgCount can rewrite its label.
		mMessages = addEntry(root, "消息中心", 6);
		addEntry(root, "设置", 7);
		addEntry(root, "返回广场", 8);
		android.widget.ScrollView scroll = new android.widget.ScrollView(context);
		scroll.setBackgroundColor(0xff222222);
		scroll.addView(root);
		setContentView(scroll);
		Window window = getWindow();
		if (window != null) {
			// The START|TOP gravity and full-height layout place the menu against the leading edge
			// of the screen.
			window.setGravity(Gravity.START | Gravity.TOP);
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
		}
	}

	private Button addEntry(LinearLayout root, String title, final int which) {
		Button entry = new Button(getContext());
		entry.setText(title);
		entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing until a listener is set.
				if (mListener == null) {
					return;
				}
				switch (which) {
				case 0: mListener.onSearchClick(); break;
				case 1: mListener.onUserCenterClick(); break;
				case 2: mListener.onShopClick(); break;
				case 3: mListener.onMoodClick(); break;
				case 4: mListener.onVerifyVideoClick(); break;
				case 5: mListener.onVIPCenterClick(); break;
				case 6: mListener.onMessageCenterClick(); break;
				case 7: mListener.onSettingClick(); break;
				// Index 8, and any index not matched above, goes to onBackSquare.
				default: mListener.onBackSquare(); break;
				}
			}
		});
		root.addView(entry);
		return entry;
	}

	public Effectstype getEffect() {
		return mEffect;
	}

	public void setOnClickListener(OnClickListener listener) {
		mListener = listener;
	}

	/** Clears what the last user left: name and message count. */
	public void initData() {
		// Resets the shared menu before it is shown for another user.
		mUserName.setText("");
		setNewMsgCount(0);
	}

	public void setUserProfileBean(MisaNixUserBean user) {
		// A null user shows an empty name.
		mUserName.setText(user != null ? user.getNickname() : "");
	}

	public void setNewMsgCount(int count) {
		// A count of 0 or less shows the plain label, while 3 shows "消息中心 (3)".
		mMessages.setText(count > 0 ? "消息中心 (" + count + ")" : "消息中心");
	}
}
