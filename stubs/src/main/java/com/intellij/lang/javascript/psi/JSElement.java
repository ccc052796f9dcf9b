// Stand-in for the IDE host (JavaScript plug-in): a JavaScript tree element
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiElement;

public interface JSElement extends PsiElement {
}
