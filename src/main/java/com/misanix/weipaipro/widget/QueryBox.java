/*
 * Makes an EditText single-line and gives the soft keyboard a search action. An editor-action
 * listener installed in the constructor passes the trimmed text from getQuery to the
 * ISearchListener set at that moment. Each addQueryWatcher call adds another TextWatcher that
 * reports the whole text after every change. setQuery also moves the caret to the end, and
 * hideInputMethod closes the keyboard for this view's window.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A one-line search box: the search action (or Enter) hands the query to the ISearchListener,
 * every edit goes to the TextChangeWatchers.
 */
public class QueryBox extends EditText {

	public interface ISearchListener {
		void onSearch(String query);
	}

	public interface TextChangeWatcher {
		void onTextChanged(String text);
	}

	private ISearchListener mSearchListener;

	public QueryBox(Context context) {
		this(context, null);
	}

	public QueryBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (mSearchListener != null) {
					// A null event comes from the keyboard's action key. A key event such as Enter
					// arrives for both press and release, so only the press runs a search, while
					// returning true consumes both.
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
						mSearchListener.onSearch(getQuery());
					}
					return true;
				}
				// Without a listener the action is left to the default handling.
				return false;
			}
		});
	}

	public void setSearchListener(ISearchListener listener) {
		mSearchListener = listener;
	}

	public void addQueryWatcher(final TextChangeWatcher watcher) {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				watcher.onTextChanged(s.toString());
			}
		});
	}

	/**
	 * Leading and trailing whitespace is dropped, so a query of only spaces becomes an empty
	 * string.
	 */
	public String getQuery() {
		return getText().toString().trim();
	}

	public void setQuery(String query) {
		setText(query);
		setSelection(length());
	}

	public void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}
}
