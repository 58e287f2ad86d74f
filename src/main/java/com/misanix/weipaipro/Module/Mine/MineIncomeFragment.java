/*
 * Shows the wallet's account and balance, and sends a withdrawal request from a popup form. On
 * view creation it requests the wallet and fills the two text views. Submitting the popup shows a
 * progress dialog and sends the withdrawal; on success it closes the popup and navigates back. The
 * back key closes an open popup before it will leave the screen.
 */
package com.misanix.weipaipro.Module.Mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.Module.Mine.View.ExpressivePopupView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

public class MineIncomeFragment extends BaseFragment {

    @BindView(R.id.mine_income_popup)
    ExpressivePopupView popupView;
    private ProgressDialog progressDialog;
    @BindView(R.id.wallet_account)
    TextView walletAccount;
    @BindView(R.id.wallet_money)
    TextView walletMoney;
    /**
     * Copies of the last loaded wallet values, written only by showWallet.
     */
    private String account,money;

    public static MineIncomeFragment newInstance() {

        Bundle args = new Bundle();

        MineIncomeFragment fragment = new MineIncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects String values under "account" and "money". Any other value type fails the cast, and
     * a missing key yields null.
     */
    void showWallet(Map walletMap){
        account=(String)walletMap.get("account");
        money=(String)walletMap.get("money");
        walletAccount.setText(account);
        walletMoney.setText(money);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_mine_income;
    }

    /**
     * Returning true consumes the back press. With the form open, the first press only closes the
     * form and a second press leaves the screen.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (popupView.isShown()) {
            popupView.close();
            return true;
        }
        return false;
    }

    @OnClick(R.id.back)
    public void onBack(View btn) {
        _mActivity.onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is registered with getSubscriptions(), like the withdrawal below. Errors
        // surface only as a toast of their message.
        getSubscriptions().add(UserApi2.loadWallet().subscribe(this::showWallet, error -> ToastUtils.showToast(error.getMessage())));

        popupView.setExpressiveListener(new ExpressivePopupView.ExpressiveListener() {
            @Override
            public void onExpressiveSubmit(String name, String account, int money) {
                // Every submit replaces the field with a new dialog. Both result handlers dismiss
                // whichever instance the field holds at that moment.
                progressDialog = new ProgressDialog(_mActivity);
                progressDialog.withMessage("请稍后");
                progressDialog.show();

                // this::onWithdrawSuccess and this::onWithdrawError refer to the anonymous
                // listener's own methods, not to the fragment's.
                getSubscriptions().add(UserApi.withdraw(name,account,money).subscribe(this::onWithdrawSuccess, this::onWithdrawError));
            }

            void onWithdrawSuccess(JSONObject json) {

                ToastUtils.showToast("提现申请成功，我们会在3-7天之内完成转账，如果有问题，请随时联系我们的客服");
                progressDialog.dismiss();
                // The popup is closed before the back press, so the check in onBackPressedSupport
                // finds it hidden and does not consume that press.
                cleanUp();
                _mActivity.onBackPressed();
            }

            void onWithdrawError(Throwable error) {

                ToastUtils.showToast(error.getMessage());
                // On failure the popup is left open, so the user can submit again.
                progressDialog.dismiss();
            }

        });
    }


    /**
     * After a successful request the withdrawal form is closed.
     */
    void cleanUp() {
        if (popupView != null && popupView.isShown()) {
            popupView.close();
        }
    }

    @OnClick(R.id.wallet_withdraw)
    void onWithDraw() {
        // Avoids reopening a form that is already visible.
        if (!popupView.isShown()) {
            popupView.show();
        }
    }

}
