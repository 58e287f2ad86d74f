/*
 * Shows the current user's account header and two price lists: VIP plans in a grid and diamond
 * packs in a list, both filled from one view-model response. The two tab backgrounds switch which
 * list is visible. Tapping any price item opens an action sheet offering two payment routes from
 * the view model. On the second route, a success dialog appears, and pressing its button refetches
 * the profile and redraws the header. Views are bound in onCreateView and released in
 * onDestroyView, which also cancels that refetch, so every method touching bound views must run
 * between the two.
 */
package com.misanix.weipaipro.Module.Mine;

import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baoyz.actionsheet.ActionSheet;
import com.misanix.weipaipro.Model.api.UserApi2;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.PriceEntity;
import com.misanix.weipaipro.Model.Entities.UserEntity;
import com.misanix.weipaipro.Module.Mine.Adapter.StarPriceAdapter;
import com.misanix.weipaipro.Module.Mine.Adapter.VipPrcieAdapter;
import com.misanix.weipaipro.Module.Mine.ViewModel.VipCenterViewModel;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;
import com.misanix.weipaipro.View.AvatarView;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import rx.Observable;
import rx.Subscription;

/**
 * Implementing View.OnClickListener lets one onClick serve both the ButterKnife-bound clicks and
 * the direct call that selects the starting tab.
 */
public class VipCenterFragment extends Fragment implements Serializable,View.OnClickListener{
    @BindView(R.id.recharge_diamon)
    TextView rechargeDiamon;
    @BindView(R.id.recharge_vip)
    TextView rechargeVip;
    @BindView(R.id.recharge_diamon_bg)
    View rechargeDiamonBg;
    @BindView(R.id.recharge_vip_bg)
    View rechargeVipBg;
    @BindView(R.id.lsv_star_price)
    ListView diamonPriceList;
    @BindView(R.id.vip_rcv)
    GridView vipPriceList;
    @BindView(R.id.vipcenter_nickname)
    TextView userNickname;
    @BindView(R.id.user_misanix_id)
    TextView misanixId;
    @BindView(R.id.vip_exprie_time)
    TextView vipExprieTime;
    @BindView(R.id.useable_stars)
    TextView diamonds;
    @BindView(R.id.user_icon)
    AvatarView userIcon;

    /**
     * Holds only the profile refresh started from the payment success dialog, so onDestroyView can
     * cancel it.
     */
    private Subscription subscription;
    private Unbinder unbinder;
    /**
     * Created anew in each onViewCreated from the host activity.
     */
    VipCenterViewModel viewModel;

    private VipPrcieAdapter vipPrcieAdapter;
    private StarPriceAdapter starPriceAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_vipcenter,null);
        // The unbinder is kept so onDestroyView can null the bound views and detach their click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new VipCenterViewModel(getActivity());

        // The header is drawn at once from the locally held current user, before any network
        // response.
        UserEntity userEntity = UserEntity.current();
        updateView(userEntity);

        vipPrcieAdapter = new VipPrcieAdapter();
        starPriceAdapter = new StarPriceAdapter();
        // Both adapters hand their clicks to the same onItemClick, so VIP plans and diamond packs
        // go through an identical payment flow.
        vipPrcieAdapter.setOnItemClickListener(new VipPrcieAdapter.OnVipItemClickListener() {
            @Override
            public void OnItemClick(PriceEntity priceEntity) {
                onItemClick(priceEntity);

            }
        });
        starPriceAdapter.setOnItemClickListener(new StarPriceAdapter.OnStarItemClickListener() {
            @Override
            public void OnItemClick(PriceEntity priceEntity) {
                onItemClick(priceEntity);
            }
        });

        vipPriceList.setAdapter(vipPrcieAdapter);
        diamonPriceList.setAdapter(starPriceAdapter);

        // One response carries both price lists. A failure shows its message as a toast and leaves
        // both adapters empty.
        viewModel.priceListObservable.subscribe(response -> {
            vipPrcieAdapter.setList(response.vipPrice);
            starPriceAdapter.setList(response.starPrice);
        },e -> ToastUtils.showToast(e.getMessage()));

        // Called directly so the screen opens on the VIP tab, with the grid shown and the diamond
        // list hidden.
        onClick(rechargeVipBg);
    }
    private void onItemClick(PriceEntity priceEntity){

        // The cast requires an AppCompatActivity host, because the action sheet needs the support
        // fragment manager; any other host throws ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) this.getActivity();

        ActionSheet.createBuilder(activity, activity.getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("微信支付", "支付宝支付")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        Observable observable;
                        // Index 0 is the first non-cancel button. Every other index, for example
                        // 1, takes the second payment path.
                        if (index == 0 ){
                            observable = viewModel.wxPay(priceEntity);
                        }else {
                            // Only this path shows a success dialog. doOnNext runs for each
                            // emitted item before the empty onNext passed to subscribe below.
                            observable = viewModel.aliPay(priceEntity)
                                    .doOnNext(x -> {
                                        // The payment result can arrive after the fragment has
                                        // been detached, when there is no activity to host a
                                        // dialog.
                                        if (getActivity() != null){
                                            // The dialog is not cancelable, so the header refresh
                                            // happens only when the user presses the button.
                                            new AlertDialog.Builder(getActivity())
                                                    .setCancelable(false)
                                                    .setTitle("温馨提示")
                                                    .setMessage("充值成功!")
                                                    .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            // The account refreshes only after this
                                                            // confirmation, and only while the header
                                                            // it redraws is still there (released in
                                                            // onDestroyView).
                                                            if (getView() != null) {
                                                                // The emitted user is ignored, and the header is
                                                                // redrawn from UserEntity.current(). Errors are
                                                                // swallowed silently. A second success overwrites
                                                                // the stored reference, so only the latest refresh
                                                                // is cancelled in onDestroyView.
                                                                subscription = UserApi2.getMyProfile().subscribe(user -> updateView(UserEntity.current()), error -> { });
                                                            }
                                                        }
                                                    })
                                                    .show();
                                        }
                                    });
                        }
                        // Success items need no handling here. Any error from either path shows a
                        // fixed failure toast rather than the error's own message.
                        observable.subscribe(
                            x->{},
                            e->ToastUtils.showToast("充值失败")
                        );
                    }
                }).show();
    }
    /**
     * The two tab branches mirror each other. The chosen tab gets white text, the other gets gray,
     * their icons and backgrounds swap, and only the chosen tab's list stays visible.
     */
    @OnClick({R.id.recharge_diamon_bg,R.id.recharge_vip_bg,R.id.common_press_back})
    @Override
    public void onClick(View v) {
        Drawable drawable ;
        switch (v.getId()){
            case R.id.common_press_back:
                // Back closes the whole host activity, not just this fragment.
                this.getActivity().finish();
                break;
            case R.id.recharge_diamon_bg:
                rechargeVip.setTextColor(Color.GRAY);
                rechargeDiamon.setTextColor(Color.WHITE);

                drawable = getResources().getDrawable(R.mipmap.wallet_pressed);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or the icon has zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rechargeVip.setCompoundDrawables(drawable, null, null, null);

                drawable = getResources().getDrawable(R.mipmap.diamon_nor2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                rechargeDiamon.setCompoundDrawables(drawable, null, null, null);

                rechargeDiamonBg.setBackgroundResource(R.drawable.tv_vip_bg_nor);
                rechargeVipBg.setBackgroundResource(R.drawable.bg_dredge_star);

                vipPriceList.setVisibility(View.GONE);
                diamonPriceList.setVisibility(View.VISIBLE);
                break;
            case R.id.recharge_vip_bg:
                rechargeVip.setTextColor(Color.WHITE);
                rechargeDiamon.setTextColor(Color.GRAY);

                drawable = getResources().getDrawable(R.mipmap.wallet_nor);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                rechargeVip.setCompoundDrawables(drawable,null,null,null);

                drawable = getResources().getDrawable(R.mipmap.diamon_pressed2);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                rechargeDiamon.setCompoundDrawables(drawable,null,null,null);

                rechargeVipBg.setBackgroundResource(R.drawable.tv_vip_bg_nor);
                rechargeDiamonBg.setBackgroundResource(R.drawable.bg_dredge_star);

                vipPriceList.setVisibility(View.VISIBLE);
                diamonPriceList.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Fills the header. Only isVip equal to exactly 1 shows an expiry date; any other value, or a
     * formatting failure, shows the fixed "not activated" text.
     */
    private void updateView(UserEntity userEntity){
        userIcon.configWithUser(userEntity);
        userNickname.setText(userEntity.nickname);
        misanixId.setText(userEntity.pID);

        if(userEntity.isVip == 1){
            // vipExpire is in seconds
            Timestamp ts = new Timestamp(userEntity.vipExpire*1000L);
            // SimpleDateFormat uses the device's default time zone, so the shown day can differ
            // across zones for the same instant.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try{
                vipExprieTime.setText(sdf.format(ts));
            }catch(Exception e){
                e.printStackTrace();
                vipExprieTime.setText("未开通");
            }
        }else{
            vipExprieTime.setText("未开通");
        }
        // Concatenating with a string passes setText a CharSequence rather than a number.
        diamonds.setText(""+userEntity.diamond);


    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, every bound view field is null, which is why the dialog callback checks
        // getView before refreshing.
        unbinder.unbind();
        if(subscription != null){
            subscription.unsubscribe();
            subscription = null;
        }
    }

}
