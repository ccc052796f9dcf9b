// Stand-in for the IDE host: a pointer to an element that survives changes.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface SmartPsiElementPointer<E extends PsiElement> {
  E getElement();

  Project getProject();

  default PsiFile getContainingFile() {
    E element = getElement();
    return element == null ? null : element.getContainingFile();
  }

  default VirtualFile getVirtualFile() {
    PsiFile file = getContainingFile();
    return file == null ? null : file.getVirtualFile();
  }
}
