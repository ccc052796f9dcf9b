// Stand-in for the IDE host: Jakarta EE support: a class name under javax and jakarta.
package com.intellij.javaee.utils;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiElement;

public final class JavaeeClass {
  private final String myJavax;
  private final String myJakarta;

  private JavaeeClass(String javax, String jakarta) {
    myJavax = javax;
    myJakarta = jakarta;
  }

  /** From a name under javax. or jakarta.; other names stay as they are on both sides. */
  public static JavaeeClass create(String fqn) {
    if (fqn.startsWith("javax.")) return new JavaeeClass(fqn, "jakarta." + fqn.substring(6));
    if (fqn.startsWith("jakarta.")) return new JavaeeClass("javax." + fqn.substring(8), fqn);
    return new JavaeeClass(fqn, fqn);
  }

  public String javax() {
    return myJavax;
  }

  public String jakarta() {
    return myJakarta;
  }

  /** The name in use at the context: the stand-in takes jakarta. */
  public String fqn(PsiElement context) {
    return myJakarta;
  }

  public String fqn(Module module) {
    return myJakarta;
  }

  public boolean isFqn(String fqn) {
    return myJavax.equals(fqn) || myJakarta.equals(fqn);
  }
}
