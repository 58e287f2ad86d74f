package com.misanix.weipaipro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.api.UserApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.BackendServer;

/** Test support: the back-end stand-in, the app pointed at it, the launcher Activity, the main looper. */
public final class AppHost {

    public final BackendServer server;
    public ActivityController<MainActivity> controller;

    private AppHost(BackendServer server) {
        this.server = server;
    }

    private static BackendServer shared;

    /**
     * The back-end stand-in on a free loopback port, with the app's API setting pointed at it (read
     * once per process, so one server serves every test, each with its data fresh from data.json).
     */
    public static AppHost start() throws Exception {
        if (shared == null) {
            shared = BackendServer.start(0);
            System.setProperty("misanix.api.base", shared.baseUrl());
        }
        shared.store = backend.Store.load();
        // The IM stand-in's hub is process-wide: each test's app starts logged out of it, as a new
        // process does (else the wait for its login passes on the last test's user).
        com.tencent.imsdk.TIMManager.getInstance().logout(new com.tencent.imsdk.TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        resetMainThreadPoster(org.greenrobot.eventbus.EventBus.getDefault());
        resetMainThreadPoster(de.greenrobot.event.EventBus.getDefault());
        enableClicks();
        resetOlderVersions();
        return new AppHost(shared);
    }

    /**
     * EventBus's main-thread poster marks itself busy while its Handler message is queued; each test
     * starts with an empty main looper, so a message dropped at the last test's end would leave the
     * process-wide bus busy for good and every later main-thread event undelivered.
     */
    private static void resetMainThreadPoster(Object bus) throws Exception {
        java.lang.reflect.Field posterField = bus.getClass().getDeclaredField("mainThreadPoster");
        posterField.setAccessible(true);
        Object poster = posterField.get(bus);
        java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.setBoolean(poster, false);
    }

    /**
     * ButterKnife's click debounce is re-enabled by a main-looper post, which is lost at a test's end
     * (and never runs while the tapped view is detached).
     */
    public static void enableClicks() throws Exception {
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /**
     * The older versions' singletons keep the first Context (and its signed-in user and databases) they
     * are given, and each test runs in a new Application: each test starts with none, as a new process.
     */
    private static void resetOlderVersions() throws Exception {
        for (String single : new String[] {"service.LoginService.instance", "service.RequestManager.instance",
                "service.CacheService.instance", "service.UserManager.instance", "db.CityDao.instance",
                "db.VideoDataSource.instance", "db.ChatDataSource.ourInstance", "db.ContactDataSource.instance",
                "db.UserDataSource.instance", "app.App._instance"}) {
            int dot = single.lastIndexOf('.');
            java.lang.reflect.Field field = Class.forName("com.misanix.weipaipro." + single.substring(0, dot))
                    .getDeclaredField(single.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field databases = net.tsz.afinal.FinalDb.class.getDeclaredField("INSTANCES");
        databases.setAccessible(true);
        ((java.util.Map<?, ?>) databases.get(null)).clear();
        com.misanix.weipaipro.util.LoginObservable.getInstance().deleteObservers();
        com.misanix.weipaipro.view.SlideMenuDialog.clearDialog();
        com.misanix.weipaipro.view.VipProfileDialog.clearDialog();
    }

    /** The "activity" version's login dialog over that screen, account mode, filled in as a user does. */
    public static void logInOldB(android.app.Activity screen, String account, String password) {
        com.misanix.weipaipro.view.MisaNixLoginUI dialog = new com.misanix.weipaipro.view.MisaNixLoginUI(screen,
                R.layout.login_view_stub_layout, com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype.Fall);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); // its panel falls in, as the user waits
        touch(dialog.findViewById(R.id.login_use_account));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        ((android.widget.EditText) dialog.findViewById(R.id.mobile_et)).setText(account);
        ((android.widget.EditText) dialog.findViewById(R.id.password_et)).setText(password);
        touch(dialog.findViewById(R.id.next_btn));
    }

    /** The "activity" version's tab screen, signed in through its login dialog as 小明 (13800000001). */
    public com.misanix.weipaipro.activity.MainTabActivity signedInOldB() throws InterruptedException {
        com.misanix.weipaipro.activity.MainTabActivity tab =
                Robolectric.buildActivity(com.misanix.weipaipro.activity.MainTabActivity.class, new Intent()).setup().get();
        logInOldB(tab, "13800000001", "123456");
        com.misanix.weipaipro.service.LoginService login = com.misanix.weipaipro.service.LoginService.getInstance(tab);
        if (!runUntil(() -> login.isLogined() && login.getMisaNixUserBean() != null, 30000)) {
            throw new AssertionError("the activity version's sign-in failed");
        }
        return tab;
    }

    public MainActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    public MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Signs in through the app's own login call, as LoginFragment does. */
    public void signIn(String account, String password) throws InterruptedException {
        Throwable[] failure = new Throwable[1];
        UserApi.login(UserApi.LoginType.Phone, null, null, null, null, null, account, account, password)
                .subscribe(json -> { }, error -> failure[0] = (Throwable) error);
        if (!runUntil(() -> Account.isLogin() || failure[0] != null, 10000) || failure[0] != null) {
            throw new AssertionError("sign-in failed", failure[0]);
        }
    }

    /** Runs the main looper (and its clock) while background work comes back, for about that long. */
    public void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the condition holds; false after the timeout. */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // what is already due runs first (ButterKnife re-enables clicks by a post after each one)
        idle();
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return true;
    }

    /**
     * Lets an upload's requests through the stand-in one at a time until it waits on a cover's; does then what
     * the user does, while that request waits, and waits for the upload to end. False if it never got there.
     */
    public boolean whileACoverGoesUp(Runnable user) throws InterruptedException {
        boolean there = false;
        for (long end = System.currentTimeMillis() + 30000; !there && System.currentTimeMillis() < end; ) {
            synchronized (server.store) { // the upload's next request waits on it
                String at = uploadAt();
                if (there = at.contains("SyncUploadApiClient.videoCover")) {
                    user.run();
                } else if (!at.contains("SyncUploadApiClient.videoPost") && !at.contains("SyncUploadApiClient.videoComplete")) {
                    Thread.sleep(1); // between two requests: the next one waits on the stand-in
                }
            }
        }
        for (long end = System.currentTimeMillis() + 30000; there && !uploadAt().isEmpty() && System.currentTimeMillis() < end; ) Thread.sleep(1);
        return there;
    }

    /** The running upload's stack, "" when none runs. */
    private static String uploadAt() {
        return Thread.getAllStackTraces().values().stream().map(java.util.Arrays::toString).filter(at -> at.contains("UploadTask.run")).findFirst().orElse("");
    }

    /** The condition, read while no request changes the stand-in's data (it serves each under this lock). */
    private boolean holds(BooleanSupplier condition) {
        synchronized (server.store) {
            return condition.getAsBoolean();
        }
    }

    /**
     * Touches the control until what it opens shows, at most three times: a list refilling or rebinding
     * under the finger cancels a touch, as on a phone, and the user taps again.
     */
    public void touchUntil(java.util.concurrent.Callable<View> control, BooleanSupplier opened) throws Exception {
        for (int tries = 0; tries < 3; tries++) {
            touch(control.call());
            if (runUntil(opened, 2000)) {
                return;
            }
        }
    }

    /** The screen turned as the system turns it ("+land", "+port"), after a screen asked for it. */
    public MainActivity turn(String orientation) {
        org.robolectric.RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange();
        idle();
        return controller.get();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        awaitWorkers();
    }

    /** A thread waiting for its next task or message (pools, loopers, Volley's dispatchers) or keeping a library's house. */
    private static final java.util.regex.Pattern IDLE = java.util.regex.Pattern.compile(
            "ThreadPoolExecutor\\.getTask\\(|BlockingQueue\\.take\\(|MessageQueue\\.next\\(|okio\\.AsyncTimeout\\.awaitTimeout|okhttp3\\.ConnectionPool");

    /** The classes of the test runners and the back-end stand-in, whose threads work for no app. */
    private static final java.util.regex.Pattern HOST = java.util.regex.Pattern.compile("(org\\.(junit|apache\\.maven|robolectric)|backend)\\..*");

    /**
     * Waits (10 s at most) until no other thread works for the app: a request, image load or task a test
     * leaves running hands its result to the main looper when done, and one handed over once the test has
     * ended ran in the next test, even while Robolectric set it up (before its application was there).
     * What is queued by then is dropped as the next test starts. At work: a thread running code that is not
     * the JDK's, the test runners' or the back-end stand-in's, and not idle; quiet twice in a row, as a
     * pool thread taking its next task looks idle for an instant.
     */
    static void awaitWorkers() {
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; ) {
            boolean busy = Thread.getAllStackTraces().entrySet().stream().anyMatch(each -> each.getKey() != Thread.currentThread()
                    && java.util.Arrays.stream(each.getValue()).anyMatch(frame -> frame.getModuleName() == null
                            && !HOST.matcher(frame.getClassName()).matches())
                    && !IDLE.matcher(java.util.Arrays.toString(each.getValue())).find());
            quiet = busy ? 0 : quiet + 1;
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
        }
    }

    /**
     * A finger's tap: a DOWN and an UP touch sent to the view's window at the view's centre, so that
     * whatever lies over the control there takes it, as on a phone; then what the tap posted runs.
     * A control in a scrolling view is first scrolled onto the window, as a user scrolls to it.
     * Fails when the control is not shown on the window.
     */
    public static void touch(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("not on the window to be tapped: " + view + " at " + x + "," + y
                    + " in " + root.getWidth() + "x" + root.getHeight());
        }
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A finger's pull down on the list from near its top: DOWN, then MOVE and UP 100 dp lower, sent to its window. */
    public static void pullDown(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + 10, pull = 100 * list.getResources().getDisplayMetrics().density;
        long now = android.os.SystemClock.uptimeMillis();
        list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x, y + pull / 2, 0));
        list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x, y + pull, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the list without its headers and footers; 0 before it has an adapter. */
    public static int count(View list) {
        android.widget.ListAdapter adapter = ((android.widget.ListView) list).getAdapter();
        return adapter == null ? 0 : adapter.getCount() - ((android.widget.ListView) list).getHeaderViewsCount() - ((android.widget.ListView) list).getFooterViewsCount();
    }

    /** The row at this position of the list (headers counted), as the list lays it out, scrolled onto the list first. */
    public static View row(android.widget.ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Whether the drawable shows that picture now (a selector's state picks it), a picture file and not a bare shape. */
    public static boolean shows(android.graphics.drawable.Drawable drawable, int picture) {
        android.graphics.drawable.Drawable now = drawable.getCurrent();
        return now instanceof android.graphics.drawable.BitmapDrawable && shadowOf(now).getCreatedFromResId() == picture;
    }

    /** The contrast of two colours, from 1 to 21. */
    public static float contrast(int one, int two) {
        float a = android.graphics.Color.luminance(one), b = android.graphics.Color.luminance(two);
        return (Math.max(a, b) + 0.05f) / (Math.min(a, b) + 0.05f);
    }

    /** The contrast of a word to its button's plain ground. */
    public static float contrast(android.widget.TextView words, View button) {
        return contrast(words.getCurrentTextColor(), plainGround(button));
    }

    /** The colour of a view's plain ground (a colour, a shape, or a selector's current shape). */
    public static int plainGround(View view) {
        android.graphics.drawable.Drawable ground = view.getBackground().getCurrent();
        return ground instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) ground).getColor()
                : ((android.graphics.drawable.GradientDrawable) ground).getColor().getDefaultColor();
    }

    /** A request of another user (e.g. the anchor's own app) to the stand-in; the reply. */
    public com.google.gson.JsonObject as(backend.Store.User user, String path, String... params) throws java.io.IOException {
        String token;
        synchronized (server.store) {
            token = server.store.openSession(user);
        }
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.setRequestProperty("Misanix-Userid", user.id);
        http.setRequestProperty("Misanix-Token", token);
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(http.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A pull to refresh, as the swipe gesture calls it. */
    public static void pullToRefresh(com.marshalchen.ultimaterecyclerview.UltimateRecyclerView list) throws ReflectiveOperationException {
        java.lang.reflect.Field field = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) field.get(list.mSwipeRefreshLayout)).onRefresh();
    }

    /** Sends a private message from one user to another through the back end, as that user's app sends it; the reply. */
    public String sendMessage(backend.Store.User from, String to, int type, String content) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "pm/send").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Misanix-Userid", from.id);
        c.setRequestProperty("Misanix-Token", server.store.openSession(from));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("from_userid=" + from.id + "&to_userid=" + to + "&pm_type=" + type
                + "&pm_content=" + java.net.URLEncoder.encode(content, "UTF-8")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The first view of the given type under root (root included, depth first) that matches. */
    public static <T extends View> T find(View root, Class<T> type, Predicate<? super T> match) {
        if (type.isInstance(root) && match.test(type.cast(root))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Prints a screen's view tree (class, id name, text) and writes a PNG of it (the start's output). */
    public static void picture(View root, String png) throws java.io.IOException {
        StringBuilder tree = new StringBuilder();
        describe(root, 0, tree);
        System.out.println("== screen of " + root.getContext().getClass().getName() + "\n" + tree);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png);
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            out.append(" \"").append(((android.widget.TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
