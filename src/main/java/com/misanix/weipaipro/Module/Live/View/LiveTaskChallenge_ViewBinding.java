/*
 * Binds LiveTaskChallenge's two views by id from source: the container as a plain View and the
 * description as a TextView. It fails with a named error if either view is missing or of the wrong
 * type. unbind nulls both fields and throws if called a second time, because target is cleared on
 * the first call.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveTaskChallenge_ViewBinding implements Unbinder {
    private LiveTaskChallenge target;

    public LiveTaskChallenge_ViewBinding(LiveTaskChallenge target, View source) {
        this.target = target;

        target.container = Utils.findRequiredView(source, R.id.view_container, "field 'container'");
        target.taskDesc = Utils.findRequiredViewAsType(source, R.id.task_desc, "field 'taskDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveTaskChallenge target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.taskDesc = null;
    }
}
