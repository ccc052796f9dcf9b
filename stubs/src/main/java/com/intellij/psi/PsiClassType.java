// Stand-in for the IDE host: a class type with its type arguments.
package com.intellij.psi;

public abstract class PsiClassType extends PsiType {
  public abstract PsiClass resolve();

  public abstract PsiType[] getParameters();

  public abstract String getClassName();
}
