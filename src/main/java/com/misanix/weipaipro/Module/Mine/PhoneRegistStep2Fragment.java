/*
 * Second step of phone registration: it reads the phone number and password passed in from the
 * first step, shows the number, and asks the server for an SMS code as soon as the view exists.
 * While a code is pending, a 60-second countdown runs on the resend label, which stays disabled.
 * The confirm button sends the entered code with the number and password and closes the host
 * activity on success. Both network calls reuse the shared progressDialog field, and the countdown
 * subscription is cancelled in onDestroyView.
 */
package com.misanix.weipaipro.Module.Mine;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.Model.DAL;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;
import com.misanix.weipaipro.View.ProgressDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneRegistStep2Fragment extends Fragment {
    //从上一个界面传递过来的手机号
    private String registNum;
    private String inputPwd;
    @BindView(R.id.registNum_step2)
    TextView registNumFromStep1;
    @BindView(R.id.regist_confire_num)
    EditText verifyCode;
    @BindView(R.id.setp2_remian_time)
    TextView remainTimeTv;
    private Unbinder unbinder;
    private View view;
    private ProgressDialog progressDialog;
    private Subscription subscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments are read under the keys "phoneNum" and "pwd". If there is no bundle, both
            // fields stay null and are passed as null to the API calls.
            registNum = (String) bundle.get("phoneNum");
            inputPwd = (String) bundle.get("pwd");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registNumFromStep1.setText("+86 " + registNum);
        // onViewCreated runs each time the view is created, so a new code is requested every time
        // this screen's view is built.
        sendVerifyCode(remainTimeTv);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_phone_regist_step2, null);
        // The bindings are kept in unbinder so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.regist_setp2_confirm, R.id.common_press_back, R.id.setp2_remian_time})
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.regist_setp2_confirm:
                // The text is trimmed before the check, so a code of only spaces counts as empty.
                if (TextUtils.isEmpty(verifyCode.getText().toString().trim())) {
                    ToastUtils.showToast("验证码不能为空哦");
                } else {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("注册中");
                    progressDialog.show();
                    // The trimmed code is sent together with the number and password from step
                    // one. The activity check guards against the fragment having been detached
                    // before the response arrives.
                    UserApi.register(registNum, inputPwd, verifyCode.getText().toString().trim())
                            .subscribe(x -> {
                                        ToastUtils.showToast("注册成功");
                                        progressDialog.dismiss();
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }, e -> {
                                        progressDialog.dismiss();
                                        ToastUtils.showToast(e.getMessage());
                                    }
                            );
                }
                break;
            case R.id.common_press_back:
                getFragmentManager().popBackStack();
                break;
            // Tapping the countdown label requests a new code. Clicks only take effect once the
            // countdown has re-enabled the label.
            case R.id.setp2_remian_time:
                sendVerifyCode(remainTimeTv);
                break;
        }

    }

    private void sendVerifyCode(TextView view) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在发送验证码");
        progressDialog.show();
        DAL.shareDAL.baseAPIService().sendVerifyCode(registNum, "").subscribe(
                x -> {
                    ToastUtils.showToast("短信发送成功，请查收");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                },
                e -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showToast(e.getMessage());
                });
        // The label is disabled before the countdown starts, so it cannot be tapped again
        // mid-countdown.
        view.setEnabled(false);
        // interval emits 0 to 59, one value per second starting after one second, and map turns
        // these into 60 down to 1. The label therefore shows "60s" first and "1s" last, and the
        // completion handler runs after the 60th tick. Results are switched to the main thread
        // because the ticks arrive on an io thread.
        subscription = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).take(60)
                .map(x -> 60 - x)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    view.setText(x + "s");
                }, e -> {
                }, () -> {
                    view.setText("重新发送");
                    view.setEnabled(true);
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (subscription != null) {
            // Unsubscribing stops the countdown so it no longer writes to the label after the view
            // is torn down.
            subscription.unsubscribe();
            subscription = null;
        }
    }

}
