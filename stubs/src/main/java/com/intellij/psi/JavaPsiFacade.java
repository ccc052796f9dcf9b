// Stand-in for the IDE host: finds classes and packages of a project.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.impl.JavaPsiFacadeImpl;
import com.intellij.psi.search.GlobalSearchScope;

public abstract class JavaPsiFacade {
  private static final Key<JavaPsiFacade> KEY = Key.create("JavaPsiFacade");

  public static JavaPsiFacade getInstance(Project project) {
    synchronized (KEY) {
      JavaPsiFacade facade = project.getUserData(KEY);
      if (facade == null) {
        facade = new JavaPsiFacadeImpl(project);
        project.putUserData(KEY, facade);
      }
      return facade;
    }
  }

  public abstract Project getProject();

  public abstract PsiClass findClass(String qualifiedName, GlobalSearchScope scope);

  public abstract PsiPackage findPackage(String qualifiedName);
}
