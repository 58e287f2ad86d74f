/*
 * Collects a payout account and an amount, sends a withdraw request, and on success shows a dialog
 * whose only button closes the host activity. onCreateView binds the two inputs and, when a
 * ConfigEntity is present, puts the minimum diamond amount in the amount hint. The back button and
 * the confirm button both reach onClick. A submit shows a progress dialog that the success and
 * error callbacks both dismiss. After a success the user profile is fetched again. onDestroyView
 * releases the ButterKnife bindings made in onCreateView.
 */
package com.misanix.weipaipro.Module.Mine;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ta.utdid2.android.utils.StringUtils;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.Model.Entities.ConfigEntity;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.DAL;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;
import com.misanix.weipaipro.View.ProgressDialog;

public class WithdrawFragment extends Fragment {

    @BindView(R.id.withdraw_account) EditText account;
    @BindView(R.id.withdraw_amount) EditText amount;

    private Unbinder unbinder;
    /**
     * A new dialog is made for each submission and held here so the async callbacks can dismiss
     * it.
     */
    private ProgressDialog progressDialog;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, null);
        // The Unbinder is kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);

        if (ConfigEntity.current() != null)
        {
            // The %d format needs an integral minWithDrawDiamonds, otherwise String.format throws.
            amount.setHint(String.format("最低提现金额为%d钻石", ConfigEntity.current().minWithDrawDiamonds));
        }

        return view;
    }

    @OnClick({R.id.common_press_back, R.id.cash_confirm_btn})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.common_press_back:
                getActivity().finish();
                break;
            case R.id.cash_confirm_btn:
                String account = this.account.getText().toString().trim();
                String amount = this.amount.getText().toString().trim();
                // Both trimmed fields must be non-empty. The amount is passed on as text, and no
                // number check is made here.
                if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(amount))
                {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("提交中");
                    progressDialog.show();

                    // The two lambdas handle the outcome: success dismisses the progress dialog
                    // and confirms, failure dismisses it and shows the error.
                    DAL.shareDAL.baseAPIService().withdraw(account, amount)
                            .subscribe(x -> {
                                progressDialog.dismiss();
                                // Refreshes the cached profile after the withdrawal; its result
                                // and any error are ignored.
                                UserApi2.getMyProfile().subscribe(user -> { }, error -> { });
                                // The fragment may have lost its activity by the time the response
                                // comes back, and then no dialog can be built.
                                if (getActivity() == null) {
                                    return;
                                }
                                // The dialog cannot be cancelled, so the user must press its
                                // button, which dismisses it and finishes the activity.
                                new AlertDialog.Builder(getActivity())
                                        .setCancelable(false)
                                        .setTitle("温馨提示")
                                        .setMessage("提现申请成功，我们会在3-7天之内完成转账，如果有问题，请随时联系我们的客服")
                                        .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                getActivity().finish();
                                            }
                                        })
                                        .show();
                            },
                            e -> {
                                progressDialog.dismiss();
                                // The exception's message is shown to the user as it is.
                                ToastUtils.showToast(e.getMessage());
                            });
                }
                else {
                    ToastUtils.showToast("请输入完整信息");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView once the view is gone.
        unbinder.unbind();
    }
}
