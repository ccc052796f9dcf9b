// Stand-in for the IDE host: a class type of a given class (or a qualified name resolved in the project).
package com.intellij.psi.impl.source;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.Arrays;
import java.util.stream.Collectors;

public class PsiImmediateClassType extends PsiClassType {
  private final PsiClass psiClass;
  private final String qualifiedName;
  private final Project project;
  private final PsiType[] parameters;

  public PsiImmediateClassType(PsiClass psiClass, PsiType... parameters) {
    this.psiClass = psiClass;
    this.qualifiedName = psiClass.getQualifiedName();
    this.project = psiClass.getProject();
    this.parameters = parameters;
  }

  public PsiImmediateClassType(String qualifiedName, Project project, PsiType... parameters) {
    this.psiClass = null;
    this.qualifiedName = qualifiedName;
    this.project = project;
    this.parameters = parameters;
  }

  @Override
  public PsiClass resolve() {
    if (psiClass != null) return psiClass;
    return project == null ? null : JavaPsiFacade.getInstance(project).findClass(qualifiedName, GlobalSearchScope.allScope(project));
  }

  @Override
  public PsiType[] getParameters() {
    return parameters;
  }

  @Override
  public String getClassName() {
    return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
  }

  @Override
  public String getCanonicalText() {
    if (parameters.length == 0) return qualifiedName;
    return qualifiedName + Arrays.stream(parameters).map(PsiType::getCanonicalText).collect(Collectors.joining(", ", "<", ">"));
  }
}
