// Stand-in for the IDE host: a reference base that may resolve to several targets.
package com.intellij.psi;

public abstract class PsiPolyVariantReferenceBase<T extends PsiElement> extends PsiReferenceBase<T> implements PsiPolyVariantReference {
  protected PsiPolyVariantReferenceBase(T element) {
    super(element);
  }

  /** The single valid target, or null. */
  @Override
  public PsiElement resolve() {
    ResolveResult[] results = multiResolve(false);
    return results.length == 1 ? results[0].getElement() : null;
  }
}
