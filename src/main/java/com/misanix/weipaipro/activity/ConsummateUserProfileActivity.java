/*
 * Lets the user complete a profile: nickname, gender, age and constellation derived from a
 * birthday, city, and an avatar image. init builds the popups, binds views and listeners, then
 * fetches the profile; a successful reply, cached or live, replaces the user bean and fills the
 * rows through initViews. Each picker or dialog writes the choice to the bean, to its row text and
 * to mProfilesHashMap, which holds pending changes keyed by server field names. The complete
 * button sends that map as one update request. The avatar travels separately: pick or shoot, crop,
 * save as JPEG, upload, then show the returned URL.
 */
package com.misanix.weipaipro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.CityBean;
import com.misanix.weipaipro.bean.CityListBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.service.RequestService.Request;
import com.misanix.weipaipro.service.RequestService.XsCallBackListener;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.CropImageHelper;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.GenderPopupWindow;
import com.misanix.weipaipro.view.OptionsPopupWindow;
import com.misanix.weipaipro.view.TimePopupWindow;
import com.misanix.weipaipro.view.TimePopupWindow.OnTimeSelectListener;
import com.misanix.weipaipro.view.TimePopupWindow.Type;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.XsDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Fields such as contentLayout, globalTitleView, mContext, mPreUtil and the progress dialog
 * helpers are not declared here, so they are inherited from MisaNixBaseActivity.
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class ConsummateUserProfileActivity extends MisaNixBaseActivity implements OnClickListener {
	// 返回
	private ImageView mConsummateProfileBackIv;
	// 以后再说
	private Button mConsummateProfilePassIv;
	// 头像
	private NewCircleImageView mConsummateProfileHeadIv;
	// 昵称RL
	private RelativeLayout mUserNicknameRl;
	// 性别RL
	private RelativeLayout mUserGenderRl;
	// 年龄RL
	private RelativeLayout mUserAgeRl;
	// 星座RL
	private RelativeLayout mUserConstellationRl;
	// 城市RL
	private RelativeLayout mUserCityRl;
	// 昵称
	private TextView mUserNicknameValueTv;
	// 性别
	private TextView mUserGenderValueTv;
	// 年龄
	private TextView mUserAgeValueTv;
	// 申请错误
	private TextView mConsummateErrorToastTv;
	// 完成
	private Button mCompleteBt;
	// 星座
	private TextView mUserConstellationValueTv;
	// 所在地
	private TextView mUserCityValueTv;
	// 时光轴对话框
	private TimePopupWindow mTimePopupWindow;
	// 所在地对话框
	private OptionsPopupWindow mLocationOptionsPopupWindow;
	// 性别对话框
	private GenderPopupWindow mGenderPopupWindow;
	// 星座对话框
	private GenderPopupWindow mConstellationPopupWindow;
	// 显示上传后头像的控件
	private View mSelectHeadView;

	// Starts as an empty bean in initData and is replaced whole by each successful profile reply,
	// so edits made to the old bean are dropped from it, though they stay in mProfilesHashMap.
	private MisaNixUserBean mMisaNixUserBean;
	// 图片
	private CropImageHelper mImageHelper;
	// Set by selectCamera and read back only when result code 20 arrives, so the camera flow
	// relies on this field still holding the capture Uri.
	private Uri mCamerUri = null;
	// Read from the "user_id" extra; it gates the profile fetch and becomes part of the saved
	// avatar file name.
	private String mUserId;
	// 性别List
	private ArrayList<String> mGenderItems;
	// 星座List
	private ArrayList<String> mConstellationItems;
	// Pending edits keyed by the field names the server expects. A later pick of the same field
	// overwrites the earlier value, and nothing here ever clears the map.
	private HashMap<String, String> mProfilesHashMap = new HashMap<String, String>();

	// 保存省的List数据
	private ArrayList<String> mProvinceItems = new ArrayList<String>();
	// 保存市的数据
	private ArrayList<ArrayList<String>> mCityItems = new ArrayList<ArrayList<String>>();
	// 当前年份
	private int mCurrentYear;

	// Keeps the most recently parsed city list reply.
	private CityListBean mCityListBean;

	@Override
	protected void settingInfo() {
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		// The layout must be set before init, because findViewByIds looks every view up in
		// contentLayout.
		setXsContentView(R.layout.layout_consummate_profile);
		init();
	}

	@Override
	protected void initCustomData() {
	}

	// Order matters: initData creates the popups that setListeners wires, findViewByIds supplies
	// the views the listeners use, and the profile request comes last because its reply writes
	// into those views.
	protected void init() {
		initTitle();
		initData();
		findViewByIds();
		setListeners();
		getUserProfileRequest();
	}

	protected void initTitle() {
		globalTitleView.setVisibility(View.GONE);
	}

	protected void initData() {
		mMisaNixUserBean = new MisaNixUserBean();
		mImageHelper = new CropImageHelper(mContext);
		// The launching intent must carry extras, or getExtras() returns null and this line
		// throws; a missing "user_id" leaves mUserId null and the profile fetch is skipped.
		mUserId = getIntent().getExtras().getString("user_id");

		// 时光轴弹框初始化
		mTimePopupWindow = new TimePopupWindow(mContext, Type.YEAR_MONTH_DAY);
		// 时间轴范围：1900年至今年
		Calendar mCalendar = Calendar.getInstance();
		// The current year bounds the birthday picker and is the base for age in both directions,
		// from birthday to age and from age back to a birth year.
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		mCurrentYear = mCalendar.get(Calendar.YEAR);
		mTimePopupWindow.setRange(1900, mCurrentYear);

		mGenderItems = new ArrayList<String>();
		mGenderItems.add("男");
		mGenderItems.add("女");
		mGenderPopupWindow = new GenderPopupWindow(mContext);
		mGenderPopupWindow.setTitle("选择性别");
		// 设置选择性别进去
		mGenderPopupWindow.setPicker(mGenderItems);

		mConstellationItems = new ArrayList<String>();
		// Copied in array order so a picker position maps straight back to a list entry.
		for (int i = 0; i < ConstantUtil.CONSTELLATION_VALUES.length; i++) {
			mConstellationItems.add(ConstantUtil.CONSTELLATION_VALUES[i]);
		}
		mConstellationPopupWindow = new GenderPopupWindow(mContext);
		mConstellationPopupWindow.setTitle("选择星座");
		// 设置选择星座进去
		mConstellationPopupWindow.setPicker(mConstellationItems);

		// Created empty here; its items arrive only after a city list reply is parsed.
		mLocationOptionsPopupWindow = new OptionsPopupWindow(mContext);
	}

	protected void findViewByIds() {
		mConsummateProfileBackIv = (ImageView) contentLayout.findViewById(R.id.consummate_profile_back_iv);
		mConsummateProfilePassIv = (Button) contentLayout.findViewById(R.id.consummate_profile_pass_iv);
		mConsummateProfileHeadIv = (NewCircleImageView) contentLayout.findViewById(R.id.consummate_profile_head_iv);
		// The upload reply draws the new avatar into this view, cast to ImageView there.
		mSelectHeadView = mConsummateProfileHeadIv;
		RelativeLayout titleRl = (RelativeLayout) contentLayout.findViewById(R.id.consummate_profile_title_rl);
		// From API 19 on, the title bar gets top padding from R.dimen.title_padding; older
		// versions get none.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			titleRl.setPadding(0, (int) getResources().getDimension(R.dimen.title_padding), 0, 0);
		} else {
			titleRl.setPadding(0, 0, 0, 0);
		}

		mUserNicknameRl = (RelativeLayout) contentLayout.findViewById(R.id.consummate_profile_nickname_rl);
		mUserGenderRl = (RelativeLayout) contentLayout.findViewById(R.id.consummate_profile_gender_rl);
		mUserAgeRl = (RelativeLayout) contentLayout.findViewById(R.id.consummate_profile_age_rl);
		mUserConstellationRl = (RelativeLayout) contentLayout.findViewById(R.id.consummate_profile_constellation_rl);
		mUserCityRl = (RelativeLayout) contentLayout.findViewById(R.id.consummate_profile_city_rl);
		mUserNicknameValueTv = (TextView) contentLayout.findViewById(R.id.consummate_profile_nickname_value_tv);
		mUserGenderValueTv = (TextView) contentLayout.findViewById(R.id.consummate_profile_gender_value_tv);
		mUserAgeValueTv = (TextView) contentLayout.findViewById(R.id.consummate_profile_age_value_tv);
		mUserConstellationValueTv = (TextView) contentLayout
				.findViewById(R.id.consummate_profile_constellation_value_tv);
		mUserCityValueTv = (TextView) contentLayout.findViewById(R.id.consummate_profile_city_value_tv);
		mConsummateErrorToastTv = (TextView) contentLayout.findViewById(R.id.consummate_error_toast_tv);
		mCompleteBt = (Button) contentLayout.findViewById(R.id.consummate_profile_complete_bt);
	}

	protected void setListeners() {
		mConsummateProfileBackIv.setOnClickListener(this);
		mConsummateProfilePassIv.setOnClickListener(this);
		mConsummateProfileHeadIv.setOnClickListener(this);
		mUserNicknameRl.setOnClickListener(this);
		mUserGenderRl.setOnClickListener(this);
		mUserAgeRl.setOnClickListener(this);
		mUserConstellationRl.setOnClickListener(this);
		mUserCityRl.setOnClickListener(this);
		mCompleteBt.setOnClickListener(this);

		// 设置时光轴时间选择监听
		mTimePopupWindow.setOnTimeSelectListener(new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				// 设置年龄
				mMisaNixUserBean.setAge(((mCurrentYear - calendar.get(Calendar.YEAR)) + 1) + "");
				mUserAgeValueTv.setText(mMisaNixUserBean.getAge());
				// 设置星座
				mMisaNixUserBean.setConstellation(StringUtil.convertBirthtoConstellation(date));
				// If the derived constellation is not in the list, lastIndexOf returns -1 and the
				// picker falls back to position 0.
				int index = mConstellationItems.lastIndexOf(mMisaNixUserBean.getConstellation());
				mConstellationPopupWindow.setSelectOptions(index < 0 ? 0 : index);
				mUserConstellationValueTv.setText(mMisaNixUserBean.getConstellation());

				// One birthday pick queues three fields at once: birthday as a date string, age,
				// and constellation.
				mProfilesHashMap.put("birthday", DateUtil.changeDateToDateString(date, 7));
				mProfilesHashMap.put("age", mMisaNixUserBean.getAge());
				mProfilesHashMap.put("constellation", mMisaNixUserBean.getConstellation());

			}
		});
		// 设置性别选择监听
		mGenderPopupWindow.setGenderSelectListener(new GenderPopupWindow.OnGenderSelectListener() {
			@Override
			public void onGenderSelect(int options) {
				// The bean and the map get the value from StringUtil.reconvertGender, while the
				// row shows the label itself.
				mMisaNixUserBean.setGender(StringUtil.reconvertGender(mGenderItems.get(options)));
				mUserGenderValueTv.setText(mGenderItems.get(options));

				mProfilesHashMap.put("gender", mMisaNixUserBean.getGender());
			}
		});
		// 设置星座选择监听
		mConstellationPopupWindow.setGenderSelectListener(new GenderPopupWindow.OnGenderSelectListener() {
			@Override
			public void onGenderSelect(int options) {
				// A manual pick overrides the constellation derived from the birthday, in both the
				// bean and the map.
				mUserConstellationValueTv.setText(mConstellationItems.get(options));
				mMisaNixUserBean.setConstellation(mConstellationItems.get(options));

				mProfilesHashMap.put("constellation", mMisaNixUserBean.getConstellation());
			}
		});
		// 所在地弹框监听
		mLocationOptionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				String opt1tx = mProvinceItems.get(options1);
				String opt2tx = mCityItems.get(options1).get(option2);
				// Province "A" with city "B" gives "A-B"; an empty city name leaves just "A".
				String getCity = opt1tx + (TextUtils.isEmpty(opt2tx) ? "" : "-" + opt2tx);
				mUserCityValueTv.setText(getCity);

				mProfilesHashMap.put("city", getCity);
			}
		});
	}

	// Called only after a successful profile parse, so it runs on the UI state that reply
	// produced; a null bean skips every row.
	protected void initViews() {
		if (mMisaNixUserBean != null) {
			mUserNicknameValueTv.setText(mMisaNixUserBean.getNickname());

			mUserGenderValueTv.setText(StringUtil.convertGender(mMisaNixUserBean.getGender()));
			mGenderPopupWindow.setSelectOptions(StringUtil.convertGenderPosition(mMisaNixUserBean.getGender()));

			// A non-numeric age throws NumberFormatException here. That is not a ParseException,
			// so it escapes to the catch in parseUserProfileContent and the rows below are left
			// unset.
			mUserAgeValueTv.setText(Integer.parseInt(mMisaNixUserBean.getAge()) + "");
			try {
				// Reverses the age rule above: with age 11 the birth year is ten years back, and
				// the picker opens on the sixth of June of that year.
				int year = mCurrentYear - Integer.parseInt(mMisaNixUserBean.getAge()) + 1;
				String nowData = DateUtil.formatDate(year + "-06-06");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				mTimePopupWindow.setTime(sdf.parse(nowData));

				Calendar calendar = Calendar.getInstance();
				calendar.setTime(sdf.parse(nowData));
				// The constellation row shows the stored value as is; it is not derived again from
				// the estimated date.
				mUserConstellationValueTv.setText(mMisaNixUserBean.getConstellation());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			mUserCityValueTv.setText(mMisaNixUserBean.getCity());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back and "later" both just close the screen, so any pending edits in the map are never
		// sent.
		case R.id.consummate_profile_back_iv:
		case R.id.consummate_profile_pass_iv:
			finish();
			break;
		case R.id.consummate_profile_head_iv:
			showHeadDialog();
			break;
		case R.id.consummate_profile_nickname_rl:
			showEditNickNameDialog();
			break;
		case R.id.consummate_profile_gender_rl:
			mGenderPopupWindow.showAtLocation(mUserGenderValueTv, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.consummate_profile_age_rl:
			mTimePopupWindow.showAtLocation(mUserAgeValueTv, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.consummate_profile_constellation_rl:
			// Anchored on the gender row like the city popup; Gravity.BOTTOM places it at the
			// bottom of the window either way.
			mConstellationPopupWindow.showAtLocation(mUserGenderValueTv, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.consummate_profile_city_rl:
			// The city popup is not shown here; it opens from parseCityListContent once a list
			// reply arrives.
			getCityListRequest();
			break;
		case R.id.consummate_profile_complete_bt:
			updateProfileRequest();
			break;
		}
	}

	/**
	 * 头像对话框
	 */
	protected void showHeadDialog() {
		// A three-choice sheet: gallery, camera or cancel. Each choice dismisses the dialog after
		// starting its action.
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_modify_head, null);
		TextView localPhotoTv = (TextView) view.findViewById(R.id.head_local_photo_tv);
		TextView cameraTv = (TextView) view.findViewById(R.id.head_cam_tv);
		TextView cancelTv = (TextView) view.findViewById(R.id.head_cancel_tv);
		localPhotoTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectLocalPicture();
				dialog.dismiss();
			}
		});
		cameraTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCamera();
				dialog.dismiss();
			}
		});
		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		// Showing a dialog on a finishing activity is skipped.
		if (!mContext.isFinishing()) {
			dialog.show();
		}
	}

	public void selectLocalPicture() { // 选择本地照片
		mImageHelper.goImageChoice();
	}

	public void selectCamera() { // 拍照
		mCamerUri = mImageHelper.goCamera();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果返回数据
		if (resultCode == Activity.RESULT_OK) {
			// 根据上面发送过去的请求吗来区别
			switch (requestCode) {
			case 10: // 选择本地照片之后的操作
				Uri uri = null;
				if (data != null) {
					uri = data.getData();
				}
				if (uri == null) {
					// 当前没有选择图片
					Toast.makeText(mContext, "请选择图片", Toast.LENGTH_SHORT).show();
				} else {
					// A picked image goes straight to cropping at 300 by 300; no Uri in the result
					// produces a toast instead.
					mImageHelper.goZoomImage(uri, 300, 300);
				}
				break;
			case 20: // 拍照
				// Cropping reuses the Uri stored when the camera was launched.
				mImageHelper.goZoomImage(mCamerUri, 300, 300);
				break;
			case 2000: // 裁剪后
				// The cropped image comes back as a Bitmap in the "data" extra of the result
				// intent.
				Bitmap bitmap = data.getExtras().getParcelable("data");
				// The cropped avatar is written to avatar_<user id>.jpg in the weipaipro folder on
				// external storage, made first if missing. If the write fails, FileOutputStream
				// throws, flag becomes false and nothing is uploaded.
				Uri zoomerUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/weipaipro/avatar_"
						+ mUserId + ".jpg");
				String filepath = zoomerUri.getPath();
				File myCaptureFile = new File(filepath);
				myCaptureFile.getParentFile().mkdirs();
				BufferedOutputStream bos;
				boolean flag = true;
				try {
					bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
					// JPEG quality 50 keeps the uploaded file small.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
					bos.flush();
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
					flag = false;
				}
				// Recycled whether or not the write worked; nothing reads the bitmap after this
				// point.
				bitmap.recycle();
				if (flag) {
					uploadAvatarRequest(Uri.fromFile(myCaptureFile));
				}
				break;
			}
		}
	}

	/**
	 * 显示昵称修改对话框
	 */
	protected void showEditNickNameDialog() {
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_edit_name, null);
		ImageButton mBackBtn = (ImageButton) view.findViewById(R.id.back_btn);
		final Button saveBtn = (Button) view.findViewById(R.id.save_btn);
		// The whole view takes focus first, then the text field asks for it below.
		view.requestFocus();
		final EditText nicknameEt = (EditText) view.findViewById(R.id.nickname_et);
		nicknameEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s) && s.length() > 0) {
					saveBtn.setEnabled(true);
				} else {
					saveBtn.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		nicknameEt.requestFocus();
		Timer timer = new Timer();
		// The keyboard is requested after 998 ms on the Timer's own thread, giving the dialog time
		// to show before showSoftInput targets the field.
		timer.schedule(new TimerTask() {
			// 弹出键盘
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) nicknameEt.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(nicknameEt, 0);
			}
		}, 998);
		// Prefills the current nickname and puts the cursor at its end when it is not empty.
		nicknameEt.setText(mMisaNixUserBean.getNickname());
		if (!TextUtils.isEmpty(mMisaNixUserBean.getNickname())) {
			nicknameEt.setSelection(mMisaNixUserBean.getNickname().length());
		}
		// Back closes the dialog only when the field is not empty; it does not save the text.
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String modifyName = nicknameEt.getText().toString();
				if (TextUtils.isEmpty(modifyName)) {
					ToastUtil.showToast(mContext, "昵称不能为空喔~");
				} else {
					dialog.dismiss();
				}
			}
		});
		saveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A changed name is queued in the map, stored in the bean and shown on the row; an
				// unchanged name just closes the dialog unless the field is empty.
				if (!mMisaNixUserBean.getNickname().equals(nicknameEt.getText().toString())) {
					// 设置昵称
					mProfilesHashMap.put("nickname", nicknameEt.getText().toString());
					mMisaNixUserBean.setNickname(nicknameEt.getText().toString());
					mUserNicknameValueTv.setText(mMisaNixUserBean.getNickname());

					dialog.dismiss();
				} else {
					if (TextUtils.isEmpty(nicknameEt.getText().toString())) {
						ToastUtil.showToast(mContext, "昵称不能为空喔~");
					} else {
						dialog.dismiss();
					}
				}
			}
		});
		// 清除昵称
		view.findViewById(R.id.clear_nickname_iv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nicknameEt.setText("");
			}
		});

		dialog.setContentView(view);
		if (!mContext.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * 修改后的弹框
	 */
	private void modifyToastDialog(final String url, String text, final String value, final Dialog modifyDialog) {
		// A confirm dialog whose "save" button submits all pending edits through
		// updateProfileRequest, and whose cancel closes both itself and the dialog passed in.
		final XsDialog mDialog = new XsDialog(mContext, mContext.getString(R.string.confirm_title), text, true, true,
				true);
		mDialog.setBtnOkText("保存");
		mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			@Override
			public void clickOk() {
				mDialog.dismiss();
				updateProfileRequest();
			}
		});
		mDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {
			@Override
			public void clickCancel() {
				mDialog.dismiss();
				modifyDialog.dismiss();
			}
		});

		if (!mContext.isFinishing()) {
			mDialog.show();
		}
	}

	/**
	 * 提交资料修改请求
	 */
	protected void updateProfileRequest() {
		// The progress dialog appears before the empty check, so an empty map flashes it and
		// dismisses it at once.
		getProgressDialog().show();
		if (null == mProfilesHashMap || mProfilesHashMap.size() < 1) {
			dismissDialog();
			return;
		}

		final Set<Map.Entry<String, String>> profilesSet = mProfilesHashMap.entrySet();

		// The map is split into parallel key and value arrays. HashMap order is unspecified, but
		// the key and value at each index always come from the same entry.
		String keys[] = new String[mProfilesHashMap.size()];
		String values[] = new String[mProfilesHashMap.size()];

		Iterator<Map.Entry<String, String>> iter = profilesSet.iterator();
		int i = 0;
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			keys[i] = String.valueOf(entry.getKey());
			values[i] = String.valueOf(entry.getValue());
			i++;
		}

		if (null == keys || keys.length < 1) {
			return;
		}

		// All queued fields go in a single request.
		RequestService.Request request = RequestBuilderUtil.updateProfileReq(keys, values);
		RequestService.getInstance(mContext).requestData(request, new XsCallBackListener() {

			@Override
			public void onCacheLoaded(String cachedJSONString) {

			}

			@Override
			public void onSuccess(String data) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(data);
				} catch (Exception e) {
					return;
				}

				try {
					// State 1 is success and shows nothing; 2007 and 2001 show the server's
					// reason. The dialog is dismissed for any state once parsing succeeds.
					int state = jsonObject.optInt("state");
					String reason = jsonObject.optString("reason");
					if (state == 1) {

					} else if (state == 2007) {
						ToastUtil.showToast(mContext, reason);
					} else if (state == 2001) {
						ToastUtil.showToast(mContext, reason);
					}
					dismissDialog();
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// On failure the content string is shown as a toast and the dialog closed.
				ToastUtil.showToast(mContext, content);
				dismissDialog();
			}

		}, 502);
	}

	/**
	 * 更新头像
	 * 
	 * @param uri
	 */
	protected void uploadAvatarRequest(final Uri uri) {
		// A null Uri sends nothing. The progress dialog is only shown while the activity is not
		// finishing.
		if (uri != null) {
			File file = new File(uri.getPath());
			Request req = RequestBuilderUtil.uploadAvatarReq(file);

			if (!mContext.isFinishing()) {
				getProgressDialog().show();
			}
			RequestService.getInstance(mContext).uploadData(req, new XsCallBackListener() {

				@Override
				public void onCacheLoaded(String cachedJSONString) {

				}

				@Override
				public void onSuccess(String data) {
					dismissDialog();
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(data);
					} catch (Exception e) {
						return;
					}

					try {
						int state = jsonObject.optInt("state");
						jsonObject.optString("reason");
						if (state == 1) {
							String avatarUrl = jsonObject.optString("avatar_url");
							// On success the returned URL is saved to preferences under
							// "avatar_url" and loaded into the head image with the shared head
							// options.
							mPreUtil.setValue("avatar_url", avatarUrl);
							MainApplication.mImageLoader.displayImage(avatarUrl,
									(ImageView) mSelectHeadView, MainApplication.mHeadOptions);
						}
					} catch (Exception e) {
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					dismissDialog();
					ToastUtil.showToast(mContext, content);
				}

			}, 502);

		}
	}

	/**
	 * 获取用户资料
	 */
	protected void getUserProfileRequest() {
		// With no user id, no request goes out and the rows keep their layout defaults.
		if (!TextUtils.isEmpty(mUserId)) {
			Request req = RequestBuilderUtil.getProfileReq(mUserId, "");
			RequestService.getInstance(mContext).requestData(req, new XsCallBackListener() {
				@Override
				public void onSuccess(String data) {
					parseUserProfileContent(data);
				}

				@Override
				public void onFailure(Throwable error, String content) {
					ToastUtil.showToast(mContext, content);
				}

				@Override
				public void onCacheLoaded(String cachedJSONString) {
					// Cached and live replies take the same parse path, so the rows can be filled
					// twice, first from cache and then from the network.
					parseUserProfileContent(cachedJSONString);
				}

			}, 502);
		}
	}

	protected void parseUserProfileContent(String data) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(data);
			int state = jsonObject.optInt("state");
			jsonObject.optString("reason");
			if (state == 1) {
				// The parsed user is also written to the local database before the views are
				// refreshed.
				mMisaNixUserBean = MisaNixUserBean.createFromJSON(jsonObject, false);
				LoginService.getInstance(mContext).insertOrUpdateUserToLocalDB(mMisaNixUserBean);

				initViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取地区列表
	 */
	protected void getCityListRequest() {
		// Each tap on the city row fetches the list again instead of reusing mCityListBean.
		Request req = RequestBuilderUtil.getCityListReq();
		RequestService.getInstance(mContext).requestData(req, new XsCallBackListener() {
			@Override
			public void onSuccess(String data) {
				parseCityListContent(data);
			}

			@Override
			public void onFailure(Throwable error, String content) {
			}

			@Override
			public void onCacheLoaded(String cachedJSONString) {
				parseCityListContent(cachedJSONString);
			}

		}, 500);
	}

	/**
	 * 解析城市列表
	 * 
	 * @param data
	 */
	protected void parseCityListContent(String data) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(data);
			int state = jsonObject.optInt("state");
			jsonObject.optString("reason");
			if (state == 1) {
				mCityListBean = CityListBean.createFromJSON(jsonObject);
				// 初始化省和市的数据
				List<CityBean> tempList = mCityListBean.getCityList();
				// Province i pairs with city list i. The popup's first two indices select from
				// these lists, so both lists must grow together; each reply fills them anew.
				mProvinceItems.clear();
				mCityItems.clear();
				// Each province is added together with its city list, so index i in both lists
				// refers to the same province.
				for (int i = 0; i < tempList.size(); i++) {
					CityBean cityBean = tempList.get(i);
					mProvinceItems.add(cityBean.getProvince());
					mCityItems.add(cityBean.getCity());
				}
				// Two linked levels: provinces and their cities; the third level is null.
				mLocationOptionsPopupWindow.setPicker(mProvinceItems, mCityItems, null, true);// 显示二级联动效果
				mLocationOptionsPopupWindow.setLabels("", "", "");
				// 设置第一层
				mLocationOptionsPopupWindow.setSelectOptions(0, 0, 0);
				mLocationOptionsPopupWindow.showAtLocation(mUserGenderValueTv, Gravity.BOTTOM, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
