// Stand-in for the IDE host: the project's class lookup; the classes of the project's sources are
// added to it (the host reads them from its index).
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JavaPsiFacadeImpl extends JavaPsiFacade {
  private final Project project;
  private final List<PsiClass> classes = new CopyOnWriteArrayList<>();

  public JavaPsiFacadeImpl(Project project) {
    this.project = project;
  }

  public void addClass(PsiClass psiClass) {
    classes.add(psiClass);
  }

  public List<PsiClass> getClasses() {
    return classes;
  }

  @Override
  public Project getProject() {
    return project;
  }

  @Override
  public PsiClass findClass(String qualifiedName, GlobalSearchScope scope) {
    return classes.stream().filter(c -> qualifiedName.equals(c.getQualifiedName()) && (scope == null || scope.contains(c)))
      .findFirst().orElse(null);
  }

  @Override
  public PsiPackage findPackage(String qualifiedName) {
    boolean exists = classes.stream().anyMatch(c -> c.getQualifiedName() != null && c.getQualifiedName().startsWith(qualifiedName + "."));
    if (!exists) return null;
    return new MyPackage(qualifiedName);
  }

  private final class MyPackage extends UserDataHolderBase implements PsiPackage {
    private final String name;

    MyPackage(String name) {
      this.name = name;
    }

    @Override
    public String getQualifiedName() {
      return name;
    }

    @Override
    public String getName() {
      return name.substring(name.lastIndexOf('.') + 1);
    }

    @Override
    public Project getProject() {
      return project;
    }
  }
}
