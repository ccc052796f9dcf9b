// Stand-in for the IDE host: a source file.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiNamedElement {
  VirtualFile getVirtualFile();

  @Override
  default PsiFile getContainingFile() {
    return this;
  }
}
