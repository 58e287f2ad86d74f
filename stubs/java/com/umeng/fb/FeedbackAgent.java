// Stand-in for Umeng feedback (com.umeng.fb.FeedbackAgent): the outside feedback service is absent, so no screen opens.
package com.umeng.fb;

import android.app.Activity;

public class FeedbackAgent {
    public FeedbackAgent(Activity activity) {
    }

    public void startFeedbackActivity() {
    }
}
