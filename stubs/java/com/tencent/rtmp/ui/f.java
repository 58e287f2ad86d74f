// Stand-in for Tencent LiteAV (com.tencent.rtmp): streaming is a device; nothing is captured, encoded, sent or decoded.
package com.tencent.rtmp.ui;

/** LiteAV-internal GL-thread task of e_2: resets its renderer. */
class f implements Runnable {
    private final e_2 view;

    f(e_2 view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.b.b();
    }
}
