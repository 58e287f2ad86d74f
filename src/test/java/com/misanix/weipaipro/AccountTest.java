/*
 * Runs the app's account screens end to end under Robolectric against AppHost's in-process server,
 * starting each test from the logged-out chooser. Helpers find the top fragment, type into its
 * fields, and tap only what a user could tap, so assertFalse(tap(...)) shows that the form blocked
 * the action. Results are checked on screen (fragment, toast, dialog) and in host.server.store,
 * which holds the users, their passwords and the SMS codes sent, keyed by purpose and phone.
 */
package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Module.Account.AccountFragment;
import com.misanix.weipaipro.Module.Account.ForgetFragment;
import com.misanix.weipaipro.Module.Account.LoginFragment;
import com.misanix.weipaipro.Module.Account.RegisterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Log in, social log-in, register, reset password, from the logged-out start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Created in setUp and stopped in tearDown for each test.
     */
    private AppHost host;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        activity = host.launch();
        // Every test starts here: if the chooser fragment is not on top within five seconds, setUp
        // fails.
        assertTrue(host.runUntil(() -> activity.getTopFragment() instanceof AccountFragment, 5000));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Fragment top() {
        return (Fragment) activity.getTopFragment();
    }

    /**
     * Waits up to five seconds for the top fragment to be of the given class with its view
     * inflated, then returns it cast. The assertion message is the class's simple name, so a
     * timeout names the screen that never came.
     */
    private <T> T open(Class<T> screen) throws InterruptedException {
        assertTrue(screen.getSimpleName(), host.runUntil(() -> screen.isInstance(top()) && top().getView() != null, 5000));
        return screen.cast(top());
    }

    /**
     * Sets the text directly rather than through key events, then idles the host before the next
     * step.
     */
    private void type(int id, String text) {
        ((TextView) top().getView().findViewById(id)).setText(text);
        host.idle();
    }

    /** A user's tap: it reaches the view only while the form lets it be clicked. */
    private boolean tap(int id) {
        View view = top().getView().findViewById(id);
        // If any of the three checks fails, nothing is touched and false is returned.
        if (!view.isShown() || !view.isEnabled() || !view.isClickable()) {
            return false;
        }
        AppHost.touch(view);
        host.idle();
        return true;
    }

    /**
     * View.getTop is measured from the parent; here it only orders fields of one form from top to
     * bottom.
     */
    private int at(int id) {
        return top().getView().findViewById(id).getTop();
    }

    /**
     * Polls for up to five seconds, comparing only the latest toast's text.
     */
    private boolean toastShown(String text) throws InterruptedException {
        return host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private void openLogin() throws InterruptedException {
        assertTrue(tap(R.id.login_by_phone));
        open(LoginFragment.class);
    }

    /**
     * Needs both a logged-in Account and HomeFragment on top, within ten seconds.
     */
    private boolean homeShown() throws InterruptedException {
        return host.runUntil(() -> Account.isLogin() && top() instanceof HomeFragment, 10000);
    }

    @Test
    public void phoneAndPasswordLogInAndOpenHome() throws Exception {
        openLogin();
        // the form reads from the top: phone, password, then 登录
        assertTrue("phone, password, 登录 from the top", at(R.id.et_phone) < at(R.id.et_pass) && at(R.id.et_pass) < at(R.id.bt_login));
        // The phone and password of a user already in the store.
        type(R.id.et_phone, "13800000001");
        type(R.id.et_pass, "123456");
        assertTrue(tap(R.id.bt_login));
        assertTrue(homeShown());
        // home starts in place of the chooser: back then leaves the app
        assertNull(activity.findFragment(AccountFragment.class));
        Store.User user = host.server.store.userByPhoneOrEmail("13800000001");
        assertEquals(user.id, Account.id());
        assertEquals("小明", Account.user().realmGet$name());
        // The token the app kept must resolve on the server to the same user.
        assertEquals(user, host.server.store.userByToken(Account.token()));
    }

    @Test
    public void aWrongPasswordShowsTheServersReasonAndTheEmailLogsIn() throws Exception {
        openLogin();
        // "abc" is neither a phone nor an email, so the button must refuse the tap before any
        // request is made.
        type(R.id.et_phone, "abc");
        type(R.id.et_pass, "123456");
        assertFalse(tap(R.id.bt_login));
        // A known email with a wrong password: the toast carries the server's reason, and the
        // screen stays on login.
        type(R.id.et_phone, "anchor@example.com");
        type(R.id.et_pass, "1234567");
        assertTrue(tap(R.id.bt_login));
        assertTrue(toastShown("密码错误"));
        assertFalse(Account.isLogin());
        assertTrue(top() instanceof LoginFragment);

        // Same form with the right password: the email alone logs the user in.
        type(R.id.et_pass, "123456");
        assertTrue(tap(R.id.bt_login));
        assertTrue(homeShown());
        assertEquals(host.server.store.userByPhoneOrEmail("anchor@example.com").id, Account.id());
    }

    @Test
    public void weChatSignInBecomesAnAccount() throws Exception {
        // The WeChat button signs in without a form. The server user is keyed "wechat:" plus the
        // platform user id and takes the platform's user name.
        assertTrue(tap(R.id.login_by_weixin));
        assertTrue(homeShown());
        PlatformDb identity = ShareSDK.getPlatform(Wechat.NAME).getDb();
        Store.User user = host.server.store.userByThirdKey("wechat:" + identity.getUserId());
        assertNotNull(user);
        assertEquals(user.id, Account.id());
        assertEquals(identity.getUserName(), Account.user().realmGet$name());
    }

    /**
     * Taps the code button, waits for the success toast, and reads the code stored under purpose +
     * ":" + phone. Registration passes an empty purpose; the reset passes "forget".
     */
    private String sendCode(String purpose, String phone) throws InterruptedException {
        assertTrue(tap(R.id.bt_get_identify));
        assertTrue(toastShown("短信发送成功，请查收"));
        String code = host.server.store.smsCodes.get(purpose + ":" + phone);
        assertNotNull(code);
        return code;
    }

    private void openRegister(String phone, String password) throws InterruptedException {
        openLogin();
        assertTrue(tap(R.id.tv_goto_register));
        open(RegisterFragment.class);
        type(R.id.et_phone, phone);
        type(R.id.et_pass, password);
    }

    @Test
    public void registeringWithTheSmsCodeMakesAUserAndSignsIn() throws Exception {
        openRegister("13900000009", "abcdef");
        String code = sendCode("", "13900000009");
        TextView resend = top().getView().findViewById(R.id.bt_get_identify);
        // After a send, the button shows a countdown; while its label starts with "(5", a second
        // tap must be refused.
        assertTrue(host.runUntil(() -> resend.getText().toString().startsWith("(5"), 5000));
        assertFalse(tap(R.id.bt_get_identify));

        type(R.id.et_identify, code);
        assertTrue(tap(R.id.bt_register));
        assertTrue(homeShown());
        // The press-again-to-exit toast must not appear while registration hands over to home.
        assertFalse(ShadowToast.showedToast("再按一次退出程序"));
        Store.User user = host.server.store.userByPhoneOrEmail("13900000009");
        // The server keeps the password exactly as typed.
        assertEquals("abcdef", user.password);
        assertEquals(user.id, Account.id());
    }

    // The form's own checks
    @Test
    public void theRegisterFormWantsAPhoneAPasswordOfSixAndACode() throws Exception {
        // Each step fixes one field, and the code button stays inert until all are valid: first an
        // empty phone, then a ten-digit phone, then a five-character password. With everything
        // valid but no code typed, the register button refuses too.
        openRegister("", "abcdef");
        assertFalse(tap(R.id.bt_get_identify));
        type(R.id.et_phone, "1390000000");
        assertFalse(tap(R.id.bt_get_identify));
        type(R.id.et_phone, "13900000009");
        type(R.id.et_pass, "abcde");
        assertFalse(tap(R.id.bt_get_identify));
        type(R.id.et_pass, "abcdef");
        assertFalse(tap(R.id.bt_register));
        sendCode("", "13900000009");
    }

    // A wrong code makes no user; a registered phone answers 2025 with the dialog
    @Test
    public void aWrongCodeOrARegisteredPhoneMakesNoUser() throws Exception {
        openRegister("13900000009", "abcdef");
        String code = sendCode("", "13900000009");
        // Picks a code certain to differ from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        type(R.id.et_identify, code.equals("000000") ? "111111" : "000000");
        assertTrue(tap(R.id.bt_register));
        assertTrue(toastShown(""));
        assertTrue(top() instanceof RegisterFragment);
        // The rejected code creates no user for this phone.
        assertNull(host.server.store.userByPhoneOrEmail("13900000009"));

        // Counted before the attempt, so the check afterwards shows no user was added.
        int users = host.server.store.users.size();
        // The code field still holds the wrong code; only the phone changes, to one already
        // registered. The app answers with an AlertDialog whose message is checked below.
        type(R.id.et_phone, "13800000002");
        assertTrue(tap(R.id.bt_register));
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该手机号已注册", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(users, host.server.store.users.size());
        assertFalse(Account.isLogin());
    }

    /**
     * The phone typed on the login form must carry over to the reset form.
     */
    private void openForget(String phone) throws InterruptedException {
        openLogin();
        type(R.id.et_phone, phone);
        assertTrue(tap(R.id.tv_forgive_pass));
        open(ForgetFragment.class);
        assertEquals(phone, ((TextView) top().getView().findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void aResetPasswordThenLogsIn() throws Exception {
        openForget("13800000002");
        type(R.id.et_pass, "654321");
        // The reset's code is stored under the "forget" purpose.
        type(R.id.et_identify, sendCode("forget", "13800000002"));
        assertTrue(tap(R.id.bt_register));
        assertTrue(toastShown("重置成功"));
        // A successful reset returns to the login screen, where the new password then works.
        open(LoginFragment.class);
        assertEquals("654321", host.server.store.userByPhoneOrEmail("13800000002").password);

        type(R.id.et_phone, "13800000002");
        type(R.id.et_pass, "654321");
        assertTrue(tap(R.id.bt_login));
        assertTrue(homeShown());
    }

    // The reset refuses a wrong code and a phone nobody registered
    @Test
    public void aResetNeedsTheRightCodeAndAKnownPhone() throws Exception {
        openForget("13900000009");
        type(R.id.et_pass, "654321");
        // For a phone not in the store, the code request fails with a toast, and no code is stored
        // for it under "forget:".
        assertTrue(tap(R.id.bt_get_identify));
        assertTrue(toastShown("该手机号尚未注册"));
        assertNull(host.server.store.smsCodes.get("forget:13900000009"));

        type(R.id.et_phone, "13800000002");
        String code = sendCode("forget", "13800000002");
        type(R.id.et_identify, code.equals("000000") ? "111111" : "000000");
        assertTrue(tap(R.id.bt_register));
        assertTrue(toastShown("验证码错误"));
        // The wrong code leaves the user's existing password, "123456", unchanged.
        assertEquals("123456", host.server.store.userByPhoneOrEmail("13800000002").password);
    }
}
