/*
 * Loads the profile of the user whose id arrives in the launching intent's "user_id" extra, fills
 * an edit screen with it, and lets the user change the nickname, gender, age, constellation, city,
 * mood text and an ordered grid of photos. Each edit updates both mMisaNixUserBean and
 * mProfilesHashMap, which collects only the changed fields as server key/value pairs. Saving sends
 * those pairs in one update request; on success the bean is written to the local user database and
 * key fields are returned to the caller as result extras. The photo grid is driven by
 * mHeadSourceList, which mixes URLs with "0" empty-slot and "-1" add-button markers, while
 * mHeadPhotosList holds only the URLs; dragging, uploading and deleting each rebuild one list from
 * the other. Picking and cropping run through CropImageHelper and onActivityResult, and the
 * cropped bitmap is written to mTempFile before it is uploaded.
 */
package com.misanix.weipaipro.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.UserHeadAdapter;
import com.misanix.weipaipro.adapter.UserHeadAdapter.OnItemClickListener;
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
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.GenderPopupWindow;
import com.misanix.weipaipro.view.OptionsPopupWindow;
import com.misanix.weipaipro.view.TimePopupWindow;
import com.misanix.weipaipro.view.TimePopupWindow.OnTimeSelectListener;
import com.misanix.weipaipro.widget.DragGridView;
import com.misanix.weipaipro.widget.DragGridView.OnChanageListener;
import com.misanix.weipaipro.widget.XsDialog;
import com.misanix.weipaipro.widget.XsDialog.BtnCancelListener;
import com.misanix.weipaipro.widget.XsDialog.BtnOKListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Relies on the base activity for mContext, mPreUtil, the progress dialog, setXsContentView,
 * closeInput and the settingInfo/initCustomView/initCustomData hooks. The activity itself is the
 * click listener for the back button, the save button and every profile row, and it dispatches
 * them by view id in onClick.
 */
public class UserProfileActivity extends MisaNixBaseActivity implements OnClickListener {

    /**
     * The tags "0" and "1" are set on the photo-source rows that showMoreOperateDialog builds.
     * There, "0" calls selectLocalPicture and "1" calls selectCamera. Each key pairs by index with
     * the label in the array below it.
     */
    public static final String[] SELECT_PHOTO_KEYS = {"0", "1"};
    public static final String[] SELECT_PHOTO_ARRAY = {"本机相册", "拍照"};
    /**
     * The tags for the first rows of the photo dialog. "2" swaps those rows for the photo-source
     * rows, and "3" deletes the tapped photo. Each key pairs by index with the label in the array
     * below it.
     */
    public static final String[] OPERATE_PHOTO_KEYS = {"2", "3"};
    public static final String[] OPERATE_PHOTO_ARRAY = {"替换", "删除"};

    /**
     * Holds the last city list parsed with state 1. mProvinceItems and mCityItems are filled from
     * it.
     */
    private CityListBean mCityListBean;
    private MisaNixUserBean mMisaNixUserBean;
    private UserHeadAdapter mUserHeadAdapter;
    private CropImageHelper mImageHelper;
    /**
     * Receives the cropped bitmap as a JPEG before upload. Its name is built only from the user
     * id, so each crop overwrites the previous file.
     */
    private File mTempFile;
    private DragGridView mHeadDragGridView;
    private TimePopupWindow mTimePopupWindow;
    private String mUserId;
    private OptionsPopupWindow mLocationOptionsPopupWindow;
    private GenderPopupWindow mGenderPopupWindow;
    private GenderPopupWindow mConstellationPopupWindow;
    /**
     * The labels offered by mGenderPopupWindow. A picker position is used directly as an index
     * into this list.
     */
    private ArrayList<String> mGenderItems;
    /**
     * Has the same order as ConstantUtil.CONSTELLATION_VALUES, so a picker position and an index
     * here mean the same entry. The birthday listener depends on this when it calls lastIndexOf.
     */
    private ArrayList<String> mConstellationItems;

    /**
     * The grid has four slots while fewer than four photos exist and grows to this many once there
     * are four or more. The last slot is always the "-1" add button. A four-slot grid therefore
     * shows at most three photos, and an eight-slot grid shows up to seven before the add button.
     */
    private static final int MAX_HEAD_NUM = 8;

    private ImageView mBackIv;
    private TextView mSaveTv;
    private RelativeLayout mUserNicknameRl;
    private RelativeLayout mUserGenderRl;
    private RelativeLayout mUserAgeRl;
    private RelativeLayout mUserConstellationRl;
    private RelativeLayout mUserCityRl;
    private RelativeLayout mUserMoodRl;

    private TextView mUserNicknameValueTv;
    private TextView mUserGenderValueTv;
    private TextView mUserAgeValueTv;
    private TextView mUserConstellationValueTv;
    private TextView mUserCityValueTv;
    private TextView mUserMoodValueTv;

    /**
     * Read both for the birthday picker's upper year bound and for age arithmetic. Age is the
     * current year minus the birth year, and the birth year shown is the current year minus the
     * age.
     */
    private int mCurrentYear;
    /**
     * The grid position of the photo last tapped for Replace/Delete. uploadAvatarRequest converts
     * it with photoIndexAt when it overwrites a photo.
     */
    private int mSelectPos;
    /**
     * Set by selectCamera and read back when request code 20 returns, to crop the captured image.
     */
    private Uri mCamerUri = null;
    /**
     * True when the photo dialog was opened from the add slot, false when it was opened from an
     * existing photo. This decides whether an upload appends a photo or replaces one.
     */
    private boolean mNewHeadFlag = false;
    /**
     * The grid model passed to the adapter. It holds photo URLs plus "0" and "-1" markers, and its
     * size is always four or MAX_HEAD_NUM after a rebuild.
     */
    private List<String> mHeadSourceList = new ArrayList<String>();
    /**
     * Holds only the real photo URLs in display order. Its first entry becomes the avatar, and its
     * comma-joined form becomes the photos field.
     */
    private List<String> mHeadPhotosList = new ArrayList<String>();
    /**
     * Holds only the fields changed since load, keyed by server field name. A repeated edit
     * overwrites the earlier value. An empty map means there is nothing to save; the back button
     * and updateProfileRequest both test for that.
     */
    private HashMap<String, String> mProfilesHashMap = new HashMap<String, String>();
    /**
     * Parallel to mCityItems. Index i here is the province whose cities are mCityItems.get(i).
     */
    private ArrayList<String> mProvinceItems = new ArrayList<String>();
    private ArrayList<ArrayList<String>> mCityItems = new ArrayList<ArrayList<String>>();
    /**
     * Passed to ModifyMoodActivity in its bundle. onActivityResult reads the "mood_value" extra
     * under this code.
     */
    public static final int MODIFY_MOOD_REQUEST_CODE = 1002;
    public static final int MODIFY_NAME_REQUEST_CODE = 4001;
    private View mDrapView;

    @Override
    protected void settingInfo() {
        supportFullScreen = true;
    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        // The layout must be set before init, because findViewByIds inside init looks up views in
        // it.
        setXsContentView(R.layout.user_profile_modify_layout);
        init();
    }

    @Override
    protected void initCustomData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the grid list is cleared here. The other collections go away with the activity.
        mHeadSourceList.clear();
    }

    /**
     * The order matters. initData creates the adapter and popups that findViewByIds and
     * setListeners use, and the profile request runs last because its callback calls initViews,
     * which needs the views and popups to exist.
     */
    protected void init() {
        initTitle();
        initData();
        findViewByIds();
        setListeners();
        getUserProfileRequest();
    }

    protected void initTitle() {
    }

    protected void initData() {
        mUserHeadAdapter = new UserHeadAdapter(mContext);
        mImageHelper = new CropImageHelper(mContext);
        // The launching intent must carry extras. getExtras() returns null when there are none,
        // and this call would then throw.
        mUserId = getIntent().getExtras().getString("user_id");
        mTimePopupWindow = new TimePopupWindow(mContext, TimePopupWindow.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        mCurrentYear = calendar.get(Calendar.YEAR);
        // The birthday picker spans from 1970 up to the current year. The age it produces is
        // therefore between 0 and the current year minus 1970.
        mTimePopupWindow.setRange(1970, mCurrentYear);
        mGenderItems = new ArrayList<String>();
        mGenderItems.add("男");
        mGenderItems.add("女");
        mGenderPopupWindow = new GenderPopupWindow(mContext);
        mGenderPopupWindow.setTitle("选择性别");
        mGenderPopupWindow.setPicker(mGenderItems);
        mConstellationItems = new ArrayList<String>();
        // The values are copied in array order, so the list order matches the constellation
        // picker.
        for (int i = 0; i < ConstantUtil.CONSTELLATION_VALUES.length; i++) {
            mConstellationItems.add(ConstantUtil.CONSTELLATION_VALUES[i]);
        }
        mConstellationPopupWindow = new GenderPopupWindow(mContext);
        mConstellationPopupWindow.setTitle("选择星座");
        mConstellationPopupWindow.setPicker(mConstellationItems);
        mLocationOptionsPopupWindow = new OptionsPopupWindow(mContext);
        // The directory is created if it is missing so that the FileOutputStream in
        // onActivityResult can open mTempFile inside it.
        File mediaStorageDir = new File(
                StorageUtil.getStorageDcimDir(mContext) + ConstantUtil.VIDEO_PATH);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // For a user id of 42 the file is named avatar_42.jpg and sits in the directory above.
        String tempPath = mediaStorageDir.getPath() + "/avatar_" + mUserId + ".jpg";
        mTempFile = new File(tempPath);
    }

    protected void findViewByIds() {
        RelativeLayout titleRl = (RelativeLayout) findViewById(R.id.profile_title_rl);
        ImageView shadowIv = (ImageView) findViewById(R.id.shadow_iv);
        // On API 19 and later, the title bar gets a top margin of title_padding and the shadow
        // image sits 64dp from the top. On earlier versions the title margin is 0 and the shadow
        // sits at 46dp.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) titleRl.getLayoutParams();
            lp.topMargin = ( int ) getResources().getDimension(R.dimen.title_padding);
            titleRl.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp1 = (android.widget.RelativeLayout.LayoutParams) shadowIv.getLayoutParams();
            lp1.topMargin = DeviceUtil.dip2px(mContext, 64);
            shadowIv.setLayoutParams(lp1);
        } else {
            RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) titleRl.getLayoutParams();
            lp.topMargin = 0;
            titleRl.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp1 = (android.widget.RelativeLayout.LayoutParams) shadowIv.getLayoutParams();
            lp1.topMargin = DeviceUtil.dip2px(mContext, 46);
            shadowIv.setLayoutParams(lp1);

        }
        mBackIv = (ImageView) findViewById(R.id.profile_back_iv);
        mSaveTv = (TextView) findViewById(R.id.save_profile_tv);

        mHeadDragGridView = (DragGridView) findViewById(R.id.drag_head_grid_view);
        // The adapter comes from initData. It draws whatever list initViews or a later rebuild
        // hands to setList.
        mHeadDragGridView.setAdapter(mUserHeadAdapter);

        mUserNicknameRl = (RelativeLayout) findViewById(R.id.user_nickname_rl);
        mUserGenderRl = (RelativeLayout) findViewById(R.id.user_gender_rl);
        mUserAgeRl = (RelativeLayout) findViewById(R.id.user_age_rl);
        mUserConstellationRl = (RelativeLayout) findViewById(R.id.user_constellation_rl);
        mUserCityRl = (RelativeLayout) findViewById(R.id.user_city_rl);
        mUserMoodRl = (RelativeLayout) findViewById(R.id.user_mood_rl);

        mUserNicknameValueTv = (TextView) findViewById(R.id.user_nickname_value_tv);
        mUserGenderValueTv = (TextView) findViewById(R.id.user_gender_value_tv);
        mUserAgeValueTv = (TextView) findViewById(R.id.user_age_value_tv);
        mUserConstellationValueTv = (TextView) findViewById(R.id.user_constellation_value_tv);
        mUserCityValueTv = (TextView) findViewById(R.id.user_city_value_tv);
        mUserMoodValueTv = (TextView) findViewById(R.id.user_mood_value_tv);
    }

    protected void setListeners() {
        mBackIv.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        mUserNicknameRl.setOnClickListener(this);
        mUserGenderRl.setOnClickListener(this);
        mUserConstellationRl.setOnClickListener(this);
        mUserAgeRl.setOnClickListener(this);
        mUserCityRl.setOnClickListener(this);
        mUserMoodRl.setOnClickListener(this);

        // A picked birthday updates age, constellation and birthday together, and all three go
        // into mProfilesHashMap.
        mTimePopupWindow.setOnTimeSelectListener(new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Only the year is used. A birth year 20 below mCurrentYear gives an age of 20
                // whether or not the birthday has passed this year.
                mMisaNixUserBean.setAge(String.valueOf(mCurrentYear - calendar.get(Calendar.YEAR)));
                mUserAgeValueTv.setText(mMisaNixUserBean.getAge());
                mMisaNixUserBean.setConstellation(StringUtil.convertBirthtoConstellation(date));
                // The constellation picker is moved to match the birthday-derived sign. If
                // lastIndexOf returns -1 because the sign is not in the list, position 0 is used
                // instead.
                int constellationIndex = mConstellationItems.lastIndexOf(mMisaNixUserBean
                        .getConstellation());
                mConstellationPopupWindow.setSelectOptions(constellationIndex < 0 ? 0
                        : constellationIndex);
                mUserConstellationValueTv.setText(mMisaNixUserBean.getConstellation());
                // All three keys are written from one pick, so the server receives a consistent
                // birthday, age and constellation.
                mProfilesHashMap.put("birthday", DateUtil.changeDateToDateString(date, 7));
                mProfilesHashMap.put("age", mMisaNixUserBean.getAge());
                mProfilesHashMap.put("constellation", mMisaNixUserBean.getConstellation());
            }

        });

        mGenderPopupWindow.setGenderSelectListener(new GenderPopupWindow.OnGenderSelectListener() {

            @Override
            public void onGenderSelect(int options) {
                // The bean and the map store the converted gender value, while the row shows the
                // picker label itself.
                mMisaNixUserBean.setGender(StringUtil.reconvertGender(mGenderItems
                        .get(options)));
                mUserGenderValueTv.setText(mGenderItems.get(options));
                mProfilesHashMap.put("gender", mMisaNixUserBean.getGender());
            }

        });

        mConstellationPopupWindow.setGenderSelectListener(new GenderPopupWindow.OnGenderSelectListener() {

            @Override
            public void onGenderSelect(int options) {
                // Choosing a constellation directly changes only that field. Birthday and age stay
                // as they are.
                mUserConstellationValueTv.setText(mConstellationItems.get(options));
                mMisaNixUserBean.setConstellation(mConstellationItems.get(options));
                mProfilesHashMap.put("constellation", mMisaNixUserBean.getConstellation());
            }

        });

        mUserHeadAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int pos, String urlStr) {
                // "0" is an empty slot, "-1" the add button
                if (!urlStr.equals("0")) {
                    if (urlStr.equals("-1")) {
                        mNewHeadFlag = true;
                        showHeadDialog();
                    } else {
                        mNewHeadFlag = false;
                        // The tapped grid position is kept so that a later Replace upload can find
                        // which photo to overwrite.
                        mSelectPos = pos;
                        showMoreOperateDialog(pos, urlStr);
                    }
                }
            }

        });

        mHeadDragGridView.setOnChangeListener(new OnChanageListener() {

            @Override
            public void onChange(int from, int to) {
                // The moved slot is taken out and the slots in between shift one place toward its
                // old position. For example, with [a,b,c,"-1"] and a drag from 0 to 2, the swaps
                // give [b,a,c] and then [b,c,a], so a lands at 2. Markers move like photos, so "0"
                // slots can end up between photos.
                String temp = mHeadSourceList.get(from);
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(mHeadSourceList, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(mHeadSourceList, i, i - 1);
                    }
                }
                mHeadSourceList.set(to, temp);
                // mHeadPhotosList and the photos string are rebuilt from the new grid order,
                // skipping "0" and "-1".
                mHeadPhotosList.clear();
                StringBuffer tempPhotosBuffer = new StringBuffer();
                for (int j = 0; j < mHeadSourceList.size(); j++) {
                    String photo = mHeadSourceList.get(j);
                    if (!photo.equals("0") && !photo.equals("-1")) {
                        // A comma is added only before the second and later photos. For example,
                        // [u1,"0",u2,"-1"] yields "u1,u2".
                        if (mHeadPhotosList.size() > 0) {
                            tempPhotosBuffer.append(",");
                        }
                        mHeadPhotosList.add(photo);
                        tempPhotosBuffer.append(photo);
                    }
                }
                mMisaNixUserBean.setPhotos(tempPhotosBuffer.toString());
                // The first remaining photo becomes the avatar. With no photos, the avatar is left
                // unchanged.
                if (mHeadPhotosList.size() > 0) {
                    mMisaNixUserBean.setAvatar(mHeadPhotosList.get(0));
                }
                mProfilesHashMap.put("photos", mMisaNixUserBean.getPhotos());
                mUserHeadAdapter.setList(mHeadSourceList);
            }

        });

        mLocationOptionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String province = mProvinceItems.get(options1);
                String city = "";
                if (mCityItems.get(options1).size() > 0) {
                    city = mCityItems.get(options1).get(option2);
                }
                String val = new StringBuilder().append(province)
                        .append(TextUtils.isEmpty(city) ? "" : "-" + city).toString();
                mUserCityValueTv.setText(val);
                mProfilesHashMap.put("city", val);
            }
        });

    }

    protected void initViews() {
        if (mMisaNixUserBean != null) {
            // The photos string is split on commas in display order. The grid is then sized by
            // count: with 2 photos it becomes [u1,u2,"0","-1"], and with 4 it becomes four URLs
            // followed by "0","0","0","-1".
            String[] photos = mMisaNixUserBean.getPhotos().split(",");
            mHeadSourceList.clear();
            mHeadPhotosList.clear();
            if (photos.length < 4) {
                for (int i = 0; i < 4; i++) {
                    mHeadSourceList.add(i != 3 ? "0" : "-1");
                }
            } else {
                for (int i = 0; i < MAX_HEAD_NUM; i++) {
                    mHeadSourceList.add(i != MAX_HEAD_NUM - 1 ? "0" : "-1");
                }
            }
            for (int j = 0; j < photos.length; j++) {
                mHeadSourceList.set(j, photos[j]);
                mHeadPhotosList.add(photos[j]);
            }
            mUserHeadAdapter.setList(mHeadSourceList);

            mUserNicknameValueTv.setText(mMisaNixUserBean.getNickname());
            mUserGenderValueTv.setText(StringUtil.convertGender(mMisaNixUserBean.getGender()));
            mGenderPopupWindow
                    .setSelectOptions(StringUtil.convertGenderPosition(mMisaNixUserBean
                            .getGender()));
            // A non-numeric age throws here. The exception reaches the catch in
            // parseUserProfileContent, so the age row and the rows after it stay unfilled.
            mUserAgeValueTv.setText(String.valueOf(Integer.parseInt(mMisaNixUserBean.getAge())));
            try {
                // The profile carries an age but no full birthday, so the picker is preset to June
                // 6 of the derived year. For age 30 that is mCurrentYear minus 30. The
                // constellation row shows the stored value and is not recomputed from this date.
                int birthYear = mCurrentYear - Integer.parseInt(mMisaNixUserBean.getAge());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mTimePopupWindow.setTime(sdf.parse(birthYear + "-06-06"));
                mUserConstellationValueTv.setText(mMisaNixUserBean.getConstellation());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mUserCityValueTv.setText(mMisaNixUserBean.getCity());
            mUserMoodValueTv.setText(mMisaNixUserBean.getSelf_intro());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_back_iv:
                // With no changes and a loaded profile, the current avatar, photos and mood are
                // returned as the result and the screen closes. Any pending change opens the save
                // prompt instead. With no profile loaded and an empty map, the condition is false,
                // so the prompt is shown as well.
                if (mProfilesHashMap == null || (mProfilesHashMap.size() < 1 && mMisaNixUserBean != null)) {
                    getIntent().putExtra(
                            "user_avatar",
                            mMisaNixUserBean == null ? ""
                                    : mMisaNixUserBean.getAvatar());
                    getIntent().putExtra(
                            "user_photos",
                            mMisaNixUserBean == null ? ""
                                    : mMisaNixUserBean.getPhotos());
                    getIntent().putExtra(
                            "user_mood",
                            mMisaNixUserBean == null ? "" : mMisaNixUserBean
                                    .getSelf_intro());
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    modifyToastDialog("您修改的个人信息未保存，是否保存？");
                }
                break;
            case R.id.save_profile_tv:

                updateProfileRequest();

                break;
            case R.id.user_nickname_rl:
                showEditNickNameDialog();
                break;
            case R.id.user_gender_rl:
                mGenderPopupWindow.showAtLocation(mUserGenderValueTv, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.user_age_rl:
                mTimePopupWindow.showAtLocation(mUserAgeValueTv, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.user_constellation_rl:
                // The popup is placed at the bottom of the window, so any view in the window can
                // serve as the anchor. This branch uses the gender row's text view.
                mConstellationPopupWindow.showAtLocation(mUserGenderValueTv, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.user_city_rl:
                // The city picker appears only when the list response is parsed. Every tap fetches
                // the list again and resets the selection to the first province and city.
                getCityListRequest();
                break;
            case R.id.user_mood_rl:
                Bundle bundle = new Bundle();
                // The current mood text and MODIFY_MOOD_REQUEST_CODE are passed in the bundle. The
                // edited text comes back under "mood_value".
                bundle.putString("mood_value", mMisaNixUserBean == null ? "" : mMisaNixUserBean
                        .getSelf_intro());
                bundle.putInt("request_code", MODIFY_MOOD_REQUEST_CODE);
                PageRedirectUtil.redirectTo(mContext, ModifyMoodActivity.class, bundle, true);
                break;
        }
    }

    /**
     * Offers local album, camera or cancel. Each choice dismisses the dialog, and the pick result
     * arrives later in onActivityResult.
     */
    protected void showHeadDialog() {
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
        // The dialog is not shown on an activity that is finishing, since showing a window with a
        // dead token would fail.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    public void selectLocalPicture() {
        mImageHelper.goImageChoice();
    }

    public void selectCamera() {
        // The URI returned here is kept so that the request code 20 branch can crop the captured
        // image.
        mCamerUri = mImageHelper.goCamera();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();
                    }
                    // Without an image URI, there is nothing to crop, so the user is asked to
                    // choose a picture and the method returns.
                    if (uri == null) {
                        Toast.makeText(mContext, "请选择图片", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    mImageHelper.goZoomImage(uri, 300, 300);

                    break;

                case 20:

                    mImageHelper.goZoomImage(mCamerUri, 300, 300);
                    break;

                case 2000:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = extras.getParcelable("data");
                        if (bitmap != null) {
                            boolean saveOk = true;
                            try {
                                // The bitmap is written as a JPEG at quality 100. Any write
                                // failure shows a toast and skips the upload.
                                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mTempFile));
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                bos.flush();
                                bos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(mContext, "该文件已不存在");
                                saveOk = false;
                            }

                            // The bitmap is recycled once written, because only the file is
                            // uploaded after this point.
                            bitmap.recycle();

                            if (saveOk) {
                                Uri newUri = Uri.fromFile(mTempFile);
                                uploadAvatarRequest(newUri);
                            }
                        }
                    }
                    break;

                case MODIFY_MOOD_REQUEST_CODE:
                    // The same text is stored as both self_intro and mood, and both keys go into
                    // the map so that the update request sends both.
                    if (data != null && data.getExtras() != null && null != mMisaNixUserBean) {
                        String mood = data.getStringExtra("mood_value");
                        mMisaNixUserBean.setSelf_intro(mood);
                        mMisaNixUserBean.setMood(mood);
                        mUserMoodValueTv.setText(mMisaNixUserBean.getSelf_intro());
                        mProfilesHashMap.put("mood", mMisaNixUserBean.getSelf_intro());
                        mProfilesHashMap.put("self_intro", mMisaNixUserBean.getSelf_intro());
                    }
                    break;
            }
        }
    }

    /**
     * Opens a full-screen nickname editor. The save button is enabled only while the field has
     * text, and the back button will not close the editor while the field is empty.
     */
    protected void showEditNickNameDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_edit_name, null);

        ImageButton backBtn = (ImageButton) view.findViewById(R.id.back_btn);
        final Button saveBtn = (Button) view.findViewById(R.id.save_btn);
        view.requestFocus();
        final EditText nicknameEt = (EditText) view.findViewById(R.id.nickname_et);
        nicknameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty also covers null, so an empty field always disables save.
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

        // closeInput runs on every dismissal, whether the editor closed through back, save or any
        // other path.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                closeInput();
            }
        });

        nicknameEt.requestFocus();
        // The soft keyboard is requested about one second later on the Timer's own thread, after
        // the dialog has had time to show and the field has focus.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) nicknameEt.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nicknameEt, 0);
            }

        }, 998);
        // setText fires onTextChanged, so the save button starts enabled exactly when a nickname
        // is present. The selection then puts the cursor at the end; a 5-character nickname gives
        // position 5.
        nicknameEt.setText(mMisaNixUserBean == null ? "" : mMisaNixUserBean.getNickname());
        nicknameEt.setSelection(mMisaNixUserBean == null ? 0 : mMisaNixUserBean.getNickname()
                .length());
        // Back discards the edit without touching the bean or the map, but it refuses to close
        // while the field is empty.
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String modifyName = nicknameEt.getText().toString();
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
                // A changed nickname is recorded under "nickname" and shown in the row. Unchanged
                // text just closes the editor, and empty text shows a toast.
                if (mMisaNixUserBean != null
                        && !mMisaNixUserBean.getNickname().equals(nicknameEt.getText().toString())) {
                    mProfilesHashMap.put("nickname", nicknameEt.getText().toString());
                    mMisaNixUserBean.setNickname(nicknameEt.getText().toString());
                    mUserNicknameValueTv.setText(mMisaNixUserBean.getNickname());
                    dialog.dismiss();
                } else if (TextUtils.isEmpty(nicknameEt.getText().toString())) {
                    ToastUtil.showToast(mContext, "昵称不能为空喔~");
                } else {
                    dialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.clear_nickname_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field also disables save through the watcher above.
                nicknameEt.setText("");
            }
        });

        dialog.setContentView(view);
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    private void modifyToastDialog(String text) {
        // OK saves through updateProfileRequest, which closes the screen only on success. Cancel
        // closes the screen without setting a result.
        final XsDialog mDialog = new XsDialog(mContext,
                this.mContext.getString(R.string.confirm_title), text, true, true, true);
        mDialog.setBtnOkText("保存");
        mDialog.setBtnOklistener(new BtnOKListener() {

            @Override
            public void clickOk() {
                mDialog.dismiss();
                updateProfileRequest();
            }
        });
        mDialog.setBtnCancelListener(new BtnCancelListener() {

            @Override
            public void clickCancel() {
                mDialog.dismiss();
                finish();
            }
        });
        if (!mContext.isFinishing()) {
            mDialog.show();
        }
    }

    protected void updateProfileRequest() {
        // The progress dialog is shown first, so every exit below must dismiss it.
        getProgressDialog().show();
        // With nothing changed, no request is sent. If a profile is loaded, its current values are
        // returned as the result and the screen closes.
        if (mProfilesHashMap == null || mProfilesHashMap.size() < 1) {
            if (mMisaNixUserBean != null) {
                getIntent().putExtra("nick_name",
                        mMisaNixUserBean == null ? "" : mMisaNixUserBean.getNickname());
                getIntent().putExtra("user_avatar",
                        mMisaNixUserBean == null ? "" : mMisaNixUserBean.getAvatar());
                getIntent().putExtra("user_photos",
                        mMisaNixUserBean == null ? "" : mMisaNixUserBean.getPhotos());
                getIntent().putExtra("user_mood",
                        mMisaNixUserBean == null ? "" : mMisaNixUserBean.getSelf_intro());
                setResult(RESULT_OK, getIntent());
                finish();
            }
            dismissDialog();
            return;
        }
        // The map is flattened into two parallel arrays, so keys[i] always pairs with values[i].
        // For example, {nickname=A, gender=g} becomes [nickname,gender] and [A,g]. HashMap
        // iteration order is unspecified, but each pair stays aligned.
        String[] keys = new String[mProfilesHashMap.size()];
        String[] values = new String[mProfilesHashMap.size()];
        int i = 0;
        String key = null;
        String value = null;
        for (Iterator<Map.Entry<String, String>> iter = mProfilesHashMap.entrySet().iterator(); iter
                .hasNext(); ) {
            Map.Entry<String, String> entry = iter.next();
            key = String.valueOf(entry.getKey());
            value = String.valueOf(entry.getValue());
            keys[i] = key;
            values[i] = value;
            i++;

        }
        if (keys == null || keys.length < 1) {
            return;
        }

        Request request = RequestBuilderUtil.updateProfileReq(keys, values);
        RequestService.getInstance(mContext).requestData(request,
                new XsCallBackListener() {
                    @Override
                    public void onCacheLoaded(String content) {
                    }

                    @Override
                    public void onSuccess(String content) {
                        JSONObject jsonObject;
                        // An unparseable response only dismisses the progress dialog. The screen
                        // stays open with its changes still pending.
                        try {
                            jsonObject = new JSONObject(content);
                        } catch (Exception e) {
                            dismissDialog();
                            return;
                        }

                        try {
                            int state = jsonObject.optInt("state");
                            String reason = jsonObject.optString("reason");
                            // State 1 reports success, returns the edited fields, stores the bean
                            // locally and closes the screen. States 2007 and 2001 show the
                            // server's reason text. Any other state just dismisses the progress
                            // dialog. In every case except success, mProfilesHashMap keeps its
                            // entries, so a later save resends them.
                            if (state == 1) {
                                ToastUtil.showToast(mContext, "修改成功!");
                                getIntent().putExtra(
                                        "nick_name",
                                        mMisaNixUserBean == null ? ""
                                                : mMisaNixUserBean.getNickname());
                                getIntent().putExtra(
                                        "user_photos",
                                        mMisaNixUserBean == null ? ""
                                                : mMisaNixUserBean.getPhotos());
                                getIntent().putExtra(
                                        "user_avatar",
                                        mMisaNixUserBean == null ? ""
                                                : mMisaNixUserBean.getAvatar());
                                getIntent().putExtra(
                                        "user_mood",
                                        mMisaNixUserBean == null ? ""
                                                : mMisaNixUserBean.getSelf_intro());

                                if (mMisaNixUserBean != null) {
                                    LoginService.getInstance(mContext).insertOrUpdateUserToLocalDB(
                                            mMisaNixUserBean);
                                }
                                setResult(RESULT_OK, getIntent());
                                finish();
                            } else if (state == 2007) {
                                ToastUtil.showToast(mContext, reason);
                            } else if (state == 2001) {
                                ToastUtil.showToast(mContext, reason);
                            }
                            dismissDialog();
                        } catch (Exception e) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String errMsg) {
                        // On a network failure the user sees the error message and the pending
                        // changes are kept.
                        ToastUtil.showToast(mContext, errMsg);
                        dismissDialog();
                    }

                }, 502);
    }

    protected void getUserProfileRequest() {
        // Without a user id, no request is made and the rows stay empty.
        if (!TextUtils.isEmpty(mUserId)) {
            Request req = RequestBuilderUtil.getProfileReq(mUserId, "");
            // The cached response and the network response both go through the same parser. Each
            // parse that reports state 1 replaces the bean and rebuilds the views.
            RequestService.getInstance(mContext).requestData(req, new XsCallBackListener() {
                @Override
                public void onSuccess(String content) {
                    parseUserProfileContent(content);

                }

                @Override
                public void onFailure(Throwable error, String errMsg) {
                }

                @Override
                public void onCacheLoaded(String content) {
                    parseUserProfileContent(content);

                }
            }, 502);
        }
    }

    protected void parseUserProfileContent(String profileContent) {
        try {
            JSONObject jsonObject = new JSONObject(profileContent);
            int state = jsonObject.optInt("state");
            jsonObject.optString("reason");
            // Only state 1 creates the bean, and it is written to the local user database before
            // the views use it. For any other state mMisaNixUserBean stays null and the views stay
            // unfilled.
            if (state == 1) {
                mMisaNixUserBean = MisaNixUserBean
                        .createFromJSON(jsonObject, false);
                LoginService.getInstance(mContext).insertOrUpdateUserToLocalDB(mMisaNixUserBean);
                initViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void uploadAvatarRequest(Uri uri) {
        if (uri != null) {
            // The upload reads the file at the URI's path, which is mTempFile for uploads started
            // in onActivityResult.
            File file = new File(uri.getPath());
            Request req = RequestBuilderUtil.uploadAvatarReq(file);
            if (!mContext.isFinishing()) {
                getProgressDialog().show();
            }

            RequestService.getInstance(mContext).uploadData(req, new XsCallBackListener() {
                @Override
                public void onCacheLoaded(String content) {
                }

                @Override
                public void onSuccess(String content) {
                    // The progress dialog is dismissed before parsing, so it also closes when the
                    // response cannot be parsed.
                    dismissDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int state = jsonObject.optInt("state");
                        jsonObject.optString("reason");
                        if (state == 1) {
                            String avatarUrl = jsonObject.optString("avatar_url");
                            // The new URL is also stored under "avatar_url" through mPreUtil.
                            mPreUtil.setValue("avatar_url", avatarUrl);
                            // An upload started from the add button appends the new URL. One
                            // started from Replace overwrites the photo shown at mSelectPos, the
                            // grid position of the tapped photo.
                            if (mNewHeadFlag) {
                                mHeadPhotosList.add(avatarUrl);
                            } else {
                                mHeadPhotosList.set(photoIndexAt(mSelectPos), avatarUrl);
                            }
                            mHeadSourceList.clear();
                            // The grid is rebuilt with the same sizing rule as initViews. Reaching
                            // four photos, for example, grows it from four slots to eight.
                            if (mHeadPhotosList.size() < 4) {
                                for (int i = 0; i < 4; i++) {
                                    mHeadSourceList.add(i != 3 ? "0" : "-1");
                                }
                            } else {
                                for (int i = 0; i < MAX_HEAD_NUM; i++) {
                                    mHeadSourceList.add(i != MAX_HEAD_NUM - 1 ? "0" : "-1");
                                }
                            }
                            // The photos string is rejoined with commas only between entries. For
                            // example, [u1,u2] gives "u1,u2", and the first entry becomes the
                            // avatar.
                            StringBuffer tempPhotosBuffer = new StringBuffer();
                            for (int j = 0; j < mHeadPhotosList.size(); j++) {
                                mHeadSourceList.set(j, mHeadPhotosList.get(j));
                                tempPhotosBuffer.append(mHeadPhotosList.get(j));
                                if (j != mHeadPhotosList.size() - 1) {
                                    tempPhotosBuffer.append(",");
                                }
                            }
                            mMisaNixUserBean.setPhotos(tempPhotosBuffer.toString());
                            if (mHeadPhotosList.size() > 0) {
                                mMisaNixUserBean.setAvatar(mHeadPhotosList.get(0));
                            }
                            mProfilesHashMap.put("photos", mMisaNixUserBean.getPhotos());
                            mUserHeadAdapter.setList(mHeadSourceList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable error, String errMsg) {
                    dismissDialog();
                    ToastUtil.showToast(mContext, errMsg);
                }

            }, 502);
        }
    }

    /**
     * Converts a grid position into an index in mHeadPhotosList by counting the real photos before
     * it. Markers can sit between photos after a drag, so this count is needed. For example, with
     * [u1,"0",u2,"-1"] and pos 2, it returns 1, which is u2.
     */
    private int photoIndexAt(int pos) {
        int index = 0;
        for (int i = 0; i < pos; i++) {
            String s = mHeadSourceList.get(i);
            if (!s.equals("0") && !s.equals("-1")) {
                index++;
            }
        }
        return index;
    }

    /**
     * Runs only after a profile has loaded. It first offers replace and delete for the tapped
     * photo. Choosing replace rebuilds the same dialog with the photo-source rows, and because
     * mNewHeadFlag is false, the later upload overwrites the photo rather than adding one.
     */
    protected void showMoreOperateDialog(int pos, final String urlStr) {
        if (null != mMisaNixUserBean) {
            final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_more_operate_layout, null);
            final LinearLayout moreOperateListLl = (LinearLayout) view
                    .findViewById(R.id.more_operate_list_ll);
            TextView cancelTv = (TextView) view.findViewById(R.id.more_operate_cancel_tv);
            final String[] moreOperateArr = OPERATE_PHOTO_ARRAY;
            final String[] moreOperateArrKey = OPERATE_PHOTO_KEYS;

            for (int i = 0; i < moreOperateArr.length; i++) {
                TextView operateTv = new TextView(mContext);
                // Each row is 40dp tall, converted with the screen density. A density of 2 gives
                // 80 pixels.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (40 * DeviceUtil.getDensity(mContext)));
                operateTv.setText(moreOperateArr[i]);
                operateTv.setTag(moreOperateArrKey[i]);
                operateTv.setGravity(Gravity.CENTER);
                operateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                        .getDimensionPixelSize(R.dimen.text_size_big));
                operateTv.setTextColor(mContext.getResources().getColor(R.color.theme_color4));
                operateTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView) v;
                        String vTag = tv.getTag().toString();
                        if (vTag.equals("2")) {
                            // The rows are replaced in place and the dialog stays open, so the
                            // user can pick a photo source without a second dialog.
                            moreOperateListLl.removeAllViews();

                            for (int i = 0; i < SELECT_PHOTO_ARRAY.length; i++) {
                                TextView operateTv = new TextView(mContext);
                                LayoutParams params = new LayoutParams(
                                        LayoutParams.MATCH_PARENT, (int) (40 * DeviceUtil
                                        .getDensity(mContext)));
                                operateTv.setText(SELECT_PHOTO_ARRAY[i]);
                                operateTv.setTag(SELECT_PHOTO_KEYS[i]);
                                operateTv.setGravity(Gravity.CENTER);
                                operateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext
                                        .getResources().getDimensionPixelSize(
                                                R.dimen.text_size_big));
                                operateTv.setTextColor(mContext.getResources().getColor(
                                        R.color.theme_color4));
                                operateTv.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is dismissed before the picker or camera
                                        // starts, and the result then arrives in onActivityResult.
                                        String vTag = v.getTag().toString();
                                        dialog.dismiss();
                                        if (vTag.equals("0")) {
                                            selectLocalPicture();
                                        } else if (vTag.equals("1")) {
                                            selectCamera();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                moreOperateListLl.addView(operateTv, params);
                                // Dividers go only between rows. Two rows get one divider.
                                if (i != SELECT_PHOTO_ARRAY.length - 1) {
                                    View mLine = new View(mContext);
                                    LayoutParams lineParams = new LayoutParams(
                                            LayoutParams.MATCH_PARENT, 1);
                                    mLine.setLayoutParams(lineParams);
                                    mLine.setBackgroundResource(R.drawable.ic_line);
                                    moreOperateListLl.addView(mLine, lineParams);
                                }
                            }

                        } else if (vTag.equals("3")) {
                            // The photo is removed by URL, which takes out the first equal entry.
                            // The grid is then rebuilt. If the count drops below four, the grid
                            // shrinks back to four slots; deleting one of four photos, for
                            // example, gives [u1,u2,u3,"-1"].
                            mHeadPhotosList.remove(urlStr);
                            mHeadSourceList.clear();
                            if (mHeadPhotosList.size() < 4) {
                                for (int i = 0; i < 4; i++) {
                                    mHeadSourceList.add(i != 3 ? "0" : "-1");
                                }
                            } else {
                                for (int i = 0; i < MAX_HEAD_NUM; i++) {
                                    mHeadSourceList.add(i != MAX_HEAD_NUM - 1 ? "0" : "-1");
                                }
                            }
                            StringBuffer tempPhotosBuffer = new StringBuffer();
                            for (int i = 0; i < mHeadPhotosList.size(); i++) {
                                mHeadSourceList.set(i, mHeadPhotosList.get(i));
                                tempPhotosBuffer.append(mHeadPhotosList.get(i));
                                if (i != mHeadPhotosList.size() - 1) {
                                    tempPhotosBuffer.append(",");
                                }
                            }
                            mMisaNixUserBean.setPhotos(tempPhotosBuffer.toString());
                            // With no photos left, the avatar keeps its previous value, while the
                            // photos field becomes empty.
                            if (mHeadPhotosList.size() > 0) {
                                mMisaNixUserBean.setAvatar(mHeadPhotosList.get(0));
                            }
                            mProfilesHashMap.put("photos", mMisaNixUserBean.getPhotos());
                            mUserHeadAdapter.setList(mHeadSourceList);
                            dialog.dismiss();
                        }

                    }
                });
                moreOperateListLl.addView(operateTv, params);
                // Divider between the replace and delete rows, built the same way as in the
                // photo-source list.
                if (i != moreOperateArr.length - 1) {
                    View mLine = new View(mContext);
                    LayoutParams lineParams = new LayoutParams(
                            LayoutParams.MATCH_PARENT, 1);
                    mLine.setLayoutParams(lineParams);
                    mLine.setBackgroundResource(R.drawable.ic_line);
                    moreOperateListLl.addView(mLine, lineParams);
                }
            }

            cancelTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(view);
            if (!mContext.isFinishing()) {
                dialog.show();
            }
        }
    }

    protected void getCityListRequest() {
        // The request is sent each time the city row is tapped; no list is kept between taps apart
        // from the last parsed one.
        Request req = RequestBuilderUtil.getCityListReq();
        RequestService.getInstance(mContext).requestData(req, new XsCallBackListener() {
            @Override
            public void onSuccess(String content) {
                parseCityListContent(content);
            }

            @Override
            public void onFailure(Throwable error, String errMsg) {
            }

            @Override
            public void onCacheLoaded(String content) {
                parseCityListContent(content);

            }
        }, 500);
    }

    protected void parseCityListContent(String cityListContent) {
        try {
            JSONObject jsonObject = new JSONObject(cityListContent);
            int state = jsonObject.optInt("state");
            jsonObject.optString("reason");
            // Only state 1 fills the picker. The province and city lists are rebuilt in parallel,
            // with one city list per province, and the picker opens at the first entry with blank
            // labels. A failure or unparseable response leaves the picker unopened.
            if (state == 1) {
                mCityListBean = CityListBean
                        .createFromJSON(jsonObject);
                List<CityBean> tempList = mCityListBean.getCityList();
                mProvinceItems.clear();
                mCityItems.clear();
                for (int i = 0; i < tempList.size(); i++) {
                    CityBean cityBean = tempList.get(i);
                    mProvinceItems.add(cityBean.getProvince());
                    mCityItems.add(cityBean.getCity());
                }
                mLocationOptionsPopupWindow.setPicker(mProvinceItems, mCityItems, null, true);
                mLocationOptionsPopupWindow.setLabels("", "", "");
                mLocationOptionsPopupWindow.setSelectOptions(0, 0, 0);
                // This method shows the popup itself, so it opens once for each successful parse,
                // cached or network.
                mLocationOptionsPopupWindow.showAtLocation(mUserGenderValueTv, Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
