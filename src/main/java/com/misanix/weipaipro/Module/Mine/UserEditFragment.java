/*
 * Lets the signed-in user view and edit their profile. showUser fills the labels from a User, and
 * onClick opens a sheet or picker for each row. Each edit first calls UserApi.updateUserProfile
 * with one non-null argument. Only after that call succeeds does it open a Realm transaction and
 * write the same value into the local User whose id is Account.id(). Avatar changes go through the
 * Boxing picker and cropper, come back in onActivityResult, and are then uploaded before the
 * profile is fetched again. The fragment registers on the default EventBus to redraw when an
 * Account event arrives, and posts new fragments there for name and intro editing.
 */
package com.misanix.weipaipro.Module.Mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.Model.api.OssUploader;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.CityLoader;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Uses _mActivity and getRealm() from its base class, and getFragmentManager() from Fragment, for
 * dialogs, pickers and local writes.
 */
public class UserEditFragment extends BaseFragment {
    /**
     * Label fields are set and cleared by UserEditFragment_ViewBinding, so they are non-null only
     * while the view is bound.
     */
    @BindView(R.id.mine_avatar)
    AvatarView mineAvatar;
    @BindView(R.id.mine_misanix_id)
    TextView mineMisanixId;
    @BindView(R.id.mine_name)
    TextView mineName;
    @BindView(R.id.mine_age)
    TextView mineAge;
    @BindView(R.id.mine_gender)
    TextView mineGender;
    @BindView(R.id.mine_city)
    TextView mineCity;
    @BindView(R.id.mine_withdraw)
    TextView mineWithdraw;
    @BindView(R.id.mine_constellation)
    TextView mineConstellation;

    /**
     * Read once when the fragment object is created. Later changes reach the screen through
     * accountChanged, not through this field.
     */
    private User user = Account.user();

    /**
     * Copies each profile field into its label. Age is an int, so it is turned into text by
     * concatenation: 25 becomes "25". Passing the int to setText would make Android read it as a
     * string resource id.
     */
    private void showUser(User user) {
        mineAvatar.setUser(user);
        mineMisanixId.setText(user.realmGet$pid());
        mineName.setText(user.realmGet$name());
        mineAge.setText(user.realmGet$age() + "");
        mineGender.setText("".equals(user.realmGet$gender()) ? "" : "");
        mineCity.setText(user.realmGet$city());
        mineWithdraw.setText(user.realmGet$intro());
        mineConstellation.setText(user.realmGet$constellation());
    }

    /**
     * Carries an empty argument Bundle, because everything the fragment shows comes from Account
     * and Realm.
     */
    public static UserEditFragment newInstance() {
        Bundle args = new Bundle();
        UserEditFragment fragment = new UserEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the main thread for every Account posted on the default EventBus while this fragment
     * is registered, so the labels can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountChanged(Account account) {
        showUser(account.getUser());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_edit;
    }

    /**
     * Handles the Boxing picker result. requestCode is not compared, so any RESULT_OK result
     * carrying a media list is treated as a new avatar, and only its first item is uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);     //获取选择的数据
            if (medias != null && medias.size() > 0) {
                ProgressDialog dialog = new ProgressDialog(_mActivity);
                dialog.withMessage("");
                // The chain below runs in order: the upload emits the file's URL, the URL is sent
                // as the sixth profile argument, and then the user's own profile is fetched again.
                // observeOn moves the final callbacks to the main thread so the dialog can be
                // dismissed there.
                dialog.show();
                //上传图片到服务器
                OssUploader.uploadPicture(_mActivity, medias.get(0).getPath())
                        .flatMap(url -> UserApi.updateUserProfile(null, null, null, null, null, url, null))
                        .flatMap(result -> UserApi2.getMyProfile())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> dialog.dismiss(), throwable -> {
                            // A failure in the upload, the update or the refetch ends here; the
                            // message is shown and the dialog closed.
                            ToastUtils.showToast(throwable.getMessage());
                            dialog.dismiss();
                        });

            }
        }
    }

    /**
     * One handler serves every row and the back button, dispatched on view id. The binding class
     * attaches each listed id to this method.
     */
    @OnClick({R.id.ll_mine_avatar, R.id.ll_mine_misanix_id, R.id.ll_mine_name, R.id.ll_mine_age,
            R.id.ll_mine_gender, R.id.ll_mine_city, R.id.ll_mine_withdraw, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_mine_avatar:
                // Avatar row: a sheet with two options, where the first option also offers the
                // camera. Both options then open the single-image picker with a crop step.
                ActionSheet.createBuilder(_mActivity, getFragmentManager())
                        .setCancelButtonTitle("")
                        .setOtherButtonTitles("", "")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int position) {
                                // The crop needs a cache directory. If Boxing returns none, a
                                // storage message is shown and the picker is not started.
                                String dir = BoxingFileHelper.getCacheDir(_mActivity);
                                if (TextUtils.isEmpty(dir)) {
                                    Toast.makeText(_mActivity, R.string.storage_deny, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // 裁剪结果的保存位置
                                Uri uri = new Uri.Builder()
                                        .scheme(ContentResolver.SCHEME_FILE)
                                        .appendPath(dir)
                                        .appendPath(String.format(Locale.US, "%s.jpg", System.currentTimeMillis()))
                                        .build();
                                // The crop result goes to a file URI named after the current time
                                // in milliseconds, as <dir>/<millis>.jpg, so each crop writes a
                                // new file. The 1:1 ratio makes the avatar square.
                                BoxingCropOption cropOption = new BoxingCropOption(uri).aspectRatio(1.0f, 1.0f);
                                BoxingConfig imgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                                        .withCropOption(cropOption);
                                // Position 0 adds the camera entry to the picker; any other
                                // position leaves it gallery-only.
                                if (position == 0) {
                                    imgConfig.needCamera();
                                }
                                // Starting from this fragment instead of the activity sends the
                                // result back to this fragment's onActivityResult.
                                Boxing.of(imgConfig)
                                        .withIntent(_mActivity, BoxingActivity.class)     //设置宿主
                                        .start(UserEditFragment.this, 2048);   //设置回调
                            }
                        }).show();
                break;
            case R.id.ll_mine_misanix_id:
                // Copies the displayed ID text, not the User field, to the clipboard as plain
                // text.
                ClipboardManager cmb = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("", mineMisanixId.getText()));
                ToastUtils.showToast("微拍号已复制");
                break;
            case R.id.ll_mine_name:
                // The name editor is not shown here. A new UserEditNameFragment is posted on the
                // default EventBus for whichever subscriber handles it.
                EventBus.getDefault().post(UserEditNameFragment.newInstance());
                break;
            case R.id.ll_mine_age:
                // Birthday row: a year-month-day picker whose choice updates both the birthday and
                // the constellation derived from it.
                TimePickerView pvTime = new TimePickerView.Builder(_mActivity, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        final ProgressDialog dialog = new ProgressDialog(_mActivity);
                        dialog.withMessage("");
                        dialog.show();

                        // Formatting to yyyy-MM-dd and parsing back drops the time of day. A pick
                        // at 14:30 becomes that day's date string and a Date at 00:00, so age and
                        // constellation are computed from midnight of the chosen day.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String dateStr = format.format(date);
                        try {
                            Date dateTemp = format.parse(dateStr);
                            final int age = DateUtil.getAge(dateTemp);
                            final String constellation = DateUtil.getConstellation(dateTemp);

                            // Only the date string (fifth argument) and the constellation
                            // (seventh) are sent to the server. The age is stored only in the
                            // local User.
                            UserApi
                                    .updateUserProfile(null, null, null, null, dateStr, null, constellation)
                                    .subscribe(data -> updateAgeAndConstellation(age, constellation, dialog, data),
                                            throwable -> {
                                                ToastUtils.showToast(throwable.getMessage());
                                                dialog.dismiss();
                                            });

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // Success path: inside one transaction, writes age and constellation into the
                    // Realm User matching Account.id(), then closes the dialog.
                    void updateAgeAndConstellation(final int age, final String constellation,
                                                   final ProgressDialog dialog, JSONObject data) {
                        ToastUtils.showToast("");
                        UserEditFragment.this.getRealm().beginTransaction();
                        User user = UserEditFragment.this.getRealm()
                                .where(User.class)
                                .equalTo("id", Account.id())
                                .findFirst();
                        user.realmSet$age(age);
                        user.realmSet$constellation(constellation);
                        UserEditFragment.this.getRealm().commitTransaction();
                        dialog.dismiss();
                    }

                })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setCancelText("")
                        .setSubmitText("")
                        .e(20)
                        .setRange(1937, 2017)
                        .b(true)
                        .a(true)
                        .b(0xFFFFFFFF)
                        .a(0xFF000000)
                        .b(true)
                        .f(0xFF000000)
                        .g(0xFF81898F)
                        .a(0xFF000000)
                        .d(0xFFFFFFFF)
                        .c(0xFFFFFFFF)
                        .build();

                pvTime.show();
                break;
            case R.id.ll_mine_gender:
                // Gender row: a two-option sheet. The chosen value is sent to the server first and
                // stored locally afterwards.
                ActionSheet.createBuilder(_mActivity, getFragmentManager())
                        .setCancelButtonTitle("")
                        .setOtherButtonTitles("", "")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int position) {
                                final String gender;
                                // Position 0 selects the first gender value; every other position
                                // selects the second.
                                if (position == 0) {
                                    gender = "";
                                } else {
                                    gender = "";
                                }
                                final ProgressDialog dialog = new ProgressDialog(_mActivity);
                                dialog.withMessage("");
                                dialog.show();

                                // Gender is the third argument; all other arguments are null.
                                UserApi
                                        .updateUserProfile(null, null, gender, null, null, null, null)
                                        .subscribe(data -> updateGender(gender, dialog, data),
                                                throwable -> {
                                                    ToastUtils.showToast(throwable.getMessage());
                                                    dialog.dismiss();
                                                });
                            }

                            // Called once the server call succeeds. Updates the local User's
                            // gender in a transaction and closes the dialog.
                            void updateGender(final String gender, final ProgressDialog dialog, JSONObject data) {
                                ToastUtils.showToast("");
                                UserEditFragment.this.getRealm().beginTransaction();
                                User user = UserEditFragment.this.getRealm()
                                        .where(User.class)
                                        .equalTo("id", Account.id())
                                        .findFirst();
                                user.realmSet$gender(gender);
                                UserEditFragment.this.getRealm().commitTransaction();
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.ll_mine_city:
                // Reloaded on every tap. x0 holds the first-level names and x1 the city lists for
                // each of them, with matching indices, which both setPicker and the selection
                // lookup rely on.
                final Tuple2<List<String>, List<List<String>>> tuple = CityLoader.loadCities(_mActivity);
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(_mActivity, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Takes the city from the second level. For example, options1 = 2 and
                        // option2 = 0 give x1.get(2).get(0). options3 is not used.
                        final String city = tuple.x1.get(options1).get(option2);
                        final ProgressDialog dialog = new ProgressDialog(_mActivity);
                        dialog.withMessage("");
                        dialog.show();

                        // City is the fourth argument; the rest are null.
                        UserApi
                                .updateUserProfile(null, null, null, city, null, null, null)
                                .subscribe(data -> updateCity(city, dialog, data),
                                        throwable -> {
                                            ToastUtils.showToast(throwable.getMessage());
                                            dialog.dismiss();
                                        });
                    }

                    // Follows the same order as the other rows: the Realm write happens only after
                    // the server call succeeds, then the dialog closes.
                    void updateCity(final String city, final ProgressDialog dialog, JSONObject data) {
                        ToastUtils.showToast("");
                        UserEditFragment.this.getRealm().beginTransaction();
                        User user = UserEditFragment.this.getRealm()
                                .where(User.class)
                                .equalTo("id", Account.id())
                                .findFirst();
                        user.realmSet$city(city);
                        UserEditFragment.this.getRealm().commitTransaction();
                        dialog.dismiss();
                    }
                })
                        .setSubmitText("")
                        .setCancelText("")
                        .b(0xFFFFFFFF)
                        .a(0xFF000000)
                        .e(20)
                        .a(true)
                        .f(0xFF000000)
                        .g(0xFF81898F)
                        .a(0xFF000000)
                        .d(0xFFFFFFFF)
                        .c(0xFFFFFFFF)
                        .build();
                // Links the two levels, so the second wheel lists x1.get(i) for the first wheel's
                // position i.
                pvOptions.setPicker(tuple.x0, tuple.x1);
                pvOptions.show();
                break;
            case R.id.ll_mine_withdraw:
                // The intro editor is posted on the EventBus in the same way as the name editor;
                // it saves and returns on its own.
                EventBus.getDefault().post(UserEditIntroFragment.newInstance());
                break;
            case R.id.back:
                _mActivity.onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy, rather than when the view is destroyed, keeps the
        // registration alive across view recreation.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created again while the fragment is still registered, and EventBus
        // throws when an object registers twice, so the registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Shows the snapshot taken when the fragment was constructed.
        showUser(user);
    }
}
