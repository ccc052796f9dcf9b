// Stand-in for the IDE host: a source file built in memory that declares classes.
package com.intellij.psi.impl.light;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiFile;

public class LightJavaFile extends LightElement implements PsiClassOwner {
  private final VirtualFile virtualFile;
  private final PsiClass[] classes;

  public LightJavaFile(Project project, VirtualFile virtualFile, PsiClass... classes) {
    super(project);
    this.virtualFile = virtualFile;
    this.classes = classes;
    for (PsiClass aClass : classes) {
      if (aClass instanceof LightElement light) light.setParent(this);
    }
  }

  @Override
  public PsiClass[] getClasses() {
    return classes;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return virtualFile;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public String getName() {
    return virtualFile.getName();
  }
}
