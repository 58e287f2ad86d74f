/*
 * Runnable that, unless the owner's h flag is set, passes its buffer to the owner through up to
 * two hand-offs, the first only for mode 0.
 */
package com.tencent.rtmp.ugc.a;

final class m implements Runnable
{
  final l d;
  final int a;
  final byte[] b;
  final long c;

  m(l owner, int mode, byte[] data, long timestamp)
  {
    this.d = owner;
    this.a = mode;
    this.b = data;
    this.c = timestamp;
  }

  @Override
  public final void run() {
    if (!this.d.h) {
      if ((this.d.a) && (this.a == 0)) {
        l.access$4400(this.d, this.b);
      }
      if (this.d.b)
        l.access$5200(this.d, this.b, this.a, this.c);
    }
  }
}
