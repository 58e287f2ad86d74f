/*
 * Edits the user's intro. The text box starts with the stored intro, and a counter shows how many
 * of the 50 allowed characters remain. Confirm sends the text to the server. Only after that call
 * succeeds does saveIntro write the text into the local Realm User and return to the previous
 * screen. A failure shows the error and keeps the screen open. The progress dialog is kept in a
 * field because both callbacks close it.
 */
package com.misanix.weipaipro.Module.Mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;

import org.json.JSONObject;

public class UserEditIntroFragment extends BaseFragment {
    @BindView(R.id.back)
    ImageView scrollBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_intro)
    EditText etIntro;
    @BindView(R.id.num_count)
    TextView numCount;

    private ProgressDialog progressDialog;

    /**
     * Read from the account when the fragment object is created, then shown in onViewCreated.
     */
    private String intro = Account.user().realmGet$intro();

    public static UserEditIntroFragment newInstance() {
        Bundle args = new Bundle();
        UserEditIntroFragment fragment = new UserEditIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    void showSaveError( Throwable throwable) {
        ToastUtils.showToast(throwable.getMessage());
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Stores whatever the text box holds at this moment, reading it again instead of reusing the
     * sent value. Then closes the dialog and goes back.
     */
    void saveIntro(JSONObject data) {
        ToastUtils.showToast("");
        getRealm().beginTransaction();
        User man = getRealm()
                .where(User.class)
                .equalTo("id", Account.id())
                .findFirst();
        man.realmSet$intro(etIntro.getText().toString());
        getRealm().commitTransaction();
        progressDialog.dismiss();
        _mActivity.onBackPressed();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_edit_intro;
    }

    @OnClick({R.id.back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                _mActivity.onBackPressed();
                break;
            case R.id.tv_confirm:
                // The keyboard is hidden before the blocking dialog appears.
                hideSoftInput();
                progressDialog = new ProgressDialog(_mActivity);
                progressDialog.withMessage("");
                progressDialog.show();

                // The intro is the second argument; the other six are null.
                UserApi
                        .updateUserProfile(null, etIntro.getText().toString(), null, null, null, null, null)
                        .subscribe(this::saveIntro, this::showSaveError);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etIntro.setText(intro);
        // The remaining count is 50 minus the length: a 12-character intro shows 38.
        numCount.setText("" + (50 - intro.length()));
        etIntro.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit from the box's current text.
                numCount.setText((50-etIntro.getText().length())+"");
            }
        });
        // Limits later typing or pasting to 50 characters, the same limit the counter uses.
        etIntro.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        showSoftInput(etIntro);
    }
}
