package com.misanix.weipaipro;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
    @Test
    public void appResourcesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("微拍", context.getString(R.string.app_name));
    }
}
