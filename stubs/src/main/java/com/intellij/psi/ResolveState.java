// Stand-in for the IDE host: state passed along with resolve results
package com.intellij.psi;

public final class ResolveState {
  private static final ResolveState INITIAL = new ResolveState();

  private ResolveState() {
  }

  public static ResolveState initial() {
    return INITIAL;
  }
}
