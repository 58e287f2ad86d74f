/*
 * Inflates its layout and wires the back and next buttons by hand, with no generated binding.
 * onNext checks the trimmed phone number first and then the password, and it shows one toast for
 * the first empty field. When both are filled, it pushes step 2 onto the back stack.
 */
package com.misanix.weipaipro.Module.Mine;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;

/**
 * First step of the phone registration: the number and the password, handed to
 * PhoneRegistStep2Fragment as "phoneNum" and "pwd", which sends the code and registers.
 */
public class PhoneRegistStep1Fragment extends Fragment {
    private EditText phoneView;
    private EditText pwdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_regist_step1, container, false);
        phoneView = (EditText) view.findViewById(R.id.regist_step1_phone);
        pwdView = (EditText) view.findViewById(R.id.regist_step1_pwd);
        // Back pops the fragment manager's back stack, leaving this step.
        view.findViewById(R.id.common_press_back).setOnClickListener(v -> getFragmentManager().popBackStack());
        view.findViewById(R.id.regist_step1_next).setOnClickListener(v -> onNext());
        return view;
    }

    void onNext() {
        // Both values are trimmed, so a field holding only spaces counts as empty.
        String phone = phoneView.getText().toString().trim();
        String pwd = pwdView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("手机号码不能为空哦");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast("密码不能为空哦");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", phone);
            bundle.putString("pwd", pwd);
            PhoneRegistStep2Fragment step2 = new PhoneRegistStep2Fragment();
            step2.setArguments(bundle);
            // Because of addToBackStack(null), popping the stack from step 2 brings this step
            // back.
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, step2).addToBackStack(null).commit();
        }
    }
}
