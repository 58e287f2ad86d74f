/*
 * Reuses the registration layout as a password-reset form. It retitles the screen, hides the
 * register text and prefills the phone number passed in. Two RxBinding streams keep the buttons in
 * step with the input. Requesting a code needs a valid phone number and a password of at least six
 * characters, and confirming also needs a non-empty code. A sent code starts a 60-second countdown
 * on the request button. A successful reset goes back to the previous screen.
 */
package com.misanix.weipaipro.Module.Account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;
import com.misanix.weipaipro.util.ValidateUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.Observable;
import com.jakewharton.rxbinding.widget.RxTextView;

public class ForgetFragment extends BaseFragment {

  @BindView(R.id.back) ImageView scrollBack;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.et_phone) EditText etPhone;
  @BindView(R.id.et_pass) EditText etPass;
  @BindView(R.id.et_identify) EditText etIdentify;
  @BindView(R.id.bt_get_identify) Button btGetIdentify;
  @BindView(R.id.register_text) TextView registerText;
  @BindView(R.id.bt_register) Button btRegister;
  /**
   * Shared by the code request and the reset request. Each click creates a new dialog and
   * overwrites this field, so a callback dismisses the dialog created most recently.
   */
  private ProgressDialog progressDialog;
  /**
   * Kept so onDestroyView can stop the countdown before the button it updates is unbound.
   */
  private Subscription countdownSubscription;

  /**
   * LoginFragment passes in its current trimmed phone text, which may be empty.
   */
  public static ForgetFragment newInstance(String phone) {
    Bundle args = new Bundle();
    args.putString("phone", phone);
    ForgetFragment fragment = new ForgetFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_register;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      String s = args.getString("phone");
      // TextUtils.isEmpty covers null too, so a missing key ends up as an empty field rather than
      // a null setText.
      s = TextUtils.isEmpty(s) ? "" : s;
      etPhone.setText(s);
    }
    tvTitle.setText("重设密码");
    // INVISIBLE, unlike GONE, keeps the view's space, so the layout does not shift.
    registerText.setVisibility(View.INVISIBLE);

    btRegister.setText("确定");

    // textChanges emits the current text on subscribe, so combineLatest yields a value at once.
    // For example, a valid phone with password "12345" gives false, and typing "6" flips it to
    // true; distinctUntilChanged passes on only such flips.
    Observable<Boolean> mEmailObservable =
        Observable.combineLatest(RxTextView.textChanges(etPhone), RxTextView.textChanges(etPass),
            (phone, pass) -> ValidateUtils.isPhone(phone.toString().trim())
                && pass.toString().trim().length() >= 6).distinctUntilChanged();

    // Only the clickable flag changes, so the button looks the same in both states.
    mEmailObservable.subscribe(this::setIdentifyClickable);

    // Subscribes to the same combined stream a second time and adds the rule that the trimmed code
    // is not empty; only then can the confirm button be clicked.
    Observable.combineLatest(mEmailObservable, RxTextView.textChanges(etIdentify),
        (formValid, identify) -> formValid && identify.toString().trim().length() > 0).distinctUntilChanged().subscribe(
        this::setRegisterClickable);

    showSoftInput(etPhone);
  }

  @OnClick({ R.id.back, R.id.bt_get_identify, R.id.bt_register }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        _mActivity.onBackPressed();
        break;
      case R.id.bt_get_identify:
        requestIdentifyCode(btGetIdentify);
        break;
      case R.id.bt_register:
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.withMessage("重置中");
        progressDialog.show();
        // All three values are trimmed, so the password the server receives matches the one that
        // passed the length check.
        UserApi.resetPassword(etPhone.getText().toString().trim(),
            etPass.getText().toString().trim(), etIdentify.getText().toString().trim())
            .subscribe(this::onResetSuccess, this::onResetFailed);
        break;
    }
  }

  private void requestIdentifyCode(Button v) {
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.withMessage("正在发送验证码");
    progressDialog.show();
    // Success starts the countdown, and failure dismisses the dialog and shows the error text.
    UserApi.sendVerifyCode(etPhone.getText().toString().trim(), "forget")
        .subscribe(jsonObject -> onIdentifySent(v, jsonObject),
            this::showErrorMessage);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (countdownSubscription != null) {
      countdownSubscription.unsubscribe();
      countdownSubscription = null;
    }
  }

  void onIdentifySent(final Button identifyBtn, JSONObject jsonObject) {
    ToastUtils.showToast("短信发送成功，请查收");
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    // A response that arrives after the view is destroyed only shows the toast and closes the
    // dialog; no countdown starts on a detached button.
    if (getView() == null) {
      return;
    }
    // Disabling the button here is separate from the clickable flag set by the validation stream,
    // so it blocks clicks even while the form is valid.
    identifyBtn.setEnabled(false);
    // Count down 60 seconds before the code can be sent again
    countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io())
        .take(60)
        .map(aLong -> 60L - aLong)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aLong -> identifyBtn.setText("(" + aLong + "秒后重发)"),
            throwable -> {
            }, () -> {
              identifyBtn.setText("重新发送");
              identifyBtn.setEnabled(true);
            });
  }

  void setIdentifyClickable(Boolean aBoolean) {
    if (aBoolean) {
      btGetIdentify.setClickable(true);
    } else {
      btGetIdentify.setClickable(false);
    }
  }

  void setRegisterClickable(Boolean aBoolean) {
    if (aBoolean) {
      btRegister.setClickable(true);
    } else {
      btRegister.setClickable(false);
    }
  }

  void showErrorMessage(Throwable e) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    ToastUtils.showToast(e.getMessage());
  }

  /**
   * Going back pops this fragment after the toast, returning to the screen that pushed it.
   */
  void onResetSuccess(JSONObject jsonObject) {
    ToastUtils.showToast("重置成功");
    progressDialog.dismiss();
    _mActivity.onBackPressed();
  }

  void onResetFailed(Throwable e) {
    progressDialog.dismiss();
    ToastUtils.showToast(e.getMessage());
  }
}
