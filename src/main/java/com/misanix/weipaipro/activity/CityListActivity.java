/*
 * Shows a list of cities read from the local database, lets the user jump to a letter from a side
 * letter bar, and asks the server for hot cities. initData tags each city with a sort letter taken
 * from the first pinyin letter of its name and hands the list to cityAdapter, which the list view
 * shows. A touch on the letter bar scrolls to the first city with that letter and briefly shows
 * the letter in an overlay window. onResume adds that overlay to the window manager and onPause
 * removes it, so the two calls must stay paired. Typed text is filtered through friendAdapter, not
 * through the adapter the list shows.
 */
package com.misanix.weipaipro.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.CityListAdapter;
import com.misanix.weipaipro.adapter.FriendSearchAdapter;
import com.misanix.weipaipro.bean.FriendBean;
import com.misanix.weipaipro.bean.MenuCityListBean;
import com.misanix.weipaipro.db.CityDao;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.DataCache;
import com.misanix.weipaipro.util.PinyinUtil;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.widget.ClearEditText;
import com.misanix.weipaipro.widget.MisaNixLetterListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CityListActivity extends MisaNixBaseActivity implements TextWatcher,OnClickListener,OnItemClickListener
{
	public static final String TAG = "FriendActivity";
	private static final int PAGE_SIZE = 20;

	ListView listView;
	TextView titleView;

	private ClearEditText searchEditText;

	private MisaNixLetterListView letterListView;
	private TextView overlayView;
	private FriendSearchAdapter friendAdapter;
	/**
	 * Entries for the letter bar, in display order; entry 0 ("↑") scrolls to the top and "#"
	 * matches cities whose sort letter is not A to Z.
	 */
	private final String[] letters = new String[] { "↑", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N","O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	private String keyword = "";
	CityListAdapter cityAdapter;
	private Handler handler;
	private HideOverlayTask hideOverlayTask;
	List cityList;
	private List cities;
	private String userId;
	private String from;
	
	/**
	 * Read from the required "local_type" extra; getExtras() returns null when the intent has no
	 * extras, and the call would then throw.
	 */
	int localType = 0;

	
	@Override
	protected void initCustomView(Bundle savedInstanceState)
	{
		setContentLayout(R.layout.layout_city);
		localType = getIntent().getExtras().getInt("local_type");
		initAll();
	}

	@Override
	protected void settingInfo()
	{
	}

	/**
	 * initData must run before findViews, because findViews puts cityAdapter on the list.
	 * findViews must run before bindListeners, which uses listView.
	 */
	protected void initAll()
	{
		setupTitle();
		initData();
		findViews();
		initLetterBar();
		bindListeners();
		loadHotCities();
	}

	protected void bindListeners()
	{
		rootView.findViewById(R.id.friend_back_iv).setOnClickListener(new CityBackClickListener(this));
		listView.setOnItemClickListener(this);
		cityAdapter.setOnCitySelectListener(new CitySelectListener(this));
	}

	protected void setupTitle()
	{

	}

	protected void initData()
	{
		userId = new DataCache(context).getString("misanix_userid", "");
		from = getIntent().getStringExtra("from");
		friendAdapter = new FriendSearchAdapter(context);
		cityAdapter = new CityListAdapter(context);
		handler = new Handler();
		hideOverlayTask = new HideOverlayTask();
		cities = new ArrayList<MenuCityListBean>();
		// Replaces the empty list made on the line above with the cities the database stores under
		// "hotList".
		cities = CityDao.getInstance(context).getCities("hotList");
		// sort letter is the first pinyin letter of the city name, "#" for anything else
		for (int i = 0; i < cities.size(); i++)
		{
			MenuCityListBean friendListBean = (MenuCityListBean) cities.get(i);
			String cityName = friendListBean.getCityName();
			if(!TextUtils.isEmpty(cityName))
			{
				// Only an uppercase A to Z first letter counts, so pinyin starting "B" gives "B"
				// and one starting with a digit or lowercase letter gives "#"; an empty pinyin
				// string would make substring throw.
				String curPinyi = PinyinUtil.toPinyin(cityName).substring(0, 1);
				if (curPinyi.matches("[A-Z]"))
				{
					friendListBean.setSortLetters(curPinyi);
				} else
				{
					friendListBean.setSortLetters("#");
				}

			}else
			{
				friendListBean.setSortLetters("#");
			}
	}
		// Cities with empty names also get "#", so every item has a sort letter before the adapter
		// receives the list.
		cityAdapter.setCities(cities);
	}

	protected void findViews()
	{
		listView = (ListView) rootView.findViewById(R.id.friend_list_view);
		titleView = (TextView) rootView.findViewById(R.id.friend_title_tv);
		RelativeLayout titleRl = (RelativeLayout) rootView.findViewById(R.id.friend_rl);
		
		titleView.setText("选择城市");
		 listView.setAdapter(cityAdapter);
	}

	/**
	 * Sent through the application-wide RequestManager; HotCitiesCallback gets this activity so it
	 * can act on the response.
	 */
	protected void loadHotCities()
	{
		RequestManager.ApiRequest request = RequestFactory.hotCityListRequest();
		RequestManager.getInstance(MainApplication.getInstance()).execute(request, new HotCitiesCallback(this), 502);
	}
	
	protected void initLetterBar()
	{
		letterListView = (MisaNixLetterListView) findViewById(R.id.friend_myletterlistview);
		letterListView.setLetters(letters);
		letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
		// Inflated with no parent and kept invisible until a letter is touched; onResume attaches
		// it to the window.
		overlayView = (TextView) LayoutInflater.from(context).inflate(R.layout.overlay, null);
		overlayView.setVisibility(View.INVISIBLE);
	}

	
	/**
	 * The header view moves every adapter index down by one list position, which is why letter
	 * jumps and item clicks add or subtract getHeaderViewsCount().
	 */
	protected void initSearchHeader()
	{
		View headerView = LayoutInflater.from(context).inflate(R.layout.layout_friend_header, listView, false);
		listView.addHeaderView(headerView);
		 listView.setAdapter(cityAdapter);
		searchEditText = (ClearEditText) headerView.findViewById(R.id.friend_search_et);
		searchEditText.setVisibility(View.VISIBLE);
		searchEditText.addTextChangedListener(this);
		
		listView.setOnScrollListener(new CityScrollListener(this));
	}

	private class LetterTouchListener implements MisaNixLetterListView.OnLetterChangedListener
	{

		@Override
		public void onLetterChanged(String s)
		{
			if (s.equals(letters[0]))
			{
				// The top entry scrolls to position 0 and shows no overlay.
				listView.setSelection(0);
			} else
			{
				// Returns -1 when no city has the letter, and then nothing scrolls.
				int position = getCityPositionForLetter(s.charAt(0));
				if (position >= 0)
				{
					// Adds the header count to the adapter index, for example index 3 with one
					// header selects list position 4.
					listView.setSelection(position + listView.getHeaderViewsCount());
					overlayView.setText(s);
					overlayView.setVisibility(View.VISIBLE);
					// Cancelling the pending hide first means that on quick repeated touches the
					// overlay stays until 1500 ms after the last one.
					handler.removeCallbacks(hideOverlayTask);
					handler.postDelayed(hideOverlayTask, 1500);
				}
			}
		}
	}

	private class HideOverlayTask implements Runnable
	{

		@Override
		public void run()
		{
			overlayView.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		filterCities(editable.toString().trim());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	/**
	 * Works the sort letter out again from each city name, by the same rule as initData, instead
	 * of reading the stored one. Returns the first matching index in adapter order, or -1. For
	 * items Shanghai then Beijing and letter 'B', Shanghai gives "S" and Beijing gives "B", so it
	 * returns 1.
	 */
	private int getCityPositionForLetter(char letter)
	{
		for (int i = 0; i < cityAdapter.getCount(); i++)
		{
			String cityName = cityAdapter.getItem(i).getCityName();
			String sortLetter = "#";
			if (!TextUtils.isEmpty(cityName))
			{
				String curPinyi = PinyinUtil.toPinyin(cityName).substring(0, 1);
				if (curPinyi.matches("[A-Z]"))
				{
					sortLetter = curPinyi;
				}
			}
			if (sortLetter.charAt(0) == letter)
			{
				return i;
			}
		}
		return -1;
	}

	private void filterCities(String kw)
	{
		// Android's Filter.filter runs asynchronously, so results reach friendAdapter after this
		// method returns.
		friendAdapter.getFilter().filter(kw);
		toggleEmptyView(TextUtils.isEmpty(kw));
	}

	private void toggleEmptyView(boolean isEmpty)
	{
	}

	/**
	 * Clears friendAdapter and then adds each entry whose nick name is not empty, with its pinyin
	 * filled in; a null list leaves the adapter empty.
	 */
	private void loadCities(List list)
	{
		friendAdapter.clearFriends();
		if (list != null)
		{
			for (Iterator iterator = list.iterator(); iterator.hasNext();)
			{
				FriendBean friendListBean = (FriendBean) iterator.next();
				String cityName = friendListBean.getNick_name();
				if (!TextUtils.isEmpty(cityName))
				{
					friendListBean.setPinyi(PinyinUtil.toPinyin(cityName));
					friendAdapter.addFriend(friendListBean);
				}
			}
		}
	}

	@Override
	protected void initCustomData()
	{
		ready = true;
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// Turns the list position into an adapter index by taking away the header rows.
		position = position - listView.getHeaderViewsCount();
		if(position < friendAdapter.getCount())
		{
		  FriendBean model = friendAdapter.getFriend(position);
		  if(model !=null)
		  {
			
			letterListView.requestFocus();
			searchEditText.clearFocus();
			friendAdapter.getFriend(position);
		  }
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Removes the overlay that onResume added; WindowManager throws if the view is not
		// attached, so every pause needs a matching resume before it.
		windowManager.removeView(overlayView);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// overlay that shows the letter touched on the letter bar
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayView, lp);
	}
}
