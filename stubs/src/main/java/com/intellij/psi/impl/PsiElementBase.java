// Stand-in for the IDE host: base of tree elements; keeps parent, children, text and validity
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import java.util.ArrayList;
import java.util.List;

public abstract class PsiElementBase extends UserDataHolderBase implements PsiElement {
  private final List<PsiElement> myChildren = new ArrayList<>();
  private PsiElement myParent;
  private boolean myValid = true;

  public <T extends PsiElement> T add(T child) {
    myChildren.add(child);
    if (child instanceof PsiElementBase base) base.myParent = this;
    return child;
  }

  public PsiElement[] getChildren() {
    return myChildren.toArray(PsiElement.EMPTY_ARRAY);
  }

  @Override
  public PsiElement getParent() {
    return myParent;
  }

  @Override
  public PsiElement getNextSibling() {
    return sibling(1);
  }

  @Override
  public PsiElement getPrevSibling() {
    return sibling(-1);
  }

  private PsiElement sibling(int step) {
    if (!(myParent instanceof PsiElementBase parent)) return null;
    int index = parent.myChildren.indexOf(this) + step;
    return index >= 0 && index < parent.myChildren.size() ? parent.myChildren.get(index) : null;
  }

  @Override
  public PsiFile getContainingFile() {
    return myParent == null ? null : myParent.getContainingFile();
  }

  @Override
  public Project getProject() {
    PsiFile file = getContainingFile();
    return file == null ? null : file.getProject();
  }

  @Override
  public boolean isValid() {
    return myValid && (myParent == null || myParent.isValid());
  }

  public void invalidate() {
    myValid = false;
  }

  @Override
  public String getText() {
    StringBuilder text = new StringBuilder();
    for (PsiElement child : myChildren) text.append(child.getText());
    return text.toString();
  }
}
