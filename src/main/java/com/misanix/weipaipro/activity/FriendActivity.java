/*
 * Shows the signed-in user's contacts as a list with an A-Z side index, either to pick one for the
 * publish screen or to open a chat. Contacts are first read from the local ContactDataSource and
 * shown at once, each with a sort letter taken from the pinyin of its nickname. A server request
 * then fetches contacts, upserts them into the same store and reloads the list from it. Touching
 * the side index jumps to the first contact with that letter and flashes the letter in an overlay
 * window. onResume attaches that window and onPause detaches it, so the overlay view created in
 * initRightAZ must exist before onResume runs.
 */
package com.misanix.weipaipro.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.FriendAdapter;
import com.misanix.weipaipro.adapter.chat.ContactAdapter;
import com.misanix.weipaipro.bean.FriendBean;
import com.misanix.weipaipro.bean.chat.MisaNixContact;
import com.misanix.weipaipro.db.ContactDataSource;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.PinyinUtils;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.ClearEditText;
import com.misanix.weipaipro.widget.MisaNixLetterListView;
import com.misanix.weipaipro.widget.MisaNixLetterListView.OnTouchingLetterChangedListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendActivity extends MisaNixBaseActivity implements
		OnClickListener, OnItemClickListener, TextWatcher {
	public static final String TAG = "FriendActivity";
	/**
	 * Page size sent with the contact request.
	 */
	private static final int CONTACT_NUM = 20;

	ListView mFriendList;

	private MisaNixLetterListView mLetterListView;

	private FriendAdapter mFadapter;
	private ContactAdapter mContactAdapter;
	private Handler mHandler;
	private OverlayThread mOverlayThread;
	private ClearEditText mSearchEditText;
	private List<MisaNixContact> mContactsList;

	/**
	 * Letters for the side index. The first entry is not a letter group; it scrolls the list back
	 * to the top. "#" collects contacts whose nickname gives no A-Z initial.
	 */
	private final String[] mWordsArr = { "↑", "#", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };
	private String mUserId;

	private TextView mOverlay;

	/**
	 * Value of the "from" intent extra. "publish_activity" makes a contact tap return a nickname
	 * instead of opening a chat.
	 */
	private String mFrom;

	private String cursor = "";

	@Override
	protected void settingInfo() {
		supportFullScreen = true;

	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setXsContentView(R.layout.layout_friend);
		init();
	}

	@Override
	protected void initCustomData() {

		
	}

	/**
	 * The order matters: initData creates the adapter that findViewByIds attaches, initRightAZ
	 * creates the overlay and the letter listener, and setListeners needs the list view found
	 * earlier.
	 */
	protected void init() {
		initTitle();
		initData();
		findViewByIds();
		initRightAZ();
		setListeners();
		loadContact();
	}

	protected void initTitle() {
	}

	protected void initData() {
		mUserId = sp.getValue("misanix_userid", "");
		mFrom = getIntent().getStringExtra("from");
		mFadapter = new FriendAdapter(mContext);
		mContactAdapter = new ContactAdapter(mContext);
		mHandler = new Handler();
		mOverlayThread = new OverlayThread();
		mContactsList = new ArrayList<MisaNixContact>();
		// Replaces the empty list just created with the cached contacts stored for the user id
		// read from shared preferences.
		mContactsList = ContactDataSource.getInstance(mContext).getContacts(
				mUserId);
		for (int i = 0; i < mContactsList.size(); i++) {
			MisaNixContact contact = mContactsList.get(i);
			String username = contact.getNickname();
			if (!TextUtils.isEmpty(username)) {
				// Sort letter rule: take the first character of the pinyin and keep it only if it
				// is an uppercase A to Z. Anything else, such as a lowercase letter, digit or
				// symbol, becomes "#", and an empty nickname goes straight to "#". For example, a
				// pinyin starting with "Z" is filed under "Z", and one starting with "9" under
				// "#".
				String sortString = PinyinUtils.getPinYin(username).substring(
						0, 1);
				if (sortString.matches("[A-Z]")) {
					contact.setSortLetters(sortString);
				} else {
					contact.setSortLetters("#");
				}
			} else {
				contact.setSortLetters("#");
			}
		}
		mContactAdapter.setList(mContactsList);

	}

	protected void findViewByIds() {
		mFriendList = (ListView) contentLayout
				.findViewById(R.id.friend_list_view);
		RelativeLayout titleRl = (RelativeLayout) contentLayout
				.findViewById(R.id.friend_rl);
		// On API 19 and above the title bar gets extra top padding from title_padding, which goes
		// with the full-screen mode set in settingInfo. Older versions get none.
		if (Build.VERSION.SDK_INT >= 19) {

			titleRl.setPadding(0,
					(int) getResources().getDimension(R.dimen.title_padding),
					0, 0);
		} else {
			titleRl.setPadding(0, 0, 0, 0);
		}

		mFriendList.setAdapter(mContactAdapter);
	}

	protected void setListeners() {
		contentLayout.findViewById(R.id.friend_back_iv).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back returns RESULT_OK with an empty "ate_friend" extra, so the caller gets the
				// key even when nothing was picked.
				getIntent().putExtra("ate_friend", "");
				setResult(RESULT_OK, getIntent());
				finish();
			}
		});
		mFriendList.setOnItemClickListener(this);
		mContactAdapter
				.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {

					@Override
					public void onUserCenterItemClick(MisaNixContact misaNixContact) {
						Bundle bundle = new Bundle();
						bundle.putString("user_id", misaNixContact.getUserId());
						PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, bundle);
					}

					@Override
					public void onItemClick(MisaNixContact misaNixContact) {
						// From the publish screen the tap hands the contact's nickname back as
						// "ate_friend" and closes. From anywhere else it opens a chat with that
						// user's id and avatar.
						if (!TextUtils.isEmpty(mFrom)
								&& mFrom.equals("publish_activity")) {
							getIntent().putExtra("ate_friend",
									misaNixContact.getNickname());
							setResult(RESULT_OK, getIntent());
							finish();
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("user_id",
									misaNixContact.getUserId());
							bundle.putString("user_avatar",
									misaNixContact.getAvatar());
							PageRedirectUtil.redirectTo(mContext,
									ChatActivity.class, bundle);
						}

					}
				});
	}

	protected void loadContact() {
		String userId = sp.getValue("misanix_userid", "");
		// Asks the server for up to CONTACT_NUM contacts "after" the current cursor, and only when
		// a user id is stored. With no id nothing is requested and the list stays as read from the
		// database.
		if (!TextUtils.isEmpty(userId)) {
			RequestService.Request req = RequestBuilderUtil.getPmContactReq(
					CONTACT_NUM, "after", userId, cursor);
			RequestService.getInstance(MainApplication.context).requestData(
					req, new RequestService.XsCallBackListener() {

						@Override
						public void onSuccess(String content) {

							try {
								JSONObject jSONObject = new JSONObject(content);
								int state = jSONObject.optInt("state");
								jSONObject.optString("reason");
								// Only state 1 is handled. Any other state, or an empty or missing
								// user_list, leaves the database and the list untouched.
								if (state == 1) {
									JSONArray jSONArray = jSONObject
											.optJSONArray("user_list");
									if (jSONArray != null
											&& jSONArray.length() > 0) {
										int jSONArrayLen = jSONArray.length();
										for (int i = 0; i < jSONArrayLen; i++) {
											MisaNixContact contact = MisaNixContact
													.createFromJSON(jSONArray
															.getJSONObject(i));
											// Each contact gets its owner and sort letter the same
											// way as in initData before it is inserted or updated
											// under the current user.
											contact.setOwnerUserId(mUserId);
											String username = contact
													.getNickname();
											if (!TextUtils
													.isEmpty(username)) {
												String sortString = PinyinUtils
														.getPinYin(username)
														.substring(0, 1);
												if (sortString
														.matches("[A-Z]")) {
													contact.setSortLetters(sortString);
												} else {
													contact.setSortLetters("#");
												}
											} else {
												contact.setSortLetters("#");
											}
											ContactDataSource.getInstance(
													mContext)
													.inserOrUpdateContact(
															contact, mUserId);

										}

										// The list is re-read from the database rather than built
										// from the response, so it shows the merged set of cached
										// and newly fetched contacts.
										mContactsList = ContactDataSource
												.getInstance(mContext)
												.getContacts(mUserId);
										mContactAdapter.setList(mContactsList);
									}
								}
								
							} catch (JSONException e) {
								// A parse error stops the loop. Contacts already written stay in
								// the database, but the adapter is not refreshed.
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Throwable error, String errMsg) {
							ToastUtil.showToast(mContext, errMsg);
						}

						@Override
						public void onCacheLoaded(String content) {
						}
					}, 502);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The overlay is a separate wrap-content, translucent application window that takes
		// neither focus nor touches. It floats above the list without blocking scrolling or the
		// side index.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(mOverlay, lp);
	}

	@Override
	public void onPause() {
		super.onPause();

		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Removal pairs with the add in onResume. WindowManager throws if the view is added while
		// already attached or removed when not attached, so these two calls must stay balanced.
		windowManager.removeView(mOverlay);
	}

	/**
	 * Adds a header holding the search field, then sets the adapter again after addHeaderView so
	 * the ListView wraps it together with the header. A change in scroll state moves focus to the
	 * list, away from the search field.
	 */
	@SuppressWarnings("deprecation")
	protected void initHeaderView() {
		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_friend_header, mFriendList, false);

		mFriendList.addHeaderView(mView);
		mFriendList.setAdapter(mContactAdapter);

		mSearchEditText = (ClearEditText) mView
				.findViewById(R.id.friend_search_et);
		mSearchEditText.setVisibility(View.VISIBLE);
		mSearchEditText.addTextChangedListener(FriendActivity.this);
		mFriendList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mFriendList.requestFocus();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	private void initRightAZ() {
		mLetterListView = (MisaNixLetterListView) findViewById(R.id.friend_myletterlistview);
		mLetterListView.setLetters(mWordsArr);
		mLetterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());

		// Floating letter shown while scrolling through the A-Z index
		mOverlay = (TextView) LayoutInflater.from(mContext).inflate(
				R.layout.overlay, null);
		mOverlay.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// List positions count header rows, so the header count is subtracted to get the adapter
		// index. With one header, position 3 maps to item 2.
		int i = position - mFriendList.getHeaderViewsCount();
		if (i < mFadapter.getCount() && mFadapter.getItem(i) != null) {
			mLetterListView.requestFocus();
			mSearchEditText.clearFocus();
			mFadapter.getItem(i);

		}
	}

	/**
	 * Clears the friend adapter, then adds each friend with a non-empty nickname after storing its
	 * pinyin. A null list leaves the adapter empty, and friends without a nickname are dropped.
	 */
	private void updateFriendListview(List<FriendBean> friendlistg) {
		mFadapter.clear();
		if (friendlistg != null) {
			for (FriendBean brand : friendlistg) {

				String showName = brand.getNick_name();
				if (!TextUtils.isEmpty(showName)) {
					brand.setPinyi(PinyinUtils.getPinYin(showName));
					mFadapter.addItem(brand);
				}
			}

		}
	}

	/**
	 * Linear scan that returns the index of the first contact whose sort letter equals the given
	 * one, or -1 when none has it. The jump therefore lands on that first match, in whatever order
	 * the list holds.
	 */
	private int getContactGroupPosition(String letter) {
		for (int i = 0; i < mContactsList.size(); i++) {
			if (letter.equals(mContactsList.get(i).getSortLetters())) {
				return i;
			}
		}
		return -1;
	}

	private class LetterListViewListener implements
			OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// The up-arrow entry always scrolls to row 0, headers included, and shows no overlay.
			if (s.equals(mWordsArr[0])) {
				mFriendList.setSelection(0);
			} else {
				int position = getContactGroupPosition(s);
				// Example: with no header, if "C" first appears at index 5, the list jumps to row
				// 5. A letter with no contacts does nothing and shows no overlay.
				if (position >= 0) {
					mFriendList.setSelection(mFriendList
							.getHeaderViewsCount() + position);
					mOverlay.setText(s);
					mOverlay.setVisibility(View.VISIBLE);
					// Removing the pending hide first restarts the 1500 ms timer, so sliding
					// across several letters keeps the overlay visible until 1.5 s after the last
					// one.
					mHandler.removeCallbacks(mOverlayThread);
					mHandler.postDelayed(mOverlayThread, 1500);
				}
			}

		}

	}

	/**
	 * Posted through mHandler to hide the overlay letter once the delay ends.
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			mOverlay.setVisibility(View.GONE);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Input is trimmed before filtering, so leading and trailing spaces do not affect
		// matching. Whitespace-only text counts as empty, and showFriendList then gets true.
		String inputedStr = s.toString();
		inputedStr = inputedStr.trim();
		smartway(inputedStr);
	}

	private void smartway(String inputedStr) {
		mFadapter.getFilter().filter(inputedStr);
		showFriendList(TextUtils.isEmpty(inputedStr));
	}

	private void showFriendList(boolean visiblefriendlist) {
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}

}
