/*
 * Shows the account's current name in a field capped at 20 characters. onConfirm trims the input,
 * rejects an empty name with a toast, shows a progress dialog and sends the name to
 * UserApi.updateUserProfile with callbacks built for this fragment. onNameSaved writes the trimmed
 * name to the account's User in Realm, dismisses the dialog and goes back. showSaveError shows the
 * error message and dismisses the dialog.
 */
package com.misanix.weipaipro.Module.Mine;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;

import org.json.JSONObject;

/**
 * Edits the account's nickname: saved on the server, then in the local account user.
 */
public class UserEditNameFragment extends BaseFragment {
    EditText etName;

    private ProgressDialog progressDialog;

    public static UserEditNameFragment newInstance() {
        Bundle args = new Bundle();
        UserEditNameFragment fragment = new UserEditNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_edit_name;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here: no generated binding exists for this class.
        etName = (EditText) view.findViewById(R.id.et_name);
        view.findViewById(R.id.back).setOnClickListener(v -> _mActivity.onBackPressed());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirm());
        // TextView applies its filters to setText as well, so a stored name longer than 20
        // characters is shown cut to 20.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        etName.setText(Account.user().realmGet$name());
    }

    void onConfirm() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("昵称不能为空");
            return;
        }
        progressDialog = new ProgressDialog(_mActivity);
        progressDialog.withMessage("保存中");
        progressDialog.show();
        // Only the name is sent, and the other six profile arguments are null.
        UserApi.updateUserProfile(name, null, null, null, null, null, null)
                .subscribe(UserEditNameSuccessCallback.create(this), UserEditNameErrorCallback.create(this));
    }

    void onNameSaved(JSONObject data) {
        // Realm changes must be made between beginTransaction and commitTransaction.
        getRealm().beginTransaction();
        User man = getRealm()
                .where(User.class)
                .equalTo("id", Account.id())
                .findFirst();
        // The saved name is read from the field again and trimmed as in onConfirm. The data
        // returned by the server is not used.
        man.realmSet$name(etName.getText().toString().trim());
        getRealm().commitTransaction();
        progressDialog.dismiss();
        ToastUtils.showToast("修改成功");
        _mActivity.onBackPressed();
    }

    void showSaveError(Throwable throwable) {
        ToastUtils.showToast(throwable.getMessage());
        // The null check covers a call before onConfirm has created a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
