// Stand-in for the IDE host: an element built in memory rather than parsed from a file.
package com.intellij.psi.impl.light;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public abstract class LightElement extends UserDataHolderBase implements PsiElement {
  private final Project project;
  private PsiElement parent;

  protected LightElement(Project project) {
    this.project = project;
  }

  @Override
  public Project getProject() {
    return project;
  }

  @Override
  public PsiElement getParent() {
    return parent;
  }

  public void setParent(PsiElement parent) {
    this.parent = parent;
  }

  @Override
  public PsiFile getContainingFile() {
    return parent == null ? null : parent.getContainingFile();
  }
}
