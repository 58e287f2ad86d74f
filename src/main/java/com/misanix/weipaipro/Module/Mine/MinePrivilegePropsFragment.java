/*
 * Shows two switchable panels, a grid of video-monthly products and a list of approach effects,
 * and loads both from AppDataRepository when the view is created. The product list arrives through
 * saveVipEndDate, which first writes the returned end date onto the stored User through Realm and
 * then hands the products to the adapter. Tapping a product opens a payment sheet that starts a
 * WeChat or Alipay request through MinePrivilegePresenter. The end-date label is set from the
 * cached user at creation and refreshed from Account events, which the fragment receives from
 * onViewCreated until onDestroyView.
 */
package com.misanix.weipaipro.Module.Mine;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Product;
import com.misanix.weipaipro.Model.Entities.Tuple.Tuple2;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.AppDataRepository;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.Module.Mine.Adapter.ApproachEffectAdapter;
import com.misanix.weipaipro.Module.Mine.Adapter.VideoMonthlyAdapter;
import com.misanix.weipaipro.Module.Mine.model.MinePrivilegePresenter;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.FormatUtils;
import com.misanix.weipaipro.util.ScreenUtils;
import com.misanix.weipaipro.util.ToastUtils;

import io.realm.Realm;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MinePrivilegePropsFragment extends BaseFragment{
    @BindView(R.id.choose_container)
    LinearLayout chooseContainerView;
    @BindView(R.id.video_monthly)
    TextView videoMonthlyView;
    @BindView(R.id.approach_effect)
    TextView approachEffectView;
    @BindView(R.id.video_monthly_container)
    LinearLayout videoMonthlyContainer;
    @BindView(R.id.approach_effect_recycler_view)
    UltimateRecyclerView approachEffectRecyclerView;
    @BindView(R.id.video_monthly_recycler_view)
    UltimateRecyclerView videoMonthlyRecyclerView;
    @BindView(R.id.video_monthly_endDate)
    TextView videoMonthlyEndDate;

    /**
     * Read once when the fragment is constructed. Later changes to the account reach the label
     * only through accountChanged, not through this field.
     */
    private User user = Account.user();
    private VideoMonthlyAdapter videoMonthlyAdapter;
    private ApproachEffectAdapter approachEffectAdapter;
    /**
     * Created in onViewCreated, so the payment sheet in showPayDialog works only after the view
     * exists.
     */
    MinePrivilegePresenter presenter;

    /**
     * The Bundle is empty, and nothing in the fragment reads arguments.
     */
    public static MinePrivilegePropsFragment newInstance() {
        Bundle args = new Bundle();
        MinePrivilegePropsFragment fragment = new MinePrivilegePropsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_privilege_props;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The end date is multiplied by 1000 before formatting, so it is treated as seconds. The
        // long literal keeps the product out of int range: 1,500,000,000 × 1000 would overflow an
        // int but fits in a long.
        videoMonthlyEndDate.setText(FormatUtils.formatDate(user.realmGet$videoVipEndDate() * 1000L));

        presenter = new MinePrivilegePresenter(_mActivity);

        videoMonthlyAdapter = new VideoMonthlyAdapter(getContext());
        // The adapter's span count and the grid manager's column count are both 2. The spacing
        // decoration below also assumes two columns, so all three must change together.
        videoMonthlyAdapter.setSpanColumns(2);
        videoMonthlyRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 2, videoMonthlyAdapter));
        videoMonthlyRecyclerView.setHasFixedSize(true);
        videoMonthlyRecyclerView.setSaveEnabled(true);

        videoMonthlyRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Even positions are the left column and get a 5dp right gap, and odd positions
                // get a 5dp left gap, giving 10dp between the columns. Position 3 is in row 3/2 =
                // 1, so it also gets a top gap, while position 1 is in row 0 and gets none. An
                // unattached view returns -1, which takes the odd branch, and -1/2 is 0, so it
                // gets no top gap.
                int itemPosition = parent.getChildAdapterPosition(view);
                int span = ScreenUtils.dp2px(parent.getContext(), 5.0f); // 两列之间各留5dp间距
                if (itemPosition % 2 == 0) {
                    outRect.right = span;
                } else {
                    outRect.left = span;
                }

                if (itemPosition / 2 != 0) {
                    outRect.top = ScreenUtils.dp2px(parent.getContext(), 13.0f); // 第一行以外的item上面留13dp距离
                }
            }
        });

        videoMonthlyRecyclerView.setAdapter(videoMonthlyAdapter);

        // A tap on a product hands that Product to showPayDialog.
        videoMonthlyAdapter.setListener(this::showPayDialog);

        // The Tuple2 carries the end date in x0 and the product list in x1. On failure the
        // throwable's message is shown as a toast and the grid stays empty.
        AppDataRepository.loadVipProducts()
                .subscribe(this::saveVipEndDate,
                        throwable -> ToastUtils.showToast(throwable.getMessage()));

        approachEffectAdapter = new ApproachEffectAdapter(_mActivity);
        approachEffectAdapter.setSpanColumns(1);
        approachEffectRecyclerView.setLayoutManager(new BasicGridLayoutManager(getActivity(), 1, approachEffectAdapter));
        approachEffectRecyclerView.setHasFixedSize(true);
        approachEffectRecyclerView.setSaveEnabled(true);
        approachEffectRecyclerView.setOnLoadMoreListener(
                (itemsCount, maxLastVisiblePosition) -> resetTabs(itemsCount, maxLastVisiblePosition));
        // The view_empty layout is shown while the effect adapter has no items.
        approachEffectRecyclerView.setEmptyView(R.layout.view_empty, 0);
        approachEffectRecyclerView.setLoadMoreView(R.layout.view_loadmore_footer);
        approachEffectRecyclerView.setAdapter(approachEffectAdapter);
        approachEffectRecyclerView.disableLoadmore();

        // x0 and x1 are passed to the adapter as two separate lists. An error is shown as a toast.
        AppDataRepository.loadApproachEffects()
                .subscribe(this::updateProps,
                        throwable -> ToastUtils.showToast(throwable.getMessage()));

        // Registration is paired with the unregister in onDestroyView. EventBus throws if the same
        // subscriber is registered twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    /**
     * Makes the video panel the active one. It swaps the chooser background, makes the active
     * label white and the other purple, shows the product container and hides the effect list.
     * INVISIBLE, unlike GONE, keeps the hidden panel's space in the layout.
     */
    @OnClick(R.id.video_monthly)
    void onVideoMonthly() {
        chooseContainerView.setBackgroundResource(R.mipmap.ic_fragment_props_video_monthly);
        videoMonthlyView.setTextColor(Color.parseColor("#FFFFFF"));
        if (videoMonthlyContainer.getVisibility() != View.VISIBLE) {
            videoMonthlyContainer.setVisibility(View.VISIBLE);
        }
        if (approachEffectRecyclerView.getVisibility() != View.INVISIBLE) {
            approachEffectRecyclerView.setVisibility(View.INVISIBLE);
        }
        approachEffectView.setTextColor(Color.parseColor("#A37cF7"));
    }

    /**
     * The mirror of onVideoMonthly: the effect list is shown, the product container is hidden, and
     * the colours and background are swapped.
     */
    @OnClick(R.id.approach_effect)
    void onApproachEffect() {
        chooseContainerView.setBackgroundResource(R.mipmap.ic_fragment_props_approach_effect);
        videoMonthlyView.setTextColor(Color.parseColor("#A37cF7"));
        if (videoMonthlyContainer.getVisibility() != View.INVISIBLE) {
            videoMonthlyContainer.setVisibility(View.INVISIBLE);
        }
        if (approachEffectRecyclerView.getVisibility() != View.VISIBLE) {
            approachEffectRecyclerView.setVisibility(View.VISIBLE);
        }
        approachEffectView.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @OnClick(R.id.back)
    void onBack() {
        _mActivity.onBackPressed();
    }

    /**
     * The raw casts rely on both tuple slots holding lists of the adapter's effect types. A
     * mismatch fails inside the adapter, not here.
     */
    void updateProps(Tuple2 result) {
        approachEffectAdapter.addEffects((List) result.x0, (List) result.x1);
    }

    /**
     * Writes a JSON object that has only id and videoVipEndDate. createOrUpdateObjectFromJson
     * updates the User row with that primary key and leaves its other fields as they are. A JSON
     * or Realm error rolls back the open transaction. The Realm instance is opened and closed
     * within each call. The product list is set afterwards, so the grid fills even if the write
     * failed.
     */
    void saveVipEndDate(Tuple2 result) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            JSONObject updateObject = new JSONObject()
                    .put("id", Account.id())
                    .put("videoVipEndDate", result.x0);
            realm.createOrUpdateObjectFromJson(User.class, updateObject);
            realm.commitTransaction();
        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            e.printStackTrace();
        } finally {
            realm.close();
        }
        videoMonthlyAdapter.setData((List) result.x1);
    }

    /**
     * The sheet offers two payment buttons. Index 0 takes the WeChat path and any other index
     * takes the Alipay path. Cancelling reaches onDismiss, which does nothing, so no progress
     * dialog is shown in that case.
     */
    void showPayDialog(Product product) {
        ActionSheet.createBuilder(_mActivity, getChildFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("微信支付", "支付宝支付")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {}

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Each button press creates its own progress dialog. Every callback below
                        // dismisses it, on success or on failure.
                        final ProgressDialog progressDialog = new ProgressDialog(_mActivity);
                        progressDialog.show();
                        switch (index) {
                            case 0: {
                                // debounce holds each emission until 3000 ms pass with no newer
                                // one, so the progress dialog stays open at least that long after
                                // a response. The returned JSON is not used here.
                                presenter.requestWxPrepay(product)
                                        .debounce(3000L, TimeUnit.MILLISECONDS)
                                        .subscribe(json -> progressDialog.dismiss(),
                                                throwable -> {
                                                    progressDialog.dismiss();
                                                    ToastUtils.showToast(throwable.getMessage());
                                                });
                                break;
                            }
                            default: {
                                // Each emitted message is shown in showError's dialog. A failure
                                // shows a fixed "top-up failed" toast instead of the throwable's
                                // message.
                                presenter.requestAlipayOrder(product)
                                        .subscribe(message -> showError(progressDialog, message),
                                                throwable -> {
                                                    progressDialog.dismiss();
                                                    ToastUtils.showToast("充值失败!");
                                                });
                                break;
                            }
                        }
                    }

                    // The dialog cannot be cancelled, so it closes only through the button. The
                    // button calls getMyProfile and ignores both its result and its error.
                    void showError(ProgressDialog progressDialog, String message) {
                        progressDialog.dismiss();
                        new AlertDialog.Builder(getActivity())
                                .setCancelable(false)
                                .setTitle("温馨提示")
                                .setMessage(message)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        UserApi2.getMyProfile()
                                                .subscribe(object -> {
                                                }, throwable -> {
                                                });
                                    }
                                })
                                .show();
                    }
                }).show();
    }

    /**
     * Runs on the main thread whatever thread posted the event. The null check skips events
     * arriving after the bindings have cleared the label. isValid skips a User whose Realm row was
     * deleted or whose Realm was closed, because reading it would throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountChanged(Account event) {
        User u = event.getUser();
        if (videoMonthlyEndDate != null && u.isValid()) {
            videoMonthlyEndDate.setText(FormatUtils.formatDate(u.realmGet$videoVipEndDate() * 1000L));
        }
    }

    /**
     * Unregistering stops accountChanged from running once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void toggleChooser(boolean visible) {
    }

    void resetTabs(int index, int tabs) {
        toggleChooser(false);
    }
}
