// Stand-in for the IDE host: the key source of its hidden-string code. The key table is hidden and
// is not rebuilt: it decodes nothing; a salt comes back unchanged.
package com.intellij.ide.j.E;

public final class k3 {
  private k3() {
  }

  public static k3 a(long first, long second, Object context) {
    return new k3();
  }

  public long a(long salt) {
    return salt;
  }
}
