/*
 * Shows the wallet balance and transaction log, and offers a withdraw screen. The balance and log
 * are cached in static fields shared by every instance, which outlive the view. A reopened wallet
 * therefore shows the last loaded figures at once, and a fresh walletItems response then replaces
 * both the cache and the display. Back closes the host activity, and withdraw opens
 * WithdrawFragment through FragmentActivity.
 */
package com.misanix.weipaipro.Module.Mine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.misanix.weipaipro.FragmentActivity;
import com.misanix.weipaipro.Model.DAL;
import com.misanix.weipaipro.Model.Entities.WalletEntity;
import com.misanix.weipaipro.Module.Mine.Adapter.WalletItemAdapter;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.List;

public class WalletFragment extends Fragment{
    @BindView(R.id.wallet_money)
    TextView moneyView;
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Shown as "0" until the first successful response.
     */
    static private String money = "0";
    static private List<WalletEntity> list = null;
    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet,null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WalletItemAdapter adapter = new WalletItemAdapter();
        listView.setAdapter(adapter);
        moneyView.setText(money);
        // The list stays null until a response has arrived, so a first visit starts with an empty
        // adapter.
        if(list != null){
            adapter.setList(list);
        }

        // No subscription is kept, so the response can arrive after onDestroyView.
        DAL.shareDAL.baseAPIService().walletItems()
            .subscribe(response -> {
                // The cache is updated even when the view is gone, so the next visit starts from
                // these values.
                money = response.money;
                list = response.logs;
                // moneyView is null after unbind, which means the layout is released and the
                // captured adapter must not be touched.
                if(moneyView == null){
                    return;
                }
                moneyView.setText(response.money);
                adapter.setList(response.logs);
            },
            e -> ToastUtils.showToast(e.getMessage()));
    }

    @OnClick({R.id.common_press_back,R.id.wallet_withdraw})
    public void onClick(View view ){
        switch (view.getId()){
            case R.id.common_press_back:
                this.getActivity().finish();
                break;
            case R.id.wallet_withdraw:
                FragmentActivity.startActivity(getActivity(), WithdrawFragment.class);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls moneyView and listView, which is the signal the response handler checks.
        unbinder.unbind();
    }
}
