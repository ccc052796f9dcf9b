// Stand-in for the IDE host (JavaScript plug-in): a named declaration, member of a namespace
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiNamedElement;

public interface JSElementBase extends JSElement, PsiNamedElement {
  JSQualifiedName getNamespace();
}
