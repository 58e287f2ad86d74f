// Stand-in for Tencent LiteAV (com.tencent.rtmp): streaming is a device; nothing is captured, encoded, sent or decoded.
package com.tencent.rtmp.ui;

/** LiteAV-internal renderer used by the tree's e_2; with no frames to draw it keeps only its settings. */
class c_2 {
    int rotation, mode, width, height, texture;
    String key = "";
    boolean mirror, reset;

    void a() { }
    void b() { reset = true; }
    void a(int v) { rotation = v; }
    void b(int v) { mode = v; }
    void b(boolean v) { mirror = v; }
    void a(String k) { key = k; }
    void a(int w, int h) { width = w; height = h; }
    void a(int w, int h, int t) { width = w; height = h; texture = t; }
    void a(boolean snapshot) { }
}
