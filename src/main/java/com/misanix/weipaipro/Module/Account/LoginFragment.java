/*
 * Collects a phone number or email and a password and logs in through UserApi.login. A combined
 * RxBinding stream lets the login button be clicked only when the account is a valid phone number
 * or email and the trimmed password has at least six characters. The register and forgot-password
 * links post new fragments on the default EventBus instead of starting them directly, so whichever
 * subscriber handles SupportFragment events, such as AccountFragment, pushes them. The forgot link
 * passes the phone text along for prefilling. Back simply delegates to the activity.
 */
package com.misanix.weipaipro.Module.Account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.Model.api.UserApi.LoginType;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;
import com.misanix.weipaipro.util.ValidateUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import rx.Observable;
import com.jakewharton.rxbinding.widget.RxTextView;

public class LoginFragment extends BaseFragment {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.bt_login)
    Button btLogin;

    /**
     * Takes no arguments; the empty Bundle only gives the fragment an arguments object.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @OnClick({R.id.back, R.id.bt_login, R.id.tv_goto_register, R.id.tv_forgive_pass})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                _mActivity.onBackPressed();
                break;
            case R.id.bt_login:
                String username = etPhone.getText().toString().trim();
                String password = etPass.getText().toString().trim();
                Observable<JSONObject> loginObservable;
                if (username.contains("@")){
                    // The five social fields stay null. The account text is passed twice, in the
                    // same two slots AccountFragment leaves null, followed by the password.
                    loginObservable= UserApi.login(LoginType.Email,null,null,null,null,null,username,username,password);
                }else{
                    loginObservable= UserApi.login(LoginType.Phone,null,null,null,null,null,username,username,password);
                }
                // A local dialog captured by both callbacks, so each login attempt dismisses its
                // own dialog.
                ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.withMessage("登录中");
                progressDialog.show();
                // Success only shows a toast; no navigation or result handling follows here.
                loginObservable.subscribe(jsonObject -> {
                    progressDialog.dismiss();
                    ToastUtils.showToast("登录成功");
                }, throwable -> {
                    ToastUtils.showToast(throwable.getMessage());
                    progressDialog.dismiss();
                });
                break;

            case R.id.tv_goto_register:
                // Posted rather than started, so the subscriber on the bus performs the push.
                EventBus.getDefault().post(RegisterFragment.newInstance());
                break;

            case R.id.tv_forgive_pass:
                // Passes the trimmed phone text so the reset form opens prefilled; an empty string
                // gives an empty field.
                EventBus.getDefault().post(ForgetFragment.newInstance(etPhone.getText().toString().trim()));
                break;
        }

    }



    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Observable<Boolean> mExchangeListener =
                Observable.combineLatest(RxTextView.textChanges(etPhone), RxTextView.textChanges(etPass),
                        (phone, pass) -> (ValidateUtils.isPhone(phone.toString().trim())
                                || ValidateUtils.isEmail(phone.toString().trim()))
                                && pass.toString().trim().length() >= 6).distinctUntilChanged();

        mExchangeListener.subscribe(this::setLoginClickable);

        showSoftInput(etPhone);
    }

    /**
     * Gray text marks the disabled state, because only the clickable flag changes and the button
     * is never set disabled.
     */
    void setLoginClickable(Boolean aBoolean){
        if (aBoolean){
            btLogin.setTextColor(Color.WHITE);
            btLogin.setClickable(true);
        }else{
            btLogin.setTextColor(Color.parseColor("#c4c4c4"));
            btLogin.setClickable(false);
        }

    }


}
