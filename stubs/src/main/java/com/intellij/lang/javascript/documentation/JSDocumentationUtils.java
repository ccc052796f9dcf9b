// Stand-in for the IDE host (JavaScript plug-in): documentation helpers; an element is deprecated when the comment
// right before it says @deprecated
package com.intellij.lang.javascript.documentation;

import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;

public final class JSDocumentationUtils {
  private JSDocumentationUtils() {
  }

  public static boolean isDeprecated(PsiElement element) {
    if (element == null) return false;
    PsiElement previous = element.getPrevSibling();
    return previous instanceof PsiComment && previous.getText() != null && previous.getText().contains("@deprecated");
  }
}
