// Stand-in for Vitamio (io.vov.vitamio): a player without decoding; state and timing kept, no frames drawn.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/** The play controls bar: a plain view that is shown and hidden. */
public class MediaController extends FrameLayout {
    private VideoView player;
    private boolean showing;

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaController(Context context, boolean fromXml, RelativeLayout anchor, int width, int height) {
        super(context);
    }

    void setMediaPlayer(VideoView player) {
        this.player = player;
    }

    public void show() {
        showing = true;
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        showing = false;
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return showing;
    }
}
