/*
 * Shows the current account's diamond count and a list of products, and starts a WeChat or Alipay
 * payment for the product the user taps. onViewCreated reads the coin count from the user captured
 * at construction, loads products asynchronously into a ProductAdapter, wires each item click to
 * an action sheet and registers with EventBus. Payment outcomes arrive two ways: the Alipay order
 * call returns a message that is shown directly, while WeChat results come back later as a
 * BaseResp event handled by onWechatResponse. Account events refresh the coin count and show a
 * level-up popup when the level rises above the one recorded when the view was created.
 */
package com.misanix.weipaipro.Module.Mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Product;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.AppDataRepository;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.Module.Mine.Adapter.ProductAdapter;
import com.misanix.weipaipro.Module.Mine.View.LevelAlertPopupView;
import com.misanix.weipaipro.Module.Mine.model.MinePrivilegePresenter;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineAccountFragment extends BaseFragment {

    @BindView(R.id.mine_account_price_list)
    ListView listView;
    @BindView(R.id.mine_coins)
    TextView mineCoins;
    @BindView(R.id.user_level_up_alert_popup_view)
    LevelAlertPopupView levelAlertPopupView;
    /**
     * Snapshot of Account.user() taken when the fragment is constructed; account events do not
     * refresh it, because they carry their own user.
     */
    private User user;
    private List<Product> products;
    private ProductAdapter adapter;
    MinePrivilegePresenter presenter;
    /**
     * Recorded only in onViewCreated; accountChanged compares against it but never updates it, so
     * every account event whose level exceeds this value shows the popup again.
     */
    private int level;

    public static MineAccountFragment newInstance() {

        // The arguments bundle stays empty; the fragment takes its data from Account instead.
        Bundle args = new Bundle();

        MineAccountFragment fragment = new MineAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MineAccountFragment() {
        user = Account.user();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_mine_account;
    }

    @OnClick(R.id.back)
    public void onBack() {
        _mActivity.onBackPressed();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken before any account event can arrive, because EventBus registration happens only at
        // the end of this method.
        this.level = user.realmGet$level();
        presenter = new MinePrivilegePresenter(_mActivity);
        mineCoins.setText(user.realmGet$diamondCount() + "");
        adapter = new ProductAdapter();
        // products is still null here unless an earlier load stored it; the adapter is not
        // attached to the list until showProducts, so nothing is drawn before the load completes.
        adapter.setProducts(products);
        // Kept in the base fragment's subscription collection. On failure only a toast with the
        // error message appears, and the list stays without an adapter.
        getSubscriptions().
                add(AppDataRepository.loadProducts()
                                   .subscribe(list -> showProducts(list),
                                           throwable -> ToastUtils.showToast(throwable.getMessage())));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // Reads the product from the list's own adapter, so the item matches what was
                // drawn at that position.
                final Product item = (Product) parent.getAdapter().getItem(position);
                ActionSheet.createBuilder(_mActivity, getChildFragmentManager()).setCancelButtonTitle("取消")
                        .setOtherButtonTitles("微信支付", "支付宝支付")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onOtherButtonClick(ActionSheet sheet,
                                          int which) {
                                // A new progress dialog is created per choice, and each branch
                                // below must dismiss it on both success and error, since nothing
                                // else does.
                                final ProgressDialog dialog = new ProgressDialog(
                                        _mActivity);
                                dialog.show();
                                // which is the index among the other-button titles: 0 is the first
                                // option (WeChat), and any other value falls to the Alipay branch.
                                switch (which) {
                                    // debounce passes a prepay result on only after 3000 ms with
                                    // no newer one, collapsing bursts into the last value. The
                                    // result only closes the dialog; the payment outcome arrives
                                    // later through onWechatResponse.
                                    case 0:
                                        //微信支付
                                        presenter
                                                .requestWxPrepay(
                                                        item)
                                                .debounce(3000L,
                                                        TimeUnit.MILLISECONDS)
                                                .subscribe(
                                                        result -> dialog.dismiss(),
                                                        throwable -> {
                                                            dialog.dismiss();
                                                            ToastUtils.showToast(throwable.getMessage());
                                                        });
                                        break;
                                    // The Alipay call yields a message string that is shown as-is
                                    // in a blocking dialog, whatever its content. An error instead
                                    // gives a fixed failure toast.
                                    default:
                                        //支付宝支付
                                        presenter
                                                .requestAlipayOrder(
                                                        item)
                                                .subscribe(
                                                        result -> showError(dialog, result),
                                                        throwable -> {
                                                            dialog.dismiss();
                                                            ToastUtils.showToast("充值失败!");
                                                        });
                                        break;
                                }
                            }

                            @Override
                            public void onDismiss(
                                    ActionSheet sheet,
                                    boolean b) {
                            }

                            // Closes the progress dialog first, then shows a non-cancelable alert,
                            // so the user must press the confirm button, which in turn triggers a
                            // profile fetch.
                            void showError(
                                    ProgressDialog dialog,
                                    String message) {
                                dialog.dismiss();
                                new AlertDialog.Builder(
                                        getActivity())
                                        .setCancelable(
                                                false)
                                        .setTitle("温馨提示")
                                        .setMessage(message)
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        // Subscribing is what issues the profile request;
                                                        // both callbacks are empty, so a failure is silently
                                                        // dropped.
                                                        dialog.dismiss();
                                                        // the response is not used
                                                        UserApi2
                                                                .getMyProfile()
                                                                .subscribe(
                                                                        result -> {
                                                                        },
                                                                        throwable -> {
                                                                        });
                                                    }
                                                })
                                        .show();
                            }
                        })
                        .show();
            }
        });
        // Registered last so that events only reach a fully set-up view. The onDestroyView
        // unregister must stay paired with it, since EventBus rejects registering the same
        // subscriber twice when the view is recreated.
        EventBus.getDefault().register(this);
    }

    /**
     * Stores the loaded list and attaches the adapter only now, so the ListView has no adapter
     * until the first successful load; each later call sets the adapter again.
     */
    void showProducts(List products) {
        this.products = products;
        adapter.setProducts(products);
        listView.setAdapter(adapter);
    }

    /**
     * Delivered on the main thread because it builds dialogs and toasts. Only type 5 is handled:
     * errCode 0 shows the success dialog, -1 a failure toast, -2 a cancel toast, and any other
     * code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatResponse(BaseResp resp) {
        // WeChat pay response
        if (resp.getType() == 5) {
            if (resp.errCode == -1) {
                ToastUtils.showToast("微信支付失败!详情请联系微拍小秘书");
            } else if (resp.errCode == 0) {
                // Follows the same confirm-then-fetch-profile flow as the Alipay dialog, but is
                // anchored to _mActivity rather than getActivity().
                new AlertDialog.Builder(_mActivity)
                        .setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage("亲爱的，你支付成功了哦，赶快去广场给喜欢的视频送礼!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // the response is not used
                                                    UserApi2.getMyProfile()
                                                            .subscribe(result -> {
                                                                    },
                                                                    throwable -> {
                                                                    });
                                                }
                                            }).show();

            } else if (resp.errCode == -2) {
                ToastUtils.showToast("您取消了微信支付");
            }
        }
    }

    /**
     * Main-thread delivery is needed because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountChanged(com.misanix.weipaipro.Model.Entities.Account event) {
        // Uses the event's user rather than the user field, so the coin count reflects the latest
        // state; e.g. with level 3 recorded, an event at level 4 shows the popup for 4.
        User user = event.getUser();
        mineCoins.setText(user.realmGet$diamondCount() + "");
        // The null check skips the popup once the binding has cleared the view.
        if (user.realmGet$level() > level && levelAlertPopupView != null) {
            levelAlertPopupView.showLevel(user.realmGet$level());
        }
    }
}
