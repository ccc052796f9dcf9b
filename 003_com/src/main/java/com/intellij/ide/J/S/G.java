package com.intellij.ide.J.S;

import com.intellij.ide.J.c;
import com.intellij.ide.J.u.jr;

/** The session's handler: passes every call on to the connection handler it wraps. */
public class G implements com.intellij.ide.J.t {
  private final d session;
  private final jr conn;

  public G(d session, jr conn) {
    this.session = session;
    this.conn = conn;
  }
  public void j(long a0, c a1) { conn.j(a0, a1); }
  public void j(long a0, c a1, v a2) { conn.j(a0, a1, a2); }
  public java.util.List j(long a0, c a1, com.intellij.account.A.j a2) { return conn.j(a0, a1, a2); }
  public com.intellij.ide.J.B j_3(long a0, c a1, boolean a2, boolean a3) { return conn.j_3(a0, a1, a2, a3); }
  public boolean j(long a0, c a1, boolean a2, boolean a3) { return conn.j(a0, a1, a2, a3); }
  public void j(c a0, boolean a1, boolean a2, long a3) { conn.j(a0, a1, a2, a3); }
  public String J(long a0, c a1, boolean a2) { return conn.J(a0, a1, a2); }
  public String A(c a0, long a1, int a2, boolean a3) { return conn.A(a0, a1, a2, a3); }
  public String u(long a0, c a1, boolean a2) { return conn.u(a0, a1, a2); }
  public String U(long a0, c a1, boolean a2) { return conn.U(a0, a1, a2); }
  public String j(long a0, c a1, boolean a2) { return conn.j(a0, a1, a2); }
  public com.intellij.ide.J.u.jb j(long a0, int a1) { return conn.j(a0, a1); }
  public String J(c a0, long a1) { return conn.J(a0, a1); }
  public String j(c a0, long a1) { return conn.j(a0, a1); }
  public String U(long a0, c a1) { return conn.U(a0, a1); }
  public String j(long a0, c a1, String a2) { return conn.j(a0, a1, a2); }
  public String j(long a0, String a1) { return conn.j(a0, a1); }
}
