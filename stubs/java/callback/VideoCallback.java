// Stand-in for the page callbacks a video screen implements (invented name callback.VideoCallback):
// the hooks its host page calls.
package callback;

import android.os.Bundle;

public interface VideoCallback {
    void onCreateContent(Bundle savedInstanceState);

    void initTitle();

    void onPagePause();

    void onReload();

    void onClose();
}
