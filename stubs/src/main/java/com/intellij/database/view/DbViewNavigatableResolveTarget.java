// Stand-in for the IDE host: database plug-in: a resolve target that navigates to a database object.
package com.intellij.database.view;

import com.intellij.database.psi.DbElement;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;

public class DbViewNavigatableResolveTarget extends UserDataHolderBase implements PsiElement {
  private final DbElement myElement;

  public DbViewNavigatableResolveTarget(DbElement element) {
    myElement = element;
  }

  public DbElement getElement() {
    return myElement;
  }

  @Override
  public Project getProject() {
    return myElement.getProject();
  }
}
