/*
 * Friend search form with a nickname field and a has-video option. Together they build a
 * search_user query path, which goes in a bundle to the fragment container so another screen can
 * load the results. After each edit the watcher enables the search button if text remains and
 * disables it if the field is empty. The results screen gets the same title as this one.
 */
package com.misanix.weipaipro.ui.fragment.search;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.util.StringUtils;

public class SearchUserFragment extends BaseFragment {

	private Button mSearchButton;
	private RadioButton mHaveVideoButton;
	private EditText mNicknameTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_user, container, false);
		initTitleBar(view);
		addTitle("添加朋友");
		
		mNicknameTextView = (EditText) view.findViewById(R.id.fragment_search_user_nickname_input);
		mHaveVideoButton = (RadioButton) view.findViewById(R.id.fragment_search_user_have_video);
		mSearchButton = (Button) view.findViewById(R.id.fragment_search_user_search_button);
		mNicknameTextView.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Checked on every edit, so deleting the last character turns the button off
				// again.
				if(StringUtils.isEmpty(mNicknameTextView.getText().toString())) {
					mSearchButton.setEnabled(false);
				} else {
					mSearchButton.setEnabled(true);
				}
			}
		});
		
        mSearchButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The keyboard is closed before the results screen is added.
				hideSoftInputView();   
				
				String nickname = mNicknameTextView.getText().toString();
				if(nickname != null) {
					// The nickname is appended percent-encoded. Each query asks for 20 results.
					String baseUrl = "/search_user?count=20&relative=after&keyword=" + Uri.encode(nickname);
					// Example: nickname li with the box checked gives
					// /search_user?count=20&relative=after&keyword=li&has_video=1.
					if(mHaveVideoButton.isChecked()) {
						baseUrl += "&has_video=1";
					}
					Bundle bundle = new Bundle();
					bundle.putString("url", baseUrl);
					bundle.putString("title", "添加朋友");
					// The target screen, chosen by id 4, receives the url and title keys.
					// _containerFragment is inherited from the superclass.
					FragmentContainerManager.getInstance().addView(_containerFragment, 4, bundle);
				}
			}
		});
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchUserFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		// Uses the same page name as onPageStart so that the two calls pair up around the time the
		// screen is showing.
		super.onPause();
		MobclickAgent.onPageEnd("SearchUserFragment");
	}
}
