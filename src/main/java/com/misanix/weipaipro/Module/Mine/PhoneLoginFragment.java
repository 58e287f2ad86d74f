/*
 * A login screen that takes a phone number or an email address with a password. The login button
 * is enabled only while both fields hold non-blank text, and a click sends the trimmed values
 * through UserApi.login under a progress dialog. On success the screen shows a toast and finishes
 * the activity. Other taps go back, swap in the first registration step in the same container, or
 * open the user agreement in a web view activity. The login subscription is kept in a field so
 * onDestroyView can unsubscribe it.
 */
package com.misanix.weipaipro.Module.Mine;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.FragmentActivity;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Module.Web.WebViewFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;
import com.misanix.weipaipro.View.ProgressDialog;

import rx.Observable;
import rx.Subscription;

public class PhoneLoginFragment extends Fragment {


    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    @BindView(R.id.phone_login_num)
    EditText account;

    @BindView(R.id.phone_login_pwd)
    EditText password;

    @BindView(R.id.phone_login_tv)
    View loginBtn;

    @BindView(R.id.login_agreement)
    TextView loginAgreement;


    /**
     * Made anew for each login click and dismissed in both the success and the error callback.
     */
    private ProgressDialog progressDialog;
    private Unbinder unbinder;
    private Subscription subscription;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_login, null);
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // combineLatest emits only once both fields have emitted; RxTextView.textChanges emits the
        // current text when subscribed, so the button gets its first state right away. For
        // example, an account of "  " with password "abc" trims to length 0 and gives false.
        Observable<Boolean> combineLatest = Observable.combineLatest(RxTextView.textChanges(account), RxTextView.textChanges(password),
                (a, b) ->
                        a.toString().trim().length() > 0 && b.toString().trim().length() > 0);
        // distinctUntilChanged passes on only changes of the flag, so typing more characters into
        // fields that are already filled does not call setEnabled again.
        combineLatest.distinctUntilChanged().subscribe(enable -> loginBtn.setEnabled(enable));
    }

    @OnClick({R.id.common_press_back,R.id.phone_login_register,R.id.phone_login_tv,R.id.forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_press_back:
                getActivity().finish();
                break;
            case R.id.phone_login_register:
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Registration replaces this screen in the same container and is added to the back
                // stack, so pressing back returns to the login form.
                transaction.replace(R.id.fragment_container, new PhoneRegistStep1Fragment()).addToBackStack(null).commit();
                break;
            case R.id.phone_login_tv:
                // These locals shadow the bound EditText fields, which is why the views are
                // reached through this. on these two lines.
                String account = this.account.getText().toString().trim();
                String password = this.password.getText().toString().trim();
                Observable observable;
                // Any "@" in the input selects the email login type; everything else is sent as a
                // phone login, and the same string fills both account arguments.
                if (account.contains("@")) {
                    observable = UserApi.login(UserApi.LoginType.Email, null, null, null, null, null, account, account, password);
                } else {
                    observable = UserApi.login(UserApi.LoginType.Phone, null, null, null, null, null, account, account, password);
                }
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("登录中");
                progressDialog.show();
                // On success the dialog is dismissed before the activity finishes, so it is not
                // left attached to a closing window.
                subscription = observable.subscribe(x -> {
                    progressDialog.dismiss();
                    ToastUtils.showToast("登录成功");
                    getActivity().finish();
                }, e -> {
                    ToastUtils.showToast(((Throwable) e).getMessage());
                    progressDialog.dismiss();
                });
                break;
        }
    }

    @OnClick(R.id.login_agreement)
    public void underLineClick() {
        // WebViewFragment receives the page title and address under the keys "title" and "url" in
        // this bundle, and FragmentActivity hosts it.
        Bundle bundle = new Bundle();
        bundle.putString("title", "用户协议");
        bundle.putString("url", "http://www.vendor.example/agreement.do");
        FragmentActivity.startActivity(getActivity(), WebViewFragment.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A login still out is given up with the screen: its reply would find no screen to close.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
