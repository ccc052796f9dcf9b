// Stand-in for the IDE host: a field built in memory.
package com.intellij.psi.impl.light;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiType;

public class LightFieldBuilder extends LightModifierListOwner implements PsiField {
  private final PsiType type;

  public LightFieldBuilder(Project project, String name, PsiType type) {
    super(project, name);
    this.type = type;
  }

  @Override
  public PsiType getType() {
    return type;
  }

  @Override
  public PsiClass getContainingClass() {
    return getParent() instanceof PsiClass c ? c : null;
  }

  @Override
  public String toString() {
    return "LightField:" + getName();
  }
}
