/*
 * A GLSurfaceView with an OpenGL ES 2.0 context kept across pauses, drawing only when asked and
 * delegating the drawing itself to its c_2 object. It registers with TXRtmpApi under a string key.
 * Frames then arrive through a(width, height, texture), which hands them to c_2, records the frame
 * size and requests a draw. The d flag starts true and is set again on detach, so the next
 * onSurfaceChanged calls c_2's b() once. Touch events go to an optional listener before the
 * default handling.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class e_2 extends GLSurfaceView
  implements GLSurfaceView.Renderer, TXRtmpApi.b_2
{
  private static final String a = e_2.class.getSimpleName();
  c_2 b = new c_2();
  private View.OnTouchListener c;
  private boolean d = true;
  private int g;
  private int h;
  private boolean e = false;
  private String f = "";

  public e_2(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    setEGLContextClientVersion(2);
    // 8-bit red, green and blue with no alpha, depth or stencil bits.
    setEGLConfigChooser(8, 8, 8, 0, 0, 0);
    setPreserveEGLContextOnPause(true);
    setRenderer(this);
    // 0 is RENDERMODE_WHEN_DIRTY, so a frame is drawn only after requestRender.
    setRenderMode(0);
  }

  public final int b()
  {
    return this.h;
  }

  public final int a()
  {
    return this.g;
  }

  public final void a(int value)
  {
    this.b.a(value);
  }

  public final void b(int value)
  {
    this.b.b(value);
  }

  public final void b(boolean reset)
  {
    this.d = reset;
    // The f object is queued to run on the GL thread.
    if (this.d)
      queueEvent(new f(this));
  }

  public final void a(boolean enabled)
  {
    this.b.b(enabled);
  }

  public final void a(String key)
  {
    this.f = key;
    this.b.a(this.f);
    // Registration is repeated with the current key on surface creation and change.
    TXRtmpApi.addRenderNotify(this.f, this);
  }

  public final void c()
  {
    this.e = true;
    requestRender();
  }

  public final void a(View.OnTouchListener listener)
  {
    this.c = listener;
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    TXLog.i(a, "onSurfaceCreated");
    // 16640 is GL_COLOR_BUFFER_BIT (16384) plus GL_DEPTH_BUFFER_BIT (256).
    GLES20.glClear(16640);
    this.b.a();
    TXRtmpApi.addRenderNotify(this.f, this);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.c != null) {
      this.c.onTouch(this, event);
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    TXLog.i(a, "onSurfaceChanged, width=" + width + ", height=" + height);
    this.g = width;
    this.h = height;
    GLES20.glViewport(0, 0, width, height);
    TXRtmpApi.addRenderNotify(this.f, this);
    if (this.d) {
      this.b.b();
      this.d = false;
    }
    this.b.a(width, height);
    // -4 is THREAD_PRIORITY_DISPLAY, applied to the GL thread that calls this.
    android.os.Process.setThreadPriority(-4);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    TXLog.i(a, "onDetachedFromWindow");
    TXRtmpApi.delRenderNotify(this.f);
    b(true);
    super.onDetachedFromWindow();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    TXLog.i(a, "surfaceDestroyed");
    super.surfaceDestroyed(holder);
  }

  @Override
  public final void a(int width, int height, int texture) {
    this.b.a(width, height, texture);
    // The stored size follows the latest frame, so a() and b() may report the frame size rather
    // than the view size.
    if ((width != this.g) || (height != this.h)) {
      this.g = width;
      this.h = height;
    }
    requestRender();
  }

  @Override
  public void onDrawFrame(GL10 gl)
  {
    this.b.a(this.e);
    // Cleared after each draw, so only the draw right after c() sees true.
    this.e = false;
  }
}
