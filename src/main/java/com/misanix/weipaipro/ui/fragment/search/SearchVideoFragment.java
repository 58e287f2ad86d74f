/*
 * Video search form. A keyword field feeds a search_video query path, which is passed with a title
 * to the fragment container to open the results screen with id 11. Text edits turn the search
 * button on or off, and onCreateView and onDestroy are logged under TAG.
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

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.StringUtils;

public class SearchVideoFragment extends BaseFragment  {
	private static final String TAG = "SearchVideoFragment";
	private EditText _keywordText;
	private Button _button;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.i(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_search_video, container, false);
		initTitleBar(view);
		addTitle("视频搜索");
		
		_keywordText = (EditText) view.findViewById(R.id.search_video_keyword);
		// The watcher reads _button, which is assigned a few lines below. The watcher only runs on
		// later edits, and by then the field is already set.
		_keywordText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if(StringUtils.isEmpty(_keywordText.getText().toString())) {
					_button.setEnabled(false);
				} else {
					_button.setEnabled(true);
				}
			}
		});
		
		_button = (Button)view.findViewById(R.id.search_video_button);
		_button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				hideSoftInputView();   
				// There is no emptiness check here, so an empty field gives a path ending in
				// keyword= with nothing after it.
				String keyword = _keywordText.getText().toString();
				// The keyword is appended URL-encoded. Each query asks for 20 results.
				String baseUrl = "/search_video?count=20&relative=after&keyword=" + Uri.encode(keyword);
				// Example: the keyword cat dog gives
				// /search_video?count=20&relative=after&keyword=cat%20dog.
				Bundle bundle = new Bundle();
				bundle.putString("url", baseUrl);
				bundle.putString("title", "视频搜索");
				FragmentContainerManager.getInstance().addView(_containerFragment, 11, bundle);
			}
			
		});
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		LogUtil.i(TAG, "onDestroy");
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchVideoFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		// Uses the same page name as onPageStart so that the two calls pair up.
		super.onPause();
		MobclickAgent.onPageEnd("SearchVideoFragment");
	}
}
