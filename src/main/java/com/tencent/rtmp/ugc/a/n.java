/*
 * Extends an with two helpers built from the same context. Nearly every public method wraps its
 * arguments, together with this instance, in a small object and hands it to the single-argument b
 * overload instead of acting directly. Methods here that return a boolean return true whatever the
 * handed-over work does. c(String) is the exception: it calls h directly and returns its result,
 * or 0 when h is null or throws. d() lazily creates the b field once and logs a failure.
 */
package com.tencent.rtmp.ugc.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class n extends an
{
  com.tencent.rtmp.ugc.a.a_2 i;
  e_2 h;

  public n(Context context, an.a_2 callback)
  {
    super(context);
    this.i = new com.tencent.rtmp.ugc.a.a_2(context, this, callback);
    this.h = new e_2(context, this);
  }

  public final void b(int value)
  {
    b(new p(this, value));
  }

  @Override
  protected final void d()
  {
    try {
      // Created only while b is null, so repeated calls reuse it; on an exception b stays null and
      // only a log line is left.
      if (this.b == null)
        this.b = new d_2(this.e, true);
    }
    catch (Exception exception) {
      exception.printStackTrace();
      TXLog.e("TXUGCCameraRecord", "record: start muxier error");
    }
  }

  @Override
  public final void a(boolean flag)
  {
    // The y object is handed over before the superclass's a(flag) runs.
    b(new y(this));
    super.a(flag);
  }

  public final void a(float value)
  {
    b(new t(this, value));
  }

  public final void a(TXCloudVideoView view)
  {
    // A null view is logged and rejected before anything is handed to b.
    if (view == null) {
      TXLog.e("TXUGCCameraRecord", "startCameraPreview error when view is null");
      return;
    }
    b(new ab(this, view));
  }

  public final void b(boolean enabled)
  {
    b(new ad(this, enabled));
  }

  public final boolean b(float value) {
    b(new x(this, value));
    return true;
  }

  public final void a(int value) {
    b(new af(this, value));
  }

  public final boolean c(float value) {
    b(new z(this, value));
    return true;
  }

  public final boolean c() {
    b(new w(this));
    return true;
  }

  public final void b() {
    b(new ac(this));
  }

  public final void a(Bitmap bitmap) {
    b(new q(this, bitmap));
  }

  public final void c(boolean enabled) {
    b(new u(this, enabled));
  }

  public final void a(String path) {
    b(new r(this, path));
  }

  public final void a(String path, boolean flag) {
    b(new s(this, path, flag));
  }

  public final boolean b(String path) {
    b(new v(this, path));
    return true;
  }

  /**
   * Exceptions from h are printed and 0 is returned.
   */
  public final int c(String path) {
    int result = 0;
    try {
      if (this.h != null)
        result = this.h.b(path);
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    return result;
  }

  public final void a(int first, int second) {
    b(new ae(this, first, second));
  }

  public final void a(TXRecordCommon.ITXBGMNotify notify) {
    b(new aa(this, notify));
  }

  @Override
  public final void a() {
    // Here the order is reversed: the superclass runs first, then o is handed over.
    super.a();
    b(new o(this));
  }
}
