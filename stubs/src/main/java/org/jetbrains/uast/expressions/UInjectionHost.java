// Stand-in for the IDE host: a string literal that can carry an injected language.
package org.jetbrains.uast.expressions;

import com.intellij.psi.PsiElement;
import org.jetbrains.uast.UElement;

public interface UInjectionHost extends UElement {
  PsiElement getPsiLanguageInjectionHost();
}
