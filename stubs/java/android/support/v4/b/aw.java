// Stand-in for support-v4's NotificationManagerCompat (a final class) under its shrunken name
// android.support.v4.b.aw: a(Context) = from(Context), a() = areNotificationsEnabled().
package android.support.v4.b;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class aw {
    private final NotificationManagerCompat manager;

    private aw(NotificationManagerCompat manager) {
        this.manager = manager;
    }

    public static aw a(Context context) {
        return new aw(NotificationManagerCompat.from(context));
    }

    public boolean a() {
        return manager.areNotificationsEnabled();
    }
}
