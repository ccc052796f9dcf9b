// Stand-in for the IDE host: an element of the program structure.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import javax.swing.Icon;

public interface PsiElement extends UserDataHolder {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  Project getProject();

  default PsiElement getParent() {
    return null;
  }

  default PsiElement[] getChildren() {
    return EMPTY_ARRAY;
  }

  default PsiFile getContainingFile() {
    return null;
  }

  default boolean isValid() {
    return true;
  }

  default Language getLanguage() {
    return Language.ANY;
  }

  default String getText() {
    return null;
  }

  default PsiElement getNextSibling() {
    return null;
  }

  default PsiElement getPrevSibling() {
    return null;
  }

  default PsiReference[] getReferences() {
    return PsiReference.EMPTY_ARRAY;
  }

  default Icon getIcon(int flags) {
    return null;
  }
}
