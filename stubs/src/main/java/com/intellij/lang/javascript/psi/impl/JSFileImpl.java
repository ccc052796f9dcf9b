// Stand-in for the IDE host (JavaScript plug-in): a JavaScript or TypeScript file
package com.intellij.lang.javascript.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiElementBase;

public class JSFileImpl extends PsiElementBase implements PsiFile {
  private final Project myProject;
  private final String myName;

  public JSFileImpl(Project project, String name) {
    myProject = project;
    myName = name;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return null;
  }
}
