// Stand-in for the IDE host (JavaScript plug-in): a name used as an expression; walks the local declarations visible
// at a place
package com.intellij.lang.javascript.psi.impl;

import com.intellij.lang.javascript.psi.JSElementBase;
import com.intellij.lang.javascript.psi.JSReferenceExpression;
import com.intellij.lang.javascript.psi.JSFunction;
import com.intellij.lang.javascript.psi.JSVariable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.ResolveState;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.scope.PsiScopeProcessor;

public class JSReferenceExpressionImpl extends PsiElementBase implements JSReferenceExpression {
  private final String myReferenceName;

  public JSReferenceExpressionImpl(String referenceName) {
    myReferenceName = referenceName;
  }

  @Override
  public String getReferenceName() {
    return myReferenceName;
  }

  @Override
  public String getText() {
    return myReferenceName;
  }

  /** Feeds the declarations before {@code place} in its scopes up to the file to the processor; false when it stopped. */
  public static boolean doProcessLocalDeclarations(PsiElement place, String name, PsiScopeProcessor processor,
                                                   boolean skipFunctionDeclarations, boolean includeParameters,
                                                   PsiElement lastParent) {
    PsiElement child = place;
    PsiElement scope = place.getParent();
    while (scope != null) {
      if (scope instanceof PsiElementBase base) {
        for (PsiElement sibling : base.getChildren()) {
          if (sibling == child) break;
          boolean declaration = sibling instanceof JSVariable || (!skipFunctionDeclarations && sibling instanceof JSFunction);
          if (declaration && (name == null || name.equals(((JSElementBase)sibling).getName()))) {
            if (!processor.execute(sibling, ResolveState.initial())) return false;
          }
        }
      }
      if (scope instanceof PsiFile) break;
      child = scope;
      scope = scope.getParent();
    }
    return true;
  }
}
