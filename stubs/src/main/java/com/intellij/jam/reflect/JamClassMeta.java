// Stand-in for the IDE host: reads a JAM element (an annotation-backed model object) from a class.
package com.intellij.jam.reflect;

import com.intellij.psi.PsiClass;

import java.util.function.Function;

public class JamClassMeta<T> {
  private final Function<PsiClass, T> factory;

  public JamClassMeta(Function<PsiClass, T> factory) {
    this.factory = factory;
  }

  public T getJamElement(PsiClass psiClass) {
    return psiClass == null ? null : factory.apply(psiClass);
  }
}
