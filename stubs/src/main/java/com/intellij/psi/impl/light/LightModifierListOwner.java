// Stand-in for the IDE host: an in-memory element that carries annotations.
package com.intellij.psi.impl.light;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiMember;

import java.util.ArrayList;
import java.util.List;

public abstract class LightModifierListOwner extends LightElement implements PsiMember {
  private final String name;
  private final List<PsiAnnotation> annotations = new ArrayList<>();

  protected LightModifierListOwner(Project project, String name) {
    super(project);
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public PsiAnnotation[] getAnnotations() {
    return annotations.toArray(PsiAnnotation.EMPTY_ARRAY);
  }

  public LightModifierListOwner addAnnotation(PsiAnnotation annotation) {
    annotations.add(annotation);
    if (annotation instanceof LightElement light) light.setParent(this);
    return this;
  }
}
