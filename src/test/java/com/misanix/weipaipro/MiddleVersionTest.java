package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Module.Live.View.LiveUserCardDialog;
import com.misanix.weipaipro.Module.Mine.PhoneLoginFragment;
import com.misanix.weipaipro.Module.Mine.UserListFragment;
import com.misanix.weipaipro.Module.Mine.VipCenterFragment;
import com.misanix.weipaipro.Module.Mine.WalletFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** The middle version's own screens (jobs I6, I7, I8, I10, I11), opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class MiddleVersionTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** FragmentActivity.start, as the MID screens open each other. */
    private Activity open(Class<?> fragment, Bundle arguments) {
        FragmentActivity.start(RuntimeEnvironment.getApplication(), fragment, arguments);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        host.idle();
        return activity;
    }

    private void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        host.idle();
    }

    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        host.idle();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void phoneLoginSignsInAUserOfTheCurrentVersion() throws Exception {
        Activity activity = open(PhoneLoginFragment.class, null);
        type(activity, R.id.phone_login_num, "13800000001");
        type(activity, R.id.phone_login_pwd, "123456");
        tap(activity, R.id.phone_login_tv);
        assertTrue(host.runUntil(() -> Account.isLogin() && activity.isFinishing(), 10000));
        assertEquals(host.server.store.userByPhoneOrEmail("13800000001").id, Account.id());
    }

    @Test
    public void twoStepRegistrationMakesAUserWithTheSmsCode() throws Exception {
        Activity activity = open(PhoneLoginFragment.class, null);
        tap(activity, R.id.phone_login_register);
        type(activity, R.id.regist_step1_phone, "13900000077");
        type(activity, R.id.regist_step1_pwd, "abcdef");
        tap(activity, R.id.regist_step1_next);
        Store store = host.server.store;
        assertTrue(host.runUntil(() -> store.smsCodes.get(":13900000077") != null, 10000));
        type(activity, R.id.regist_confire_num, store.smsCodes.get(":13900000077"));
        tap(activity, R.id.regist_setp2_confirm);
        assertTrue(host.runUntil(() -> store.userByPhoneOrEmail("13900000077") != null && activity.isFinishing(), 10000));
        assertEquals("abcdef", store.userByPhoneOrEmail("13900000077").password);
    }

    @Test
    public void buyingStarsWithAlipayLeavesTheOrderUnpaid() throws Exception {
        host.signIn("13800000001", "123456");
        Store.User me = host.server.store.userByPhoneOrEmail("13800000001");
        int coins = me.coins;
        Activity activity = open(VipCenterFragment.class, null);
        ListView stars = activity.findViewById(R.id.lsv_star_price);
        assertTrue(host.runUntil(() -> stars.getAdapter().getCount() == 3, 10000));
        stars.getAdapter().getView(0, null, stars).findViewById(R.id.vip_star_price_rl).performClick();
        host.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(shows(sheet.getWindow().getDecorView(), "支付宝支付"));
        clickText(sheet.getWindow().getDecorView(), "支付宝支付");
        host.idle();
        assertTrue(host.runUntil(() -> !host.server.store.mine.orders.isEmpty(), 10000));
        host.runFor(500);
        JsonObject order = host.server.store.mine.orders.get(0);
        assertEquals("d60", order.get("product").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(coins, me.coins);
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void walletShowsTheBalanceTheServerHolds() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        store.mine.income.put(store.userByPhoneOrEmail("13800000001").id, 2500);
        Activity activity = open(WalletFragment.class, null);
        String money = "2500"; // the reply's "account", which WalletResponse keeps as money
        TextView shown = activity.findViewById(R.id.wallet_money);
        assertTrue(host.runUntil(() -> money.equals(shown.getText().toString()), 10000));
    }

    @Test
    public void followsListShowsTheFollowedUsers() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        store.userByPhoneOrEmail("13800000001").following.add(store.userByPhoneOrEmail("13800000002").id);
        Bundle arguments = new Bundle();
        arguments.putSerializable("userListType", UserListFragment.UserListType.Follows);
        Activity activity = open(UserListFragment.class, arguments);
        View list = activity.findViewById(R.id.ultimate_recycler_view);
        assertTrue(host.runUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return shows(list, "小红");
        }, 10000));
    }

    @Test
    public void liveUserCardShowsTheViewerAndFollows() throws Exception {
        host.signIn("13800000001", "123456");
        Store store = host.server.store;
        Store.User viewer = store.userByPhoneOrEmail("13800000002");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get(); // the live screen
        LiveUserCardDialog card = new LiveUserCardDialog(activity, viewer.id, "7");
        card.show();
        TextView name = card.findViewById(R.id.live_user_card_name);
        assertTrue(host.runUntil(() -> viewer.nickname.equals(name.getText().toString()), 10000));
        card.findViewById(R.id.live_user_card_follow).performClick();
        host.idle();
        assertTrue(host.runUntil(() -> viewer.fans.contains(store.userByPhoneOrEmail("13800000001").id), 10000));
    }
}
