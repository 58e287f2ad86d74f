// Stand-in for ShareSDK (cn.sharesdk): no sign-in service and no network; answers on the main looper.
package cn.sharesdk.onekeyshare;

import android.view.View;

import cn.sharesdk.framework.FakeActivity;
import cn.sharesdk.framework.Platform;

import java.util.HashMap;
import java.util.List;

/** Base of the share edit page; the stand-in ships no edit page of its own. */
public class EditPageFakeActivity extends FakeActivity {
    protected HashMap<String, Object> shareData;
    protected List<Platform> platforms;
    protected View backgroundView;

    public void setShareData(HashMap<String, Object> data) { shareData = data; }
    public void setPlatforms(List<Platform> list) { platforms = list; }
    public void setBackgroundView(View v) { backgroundView = v; }
}
