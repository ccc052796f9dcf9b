// Stand-in for the IDE host: a directory.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiDirectory extends PsiNamedElement {
  VirtualFile getVirtualFile();
}
