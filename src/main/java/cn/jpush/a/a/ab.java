/*
 * Holds up to 26 optional nested values and records which are present in the bit mask b_3, where
 * bit k (0x1 << k) flags the k-th field in the order c, d_3, e_2, f_2, and so on through A and B.
 * Each has-check and getter pair, such as A() and B(), reads one bit and returns the matching
 * field. c() sums a size over the present fields and caches it in D. a(output) passes each present
 * field with its number to output in ascending order. The static block fills one shared instance,
 * which a() returns.
 */
package cn.jpush.a.a;

import java.io.IOException;

public final class ab extends com.google.protobuf.jpush.h
{
  private static final ab a = new ab();
  /**
   * The fields are package-private, so code in this package can assign them and b_3 directly.
   * Declaration order differs from bit order: w, for example, is bit 20 (0x100000).
   */
  am w;
  bn d_3;
  f t;
  aq p;
  /**
   * With b_3 = 0x3, b() and e() return true and every other has-check returns false.
   */
  int b_3;
  /**
   * Only ac() writes C, moving it from -1 to 1.
   */
  private byte C = -1;
  /**
   * Holds -1 until c() first runs. Nothing here clears it, so b_3 and the fields must be settled
   * before the first c() or a(output) call.
   */
  private int D = -1;
  d g;
  h h_2;
  j i;
  o j_2;
  s k;
  m l;
  q m_2;
  u n;
  ba o_2;
  bc q_2;
  ay r;
  b s_2;
  af u_2;
  bp v;
  aw x;
  ak y;
  au z;
  ai A;
  bl c;
  bi e_2;
  be f_2;
  as B;

  /**
   * Used for the shared instance a; b_3 stays 0.
   */
  private ab()
  {
  }

  /**
   * builder is not read here, so b_3 and the fields keep their defaults unless code in the package
   * sets them.
   */
  private ab(ac builder)
  {
    super((byte) 0);
  }

  /**
   * The extra byte only tells this package-visible constructor apart from the private one it
   * delegates to.
   */
  ab(ac builder, byte unused)
  {
    this(builder);
  }

  public static ab a()
  {
    return a;
  }

  public static ac ad()
  {
    return ac.access$6400();
  }

  /**
   * Starts from the same ac.access$6400() call as ad(), then passes message to that result's a
   * method.
   */
  public static ac a(ab message)
  {
    return ac.access$6400().a(message);
  }

  public final boolean A()
  {
    // Each has-check masks one bit and compares it with the same value; 0x1000 & b_3 equals 4096
    // only when bit 12 is set, and B() returns the matching field o_2.
    return (0x1000 & this.b_3) == 4096;
  }

  public final ba B()
  {
    return this.o_2;
  }

  public final boolean C()
  {
    return (0x2000 & this.b_3) == 8192;
  }

  public final aq D()
  {
    return this.p;
  }

  public final boolean E()
  {
    return (0x4000 & this.b_3) == 16384;
  }

  public final bc F()
  {
    return this.q_2;
  }

  public final boolean G()
  {
    return (0x8000 & this.b_3) == 32768;
  }

  public final ay H()
  {
    return this.r;
  }

  public final boolean I()
  {
    return (0x10000 & this.b_3) == 65536;
  }

  public final b J()
  {
    return this.s_2;
  }

  public final boolean K()
  {
    return (0x20000 & this.b_3) == 131072;
  }

  public final f L()
  {
    return this.t;
  }

  public final boolean M()
  {
    return (0x40000 & this.b_3) == 262144;
  }

  public final af N()
  {
    return this.u_2;
  }

  public final boolean O()
  {
    return (0x80000 & this.b_3) == 524288;
  }

  public final bp P()
  {
    return this.v;
  }

  public final boolean Q()
  {
    return (0x100000 & this.b_3) == 1048576;
  }

  public final am R()
  {
    return this.w;
  }

  public final boolean S()
  {
    return (0x200000 & this.b_3) == 2097152;
  }

  public final aw T()
  {
    return this.x;
  }

  public final boolean U()
  {
    return (0x400000 & this.b_3) == 4194304;
  }

  public final ak V()
  {
    return this.y;
  }

  public final boolean W()
  {
    return (0x800000 & this.b_3) == 8388608;
  }

  public final au X()
  {
    return this.z;
  }

  public final boolean Y()
  {
    return (0x1000000 & this.b_3) == 16777216;
  }

  public final ai Z()
  {
    return this.A;
  }

  @Override
  public final void a(com.google.protobuf.jpush.e output)
    throws IOException
  {
    // Calling c() first makes sure D is cached before output is used. Fields go out in bit order
    // with numbers 1 to 16, then 18, 19, 20, 23 and 31 to 36.
    c();
    if ((0x1 & this.b_3) == 1)
      output.a(1, this.c);
    if ((0x2 & this.b_3) == 2)
      output.a(2, this.d_3);
    if ((0x4 & this.b_3) == 4)
      output.a(3, this.e_2);
    if ((0x8 & this.b_3) == 8)
      output.a(4, this.f_2);
    if ((0x10 & this.b_3) == 16)
      output.a(5, this.g);
    if ((0x20 & this.b_3) == 32)
      output.a(6, this.h_2);
    if ((0x40 & this.b_3) == 64)
      output.a(7, this.i);
    if ((0x80 & this.b_3) == 128)
      output.a(8, this.j_2);
    if ((0x100 & this.b_3) == 256)
      output.a(9, this.k);
    if ((0x200 & this.b_3) == 512)
      output.a(10, this.l);
    if ((0x400 & this.b_3) == 1024)
      output.a(11, this.m_2);
    if ((0x800 & this.b_3) == 2048)
      output.a(12, this.n);
    if ((0x1000 & this.b_3) == 4096)
      output.a(13, this.o_2);
    if ((0x2000 & this.b_3) == 8192)
      output.a(14, this.p);
    if ((0x4000 & this.b_3) == 16384)
      output.a(15, this.q_2);
    if ((0x8000 & this.b_3) == 32768)
      output.a(16, this.r);
    // Bit 0x10000 (s_2) goes out as number 18, not 17; numbers 17, 21, 22 and 24 to 30 are never
    // written.
    if ((0x10000 & this.b_3) == 65536)
      output.a(18, this.s_2);
    if ((0x20000 & this.b_3) == 131072)
      output.a(19, this.t);
    if ((0x40000 & this.b_3) == 262144)
      output.a(20, this.u_2);
    if ((0x80000 & this.b_3) == 524288)
      output.a(23, this.v);
    if ((0x100000 & this.b_3) == 1048576)
      output.a(31, this.w);
    if ((0x200000 & this.b_3) == 2097152)
      output.a(32, this.x);
    if ((0x400000 & this.b_3) == 4194304)
      output.a(33, this.y);
    if ((0x800000 & this.b_3) == 8388608)
      output.a(34, this.z);
    if ((0x1000000 & this.b_3) == 16777216)
      output.a(35, this.A);
    if ((0x2000000 & this.b_3) == 33554432)
      output.a(36, this.B);
  }

  public final boolean aa()
  {
    return (0x2000000 & this.b_3) == 33554432;
  }

  public final as ab()
  {
    return this.B;
  }

  // Caches the result on first call; a stored value other than 1 means not initialized.
  public final boolean ac()
  {
    // On the first call C is -1, so C becomes 1 and true is returned; on later calls C is 1, so
    // true is returned again.
    boolean initialized = true;
    byte state = this.C;
    if (state != -1)
    {
      if (state != 1)
        initialized = false;
    }
    else
      this.C = 1;
    return initialized;
  }

  public final boolean b()
  {
    return (0x1 & this.b_3) == 1;
  }

  @Override
  public final int c()
  {
    // Adds e.b(number, field) for each set bit, using the same numbers as a(output). With b_3 = 0
    // the sum is 0 and D becomes 0.
    int size = this.D;
    if (size == -1)
    {
      size = 0;
      if ((0x1 & this.b_3) == 1)
        size += com.google.protobuf.jpush.e.b(1, this.c);
      if ((0x2 & this.b_3) == 2)
        size += com.google.protobuf.jpush.e.b(2, this.d_3);
      if ((0x4 & this.b_3) == 4)
        size += com.google.protobuf.jpush.e.b(3, this.e_2);
      if ((0x8 & this.b_3) == 8)
        size += com.google.protobuf.jpush.e.b(4, this.f_2);
      if ((0x10 & this.b_3) == 16)
        size += com.google.protobuf.jpush.e.b(5, this.g);
      if ((0x20 & this.b_3) == 32)
        size += com.google.protobuf.jpush.e.b(6, this.h_2);
      if ((0x40 & this.b_3) == 64)
        size += com.google.protobuf.jpush.e.b(7, this.i);
      if ((0x80 & this.b_3) == 128)
        size += com.google.protobuf.jpush.e.b(8, this.j_2);
      if ((0x100 & this.b_3) == 256)
        size += com.google.protobuf.jpush.e.b(9, this.k);
      if ((0x200 & this.b_3) == 512)
        size += com.google.protobuf.jpush.e.b(10, this.l);
      if ((0x400 & this.b_3) == 1024)
        size += com.google.protobuf.jpush.e.b(11, this.m_2);
      if ((0x800 & this.b_3) == 2048)
        size += com.google.protobuf.jpush.e.b(12, this.n);
      if ((0x1000 & this.b_3) == 4096)
        size += com.google.protobuf.jpush.e.b(13, this.o_2);
      if ((0x2000 & this.b_3) == 8192)
        size += com.google.protobuf.jpush.e.b(14, this.p);
      if ((0x4000 & this.b_3) == 16384)
        size += com.google.protobuf.jpush.e.b(15, this.q_2);
      if ((0x8000 & this.b_3) == 32768)
        size += com.google.protobuf.jpush.e.b(16, this.r);
      if ((0x10000 & this.b_3) == 65536)
        size += com.google.protobuf.jpush.e.b(18, this.s_2);
      if ((0x20000 & this.b_3) == 131072)
        size += com.google.protobuf.jpush.e.b(19, this.t);
      if ((0x40000 & this.b_3) == 262144)
        size += com.google.protobuf.jpush.e.b(20, this.u_2);
      if ((0x80000 & this.b_3) == 524288)
        size += com.google.protobuf.jpush.e.b(23, this.v);
      if ((0x100000 & this.b_3) == 1048576)
        size += com.google.protobuf.jpush.e.b(31, this.w);
      if ((0x200000 & this.b_3) == 2097152)
        size += com.google.protobuf.jpush.e.b(32, this.x);
      if ((0x400000 & this.b_3) == 4194304)
        size += com.google.protobuf.jpush.e.b(33, this.y);
      if ((0x800000 & this.b_3) == 8388608)
        size += com.google.protobuf.jpush.e.b(34, this.z);
      if ((0x1000000 & this.b_3) == 16777216)
        size += com.google.protobuf.jpush.e.b(35, this.A);
      if ((0x2000000 & this.b_3) == 33554432)
        size += com.google.protobuf.jpush.e.b(36, this.B);
      // Stored so later calls skip the sum; only the value -1 triggers a recomputation.
      this.D = size;
    }
    return size;
  }

  public final bl d()
  {
    return this.c;
  }

  public final boolean e()
  {
    return (0x2 & this.b_3) == 2;
  }

  public final bn f()
  {
    return this.d_3;
  }

  public final boolean g()
  {
    return (0x4 & this.b_3) == 4;
  }

  public final bi h()
  {
    return this.e_2;
  }

  public final boolean i()
  {
    return (0x8 & this.b_3) == 8;
  }

  public final be j()
  {
    return this.f_2;
  }

  public final boolean k()
  {
    return (0x10 & this.b_3) == 16;
  }

  public final d l()
  {
    return this.g;
  }

  public final boolean m()
  {
    return (0x20 & this.b_3) == 32;
  }

  public final h n()
  {
    return this.h_2;
  }

  public final boolean o()
  {
    return (0x40 & this.b_3) == 64;
  }

  public final j p()
  {
    return this.i;
  }

  public final boolean q()
  {
    return (0x80 & this.b_3) == 128;
  }

  public final o r()
  {
    return this.j_2;
  }

  public final boolean s()
  {
    return (0x100 & this.b_3) == 256;
  }

  public final s t()
  {
    return this.k;
  }

  public final boolean u()
  {
    return (0x200 & this.b_3) == 512;
  }

  public final m v()
  {
    return this.l;
  }

  public final boolean w()
  {
    return (0x400 & this.b_3) == 1024;
  }

  public final q x()
  {
    return this.m_2;
  }

  public final boolean y()
  {
    return (0x800 & this.b_3) == 2048;
  }

  public final u z()
  {
    return this.n;
  }

  static
  {
    // Fills every field of the shared instance from the static a() of that field's type. b_3 is
    // left at 0, so c() and a(output) on this instance skip every field.
    a.c = bl.a();
    a.d_3 = bn.a();
    a.e_2 = bi.a();
    a.f_2 = be.a();
    a.g = d.a();
    a.h_2 = h.a();
    a.i = j.a();
    a.j_2 = o.a();
    a.k = s.a();
    a.l = m.a();
    a.m_2 = q.a();
    a.n = u.a();
    a.o_2 = ba.a();
    a.p = aq.a();
    a.q_2 = bc.a();
    a.r = ay.a();
    a.s_2 = b.a();
    a.t = f.a();
    a.u_2 = af.a();
    a.v = bp.a();
    a.w = am.a();
    a.x = aw.a();
    a.y = ak.a();
    a.z = au.a();
    a.A = ai.a();
    a.B = as.a();
  }
}
