/*
 * Runs the panel for sending a red packet. showSendView records the room and target, refreshes the
 * balance, clears the inputs and slides the panel in, while a text watcher mirrors the typed total
 * into a label. onSend checks the total, the user's stored balance and the packet count, in that
 * order, then calls LiveApi.sendRedPacket. Error, close and recharge results all slide the panel
 * out through hideSendView, and onRechargeResult first saves a returned balance to Realm.
 */
package com.misanix.weipaipro.Module.Live.View.RedPacket;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.LiveApi;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 用于显示“发送红包”的视图。显示的主要内容是红包的总额、红包个数以及用户当前的余额
 */
public class LiveRedPacketSendView extends FrameLayout {

    /**
     * Saved by showSendView and sent with the sendRedPacket call in onSend.
     */
    private String targetId;
    private String roomId;

    @BindView(R.id.popup_container)
    LinearLayout popupContainer;
    @BindView(R.id.red_packet_checked)
    TextView redPacketChecked;
    @BindView(R.id.user_balance)
    TextView userBalance;
    @BindView(R.id.send_diamond_count)
    TextView diamondCount;
    @BindView(R.id.et_diamond_count)
    EditText etDiamond;
    @BindView(R.id.et_num)
    EditText etNum;

    /**
     * Kept so the next showSendView can remove it before adding a fresh one; otherwise watchers
     * would pile up on etDiamond.
     */
    private TextWatcher diamondWatcher;

    public LiveRedPacketSendView(Context context) {
        this(context, null);
    }

    public LiveRedPacketSendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRedPacketSendView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_live_red_packet_send, this);

        ButterKnife.bind(this);

        // Starts hidden until showSendView slides it in.
        setVisibility(INVISIBLE);
    }

    private void hideSendView() {
        // Slides the panel down and out over 450 ms; the end callback comes from
        // LiveRedPacketSendViewSecondAnimCallback.
        YoYo.with(Techniques.SlideOutDown)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onEnd(LiveRedPacketSendViewSecondAnimCallback.create(this))
                .playOn(this);
    }

    /**
     * 刷新用户余额
     */
    public void refreshBalance() {
        User user = Account.user();

        // Shows the stored diamondCount; for example, 320 gives "余额：320".
        userBalance.setText("余额：" + user.realmGet$diamondCount());
    }

    void onHideEnd(Animator animator) {
        setVisibility(INVISIBLE);
    }

    /**
     * 显示“发送红包”的视图
     */
    public void showSendView(String targetId, String roomId) {
        this.targetId = targetId;
        this.roomId = roomId;

        refreshBalance();

        // The fields are cleared while the previous watcher is still attached, so on every show
        // after the first the mirrored total label is reset to empty too.
        redPacketChecked.setVisibility(GONE);
        etDiamond.setText("");
        etNum.setText("");

        etDiamond.removeTextChangedListener(diamondWatcher);
        diamondWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                diamondCount.setText(editable.toString());
            }
        };
        etDiamond.addTextChangedListener(diamondWatcher);

        // Slides in from the top over 450 ms, running LiveRedPacketSendViewFirstAnimCallback at
        // the start.
        YoYo.with(Techniques.SlideInDown)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(450)
                .onStart(LiveRedPacketSendViewFirstAnimCallback.create(this))
                .playOn(this);
    }

    void showError(Throwable throwable) {

        // Shows the throwable's message as a toast, then closes the panel.
        ToastUtils.showToast(throwable.getMessage());

        hideSendView();

    }

    void onRechargeResult(JSONObject result) {
        // -1 marks a missing or unparsable account. For example, {"account":250} saves 250, while
        // an absent key skips the save and only closes the panel.
        int account = result.optInt("account", -1);

        if (account > -1) {
            // 保存用户新的余额
            Realm realm = Realm.getDefaultInstance();

            try {
                realm.beginTransaction();

                JSONObject data = new JSONObject();

                data.put("id", Account.id());
                data.put("diamondCount", account);

                realm.createOrUpdateObjectFromJson(User.class, data);
                realm.commitTransaction();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                realm.close();
            }
        }

        hideSendView();
    }

    @OnClick(R.id.send_packet_close)
    void onClose() {
        hideSendView();
    }

    /**
     * Makes the panel visible and lets it take taps again.
     */
    void onShowEnd(Animator animator) {
        setVisibility(VISIBLE);
        setClickable(true);
    }

    /**
     * Recharge entry: posts a fresh MineAccountFragment to the default EventBus, the same event as
     * the dialog's positive button in onSend.
     */
    @OnClick(R.id.user_add_balance)
    void onAddBalance() {
        // 充值
        EventBus.getDefault().post(MineAccountFragment.newInstance());
    }

    /**
     * Empty text counts as 0, and text that is not an int or overflows one becomes
     * Integer.MAX_VALUE so it fails the upper limits below. For example, "" gives 0, "12a" gives
     * MAX_VALUE and "-5" gives -5.
     */
    private static int parseCount(String text) {
        try {
            return Integer.parseInt(text.equals("") ? "0" : text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @OnClick(R.id.send_red_packet)
    void onSend() {
        // Clears an earlier inline error before validating again.
        redPacketChecked.setVisibility(GONE);

        //发送钻石
        String led = etDiamond.getText().toString().trim();
        int diamondNum = parseCount(led);
        // One builder serves the three dialog cases: its positive button opens recharge, and its
        // negative button just closes the dialog so the user can edit.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext())
                .setPositiveButton("充值",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                                EventBus.getDefault().post(MineAccountFragment.newInstance());
                            }
                        })
                .setNegativeButton("修改",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                            }
                        });

        // The total must lie in 100..10000 inclusive: "" or "50" get the lower-limit message,
        // while "20000" or unparsable text get the upper-limit one.
        if (diamondNum < 100) {
            dialog
                    .setMessage("红包总额不能低于100微钻")
                    .show();
        } else if (diamondNum > 10000) {
            dialog
                    .setMessage("红包总数不能高于10000微钻")
                    .show();
        } else {
            // Compared against the balance stored locally in Realm.
            if (Account.user().realmGet$diamondCount() < diamondNum) {//余额不足提醒
                dialog.setMessage("余额不足").show();
            } else {
                String sum = etNum.getText().toString().trim();
                int num = parseCount(sum);//红包个数
                // Count errors show inline in redPacketChecked instead of in a dialog; testing for
                // 0 before the division below keeps it from dividing by zero.
                if (num > 100) {
                    redPacketChecked.setVisibility(VISIBLE);
                    redPacketChecked.setText("红包个数最多为100个");
                } else if (num == 0) {
                    redPacketChecked.setVisibility(VISIBLE);
                    redPacketChecked.setText("红包个数至少为1个");
                } else if ((diamondNum / num) < 1) {
                    redPacketChecked.setVisibility(VISIBLE);
                    redPacketChecked.setText("红包个数最多为" + diamondNum + "个");
                } else {
                    // Passes an empty string as the third argument; success goes to
                    // LiveRedPacketSendJsonAction and failure to LiveRedPacketSendErrorAction.
                    LiveApi.sendRedPacket(diamondNum, num, "", roomId, targetId)
                            .subscribe(LiveRedPacketSendJsonAction.create(this),
                                    LiveRedPacketSendErrorAction.create(this));
                }
            }
        }
    }
}
