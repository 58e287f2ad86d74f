/*
 * Lets the user pick a birthday on year, month and day wheels, shows the resulting age and
 * constellation as they turn, and saves the date to the profile when the back button is pressed.
 * onCreateView parses the stored birthday into the _init fields and copies them into the _selected
 * fields. Each wheel listener updates one _selected field, rebuilds the day wheel when the year or
 * month changes, and refreshes the age and constellation. On return, an unchanged date goes
 * straight back; otherwise an update request runs, and requestFinished goes back only on success.
 */
package com.misanix.weipaipro.ui.fragment.userProfile.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.updateProfile.UpdateProfileResponse;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class EditUserProfileBirthdayFragment extends BaseFragment implements ApiClientHandler {
	/**
	 * setData must be called before the view is created, because onCreateView reads _data without
	 * a null check.
	 */
	private EditUserProfileBirthdayData _data;
	private TextView _ageView;
	private TextView _constellationView;
	private WheelView _yearWheel;
	private WheelView _monthWheel;
	private WheelView _dayWheel;
	/**
	 * Date loaded from _data, with a 1-based month. It is kept unchanged for the change check in
	 * onClickTitleReturnButton and for the highlighted rows.
	 */
	private int _initYear;
	private int _initMonth;
	private int _initDay;
	/**
	 * Date currently shown on the wheels and written by the wheel listeners; the month is 1-based,
	 * unlike Calendar.MONTH.
	 */
	private int _selectedYear;
	private int _selectedMonth;
	private int _selectedDay;
	private ApiClient _apiClient;

	/**
	 * Wheel adapter that draws the row at index currentValue in blue, so the starting value stays
	 * marked while the wheel turns.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(20);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// The index is stored before delegating, because the base getItem styles the row
			// through configureTextView, which compares currentItem with currentValue.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	public void setData(EditUserProfileBirthdayData data) {
		_data = data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_user_profile_birthday, container, false);
		initTitleBar(view);
		addTitle(_data.getTitle());
		TextView hintView = (TextView) view.findViewById(R.id.edit_user_profile_birthday_hint);
		hintView.setText(_data.getHint());
		_ageView = (TextView) view.findViewById(R.id.edit_user_profile_birthday_age_content);
		_constellationView = (TextView) view.findViewById(R.id.edit_user_profile_birthday_consteallation_content);
		_yearWheel = (WheelView) view.findViewById(R.id.edit_user_profile_birthday_wheel_year);
		_monthWheel = (WheelView) view.findViewById(R.id.edit_user_profile_birthday_wheel_month);
		_dayWheel = (WheelView) view.findViewById(R.id.edit_user_profile_birthday_wheel_day);

		// A missing, empty or unparseable birthday leaves date null, so the calendar keeps today's
		// date and the age starts at 0.
		Date date = null;
		String birthday = _data.getBirthday();
		if (birthday != null && birthday.equals("") == false) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			try {
				date = sdf.parse(birthday);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		Calendar noviceCalendar = Calendar.getInstance();
		if (date != null) {
			noviceCalendar.setTime(date);
		}

		_selectedYear = _initYear = noviceCalendar.get(Calendar.YEAR);
		// Month starting from 0
		_selectedMonth = _initMonth = noviceCalendar.get(Calendar.MONTH) + 1;
		_selectedDay = _initDay = noviceCalendar.get(Calendar.DAY_OF_MONTH);

		// This must run after the _selected fields are set, since it reads them.
		showAgeAndConstellation();
		initBirthdayWheel();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditUserProfileFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EditUserProfileFragment");
	}

	@Override
	public void onClickTitleReturnButton() {
		if (_selectedYear == _initYear && _selectedMonth == _initMonth && _selectedDay == _initDay) {
			super.onClickTitleReturnButton();
		} else {
			_progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, true, this);
			if (_apiClient == null) {
				_apiClient = new ApiClient(this);
			} else {
				// Cancels any request still pending from an earlier press before a new one is
				// sent.
				_apiClient.cancel(this);
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Calendar noviceCalendar = Calendar.getInstance();
			// Calendar months are 0-based, so a selected month of 3 becomes index 2, March.
			noviceCalendar.set(_selectedYear, _selectedMonth - 1, _selectedDay);
			String birth = sdf.format(noviceCalendar.getTime());
			String[] keys = new String[] { "birthday", "age", "constellation" };
			// Age and constellation are sent as the text already on screen; they match the chosen
			// date because every wheel change refreshes them.
			String[] values = new String[] { birth, _ageView.getText().toString(), _constellationView.getText().toString() };
			_apiClient.asyncUpdateProfile(this, keys, values);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancelling the progress dialog also cancels the pending update request.
		if (_apiClient != null) {
			_apiClient.cancel(this);
		}
	}

	@Override
	public void requestFinished(Object client, Object response) {
		dismissHUD();
		// The cast assumes the update call delivers an UpdateProfileResponse; state 1 counts as
		// success, and anything else shows the server's reason and keeps the user here.
		UpdateProfileResponse _response = (UpdateProfileResponse) response;
		if (_response.getState() == 1) {
			// This calls the base return directly and skips this class's override, which would
			// send the update again because the date still differs from the initial one.
			super.onClickTitleReturnButton();
		} else {
			Toast.makeText(getActivity(), _response.getReason(), Toast.LENGTH_SHORT).show();
		}
	}

	private void showAgeAndConstellation() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Age is only the difference in years and ignores whether the birthday has passed this
		// year: a year 30 back shows 30 for the whole year.
		_ageView.setText(String.valueOf(year - _selectedYear));

		_constellationView.setText(DateUtil.getConstellation(_selectedYear, _selectedMonth, _selectedDay));
	}

	private void initBirthdayWheel() {
		Calendar noviceCalendar = Calendar.getInstance();
		int year = noviceCalendar.get(Calendar.YEAR);
		// The year wheel spans 201 years, and index i shows currentYear + i - 100. Index 100 is
		// the current year and index 75 is 25 years earlier. An initial year outside that range
		// leaves yearIndex at 0.
		String[] years = new String[200 + 1];
		int yearIndex = 0;
		for (int i = 0; i < years.length; i++) {
			int num = year + i - 100;
			if (num == _initYear) {
				yearIndex = i;
			}
			years[i] = num + "年";
		}
		_yearWheel.setViewAdapter(new DateArrayAdapter(getActivity(), years, yearIndex));
		_yearWheel.setCurrentItem(yearIndex);
		_yearWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int currentyear = Calendar.getInstance().get(Calendar.YEAR);
				// Inverse of the label mapping above. The day count is rebuilt because February's
				// length depends on the year.
				_selectedYear = currentyear + newValue - 100;
				updateDays();
				showAgeAndConstellation();
			}
		});

		/* Month starting from 0 */
		int currentMonth = noviceCalendar.get(Calendar.MONTH);
		String[] months = new String[] { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };
		// _initMonth is 1-based and the labels start at 1月, so index = month - 1.
		int monthIndex = _initMonth - 1;
		_monthWheel.setViewAdapter(new DateArrayAdapter(getActivity(), months, monthIndex));
		_monthWheel.setCurrentItem(monthIndex);
		_monthWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				_selectedMonth = newValue + 1;
				updateDays();
				showAgeAndConstellation();
			}
		});

		// The day wheel gets its listener here but its adapter only in updateDays, which is called
		// last and again on every year or month change.
		_dayWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				_selectedDay = newValue + 1;
				showAgeAndConstellation();
			}
		});

		updateDays();
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// Start from the first day so the month does not roll over
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, _selectedYear);
		calendar.set(Calendar.MONTH, _selectedMonth - 1);
		// Example: a leap year with month 2 gives 29, so the wheel shows 1日 through 29日.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		String[] days = new String[maxDays];
		int initDayIndex = 0;
		int dayIndex = 0;
		for (int i = 0; i < days.length; i++) {
			int num = i + 1;
			if (num == _initDay) {
				initDayIndex = i;
			}
			if (num == _selectedDay) {
				dayIndex = i;
			}
			days[i] = (i + 1) + "日";
		}
		// The highlight stays on the initial day. If that day does not exist in this month, the
		// loop never matches and the highlight stays at index 0.
		initDayIndex = Math.min(maxDays - 1, initDayIndex);
		_dayWheel.setViewAdapter(new DateArrayAdapter(getActivity(), days, initDayIndex));
		// The selection is clamped to the month's last day: a selected 31 in a 30-day month lands
		// on index 29, which is 30日.
		dayIndex = Math.min(maxDays - 1, _selectedDay - 1);
		_dayWheel.setCurrentItem(dayIndex);
	}
}
