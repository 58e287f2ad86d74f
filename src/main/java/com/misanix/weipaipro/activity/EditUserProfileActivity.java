/*
 * Runs a profile-editing screen: it loads the user named by the launching intent's user_id, fills
 * a photo grid and a column of value rows, and lets each row open a picker, dialog or child
 * screen. Each edit is shown in its row and queued in changedFields under request field names, and
 * nothing is sent until saveProfile turns that map into one update request. The grid is backed by
 * photoUrls, a slot list whose last entry is the add-photo marker; deleting and dragging rewrite
 * the queued photos value. A cropped album or camera image is written to avatarFile and uploaded
 * on its own request. The back, discard and save paths set RESULT_OK with profile values as
 * extras.
 */
package com.misanix.weipaipro.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.PhotoGridAdapter;
import com.misanix.weipaipro.bean.CityBean;
import com.misanix.weipaipro.bean.CityListBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.service.DataLoadListener;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.service.RequestManager.ApiRequest;
import com.misanix.weipaipro.service.UserManager;
import com.misanix.weipaipro.util.ActivityNavigator;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.DisplayUtil;
import com.misanix.weipaipro.util.GenderUtil;
import com.misanix.weipaipro.util.ImagePicker;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.GenderPopupWindow;
import com.misanix.weipaipro.view.OptionsPopupWindow;
import com.misanix.weipaipro.view.TimePopupWindow;
import com.misanix.weipaipro.widget.ConfirmDialog;
import com.misanix.weipaipro.widget.DragGridView;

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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 修改个人资料
 */
public class EditUserProfileActivity extends MisaNixBaseActivity implements
        OnClickListener {
    private RelativeLayout nicknameRow;
    private RelativeLayout genderRow;
    private RelativeLayout ageRow;
    private RelativeLayout cityRow;
    private RelativeLayout moodRow;
    private RelativeLayout characterRow;
    private RelativeLayout propertyRow;
    private RelativeLayout outlookRow;
    private RelativeLayout hobbyRow;
    private DragGridView photoGrid;
    private TextView backView;
    private TextView saveView;
    TextView nicknameValue;
    TextView genderValue;
    TextView ageValue;
    TextView cityValue;
    TextView characterValue;
    TextView propertyValue;
    TextView outlookValue;
    private TextView hobbyValue;
    private TextView moodValue;
    private TextView genderTipView;
    private ImageView genderArrowView;


    /**
     * Built in initData with the editable flag. It receives photoUrls through setData and reports
     * taps back through the listener set in setListeners.
     */
    PhotoGridAdapter photoAdapter;
    /**
     * The fixed target for the cropped avatar, <root>/IMAGE_DIR/avatar_<userId>.jpg. Each crop
     * overwrites it before uploadAvatar sends it.
     */
    private File avatarFile;
    /**
     * The slot count used when the loaded profile has four or more photos; smaller profiles get
     * four slots. Either way the last slot holds the add marker, so eight slots show at most seven
     * photos.
     */
    private static final int PHOTO_SLOT_COUNT = 8;
    public static final String[] PHOTO_SOURCE_IDS = { "0", "1" };
    public static final String[] PHOTO_SOURCE_NAMES = { "本机相册", "拍照" };
    /**
     * Tags matched by the row click handler in showMoreOperateDialog: "2" replaces and "3"
     * deletes. Each id pairs by index with PHOTO_ACTION_NAMES.
     */
    public static final String[] PHOTO_ACTION_IDS = { "2", "3" };
    public static final String[] PHOTO_ACTION_NAMES = { "替换", "删除" };

    private ImagePicker imagePicker;
    MisaNixUserBean user;
    /**
     * The camera output URI returned by ImagePicker.startCamera in takePhoto, kept so the camera
     * result can be cropped from it. It is null until takePhoto has run.
     */
    private Uri cameraUri = null;
    /**
     * Set when a photo is deleted, when two slots are swapped by drag, and when a photo is tapped
     * for its action menu.
     */
    boolean hasChanges = false;
    /**
     * The slot list shown by the grid: photo URLs first, then "0" for empty slots, with "-1", the
     * add marker, as the last entry. Drag handling treats the last index as fixed, so the marker
     * must stay last.
     */
    List photoUrls = new ArrayList();
    /**
     * Every URL from the loaded photos string, including any that did not fit into the slots. Each
     * fillUserInfo call appends to it.
     */
    List originalPhotos = new ArrayList();
    /**
     * Pending edits keyed by request field name and sent by saveProfile. Several edits write two
     * keys with one value (nickname/nick_name, city/hometown, mood/self_intro). A non-empty map
     * makes the back button ask before leaving.
     */
    HashMap changedFields = new HashMap();
    private String userId;
    /**
     * The birthday picker, limited to the years 1970 through currentYear in initData and seeded
     * from the stored age in fillUserInfo.
     */
    private TimePopupWindow timePicker;
    /**
     * The two-level province/city picker. Its data is set only when a city-list request succeeds.
     */
    private OptionsPopupWindow cityPicker;
    private GenderPopupWindow genderPicker;
    /**
     * The property, character and outlook pickers reuse the single-column gender popup, each with
     * its own title and option list set in initData.
     */
    private GenderPopupWindow propertyPicker;
    private GenderPopupWindow characterPicker;
    private GenderPopupWindow outlookPicker;

    /**
     * Gender labels in picker order; the index the gender picker reports is looked up in this
     * list.
     */
    ArrayList genderList;
    ArrayList provinces = new ArrayList();
    /**
     * Parallel to provinces: entry i is the city list for province i, cast back to List when a
     * selection is made.
     */
    ArrayList cities = new ArrayList();
    ArrayList propertyOptions = new ArrayList();
    ArrayList characterOptions = new ArrayList();
    ArrayList outlookOptions = new ArrayList();
    private CityListBean cityList;
    private View rootView;
    /**
     * Passed to the photo adapter when it is created; nothing in this class changes it.
     */
    private boolean editable = true;

    /**
     * Labels for the character picker, copied in order into characterOptions. The chosen label
     * itself, not its index, is what gets queued.
     */
    public static final String[] PERSONALITY_OPTIONS = { "路人一枚", "阳光灿烂",
            "单细胞生物", "成熟稳重", "搞笑达人", "温柔体贴", "霸气侧漏", "做好事不留名的雷锋", "浪漫幻想派",
            "享受生活", "二次元命", "内向的阿宅", "很好说话", "孤独浪人", "小贱人，嘿嘿嘿", "很害羞。。。",
            "到处交朋友 " };

    /**
     * Labels for the property picker, copied in order into propertyOptions.
     */
    public static final String[] OCCUPATION_OPTIONS = { "无", "科技新贵",
            "IT 码农", "脑洞广告创意人", "尊敬的老师", "慈祥的白衣天使", "天天向上的学生", "混娱乐圈的",
            "华尔街数钱的", "你不懂的艺术家", "苦逼创业狗", "幸福富二代", "体制内的", "土豪大地主", "平凡上班族",
            "朴实实业家", "投资大神", "街边摆摊的", "家庭主妇", "退休老人" };

    /**
     * Labels for the outlook picker, copied in order into outlookOptions.
     */
    public static final String[] BODY_SHAPE_OPTIONS = { "标准身材", "纤瘦高挑",
            "熊壮威武", "八块腹肌", "有点婴儿肥", "只是脂肪多了点", "营养不良", "以啤酒肚自豪", "人鱼马甲线",
            "小巧玲珑", "模特身材", "外形超越了选项" };

    /**
     * Copied into hobbyList in initData. The hobby row opens ModifyHobbyActivity rather than a
     * picker.
     */
    public static final String[] HOBBY_OPTIONS = { "唱歌", "跳舞" };

    public static final int REQUEST_CODE_PERMISSION = 4001;

    /**
     * Opens an action sheet for one photo slot, where value is the tapped slot's entry. It does
     * nothing until a user has loaded. It builds one text row per action, with a one-pixel divider
     * between rows, and each row acts on value before dismissing and redrawing the grid.
     */
    protected void showMoreOperateDialog(int type, final String value) {
        if (user == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity,
                R.style.Dialog_Fullscreen);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.layout_more_operate_layout, null);
        final LinearLayout mLinearLayout = (LinearLayout) view
                .findViewById(R.id.more_operate_list_ll);
        TextView mTextView = (TextView) view.findViewById(R.id.more_operate_cancel_tv);
        final String[] names;
        final String[] ids;

        names = PHOTO_ACTION_NAMES;
        ids = PHOTO_ACTION_IDS;

        for (int i = 0; i < names.length; i++) {
            TextView tv = new TextView(activity);
            // The row height is 40 density-independent pixels converted to pixels; for example,
            // density 2.0 gives 80px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,(int) ( DisplayUtil
                    .getDensity(activity) * 40.0F));
            tv.setText(names[i]);
            tv.setTag(ids[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                    .getDimensionPixelSize(R.dimen.text_size_big));
            tv.setTextColor(activity.getResources().getColor(R.color.theme_color4));
            tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Replace only opens the photo source chooser. Delete removes the first slot
                    // equal to value, so the list shrinks by one and the add marker moves up: [a,
                    // b, 0, -1] with value a becomes [b, 0, -1]. The whole remaining list is then
                    // joined with commas and queued as photos.
                    String tag = (String) v.getTag();
                    if ("2".equals(tag)) {
                        showHeadDialog();
                    } else if ("3".equals(tag)) {
                        photoUrls.remove(value);
                        photoAdapter.setData(photoUrls);
                        changedFields.put("photos", TextUtils
                                .join(",", photoUrls));
                        hasChanges = true;
                    }
                    dialog.dismiss();
                    photoAdapter.notifyDataSetChanged();
                }
            });
            mLinearLayout.addView(tv, lp);

            // Dividers go only between rows, so two actions get one divider.
            if (i != names.length - 1) {
                View line = new View(activity);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                line.setLayoutParams(lp2);
                line.setBackgroundResource(R.drawable.ic_line);
                mLinearLayout.addView(line, lp2);
            }

        }

        mTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // The dialog is shown only while the activity is not finishing, so it is never attached to
        // a closing window; the other dialogs here use the same check.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Uploads the file at imageUri's path as the new avatar; a null URI does nothing. The loading
     * dialog covers the request and is dismissed in both callbacks. The upload queues nothing in
     * changedFields, so the avatar is saved separately from saveProfile.
     */
    protected void uploadAvatar(Uri imageUri) {
        if (imageUri != null) {
            ApiRequest request = RequestFactory.buildUploadAvatarRequest(new File(imageUri
                    .getPath()));
            if (!activity.isFinishing()) {
                getLoadingDialog().show();
            }
            RequestManager.getInstance(activity).uploadFile(
                    request,
                    new DataLoadListener() {

                        @Override
                        public void onSuccess(String result, ApiRequest request) {
                            getLoadingDialog().dismiss();
                            try {
                                JSONObject jsonObj = new JSONObject(result);
                                int resultCode = jsonObj.optInt("state");
                                String reason = jsonObj.optString("reason");

                                // Only failures are reported. A state of 1 changes nothing on this
                                // screen, and a response that cannot be parsed is printed and
                                // otherwise ignored.
                                if (resultCode != 1) {
                                    ToastUtil.show(
                                            EditUserProfileActivity.this,
                                            "errorCode=" + resultCode
                                                    + ",reason=" + reason);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(String error, ApiRequest request) {
                            getLoadingDialog().dismiss();
                            ToastUtil.show(EditUserProfileActivity.this,
                                    error);
                        }
                    }, 502);
        }
    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {

        // The layout is set before initAll because findViews, called from it, looks up views in
        // this layout.
        setContentLayout(R.layout.user_profile_modify_layout);

        initAll();
    }

    /**
     * Parses the user-info response, acting only on state 1: the parsed user is stored through
     * UserManager and pushed into the views by fillUserInfo. Any other state or a parse error
     * leaves user null. With user null, back always asks to save, and saving with nothing queued
     * only dismisses the loading dialog.
     */
    protected void handleUserInfo(String result) {
        try {
            JSONObject resultObj = new JSONObject(result);
            int stateCode = resultObj.optInt("state");
            String reason = resultObj.optString("reason");

            if (stateCode == 1) {
                user = MisaNixUserBean.createFromJSON(resultObj, false);
                UserManager.getInstance(activity).saveUser(user);
                fillUserInfo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void settingInfo() {
        // Sets the base-class full-screen flag; this method overrides the base activity's
        // settingInfo.
        supportFullScreen = true;

    }

    /**
     * Rebuilds the province and city lists from a successful city-list response and then opens the
     * picker. Both lists are cleared first because requestCityList runs on every tap of the city
     * row; without the clear, each tap would append every province again.
     */
    protected void handleCityList(String result) {
        try {
            JSONObject resultObj = new JSONObject(result);
            int stateCode = resultObj.optInt("state");
            String reason = resultObj.optString("reason");

            if (stateCode == 1) {
                cityList = CityListBean.createFromJSON(resultObj);
                List list = cityList.getCityList();
                provinces.clear();
                cities.clear();
                for (int i = 0; i < list.size(); i++) {
                    CityBean provb = (CityBean) list.get(i);
                    provinces.add(provb.getProvince());
                    cities.add(provb.getCity());
                }
                // The third column is passed as null, so the picker shows two levels with blank
                // labels, and the selection is reset to the first province and city.
                cityPicker.setPicker(provinces, cities, null, true);
                cityPicker.setLabels("", "", "");
                cityPicker.setSelectOptions(0, 0, 0);
                // genderValue only supplies the window for the popup, which is placed at the
                // bottom.
                cityPicker.showAtLocation(genderValue, Gravity.BOTTOM, 0, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initBefore() {

    }

    /**
     * Order matters. initData creates the adapter and pickers that findViews and setListeners use,
     * and setListeners needs the views found first. requestUserInfo runs last because its callback
     * fills the views and may lock the gender row after its listener is set.
     */
    protected void initAll() {
        initBefore();
        initData();
        findViews();
        setListeners();
        requestUserInfo();
    }

    /**
     * Builds every non-view object the screen needs: the photo adapter, the image picker, the
     * option lists, the five popups and the avatar file path. It reads user_id from the intent
     * extras, so the launching intent must carry a Bundle; without one, getExtras returns null and
     * this line throws.
     */
    protected void initData() {
        photoAdapter = new PhotoGridAdapter(activity, editable);
        imagePicker = new ImagePicker(activity);
        userId = getIntent().getExtras().getString("user_id");

        timePicker = new TimePopupWindow(activity,
                TimePopupWindow.Type.YEAR_MONTH_DAY);
        // currentYear is captured once here, and both age calculations use it, so ages use the
        // year the screen was opened.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        currentYear = c.get(Calendar.YEAR);
        timePicker.setRange(1970, currentYear);
        // The order of genderList matters because picker indexes map straight into it.
        genderList = new ArrayList();
        genderList.add("男");
        genderList.add("女");
        genderPicker = new GenderPopupWindow(activity);
        genderPicker.setTitle("选择性别");
        genderPicker.setPicker(genderList);

        for (int i = 0; i < OCCUPATION_OPTIONS.length; i++) {
            propertyOptions.add(OCCUPATION_OPTIONS[i]);
        }
        for (int i = 0; i < PERSONALITY_OPTIONS.length; i++) {
            characterOptions.add(PERSONALITY_OPTIONS[i]);
        }
        // hobbyList is initialised at its declaration, so it is already non-null here even though
        // it is declared further down.
        for (int i = 0; i < HOBBY_OPTIONS.length; i++) {
            hobbyList.add(HOBBY_OPTIONS[i]);
        }
        for (int i = 0; i < BODY_SHAPE_OPTIONS.length; i++) {
            outlookOptions.add(BODY_SHAPE_OPTIONS[i]);
        }

        propertyPicker = new GenderPopupWindow(activity);
        propertyPicker.setTitle("选择属性");
        propertyPicker.setPicker(propertyOptions);
        characterPicker = new GenderPopupWindow(activity);
        characterPicker.setTitle("选择性格");
        characterPicker.setPicker(characterOptions);
        outlookPicker = new GenderPopupWindow(activity);
        outlookPicker.setTitle("选择外形");
        outlookPicker.setPicker(outlookOptions);

        // Created empty; handleCityList supplies its data after a successful request.
        cityPicker = new OptionsPopupWindow(activity);

        // The image directory is created if it is missing, and the avatar path is built inside it.
        File uploadDir = new File(StorageUtil.getRootPath(activity)
                + ConstantUtil.IMAGE_DIR);
        if (!uploadDir.exists()) {
            if (!uploadDir.mkdirs()) {
            }
        }
        // For example, userId 42 gives <dir>/avatar_42.jpg.
        String avatarStr = uploadDir.getPath() + "/avatar_" + userId
                + ".jpg";
        avatarFile = new File(avatarStr);

    }

    protected void findViews() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.profile_title_rl);
        ImageView shadowView = (ImageView) findViewById(R.id.shadow_iv);

        backView = (TextView) findViewById(R.id.profile_back_tv);
        saveView = (TextView) findViewById(R.id.save_profile_tv);

        photoGrid = (DragGridView) findViewById(R.id.drag_head_grid_view);
        // The adapter from initData is attached before fillUserInfo gives it any data.
        photoGrid.setAdapter(photoAdapter);

        nicknameRow = (RelativeLayout) findViewById(R.id.user_nickname_rl);
        genderRow = (RelativeLayout) findViewById(R.id.user_gender_rl);
        ageRow = (RelativeLayout) findViewById(R.id.user_age_rl);
        cityRow = (RelativeLayout) findViewById(R.id.user_city_rl);
        moodRow = (RelativeLayout) findViewById(R.id.user_mood_rl);
        propertyRow = (RelativeLayout) findViewById(R.id.user_property_rl);
        characterRow = (RelativeLayout) findViewById(R.id.user_character_rl);
        hobbyRow = (RelativeLayout) findViewById(R.id.user_hobby_rl);
        outlookRow = (RelativeLayout) findViewById(R.id.user_outlook_rl);

        nicknameValue = (TextView) findViewById(R.id.user_nickname_value_tv);
        genderValue = (TextView) findViewById(R.id.user_gender_value_tv);
        ageValue = (TextView) findViewById(R.id.user_age_value_tv);
        cityValue = (TextView) findViewById(R.id.user_city_value_tv);
        propertyValue = (TextView) findViewById(R.id.user_property_value_tv);
        characterValue = (TextView) findViewById(R.id.user_character_value_tv);
        hobbyValue = (TextView) findViewById(R.id.user_hobby_value_tv);
        outlookValue = (TextView) findViewById(R.id.user_outlook_value_tv);

        genderTipView = (TextView) findViewById(R.id.user_gender_tip_tv);
        genderArrowView = (ImageView) findViewById(R.id.user_gender_arrow_iv);

        moodValue = (TextView) findViewById(R.id.user_mood_value_tv);

    }

    /**
     * Wires the title buttons and rows to onClick. Each picker's selection shows the new value in
     * its row and queues it in changedFields, and some selections queue a second key. It relies on
     * the pickers from initData and the views from findViews.
     */
    protected void setListeners() {
        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        nicknameRow.setOnClickListener(this);
        genderRow.setOnClickListener(this);
        ageRow.setOnClickListener(this);
        cityRow.setOnClickListener(this);
        moodRow.setOnClickListener(this);
        characterRow.setOnClickListener(this);
        propertyRow.setOnClickListener(this);
        hobbyRow.setOnClickListener(this);
        outlookRow.setOnClickListener(this);

        timePicker.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd");
                String bday = formatter.format(date);
                // Age is currentYear minus the chosen birth year; month and day are not used. For
                // example, a birth year 30 before currentYear gives 30. The age and the yyyy-MM-dd
                // birthday are both queued.
                int age = currentYear
                        - Integer.parseInt(bday.substring(0, 4));
                ageValue.setText(age + "");
                changedFields.put("age", age + "");
                changedFields.put("bday", bday);
            }
        });

        genderPicker.setGenderSelectListener(new GenderPopupWindow.OnGenderSelectListener() {

            @Override
            public void onGenderSelect(int option) {
                String gender = (String) genderList.get(option);
                genderValue.setText(gender);
                changedFields.put("gender", gender);
                // gender_id is the GenderUtil index of the chosen label plus one, so it is
                // one-based while the picker index is zero-based.
                changedFields
                        .put("gender_id", (GenderUtil.getGenderIndex(gender) + 1) + "");
            }
        });

        // option is an index into propertyOptions; the label at that index is shown and queued as
        // property. The outlook and character listeners below follow the same pattern with their
        // own lists and keys.
        propertyPicker.setGenderSelectListener(new GenderPopupWindow.OnGenderSelectListener() {

            @Override
            public void onGenderSelect(int option) {
                String gender = (String) propertyOptions.get(option);
                propertyValue.setText(gender);
                changedFields.put("property", gender);
            }
        });

        outlookPicker.setGenderSelectListener(new GenderPopupWindow.OnGenderSelectListener() {

            @Override
            public void onGenderSelect(int option) {
                String gender = (String) outlookOptions.get(option);
                outlookValue.setText(gender);
                changedFields.put("outlook", gender);
            }
        });
        characterPicker.setGenderSelectListener(new GenderPopupWindow.OnGenderSelectListener() {

            @Override
            public void onGenderSelect(int option) {
                String gender = (String) characterOptions.get(option);
                characterValue.setText(gender);
                changedFields.put("character", gender);
            }
        });
        // Any slot other than the add marker, including an empty "0" slot, opens the
        // replace/delete sheet with that slot's entry.
        photoAdapter.setOnPhotoSelectListener(new PhotoGridAdapter.OnPhotoSelectListener() {

            @Override
            public void onPhotoSelect(String url) {
                // "-1" marks the add-photo slot
                if (url.equals("-1")) {

                    showHeadDialog();
                } else {
                    showMoreOperateDialog(1, url);
                    hasChanges = true;

                }
            }
        });

        // A drag result is applied as a swap of the two slots, not a move. The last slot, the add
        // marker, cannot be dragged (a toast refuses) and cannot be a drop target (silently
        // ignored). For example, [a, b, c, -1] dragged from 0 to 2 becomes [c, b, a, -1], and the
        // whole list is joined and queued as photos.
        photoGrid.setOnChangeListener(new DragGridView.OnChangeListener() {

            @Override
            public void onChange(int from, int to) {

                if (from == photoUrls.size() - 1) {
                    Toast.makeText(EditUserProfileActivity.this, "不能操作",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (to == photoUrls.size() - 1) {
                   return;
                }

                String temp = (String) photoUrls.get(from);
                String targetUrl = (String) photoUrls.get(to);
                photoUrls.set(from, targetUrl);
                photoUrls.set(to, temp);
                photoAdapter.setData(photoUrls);
                photoAdapter.notifyDataSetChanged();

                changedFields.put("photos", TextUtils.join(",", photoUrls));
                hasChanges = true;
            }

        });

        cityPicker
                .setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2,
                            int option3) {
                        // The label is the province text directly followed by the city name at the
                        // same province index. For example, options (2, 1) joins provinces[2] with
                        // the second entry of cities[2].
                        String tx = provinces.get(options1)
                                + "" + ((List) cities.get(options1)).get(option2);
                        cityValue.setText(tx);
                        // The same label is queued under both city and hometown; after a
                        // successful save, the hometown extra reads it back.
                        changedFields.put("city", tx);
                        changedFields.put("hometown",tx);
                    }
                });

    }

    /**
     * Set once in initData; read by the birthday listener and by fillUserInfo.
     */
    int currentYear;

    /**
     * The request code handled in onActivityResult for the mood screen's reply; it is also sent to
     * that screen as the request_code extra.
     */
    public static final int REQUEST_CODE_MOOD = 1002;

    public static final int REQUEST_CODE_HOBBY = 1003;

    /**
     * Filled from HOBBY_OPTIONS in initData.
     */
    private ArrayList hobbyList = new ArrayList();

    /**
     * Copies the loaded user into the photo slots and value rows, and returns early when there is
     * no user. It appends to photoUrls and originalPhotos rather than replacing them, so it
     * expects one call per screen, after the user-info response.
     */
    protected void fillUserInfo() {
        if (user == null) {
            return;
        }

        String photos = user.getPhotos();

        // Fewer than four URLs give four slots; otherwise there are PHOTO_SLOT_COUNT slots. Each
        // layout ends with the add marker. For example, "a,b" gives [a, b, 0, -1], and five URLs
        // give the five URLs, two "0" slots and -1.
        String[] phArray = photos.split(",");
        if (phArray.length < 4) {
            for (int i = 0; i < 4; i++) {
                photoUrls.add(i != (3) ? "0" : "-1");
            }

        } else {
            for (int i = 0; i < PHOTO_SLOT_COUNT; i++) {
                photoUrls.add(i != PHOTO_SLOT_COUNT - 1 ? "0" : "-1");
            }
        }
        // A URL that would land on the last slot or beyond is not placed, so at most three or
        // seven photos show, but every URL still goes into originalPhotos. For example, nine URLs
        // fill slots 0 to 6 and leave the last two out of the grid.
        for (int i = 0; i < phArray.length; i++) {
            if (i < photoUrls.size() - 1) {
                photoUrls.set(i, phArray[i]);
            }
            originalPhotos.add(phArray[i]);

        }

        photoAdapter.setData(photoUrls);

        nicknameValue.setText(user.getNickname());
        genderValue.setText(GenderUtil.getGenderText(user.getGender()));
        // A flag of 1 locks the gender row: it is made unclickable, overriding the clickable state
        // that setOnClickListener gave it earlier, and the tip and arrow are hidden. Any other
        // value keeps the row editable.
        if (user.getIs_gender_modified() == 1) {
            genderRow.setClickable(false);
            genderTipView.setVisibility(View.GONE);
            genderArrowView.setVisibility(View.INVISIBLE);
        } else {
            genderRow.setClickable(true);
            genderTipView.setVisibility(View.VISIBLE);
            genderArrowView.setVisibility(View.VISIBLE);
        }
        // Preselects the picker at the stored gender's index.
        genderPicker.setSelectOptions(GenderUtil.getGenderIndex(user.getGender()));

        // The stored age must be a numeric string: this parse sits outside the try below, which
        // catches only ParseException.
        ageValue.setText(Integer.parseInt(user.getAge()) + "");

        cityValue.setText(user.getCity());
        moodValue.setText(user.getSelf_intro());
        outlookValue.setText(user.getAppearance());
        propertyValue.setText(user.getAttribute());
        characterValue.setText(user.getCharacter());
        hobbyValue.setText(user.getInterest());

        // Only the age is stored, so the birthday picker is seeded with June 6 of the year
        // currentYear minus age. For example, age 25 seeds June 6 of the year 25 before
        // currentYear.
        try {
            int age = currentYear - Integer.parseInt(user.getAge());
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd");

            Date dt = formatter.parse(age + "-" + "06-06");
            timePicker.setTime(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the photo source chooser. The album and camera choices hand off to ImagePicker, whose
     * results are handled in onActivityResult; a cancel just closes the chooser.
     */
    protected void showHeadDialog() {
        final Dialog dialog01 = new Dialog(activity,
                R.style.Dialog_Fullscreen);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.layout_modify_head, null);
        TextView localPhotoView = (TextView) view
                .findViewById(R.id.head_local_photo_tv);
        TextView camView = (TextView) view.findViewById(R.id.head_cam_tv);
        TextView cancelView = (TextView) view.findViewById(R.id.head_cancel_tv);
        localPhotoView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog01.dismiss();
                selectLocalPhoto();
            }
        });
        camView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                takePhoto();
                dialog01.dismiss();
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        dialog01.setContentView(view);
        if (!activity.isFinishing()) {
            dialog01.show();
        }
    }

    public void selectLocalPhoto() {
        imagePicker.pickFromGallery();
    }

    /**
     * Stores the camera output URI for the later crop step. If a camera result arrives without
     * this having run, the crop receives null.
     */
    public void takePhoto() {
        cameraUri = imagePicker.startCamera();
    }

    /**
     * Opens a full-screen nickname editor prefilled with the current nickname, with the cursor at
     * its end. Save shows the text in the row and queues it under both nickname and nick_name;
     * back or dismissing discards the text.
     */
    protected void showNicknameDialog() {
        final Dialog dialog = new Dialog(activity,
                R.style.Dialog_Fullscreen);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.layout_edit_name, null);
        ImageButton backBtn = (ImageButton) view
                .findViewById(R.id.back_btn);
        final Button saveBtn = (Button) view.findViewById(R.id.save_btn);
        view.requestFocus();
        final EditText nickEt = (EditText) view
                .findViewById(R.id.nickname_et);
        // The watcher is attached before the setText below, so the prefill already sets whether
        // Save is enabled; Save is enabled only while the field is non-empty.
        nickEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                    int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveBtn.setEnabled(s.length() > 0);
            }
        });
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        nickEt.requestFocus();
        // The keyboard is requested about one second later from a java.util.Timer, whose task runs
        // on the Timer's own background thread, after the dialog has been shown below.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) nickEt
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nickEt, 0);
            }

        }, 998L);
        // With no user the field starts empty, which disables Save through the watcher above.
        nickEt.setText(user == null ? "" : user.getNickname());
        nickEt.setSelection(user == null ? 0 : user.getNickname()
                .length());
        backBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        saveBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Editable editable = nickEt.getText();

                String nick = editable.toString();
                nicknameValue.setText(nick);
                changedFields.put("nickname", nick);
                changedFields.put("nick_name", nick);
                dialog.dismiss();
            }
        });
        // Clearing the text also disables Save through the watcher.
        view.findViewById(R.id.clear_nickname_iv).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        nickEt.getText().clear();
                    }
                });
        dialog.setContentView(view);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Sends the queued edits, or closes with the current values when nothing is queued. The
     * loading dialog is shown first. With nothing queued and a loaded user, it returns the user's
     * values as extras without a request; with nothing queued and no user, it only dismisses the
     * dialog. Otherwise every entry becomes one key/value pair in a single update request.
     */
    protected void saveProfile() {
        if (!isFinishing()&&getLoadingDialog()!=null&&!getLoadingDialog().isShowing()) {
            getLoadingDialog().show();
        }
        if (changedFields == null || changedFields.size() < 1) {
            if (user == null) {
                if (getLoadingDialog() != null) {
                    getLoadingDialog().dismiss();
                }
                return;
            }
            getIntent().putExtra("nick_name",
                    user == null ? "" : user.getNickname());
            getIntent().putExtra("user_photos",
                    user == null ? "" : user.getPhotos());
            getIntent().putExtra("user_mood",
                    user == null ? "" : user.getSelf_intro());
            getIntent().putExtra("property",
                    user == null ? "" : user.getAttribute());
            getIntent().putExtra("character",
                    user == null ? "" : user.getCharacter());
            getIntent().putExtra("hobby",
                    user == null ? "" : user.getInterest());
            getIntent().putExtra("hometown",
                    user == null ? "" : user.getCity());
            getIntent().putExtra("appearance",
                    user == null ? "" : user.getAppearance());
            setResult(RESULT_OK, getIntent());
            finish();
            return;
        }

        // The map is flattened into two parallel arrays in its iteration order. HashMap order is
        // unspecified, but keys[i] always pairs with values[i].
        String[] keys = new String[changedFields.size()];
        String[] values = new String[changedFields.size()];
        Iterator iter = changedFields.entrySet().iterator();
        int index = 0;
        while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        keys[index] = String.valueOf(entry.getKey());
        values[index] = String.valueOf(entry.getValue());
        index++;
        }

        if (keys == null || keys.length < 1) {
            return;
        }
        ApiRequest request = RequestFactory.buildUpdateProfileRequest(keys, values);
        RequestManager.getInstance(activity).sendRequest(request,
                new DataLoadListener() {

                    @Override
                    public void onSuccess(String result, ApiRequest request) {
                        getLoadingDialog().dismiss();
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            int resultCode = jsonObj.optInt("state");
                            String reason = jsonObj.optString("reason");
                            // The user_mood and hobby extras read user directly. onActivityResult
                            // writes mood and hobby replies into user, so these values include
                            // those edits too.
                            if (resultCode == 1) {
                                // These extras prefer the queued changedFields values and fall
                                // back to user.
                                Intent intent = getIntent();
                                intent.putExtra(
                                        "nick_name",
                                        changedOr("nickname", user == null ? "" : user
                                                .getNickname()));
                                intent.putExtra(
                                        "user_photos",
                                        changedOr("photos", user == null ? "" : user
                                                .getPhotos()));
                                intent.putExtra(
                                        "user_mood",
                                        user == null ? "" : user
                                                .getSelf_intro());

                                intent.putExtra(
                                        "property",
                                        changedOr("property", user == null ? "" : user
                                                .getAttribute()));

                                intent.putExtra(
                                        "character",
                                        changedOr("character", user == null ? "" : user
                                                .getCharacter()));
                                intent.putExtra(
                                        "hobby",
                                        user == null ? "" : user
                                                .getInterest());

                                intent.putExtra(
                                        "hometown",
                                        changedOr("hometown", user == null ? "" : user
                                                .getCity()));
                                intent.putExtra("appearance",
                                        changedOr("outlook", user == null ? "" : user
                                                .getAppearance()));
                                setResult(RESULT_OK, intent);
                                EditUserProfileActivity.this
                                        .finish();

                            } else {
                                // Any other state keeps the screen open with the edits still
                                // queued, so the save can be tried again.
                                ToastUtil.show(
                                        EditUserProfileActivity.this,
                                        "errorCode=" + resultCode
                                                + ",reason=" + reason);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error, ApiRequest request) {
                        // On a request error the screen stays open and changedFields is kept.
                        getLoadingDialog().dismiss();
                        ToastUtil.show(EditUserProfileActivity.this,
                                error);

                    }
                }, 502);


    }

    /**
     * Returns the queued value for key as a string, or current when nothing is queued for that
     * key.
     */
    private String changedOr(String key, String current) {
        Object value = changedFields.get(key);
        return value != null ? String.valueOf(value) : current;
    }

    @Override
    protected void initCustomData() {
        // Sets the base-class finished flag when custom data initialisation runs.
        finished = true;
    }


    /**
     * Fetches the profile for userId. An empty id skips the request, and a failed request is
     * ignored; in both cases the screen stays unfilled with user null.
     */
    protected void requestUserInfo() {
        if (!TextUtils.isEmpty(userId)) {
            ApiRequest request = RequestFactory.buildUserInfoRequest(userId, "");
            RequestManager.getInstance(activity).sendRequest(request,
                    new DataLoadListener() {

                        @Override
                        public void onSuccess(String result, ApiRequest request) {

                            handleUserInfo(result);

                        }

                        @Override
                        public void onError(String error, ApiRequest request) {

                        }
                    }, 502);
        }
    }

    /**
     * Runs on every tap of the city row. The picker opens only from handleCityList after a
     * success, so a failed request shows nothing.
     */
    protected void requestCityList() {
        ApiRequest request = RequestFactory.buildCityListRequest();
        RequestManager.getInstance(activity).sendRequest(request,
                new DataLoadListener() {

                    @Override
                    public void onSuccess(String result, ApiRequest request) {
                        handleCityList(result);
                    }

                    @Override
                    public void onError(String error, ApiRequest request) {

                    }
                }, 500);
    }

    /**
     * Handles replies from the mood and hobby screens and from the album, camera and crop steps.
     * Any result other than RESULT_OK returns before the switch, so a cancelled pick or crop
     * changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        Bitmap bitmap = null;
        Uri uri = null;

        switch (requestCode) {
        // Mood and hobby replies update the in-memory user as well as changedFields; saveProfile
        // reads both fields back from user.
        case REQUEST_CODE_MOOD:
            if(data!=null&&data.getExtras()!=null&&user!=null){
                String mood = data.getStringExtra("mood_value");
                user.setSelf_intro(mood);
                user.setMood(mood);
                moodValue.setText(user.getSelf_intro());
                // The mood text is queued under both mood and self_intro.
                changedFields.put("mood", user.getSelf_intro());
                changedFields.put("self_intro", user.getSelf_intro());
            }
            break;
        case REQUEST_CODE_HOBBY:
            if(data!=null&&data.getExtras()!=null&&user!=null){
                String interest = data.getStringExtra("hobby");
                user.setInterest(interest);
                hobbyValue.setText(user.getInterest());
                changedFields.put("interest", user.getInterest());
            }
            break;
        case 10:
            // picked from the local album
            if (null == data) {
                Toast.makeText(activity, "请选择图片", Toast.LENGTH_SHORT).show();
                return;
            }
            uri = data.getData();
            if (null == uri) {
                Toast.makeText(activity, "请选择图片", Toast.LENGTH_SHORT).show();
                return;
            }

            // The album image is cropped to a 300x300 output before anything is saved.
            imagePicker.cropImage(uri, 300, 300);
            break;
        // The camera image is cropped from cameraUri to the same 300x300 output.
        case 20:
            // taken with the camera
            imagePicker.cropImage(cameraUri, 300, 300);

            break;
        // Expects the cropped bitmap in the result extras under data. With no extras or no bitmap,
        // this case ends with nothing written.
        case 2000:
            // cropped image
            boolean result = true;
            Bundle extras = data.getExtras();
            if (null != extras) {
                bitmap = (Bitmap) extras.getParcelable("data");
                if (null == bitmap) {
                    return;
                }

                // The bitmap is written over avatarFile as a JPEG at quality 100. A failure while
                // writing or closing clears result, so no upload follows, and the stream is closed
                // in finally either way.
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(
                            avatarFile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();

                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                    ToastUtil.show(activity, "该文件已不存在");
                } finally {
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (Exception e) {
                            result = false;
                            e.printStackTrace();
                        }
                    }
                }

                // The bitmap is recycled once it has been written and before the upload, which
                // reads the file, not the bitmap.
                bitmap.recycle();

                if (result) {
                    uploadAvatar(Uri.fromFile(avatarFile));
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Routes clicks from the title buttons and rows. Save sends the queued edits, and each row
     * opens its picker, dialog or child screen. Back either returns directly or asks first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.save_profile_tv:
            saveProfile();
            break;
        case R.id.user_nickname_rl:
            // 修改昵称
            showNicknameDialog();
            break;
        case R.id.user_gender_rl:
            // 性别

            genderPicker.showAtLocation(genderValue, Gravity.BOTTOM, 0, 0);
            break;
        case R.id.user_age_rl:
            // 年龄
            timePicker.showAtLocation(ageValue, Gravity.BOTTOM, 0, 0);
            break;
        case R.id.user_city_rl:
            // 城市
            requestCityList();

            break;
        case R.id.user_mood_rl:
            // 个性签名
        {
            // The mood screen receives the current intro and REQUEST_CODE_MOOD; its reply is
            // applied in onActivityResult. The hobby case below works the same way with
            // REQUEST_CODE_HOBBY.
            Bundle extras = new Bundle();
            extras.putString("mood_value",user==null?"":user.getSelf_intro());
            extras.putInt("request_code", REQUEST_CODE_MOOD);
            ActivityNavigator.start(activity, ModifyMoodActivity.class  ,extras, true);
        }
            break;
        case R.id.user_property_rl:
            // 属性
            propertyPicker.showAtLocation(propertyRow, Gravity.BOTTOM, 0, 0);
            break;
        case R.id.user_character_rl:
            // 性格
            characterPicker
                    .showAtLocation(characterRow, Gravity.BOTTOM, 0, 0);
            break;
        case R.id.user_outlook_rl:
            outlookPicker.showAtLocation(outlookRow, Gravity.BOTTOM, 0, 0);
            break;
        case R.id.user_hobby_rl:
            // 爱好
        {
            Bundle extras = new Bundle();
            extras.putString("hobby", (user == null) ? ""
                    : user.getInterest());
            extras.putInt("request_code", REQUEST_CODE_HOBBY);
            ActivityNavigator.start(activity, ModifyHobbyActivity.class, extras, true);
        }
            break;
        case R.id.profile_back_tv:
            // Back asks to save when edits are queued or when no user was loaded. Only with a
            // loaded user and nothing queued does it return directly with the avatar, photos and
            // mood extras.
            if (changedFields != null
                    && (changedFields.size() >= 1 || user == null)) {
                showSaveConfirm("您修改的个人信息未保存，是否保存？");
                return;
            }
            Intent intent = getIntent();
            intent.putExtra("user_avatar",
                    (user == null) ? "" : user.getAvatar());
            intent.putExtra("user_photos",
                    (user == null) ? "" : user.getPhotos());
            intent.putExtra("user_mood",
                    (user == null) ? "" : user.getSelf_intro());
            setResult(RESULT_OK, intent);
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Confirm runs saveProfile, which finishes the screen only after a successful save or when
     * nothing is queued. Cancel drops the queued edits and finishes with the loaded user's avatar,
     * photos and mood, or empty strings when there is no user.
     */
    private void showSaveConfirm(String text) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity,
                activity.getString(R.string.confirm_title), text, true,
                true, true);
        confirmDialog.setConfirmText("保存");
        confirmDialog.setOnConfirmClickListener(new ConfirmDialog.OnDialogConfirmListener() {

            @Override
            public void onDialogConfirm(View view) {
                saveProfile();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOnCancelClickListener(new ConfirmDialog.OnDialogCancelListener() {

            @Override
            public void onDialogCancel(View v) {
                confirmDialog.dismiss();
                Intent intent = getIntent();
                intent.putExtra("user_avatar",
                        (user == null) ? "" : user.getAvatar());
                intent.putExtra("user_photos",
                        (user == null) ? "" : user.getPhotos());
                intent.putExtra("user_mood",
                        (user == null) ? "" : user.getSelf_intro());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        if (!activity.isFinishing()) {
            confirmDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A loading dialog that is still showing is cancelled, so it is not left on screen after
        // the activity is destroyed; the slot list is then emptied.
        if(getLoadingDialog()!=null&&getLoadingDialog().isShowing()){
            getLoadingDialog().cancel();
        }
        photoUrls.clear();
    }
}
