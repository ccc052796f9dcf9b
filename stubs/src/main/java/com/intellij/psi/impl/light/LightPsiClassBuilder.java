// Stand-in for the IDE host: a class built in memory.
package com.intellij.psi.impl.light;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;

import java.util.ArrayList;
import java.util.List;

public class LightPsiClassBuilder extends LightModifierListOwner implements PsiClass {
  private final String qualifiedName;
  private final List<PsiField> fields = new ArrayList<>();

  public LightPsiClassBuilder(Project project, String qualifiedName) {
    super(project, qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1));
    this.qualifiedName = qualifiedName;
  }

  @Override
  public String getQualifiedName() {
    return qualifiedName;
  }

  @Override
  public PsiField[] getFields() {
    return fields.toArray(PsiField.EMPTY_ARRAY);
  }

  public LightPsiClassBuilder addField(PsiField field) {
    fields.add(field);
    if (field instanceof LightElement light) light.setParent(this);
    return this;
  }

  @Override
  public String toString() {
    return "LightClass:" + qualifiedName;
  }
}
