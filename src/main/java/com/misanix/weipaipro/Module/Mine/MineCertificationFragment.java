/*
 * Runs an identity verification flow inside one fragment. The flow goes from a start screen, to a
 * step that checks name, phone and ID number, to a step where three ID photos are picked, cropped
 * and uploaded, and then to a result or in-progress screen. onViewCreated hides all five panels
 * and then shows one, chosen by the state argument given to newInstance. A photo pick goes through
 * an action sheet, the picker activity, onActivityResult and an async upload, and the returned URI
 * is stored in pictureUrls by request code. Submit sends the fields saved by showStep2 and the
 * three URIs, and success writes certificationState 1 to the stored user.
 */
package com.misanix.weipaipro.Module.Mine;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.OssUploader;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.Module.Web.WebViewFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 我的-实名认证-界面
 */

public class MineCertificationFragment extends BaseFragment {
    /**
     * Request codes for the three photo slots: 2048, 2049 and 2050, differing only in their low
     * two bits. onUploadFrontImage hands one to the picker, and onUploadComplete switches on it to
     * pick the slot.
     */
    public static final int REQUEST_CODE_FRONT = 1 << 11;
    public static final int REQUEST_CODE_BACK = 1 << 11 | 1;
    public static final int REQUEST_CODE_INHAND = 1 << 11 | 1 << 1;

    /**
     * Values of the state argument. onViewCreated shows the failed result for -1, the start screen
     * for 0 and the in-progress screen for 1, and no panel for any other value.
     */
    public static final int CERTIFICATION_LOSE = -1;
    public static final int CERTIFICATION_START = 0;
    public static final int CERTIFICATION_DOING = 1;

    /**
     * Read once in onCreate; stays CERTIFICATION_START when no arguments bundle is set.
     */
    private int state = CERTIFICATION_START;

    /**
     * The five screens of the flow. Moving between screens sets one panel INVISIBLE and
     * unclickable and another VISIBLE and clickable.
     */
    @BindView(R.id.certification_start)
    LinearLayout startView;
    @BindView(R.id.certification_step_1)
    LinearLayout step1View;
    @BindView(R.id.certification_step_2)
    LinearLayout step2View;
    @BindView(R.id.certification_result)
    LinearLayout resultView;
    @BindView(R.id.certification_doing)
    LinearLayout doingView;

    /**
     * Step-1 inputs, read and trimmed only in onNextStep.
     */
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_identify)
    EditText etIdentity;

    /**
     * Tap targets for the three photos; each shows its local file once its upload succeeds.
     */
    @BindView(R.id.front_image)
    ImageView frontImage;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.inhand_image)
    ImageView inHandImage;

    /**
     * Parts of the result panel; showResult sets the icon, the texts and the button action for
     * success or failure.
     */
    @BindView(R.id.certification_state)
    ImageView certificationStateView;
    @BindView(R.id.certification_done)
    TextView certificationDone;
    @BindView(R.id.certification_detail)
    TextView certificationDetail;
    @BindView(R.id.certification_result_button)
    Button resultButton;

    /**
     * Example-picture overlay with a dimmed backdrop and a sliding container, animated in by
     * onExamplePicture and out by onExamplePictureConfirm.
     */
    @BindView(R.id.example_picture_layout)
    FrameLayout pictureLayout;
    @BindView(R.id.picture_dimmed_view)
    View dimmedView;
    @BindView(R.id.picture_container_view)
    LinearLayout containerView;

    /**
     * Uploaded picture URIs: 0 front, 1 back, 2 in-hand. All three must be non-empty before
     * submit, and submitCertification takes them in this order.
     */
    private String[] pictureUrls = new String[3];

    /**
     * Step-1 values kept by showStep2 for submitCertification; they stay null until step 1 passes
     * validation.
     */
    private String certificationName;
    private String certificationPhone;
    private String certificationIdentity;

    /**
     * Stores the state under the "state" key that onCreate reads back.
     */
    public static MineCertificationFragment newInstance(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        MineCertificationFragment fragment = new MineCertificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the bundle lacks the key, getInt returns 0, which equals CERTIFICATION_START.
        Bundle arguments = getArguments();
        if (arguments != null) {
            state = arguments.getInt("state");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_certification;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hide every panel and the overlay first so the switch below reveals only one screen.
        startView.setVisibility(View.INVISIBLE);
        step1View.setVisibility(View.INVISIBLE);
        step2View.setVisibility(View.INVISIBLE);
        resultView.setVisibility(View.INVISIBLE);
        doingView.setVisibility(View.INVISIBLE);

        pictureLayout.setVisibility(View.INVISIBLE);

        switch (state) {
            case CERTIFICATION_DOING: {
                showDoing();
                break;
            }
            case CERTIFICATION_LOSE: {
                showResult(false);
                break;
            }
            case CERTIFICATION_START: {
                showStart();
                break;
            }
            default: {
                break;
            }
        }
    }

    @OnClick(R.id.certification_start_cancel)
    void onStartCancel() {
        // Declining at the start screen calls UserApi.logout and shows its returned message in
        // showTipDialog; an error leaves the screen through onLoadError.
        UserApi.logout().subscribe(this::showTipDialog,
                this::onLoadError);
    }

    /**
     * Also reached from the tip dialog's positive button; the null check skips the work once the
     * views are unbound.
     */
    @OnClick(R.id.certification_start_confirm)
    void onStartConfirm() {
        if (startView!=null) {
            startView.setVisibility(View.INVISIBLE);
            startView.setClickable(false);
            showStep1();
        }
    }

    /**
     * Checks name, then phone, then ID number, stopping at the first failure with a toast. Only
     * when all three pass does it move to step 2, which also stores the values.
     */
    @OnClick(R.id.next_step)
    void onNextStep() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (!DateUtil.isMobile(phone)) {
            ToastUtils.showToast("手机号码输入有误");
            return;
        }
        String identity = etIdentity.getText().toString().trim();
        if (!DateUtil.isIDcard(identity)) {
            ToastUtils.showToast("身份证号码输入有误");
            return;
        }
        showStep2(name, phone, identity);
    }

    /**
     * Shared handler for the three photo views. The clicked view's id picks the request code that
     * later tells onUploadComplete which slot to fill. An unknown id falls back to 0, which fills
     * no slot.
     */
    @OnClick({R.id.front_image, R.id.back_image, R.id.inhand_image})
    void onUploadFrontImage(View view) {
        final int requestCode;
        switch (view.getId()) {
            case R.id.front_image: {
                requestCode = REQUEST_CODE_FRONT;
                break;
            }
            case R.id.back_image: {
                requestCode = REQUEST_CODE_BACK;
                break;
            }
            case R.id.inhand_image: {
                requestCode = REQUEST_CODE_INHAND;
                break;
            }
            default: {
                requestCode = 0;
                break;
            }
        }
        ActionSheet.createBuilder(_mActivity, getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "相册")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet bottomSheet, int whichButton) {

                        // Without a cache directory the crop output has nowhere to go, so the pick
                        // stops with a toast.
                        String directory = BoxingFileHelper.getCacheDir(_mActivity);
                        if (TextUtils.isEmpty(directory)) {
                            Toast.makeText(_mActivity, R.string.storage_deny, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The crop output file is named from currentTimeMillis plus ".jpg", so
                        // each pick writes a new file.
                        Uri uri = new Uri.Builder().scheme("file")
                                .appendPath(directory)
                                .appendPath(String.format(Locale.US, "%s.jpg", System.currentTimeMillis()))
                                .build();

                        // Single-image mode with the crop box fixed at a 13:10 aspect ratio.
                        BoxingCropOption cropOption = new BoxingCropOption(uri).aspectRatio(13.0F, 10.0F);
                        BoxingConfig function = new BoxingConfig(
                                BoxingConfig.Mode.SINGLE_IMG).withCropOption(cropOption);
                        // the first item ("拍照") also opens the camera
                        if (whichButton == 0) {
                            function.needCamera();
                        }
                        // Starting from the fragment sends the result to this fragment's
                        // onActivityResult with the same request code.
                        Boxing.of(function).withIntent(_mActivity, BoxingActivity.class).start(MineCertificationFragment.this, requestCode);
                    }

                    @Override
                    public void onDismiss(ActionSheet bottomSheet, boolean isCancel) {
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and empty results are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<BaseMedia> resultList = Boxing.getResult(data);
            if (resultList != null && resultList.size() > 0) {
                // Only the first picked item is used.
                String path = resultList.get(0).getPath();

                // The progress dialog stays up until the upload's success or error callback
                // dismisses it.
                final ProgressDialog dialog = new ProgressDialog(_mActivity);
                dialog.withMessage("上传中");
                dialog.show();

                // The result is observed on the main thread because both callbacks touch views and
                // the dialog.
                OssUploader.uploadCertification(_mActivity, path)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(uri -> onUploadComplete(requestCode, path, dialog, uri),
                                throwable -> {
                                    ToastUtils.showToast(throwable.getMessage());
                                    dialog.dismiss();
                                });
            }
        }
    }

    @OnClick(R.id.example_picture)
    void onExamplePicture() {
        // Makes the overlay visible but keeps the backdrop hidden until its fade-in starts. The
        // container slides up over 450 ms while the backdrop fades in over 250 ms.
        if (pictureLayout != null) {
            pictureLayout.setVisibility(View.VISIBLE);
            dimmedView.setVisibility(View.INVISIBLE);

            YoYo.with(Techniques.SlideInUp)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(450)
                    .onStart(this::onContainerShown)
                    .playOn(containerView);

            YoYo.with(Techniques.FadeIn)
                    .duration(250)
                    .onStart(this::onDimmedShown)
                    .playOn(dimmedView);
        }
    }

    /**
     * Reverses onExamplePicture. The backdrop fades out in 250 ms, and the whole overlay is hidden
     * only when the 450 ms slide-down ends.
     */
    @OnClick(R.id.example_picture_confirm)
    void onExamplePictureConfirm() {
        YoYo.with(Techniques.FadeOut)
                .duration(250)
                .onEnd(this::onDimmedHidden)
                .playOn(dimmedView);

        YoYo.with(Techniques.SlideOutDown)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onEnd(this::onExamplePictureHidden)
                .playOn(containerView);
    }

    /**
     * Every slot must hold a non-empty URI. If only the front and back are uploaded, the empty
     * third slot stops submission with a toast.
     */
    @OnClick(R.id.certification_submit)
    void onSubmitCertification() {
        if (pictureUrls != null && pictureUrls.length > 0) {
            for (String uri : pictureUrls) {
                if (TextUtils.isEmpty(uri)) {
                    ToastUtils.showToast("请上传至少三张图片");
                    return;
                }
            }
        }
        // This length check guards the three index reads. On success onSubmitSuccess swaps step 2
        // for the success result; an error only toasts.
        if (pictureUrls != null && pictureUrls.length >= 3) {
            UserApi.submitCertification(certificationName, certificationPhone, certificationIdentity,
                    pictureUrls[0], pictureUrls[1], pictureUrls[2])
                    .subscribe(this::onSubmitSuccess,
                            throwable -> ToastUtils.showToast(throwable.getMessage()));
        }
    }

    /**
     * From step 2 it returns to step 1 with its fields kept. From any other screen it hands off to
     * the activity's back handling.
     */
    @OnClick(R.id.back)
    void onBack() {
        if (step2View != null && step2View.isShown()) {
            step2View.setVisibility(View.INVISIBLE);
            step2View.setClickable(false);
            step1View.setVisibility(View.VISIBLE);
            step1View.setClickable(true);
        } else {
            _mActivity.onBackPressed();
        }
    }

    @OnClick(R.id.certification_doing_ok)
    void onDoingOk() {
        _mActivity.onBackPressed();
    }

    /**
     * Records the remote URI in the slot for requestCode and previews the local file. For example,
     * code 2049 fills pictureUrls[1] and backImage. The dialog is dismissed in every case,
     * including an unknown code.
     */
    void onUploadComplete(int requestCode, String localPath, ProgressDialog dialog, String uri) {
        switch (requestCode) {
            case REQUEST_CODE_FRONT: {
                pictureUrls[0] = uri;
                Glide.with(_mActivity)
                        .load(localPath)
                        .into(frontImage);
                break;
            }
            case REQUEST_CODE_BACK: {
                pictureUrls[1] = uri;
                Glide.with(_mActivity)
                        .load(localPath)
                        .into(backImage);
                break;
            }
            case REQUEST_CODE_INHAND: {
                pictureUrls[2] = uri;
                Glide.with(_mActivity)
                        .load(localPath)
                        .into(inHandImage);
                break;
            }
            default: {
                break;
            }
        }
        dialog.dismiss();
    }

    private void showStart() {
        if (startView!=null) {
            startView.setVisibility(View.VISIBLE);
            startView.setClickable(true);
        }
    }

    private void showStep1() {
        if (step1View!=null) {
            step1View.setVisibility(View.VISIBLE);
            step1View.setClickable(true);
        }
    }

    /**
     * Stores the validated values only when both panels exist, so a call after unbind stores
     * nothing.
     */
    private void showStep2(String name, String phone, String identity) {
        if (step2View !=null&& step1View !=null) {
            step1View.setVisibility(View.INVISIBLE);
            step1View.setClickable(false);
            step2View.setVisibility(View.VISIBLE);
            step2View.setClickable(true);

            certificationName=name;
            certificationPhone=phone;
            certificationIdentity=identity;
        }
    }

    /**
     * On success the button closes the screen and the stored user is marked verified. On failure
     * the detail text arrives later from UserApi.loadCertification, and the button reopens step 1
     * for a retry.
     */
    private void showResult(boolean isSuccess) {
        resultView.setVisibility(View.VISIBLE);
        if (isSuccess) {
            certificationStateView.setBackgroundResource(R.mipmap.ic_fragment_mine_certification_success);
            certificationDone.setText("实名认证完成");
            certificationDetail.setText(R.string.certification_success);
            resultButton.setText("我知道了");
            resultButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _mActivity.onBackPressed();
                }
            });

            // Finds the user by Account.id() and sets certificationState to 1 between begin and
            // commit so the change is saved.
            getRealm().beginTransaction();
            User mUser = getRealm().where(User.class).equalTo("id", Account.id()).findFirst();
            mUser.realmSet$certificationState(1);
            getRealm().commitTransaction();
        } else {
            resultView.setVisibility(View.VISIBLE);
            resultView.setClickable(true);
            certificationStateView.setBackgroundResource(R.mipmap.ic_fragment_mine_certification_lose);
            certificationDone.setText("实名认证失败");
            // The detail text is filled later by showDetailMessage; a load error only toasts.
            UserApi.loadCertification().subscribe(this::showDetailMessage,
                    throwable -> ToastUtils.showToast(throwable.getMessage()));
            resultButton.setText("重新认证");
            resultButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultView.setVisibility(View.INVISIBLE);
                    resultView.setClickable(false);
                    if (step1View!=null) {
                        step1View.setVisibility(View.VISIBLE);
                        step1View.setClickable(true);
                    }
                }
            });
        }
    }

    private void showDoing() {
        if (doingView!=null) {
            doingView.setVisibility(View.VISIBLE);
            doingView.setClickable(true);
        }
    }

    /**
     * Any failure of the logout call closes the screen.
     */
    void onLoadError(Throwable throwable) {
        _mActivity.onBackPressed();
    }

    /**
     * Opens the agreement page by posting a new WebViewFragment on the default EventBus; the
     * subscriber that receives it does the navigation.
     */
    @OnClick(R.id.certification_agreement)
    void onAgreementCertification() {
        EventBus.getDefault().post(WebViewFragment.newInstance("http://docs.example/system/201705/06/00/1494003484.html?v=3", "云映主播认证协议"));
    }

    /**
     * Shows the returned message with choices to start verification or leave. An empty message
     * leaves at once, and a null json does nothing.
     */
    void showTipDialog(JSONObject json) {
        if (json != null) {
            final String msg = json.optString("message", "");
            if (!TextUtils.isEmpty(msg)) {
                new AlertDialog.Builder(_mActivity)
                        .setTitle("温馨提示")
                        .setMessage(msg)
                        .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onStartConfirm();
                            }
                        })
                        .setNegativeButton("暂不认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                _mActivity.onBackPressed();
                            }
                        })
                        .show();
            } else {
                _mActivity.onBackPressed();
            }
        }
    }

    /**
     * A missing "message" key gives an empty detail text.
     */
    void showDetailMessage(JSONObject json) {
        if (json != null) {
            final String msg = json.optString("message", "");
            certificationDetail.setText(msg);
        }
    }

    /**
     * The response body is not read; any success moves from step 2 to the success result.
     */
    void onSubmitSuccess(JSONObject json) {
        if (step2View != null) {
            step2View.setVisibility(View.INVISIBLE);
            step2View.setClickable(false);
            showResult(true);
        }
    }

    /**
     * Animation-end callbacks that set each view's final visibility after its animation.
     */
    void onExamplePictureHidden(Animator unused) {
        containerView.setVisibility(View.INVISIBLE);
        pictureLayout.setVisibility(View.INVISIBLE);
    }

    void onDimmedShown(Animator unused) {
        dimmedView.setVisibility(View.VISIBLE);
    }

    void onDimmedHidden(Animator unused) {
        dimmedView.setVisibility(View.INVISIBLE);
    }

    void onContainerShown(Animator unused) {
        containerView.setVisibility(View.VISIBLE);
    }
}
