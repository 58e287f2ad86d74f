package com.misanix.weipaipro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, as its host runs it: the back-end stand-in, the Application and the launcher
 * Activity (optionally signed in as a stand-in user, and opened with a misanix:// link, which the app
 * follows only when signed in), the main looper run for a while, then the screen's view tree printed and
 * a PNG of it written.
 * mvn -B test -Dtest=StartApp [-Dphone=13800000001 -Dpassword=123456] [-Duri=misanix://video?id=1001]
 *     [-Dpng=target/start.png] [-Dseconds=5] [-Dqualifiers=w360dp-h640dp]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = AppHost.start();
        String qualifiers = System.getProperty("qualifiers", "");
        if (!qualifiers.isEmpty()) {
            org.robolectric.RuntimeEnvironment.setQualifiers("+" + qualifiers);
        }
        String phone = System.getProperty("phone", "");
        if (!phone.isEmpty()) {
            host.signIn(phone, System.getProperty("password", ""));
        }
        String uri = System.getProperty("uri", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (!uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        MainActivity activity = host.launch(intent);
        host.runFor(Integer.parseInt(System.getProperty("seconds", "5")) * 1000L);
        View root = activity.getWindow().getDecorView();
        AppHost.picture(root, System.getProperty("png", "target/start.png"));
        host.stop();
        host.server.stop();
    }
}
