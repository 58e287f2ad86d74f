package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.misanix.weipaipro.activity.EditUserProfileActivity;
import com.misanix.weipaipro.activity.ForgetPwdActivity;
import com.misanix.weipaipro.activity.LoginActivity;
import com.misanix.weipaipro.activity.MainTabActivity;
import com.misanix.weipaipro.activity.ModifyHobbyActivity;
import com.misanix.weipaipro.activity.ModifyMoodActivity;
import com.misanix.weipaipro.activity.RegisterActivity;
import com.misanix.weipaipro.activity.ResetPasswordActivity;
import com.misanix.weipaipro.activity.SettingActivity;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.view.MisaNixLoginUI;
import com.misanix.weipaipro.view.SlideMenuDialog;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The older "activity" version: start, password, account, settings, side menu, profile. */
@RunWith(RobolectricTestRunner.class)
public class OldBAccountTest {

    private static final String PHONE = "13800000001";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A sign-in on the tab screen uploads the device as the user's push account. */
    @Test
    public void signInUploadsThePushAccount() throws Exception {
        MainTabActivity tab = host.signedInOldB();
        Store.User me = host.server.store.userByPhoneOrEmail(PHONE);
        assertTrue(host.runUntil(() -> me.pushRegId.equals(DeviceUtil.getDeviceId(tab)), 30000));
        assertTrue(host.runUntil(() -> Arrays.asList(tab.getSharedPreferences("ixintui_standin", 0) // and the push SDK tags the user
                .getString("tags", "").split(",")).contains(me.id), 30000));
    }

    /** The login dialog's "forgot password" leads through the SMS code to a new password; a wrong code is refused. */
    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        MisaNixLoginUI dialog = new MisaNixLoginUI(tab, R.layout.login_view_stub_layout, Effectstype.Fall);
        dialog.show();
        View panel = dialog.findViewById(R.id.viewstub_main_fl); // it fades in as it falls, and as the account form slides in:
        assertTrue(host.runUntil(() -> panel.getAlpha() == 1f, 30000)); // the user waits for it each time
        AppHost.touch(dialog.findViewById(R.id.login_use_account));
        assertTrue(host.runUntil(() -> panel.getAlpha() == 1f, 30000));
        assertEquals("密码", String.valueOf(((TextView) dialog.findViewById(R.id.password_et)).getHint())); // the account form's password field is labelled
        AppHost.touch(dialog.findViewById(R.id.forget_password_tv));
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        assertFalse(reset.findViewById(R.id.password_et).isShown()); // the first step shows its own field only
        text(reset, R.id.mobile_or_email_et, PHONE);
        AppHost.touch(reset.findViewById(R.id.save_mobile_bt));
        assertTrue(host.runUntil(() -> "set".equals(reset.findViewById(R.id.save_mobile_bt).getTag()), 30000));
        assertEquals(PHONE, ((TextView) reset.findViewById(R.id.bind_mobile_et)).getText().toString());
        AppHost.touch(reset.findViewById(R.id.bind_vcode_button));
        assertTrue(host.runUntil(() -> host.server.store.smsCodes.containsKey("forget:" + PHONE), 30000));
        assertTrue(host.runUntil(() -> readable(reset.findViewById(R.id.bind_vcode_button), "S"), 30000)); // the countdown reads on its button
        String code = host.server.store.smsCodes.get("forget:" + PHONE);
        text(reset, R.id.bind_vcode_et, code.equals("000000") ? "111111" : "000000");
        text(reset, R.id.password_et, "654321");
        AppHost.touch(reset.findViewById(R.id.save_mobile_bt));
        assertTrue(host.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertFalse(reset.isFinishing());
        text(reset, R.id.bind_vcode_et, code);
        AppHost.touch(reset.findViewById(R.id.save_mobile_bt));
        assertTrue(host.runUntil(reset::isFinishing, 30000));
        assertEquals("654321", host.server.store.userByPhoneOrEmail(PHONE).password);
    }

    /** The side menu shows the signed-in user and opens the settings with the user's id, the mood and the VIP offers. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the VIP link is read against what is drawn behind it
    public void sideMenuShowsTheUserAndOpensSettings() throws Exception {
        MainTabActivity tab = host.signedInOldB();
        assertTrue(host.runUntil(() -> {
            if (!(ShadowDialog.getLatestDialog() instanceof SlideMenuDialog)) { // the menu opens once the profile is in
                AppHost.touch(tab.findViewById(R.id.slide_menu_iv));
            }
            return ShadowDialog.getLatestDialog() instanceof SlideMenuDialog && ShadowDialog.getLatestDialog().isShowing();
        }, 30000));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(find(menu.getWindow().getDecorView(), "小明") != null);
        AppHost.touch(find(menu.getWindow().getDecorView(), "设置"));
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(me(), next.getStringExtra("user_id"));
        ExpandableListView rows = Robolectric.buildActivity(SettingActivity.class, next).setup().get().findViewById(R.id.menu_lsv);
        View row = AppHost.row(rows, rows.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)));
        View label = row.findViewById(android.R.id.text1), arrow = row.findViewById(R.id.forward_iv); // 我的账号 and its arrow, in one row
        assertTrue(arrow.getTop() < label.getBottom() && label.getRight() <= arrow.getLeft());

        AppHost.touch(find(menu.getWindow().getDecorView(), "心情")); // the mood, saved from its own screen
        Intent moodIntent = shadowOf(tab).getNextStartedActivityForResult().intent;
        ModifyMoodActivity mood = Robolectric.buildActivity(ModifyMoodActivity.class, moodIntent).setup().get();
        AppHost.touch(find(mood.getWindow().getDecorView(), "清除")); // the field's clear button, by its word
        assertEquals("", ((TextView) mood.findViewById(R.id.mood_et)).getText().toString());
        text(mood, R.id.mood_et, "周末去爬山");
        AppHost.touch(mood.findViewById(R.id.save_profile_tv));
        assertTrue(host.runUntil(mood::isFinishing, 30000));
        assertEquals("周末去爬山", host.server.store.userByPhoneOrEmail(PHONE).intro);

        AppHost.touch(find(menu.getWindow().getDecorView(), "商城")); // the VIP offers: each amount stands clear of its price
        Dialog shop = ShadowDialog.getLatestDialog();
        ListView prices = shop.findViewById(R.id.vip_price_lv);
        assertTrue(host.runUntil(() -> prices.getChildCount() == 4, 30000));
        View offer = prices.getChildAt(0);
        assertTrue(offer.findViewById(R.id.vip_star_number_tv).getRight() <= offer.findViewById(R.id.vip_star_price_tv).getLeft());
        TextView link = shop.findViewById(R.id.vip_price_hint2_tv); // the agreement link's words read on what lies behind them
        Bitmap drawn = Bitmap.createBitmap(link.getRootView().getWidth(), link.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        link.getRootView().draw(new Canvas(drawn));
        int[] at = new int[2];
        link.getLocationInWindow(at);
        int behind = drawn.getPixel(at[0] + link.getPaddingLeft() / 2, at[1] + link.getHeight() / 2);
        for (ForegroundColorSpan words : ((Spanned) link.getText()).getSpans(0, link.length(), ForegroundColorSpan.class)) {
            assertTrue(AppHost.contrast(words.getForegroundColor(), behind) >= 3f); // the code's grey and pink reach 4.2 and 3.4:1 on white
        }
        AppHost.touch(find(shop.getWindow().getDecorView(), "返回"));
        assertFalse(shop.isShowing());
    }

    /** Switches kept by the back end, the blacklist, the version check, feedback. */
    @Test
    public void settingsKeepSwitchesAndTheBlacklist() throws Exception {
        host.signedInOldB();
        String other = host.server.store.userByPhoneOrEmail("13800000002").id;
        host.server.store.blacks.put(me(), new HashSet<>(Arrays.asList(other)));
        host.server.store.version.addProperty("version_state", 1);
        FragmentActivity settings = settings();
        ExpandableListView menu = (ExpandableListView) settings.findViewById(R.id.menu_lsv);
        assertTrue(host.runUntil(() -> "有版本可更新".equals(((TextView) menu.getExpandableListAdapter()
                .getChildView(2, 2, false, null, menu).findViewById(R.id.version_name_tv)).getText().toString()), 30000));

        openSetting(settings, 1, 0); // 常用设置
        View accept = settings.findViewById(R.id.accept_new_message_tb);
        AppHost.touch(accept);
        assertTrue(host.runUntil(() -> "0".equals(host.server.store.switches.getOrDefault(me(),
                new java.util.HashMap<>()).get("accept_new_msg")), 30000));
        AppHost.touch(settings.findViewById(R.id.blacklist_manager_rl));
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.more_search_user_result_lv);
        assertTrue(host.runUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 30000));
        View row = AppHost.row(list, list.getHeaderViewsCount());
        assertEquals("小红", ((TextView) row.findViewById(R.id.nickNameTv)).getText().toString());
        // the list asks for more once laid out and refills its rows with the page: a touch that refill
        // falls under is cancelled (as on a phone), and the user taps 解除 again
        host.touchUntil(() -> AppHost.row(list, list.getHeaderViewsCount()).findViewById(R.id.search_subscribe_bt),
                () -> !host.server.store.blacks.get(me()).contains(other));
        assertTrue(host.runUntil(() -> !host.server.store.blacks.get(me()).contains(other), 30000));

        AppHost.touch(ShadowDialog.getLatestDialog().findViewById(R.id.more_search_user_result_back_btn));
        AppHost.touch(settings.findViewById(R.id.common_use_set_back_iv)); // back to the settings list
        openSetting(settings, 2, 1); // 帮助和反馈
        ViewGroup feedback = (ViewGroup) settings.findViewById(R.id.feedback_content_et);
        android.graphics.Rect back = new android.graphics.Rect(), title = new android.graphics.Rect(), send = new android.graphics.Rect(), contact = new android.graphics.Rect();
        assertTrue(settings.findViewById(R.id.question_feed_back_iv).getGlobalVisibleRect(back) && settings.findViewById(R.id.question_feed_title_tv).getGlobalVisibleRect(title)
                && settings.findViewById(R.id.question_feed_right_bt).getGlobalVisibleRect(send) && settings.findViewById(R.id.feedback_contact_et).getGlobalVisibleRect(contact));
        assertTrue(back.right <= title.left && title.right <= send.left // 返回, 问题反馈 and 提交 across the top, above the fields
                && Math.max(back.bottom, Math.max(title.bottom, send.bottom)) <= contact.top);
        ((EditText) feedback.getChildAt(0)).setText(" "); // a blank feedback keeps the page, with its hint
        AppHost.touch(settings.findViewById(R.id.question_feed_right_bt));
        settings.getSupportFragmentManager().executePendingTransactions();
        assertEquals("亲,请填写意见内容", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isAttachedToWindow());
        ((EditText) feedback.getChildAt(0)).setText("上传太慢");
        AppHost.touch(settings.findViewById(R.id.question_feed_right_bt));
        assertTrue(host.runUntil(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()), 30000));
        openSetting(settings, 2, 1); // the feedback page is left by its 返回
        AppHost.touch(find((View) settings.findViewById(R.id.question_feed_back_iv).getParent(), "返回"));
        settings.getSupportFragmentManager().executePendingTransactions();
        assertEquals(null, settings.findViewById(R.id.question_feed_back_iv));

        // a blacklist longer than a page (20): scrolled to its end, the list shows the next page below the first
        java.util.Set<String> many = new java.util.LinkedHashSet<>();
        for (int i = 0; i < 25; i++) {
            Store.User blocked = host.server.store.newUser();
            blocked.nickname = "拉黑" + i;
            many.add(blocked.id);
        }
        host.server.store.blacks.put(me(), many);
        openSetting(settings, 1, 0); // 常用设置
        AppHost.touch(settings.findViewById(R.id.blacklist_manager_rl));
        ListView longList = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.more_search_user_result_lv);
        assertTrue(host.runUntil(() -> AppHost.count(longList) >= 20, 30000));
        AppHost.row(longList, longList.getHeaderViewsCount() + 19); // scrolled to its last row
        boolean both = host.runUntil(() -> AppHost.count(longList) == 25, 30000);
        assertTrue("rows: " + AppHost.count(longList), both);
        assertEquals("拉黑0", ((TextView) AppHost.row(longList, longList.getHeaderViewsCount()).findViewById(R.id.nickNameTv)).getText().toString());
        assertEquals("拉黑24", ((TextView) AppHost.row(longList, longList.getHeaderViewsCount() + 24).findViewById(R.id.nickNameTv)).getText().toString());
    }

    /** The login screen's "forgot password" page takes the SMS code and the new password. */
    @Test
    public void forgetPasswordPageOfTheLoginScreenResetsThePassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        AppHost.touch(login.findViewById(R.id.login_forget_pwd));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();
        text(forget, R.id.register_account_et, "13800000002");
        AppHost.touch(forget.findViewById(R.id.vcode_button));
        assertTrue(host.runUntil(() -> host.server.store.smsCodes.containsKey("forget:13800000002"), 30000));
        text(forget, R.id.register_code_et, host.server.store.smsCodes.get("forget:13800000002"));
        text(forget, R.id.register_pwd_et, "abcdef");
        AppHost.touch(forget.findViewById(R.id.register_button));
        assertTrue(host.runUntil(forget::isFinishing, 30000));
        assertEquals("abcdef", host.server.store.userByPhoneOrEmail("13800000002").password);
        host.server.store.smsCodes.clear();
        ForgetPwdActivity spaced = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();
        text(spaced, R.id.register_account_et, "13800000002 "); // the space a keyboard leaves after the number
        AppHost.touch(spaced.findViewById(R.id.vcode_button));
        assertTrue(host.runUntil(() -> host.server.store.smsCodes.containsKey("forget:13800000002"), 30000));
    }

    /** An e-mail account is told that a mail is on its way; closing the notice closes the screen. */
    @Test
    public void forgottenPasswordOfAnEmailAccountSendsAMail() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, new Intent()).setup().get();
        text(reset, R.id.mobile_or_email_et, "nobody@example.com");
        AppHost.touch(reset.findViewById(R.id.save_mobile_bt));
        assertTrue(host.runUntil(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()), 30000));
        text(reset, R.id.mobile_or_email_et, "anchor@example.com");
        AppHost.touch(reset.findViewById(R.id.save_mobile_bt));
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重置密码的邮件已发送至anchor@example.com") != null, 30000));
        AppHost.touch(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(reset.isFinishing());
        assertEquals("send", reset.findViewById(R.id.save_mobile_bt).getTag());
    }

    /** Account settings show the bindings, bind and unbind QQ through the share stand-in, and log out. */
    @Test
    public void accountSettingsBindSocialAccountsAndLogOut() throws Exception {
        MainTabActivity tab = host.signedInOldB();
        FragmentActivity settings = settings();
        openSetting(settings, 0, 0); // 我的账号
        LinearLayout social = (LinearLayout) settings.findViewById(R.id.social_ll);
        assertTrue(host.runUntil(() -> find(social, "QQ") != null, 30000));
        View qq = row(social, "QQ");
        assertEquals("绑定", ((TextView) qq.findViewById(R.id.social_bind_tv)).getText().toString());
        assertTrue(readsOnRow(qq, R.id.social_bind_tv));
        AppHost.touch(qq);
        assertTrue(host.runUntil(() -> "已绑定".equals(((TextView) qq.findViewById(R.id.social_bind_tv)).getText().toString()), 30000));
        AppHost.touch(qq); // the bound account's actions: unbind
        AppHost.touch(ShadowDialog.getLatestDialog().findViewById(R.id.social_unbind_tv));
        assertTrue(host.runUntil(() -> "绑定".equals(((TextView) qq.findViewById(R.id.social_bind_tv)).getText().toString()), 30000));

        View phone = row(social, settings.getString(R.string.mobile)); // 换绑: a new phone with its SMS code
        assertEquals(PHONE, ((TextView) phone.findViewById(R.id.phone_num_tv)).getText().toString());
        assertTrue(readsOnRow(phone, R.id.phone_num_tv) && readsOnRow(phone, R.id.social_bind_tv)); // the number and 换绑
        AppHost.touch(phone);
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.bind_mobile_et)).setText("13900000077");
        AppHost.touch(bind.findViewById(R.id.bind_vcode_button));
        assertTrue(host.runUntil(() -> host.server.store.smsCodes.containsKey("bind:13900000077"), 30000));
        assertTrue(host.runUntil(() -> readable(bind.findViewById(R.id.bind_vcode_button), "S"), 30000)); // the countdown reads on its button
        assertTrue(bind.getWindow().getDecorView().getWidth() >= 280); // the dialog holds the number beside the countdown, and 保存
        ((EditText) bind.findViewById(R.id.bind_vcode_et)).setText(host.server.store.smsCodes.get("bind:13900000077"));
        AppHost.touch(bind.findViewById(R.id.save_mobile_bt));
        assertTrue(host.runUntil(() -> "13900000077".equals(((TextView) phone.findViewById(R.id.phone_num_tv)).getText().toString()), 30000));

        AppHost.touch(settings.findViewById(R.id.logout_bt));
        AppHost.touch(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        host.idle();
        assertFalse(LoginService.getInstance(tab).isLogined());
        assertTrue(settings.isFinishing());
        AppHost.logInOldB(tab, PHONE, "123456"); // after 换绑 the old phone no longer signs in; the new one does
        assertTrue(host.runUntil(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()), 30000));
        AppHost.logInOldB(tab, "13900000077", "123456");
        assertTrue(host.runUntil(() -> LoginService.getInstance(tab).isLogined(), 30000));
    }

    /** Mood and hobby from their screens, city from the picker, then saved; the avatar is uploaded. */
    @Test
    public void editProfileSavesMoodHobbyCityAndAvatar() throws Exception {
        host.signedInOldB();
        EditUserProfileActivity edit = editPage();
        assertFalse(edit.titleBar.isShown()); // one back on the page: 返回, which asks before edits are dropped
        AppHost.touch(edit.findViewById(R.id.user_nickname_rl)); // the nickname dialog's field is wide enough to edit a name
        Dialog nickname = ShadowDialog.getLatestDialog();
        assertTrue(nickname.findViewById(R.id.nickname_et).getWidth() >= 200 * edit.getResources().getDisplayMetrics().density);
        AppHost.touch(find(nickname.getWindow().getDecorView(), "返回"));
        assertFalse(nickname.isShowing());

        AppHost.touch(edit.findViewById(R.id.user_mood_rl));
        Intent moodIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        ModifyMoodActivity mood = Robolectric.buildActivity(ModifyMoodActivity.class, moodIntent).setup().get();
        text(mood, R.id.mood_et, "今天很开心");
        AppHost.touch(mood.findViewById(R.id.save_profile_tv));
        shadowOf(edit).receiveResult(moodIntent, shadowOf(mood).getResultCode(), shadowOf(mood).getResultIntent());
        AppHost.touch(edit.findViewById(R.id.user_hobby_rl));
        Intent hobbyIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        ModifyHobbyActivity hobby = Robolectric.buildActivity(ModifyHobbyActivity.class, hobbyIntent).setup().get();
        ListView hobbies = (ListView) hobby.findViewById(R.id.edit_selection_listview);
        host.idle();
        AppHost.touch(AppHost.row(hobbies, 1)); // a touch on a row picks its hobby, and its box shows it
        assertTrue(((CheckBox) AppHost.row(hobbies, 1).findViewById(R.id.selection_check)).isChecked());
        AppHost.touch(AppHost.row(hobbies, 4).findViewById(R.id.selection_check)); // so does a touch on a row's box
        AppHost.touch(hobby.findViewById(R.id.save_profile_tv));
        shadowOf(edit).receiveResult(hobbyIntent, shadowOf(hobby).getResultCode(), shadowOf(hobby).getResultIntent());
        AppHost.touch(edit.findViewById(R.id.user_city_rl));
        assertTrue(host.runUntil(() -> latestPopup() != null && latestPopup().isShowing(), 30000));
        AppHost.touch(find(latestPopup().getContentView(), RuntimeEnvironment.getApplication().getString(android.R.string.ok)));
        String city = text(edit, R.id.user_city_value_tv);
        String interest = text(edit, R.id.user_hobby_value_tv);
        assertFalse(city.isEmpty());
        assertEquals("购物,音乐", interest);
        AppHost.touch(edit.findViewById(R.id.save_profile_tv));
        assertTrue(host.runUntil(edit::isFinishing, 30000));
        assertEquals(city, shadowOf(edit).getResultIntent().getStringExtra("hometown")); // the profile page shows the new city
        Store.User me = host.server.store.userByPhoneOrEmail(PHONE);
        assertEquals(city, me.city);
        assertEquals("今天很开心", me.intro);

        EditUserProfileActivity again = Robolectric.buildActivity(EditUserProfileActivity.class,
                new Intent().putExtra("user_id", me()).putExtra("request_code", 4001)).setup().get();
        assertTrue(host.runUntil(() -> interest.equals(text(again, R.id.user_hobby_value_tv)), 30000));
        assertEquals("今天很开心", text(again, R.id.user_mood_value_tv));
        String before = me.avatar;
        again.onActivityResult(2000, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        assertTrue(host.runUntil(() -> !me.avatar.equals(before), 30000));
        com.misanix.weipaipro.activity.ConsummateUserProfileActivity fill = Robolectric.buildActivity(
                com.misanix.weipaipro.activity.ConsummateUserProfileActivity.class, new Intent().putExtra("user_id", me())).setup().get();
        assertTrue(host.runUntil(() -> !text(fill, R.id.consummate_profile_age_value_tv).isEmpty(), 30000));
        assertEquals(String.valueOf(me.age), text(fill, R.id.consummate_profile_age_value_tv)); // the age shows as stored, as its date pick shows it
        fill.onActivityResult(2000, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        assertTrue(host.runUntil(() -> ((android.widget.ImageView) fill.findViewById(R.id.consummate_profile_head_iv)).getDrawable() != null, 30000)); // the cropped avatar goes up and shows
    }

    /** 拍照 gives the camera the app's provider address of its photo file; the photo written there goes to the crop, and the crop up as the avatar. */
    @Test
    public void avatarFromTheCamera() throws Exception {
        host.signedInOldB();
        EditUserProfileActivity edit = editPage();
        ViewGroup photos = (ViewGroup) edit.findViewById(R.id.drag_head_grid_view);
        AppHost.touch(photos.getChildAt(0)); // a photo's 替换 offers the camera
        AppHost.touch(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "替换"));
        AppHost.touch(ShadowDialog.getLatestDialog().findViewById(R.id.head_cam_tv));
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content com.misanix.weipaipro.file.provider", photo.getScheme() + " " + photo.getAuthority());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        try (java.io.OutputStream out = edit.getContentResolver().openOutputStream(photo)) { // the camera writes its photo there
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP " + photo, crop.getAction() + " " + crop.getData());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0); // the crop may read the photo
        assertCropGoesUp(edit, crop); // the cropped square is the new avatar
    }

    /** The photo grid shows the page's slots, its add slot last with the add picture; a touch on it offers 本机相册, whose picture goes to the crop and up. */
    @Test
    public void photoGridAddSlotAddsAPhoto() throws Exception {
        host.signedInOldB();
        EditUserProfileActivity edit = editPage();
        android.widget.GridView photos = (android.widget.GridView) edit.findViewById(R.id.drag_head_grid_view);
        java.util.List<Object> cells = new java.util.ArrayList<>();
        for (int i = 0; i < photos.getChildCount(); i++) {
            cells.add(photos.getItemAtPosition(i));
        }
        assertEquals(org.robolectric.util.ReflectionHelpers.getField(edit, "photoUrls"), cells); // one cell a slot, "-1" last
        for (int i = 0; i < cells.size(); i++) {
            assertTrue("cell " + i + " blank", ((android.widget.ImageView) photos.getChildAt(i)).getDrawable() != null); // an empty slot shows its placeholder
        }
        View add = photos.getChildAt(cells.size() - 1);
        assertTrue(AppHost.shows(((android.widget.ImageView) add).getDrawable(), android.R.drawable.ic_input_add));
        AppHost.touch(add);
        AppHost.touch(ShadowDialog.getLatestDialog().findViewById(R.id.head_local_photo_tv)); // 本机相册
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP " + picked, crop.getAction() + " " + crop.getData());
        assertCropGoesUp(edit, crop); // the picked square goes up as the code sends it
    }

    // ---- helpers ----

    /** The profile editing page of the signed-in user, its profile in. */
    private EditUserProfileActivity editPage() throws InterruptedException {
        EditUserProfileActivity edit = Robolectric.buildActivity(EditUserProfileActivity.class,
                new Intent().putExtra("user_id", me()).putExtra("request_code", 4001)).setup().get();
        assertTrue(host.runUntil(() -> "小明".equals(text(edit, R.id.user_nickname_value_tv)), 30000));
        return edit;
    }

    /** The crop returns a square: it goes up as the new avatar. */
    private void assertCropGoesUp(EditUserProfileActivity edit, Intent crop) throws InterruptedException {
        Store.User me = host.server.store.userByPhoneOrEmail(PHONE);
        String before = me.avatar;
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        assertTrue(host.runUntil(() -> !me.avatar.equals(before), 30000));
    }

    /** A page the settings list opens on a screen of its own (通用设置) goes back to the list by its 返回, not to an empty window. */
    @Test
    public void aSettingsListPageClosesByItsReturn() throws Exception {
        host.signedInOldB();
        FragmentActivity list = Robolectric.buildActivity(com.misanix.weipaipro.activity.SetListActivity.class,
                new Intent().putExtra("user_id", me())).setup().get();
        openSetting(list, 0, 0); // 通用设置
        Activity page = Robolectric.buildActivity(com.misanix.weipaipro.activity.FragActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        host.idle();
        AppHost.touch(page.findViewById(R.id.common_use_set_back_iv));
        assertTrue(page.isFinishing());
    }

    private String me() {
        return host.server.store.userByPhoneOrEmail(PHONE).id;
    }

    /** The settings screen as the side menu opens it. */
    private FragmentActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("user_id", me())).setup().get();
    }

    /** A tap on a settings menu row (group, child), as ExpandableListView hands it on. */
    private void openSetting(FragmentActivity settings, int group, int child) {
        settings.getSupportFragmentManager().executePendingTransactions();
        ExpandableListView menu = (ExpandableListView) settings.findViewById(R.id.menu_lsv);
        host.idle();
        AppHost.touch(AppHost.row(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child))));
        settings.getSupportFragmentManager().executePendingTransactions();
        host.idle();
    }

    private static void text(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The button shows text ending so, and that text reads on its background (4.5:1). */
    private static boolean readable(TextView button, String end) {
        return button.getText().toString().endsWith(end) && AppHost.contrast(button, button) >= 4.5f;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The row's text of this id reads on the row's ground (4.5:1). */
    private static boolean readsOnRow(View row, int id) {
        return AppHost.contrast((TextView) row.findViewById(id), row) >= 4.5f;
    }

    /** The social row whose name is the given text. */
    private static View row(LinearLayout social, String name) {
        for (int i = 0; i < social.getChildCount(); i++) {
            if (find(social.getChildAt(i), name) != null) {
                return social.getChildAt(i);
            }
        }
        return null;
    }

    /** The last view under root showing exactly this text (a dialog's button after its title). */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The login screen signs in with a phone number and its password; its title's "注册" opens the sign-up screen. */
    @Test
    public void loginScreenSignsInByPhoneAndOpensSignUp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        AppHost.touch(login.titleBar.findViewById(R.id.global_title_right_custom_btn));
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        text(login, R.id.login_account_et, PHONE);
        text(login, R.id.login_pwd_et, "123456");
        AppHost.touch(login.findViewById(R.id.login_signin_button));
        assertTrue(host.runUntil(login::isFinishing, 30000));
        assertEquals(me(), new com.misanix.weipaipro.util.SharePreUtil(login).getValue("misanix_userid", ""));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        text(again, R.id.login_account_et, PHONE + " "); // the space a keyboard leaves after the number
        text(again, R.id.login_pwd_et, "123456");
        AppHost.touch(again.findViewById(R.id.login_signin_button));
        assertTrue(host.runUntil(again::isFinishing, 30000));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get(); // signing up, its spinner goes after each step
        text(register, R.id.register_account_et, "1390000008"); // a digit short: the app says so
        AppHost.touch(register.findViewById(R.id.vcode_button));
        text(register, R.id.register_account_et, "13900000088");
        AppHost.touch(register.findViewById(R.id.vcode_button));
        assertTrue(host.runUntil(() -> host.server.store.smsCodes.containsKey(":13900000088") && !register.findViewById(R.id.login_status).isShown(), 30000));
        AppHost.touch(register.findViewById(R.id.vcode_button)); // tapped again while its count runs: no second code is sent
        assertFalse(host.runUntil(() -> host.server.store.log.stream().filter(l -> l.startsWith("sms to 13900000088 ")).count() > 1, 2000));
        String code = host.server.store.smsCodes.get(":13900000088");
        for (String typed : new String[] {code.equals("000000") ? "111111" : "000000", code}) { // a wrong code, then the right one
            text(register, R.id.register_code_et, typed);
            text(register, R.id.register_pwd_et, "abcdef" + typed); // the register button weighs the form as the password changes
            AppHost.touch(register.findViewById(R.id.register_button));
            assertTrue(host.runUntil(() -> !register.findViewById(R.id.login_status).isShown() || register.isFinishing(), 30000));
        }
        assertTrue(ShadowToast.showedToast("验证码错误")); // the wrong code's refusal is told
        assertTrue(host.runUntil(() -> host.server.store.userByPhoneOrEmail("13900000088") != null, 30000));
    }
}
