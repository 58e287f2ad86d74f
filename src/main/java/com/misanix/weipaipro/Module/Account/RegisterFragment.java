/*
 * Registration screen. RegisterFormValidFunc and RegisterPhoneValidFunc turn the phone, password
 * and code fields into two live flags that toggle the code and register buttons. The code button
 * calls UserApi.sendVerifyCode, and on success onIdentifyCodeSent starts a 60-second countdown on
 * that button. The register button calls UserApi.register, and the small action classes route the
 * result to onRegisterSuccess or handleRegisterError.
 */
package com.misanix.weipaipro.Module.Account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.Observable;
import com.jakewharton.rxbinding.widget.RxTextView;

public class RegisterFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_identify)
    EditText etIdentify;
    @BindView(R.id.bt_get_identify)
    Button btGetIdentify;
    @BindView(R.id.bt_register)
    Button btRegister;

    /**
     * Countdown started by onIdentifyCodeSent. It is kept so that onDestroyView can stop the ticks
     * before they write to a button of a destroyed view.
     */
    private Subscription subscription;

    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment registerFragment = new RegisterFragment();
        registerFragment.setArguments(args);
        return registerFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    /**
     * Shared by the code and register flows: each click replaces it, and the success and error
     * callbacks dismiss the dialog shown last.
     */
    private ProgressDialog progressDialog;

    @OnClick({R.id.back, R.id.bt_get_identify, R.id.bt_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                _mActivity.onBackPressed();
                break;
            case R.id.bt_get_identify:
                requestIdentifyCode(btGetIdentify);
                break;
            case R.id.bt_register:
                progressDialog =
                        new ProgressDialog(getActivity());
                progressDialog.withMessage("");
                progressDialog.show();

                // Sends the trimmed field values. Success goes to onRegisterSuccess and failure to
                // handleRegisterError, and both dismiss the dialog created just above.
                UserApi.register(
                        etPhone.getText().toString().trim(),
                        etPass.getText().toString().trim(),
                        etIdentify.getText().toString().trim()
                ).subscribe(RegisterSuccessAction.create(this), RegisterErrorAction.create(this));
                break;
        }
    }

    private void requestIdentifyCode(
            Button button
    ) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.withMessage("正在发送验证码");
        progressDialog.show();
        UserApi.sendVerifyCode(etPhone.getText().toString().trim(),
                ""
        ).subscribe(IdentifyCodeSentAction.create(this, button),
                RegisterShowErrorAction.create(this));
    }

    /**
     * Stops the countdown and clears the field, so ticks never reach the views torn down here, and
     * a second call does nothing.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        if (subscription != null) {

            subscription.unsubscribe();

            subscription = null;

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the code button needs a valid phone and password, the register button also a code
        Observable checkIdentify = Observable.combineLatest(
                RxTextView.textChanges(etPhone),
                RxTextView.textChanges(etPass),
                RegisterFormValidFunc.getInstance()
        ).distinctUntilChanged();

        // Because of distinctUntilChanged, only changes get through: typing more phone digits
        // while the password is still short emits false once, not on every key.
        checkIdentify.subscribe(RegisterIdentifyEnableAction.create(this));

        // Builds on checkIdentify's flag plus the code text, so register needs a valid phone, a
        // password of 6 or more characters and a non-empty code.
        Observable checkRegister = Observable.combineLatest(
                checkIdentify,
                RxTextView.textChanges(etIdentify),
                RegisterPhoneValidFunc.getInstance()
        ).distinctUntilChanged();

        checkRegister.subscribe(RegisterButtonEnableAction.create(this));

        showSoftInput(etPhone);
    }

    /**
     * Toggles only the clickable flag, while the countdown changes the enabled flag; Android runs
     * a click only when the button is both enabled and clickable.
     */
    void setIdentifyEnabled(Boolean check) {
        if (check) {
            btGetIdentify.setClickable(true);
        } else {
            btGetIdentify.setClickable(false);
        }
    }

    void setRegisterEnabled(Boolean check) {
        if (check) {
            btRegister.setClickable(true);
        } else {
            btRegister.setClickable(false);
        }
    }

    void showError(Throwable throwable) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        ToastUtils.showToast(throwable.getMessage());

    }

    /**
     * The toast and the dialog dismissal happen first. The countdown starts only if the fragment
     * still has a view, so no button of a destroyed view is touched.
     */
    void onIdentifyCodeSent(Button button, JSONObject response) {
        ToastUtils.showToast("短信发送成功，请查收");

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (getView() == null) {
            return;
        }

        button.setEnabled(false);

        // Ticks once a second on the io scheduler, and take(60) stops the stream after 60 ticks.
        // CountdownValueFunc maps ticks 0..59 to 60..1, and observeOn moves the button updates to
        // the main thread. The label shows 60 after one second and 1 after sixty seconds, and then
        // the completion action fires.
        subscription = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.io())
                .take(60)
                .map(CountdownValueFunc.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        RegisterCountdownTickAction.create(button),
                        RegisterIgnoreErrorAction.getInstance(),
                        RegisterCountdownEndAction.create(button)
                );
    }

    /**
     * Relies on progressDialog having been set by the register click. It toasts, closes the
     * dialog, then leaves the screen through the activity's back handling.
     */
    void onRegisterSuccess(JSONObject json) {
        ToastUtils.showToast("");
        progressDialog.dismiss();
        _mActivity.onBackPressed();
    }


    /**
     * The dialog is dismissed first in every case. When an activity is attached and the cause's
     * message equals "2025", a non-cancelable alert shows the error message, and either button
     * leaves the screen. Any other failure, including one with no cause, only shows a toast.
     */
    void handleRegisterError(Throwable throwable) {

        progressDialog.dismiss();

        if (getActivity() != null && throwable.getCause() != null
                && "2025".equals(throwable.getCause().getMessage())) {
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setTitle("")
                    .setMessage(throwable.getMessage())
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            _mActivity.onBackPressed();
                        }
                    }).setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _mActivity.onBackPressed();
                }
            })
                    .show();
        } else {
            ToastUtils.showToast("");
        }
    }

}
