// Stand-in for the IDE host: a set of places to search in.
package com.intellij.psi.search;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public abstract class GlobalSearchScope {
  public abstract boolean contains(PsiElement element);

  public static GlobalSearchScope allScope(Project project) {
    return new GlobalSearchScope() {
      @Override
      public boolean contains(PsiElement element) {
        return true;
      }
    };
  }

  public static GlobalSearchScope moduleScope(Module module) {
    return new GlobalSearchScope() {
      @Override
      public boolean contains(PsiElement element) {
        return ModuleUtilCore.findModuleForPsiElement(element) == module;
      }
    };
  }

  public static GlobalSearchScope moduleRuntimeScope(Module module, boolean includeTests) {
    return moduleScope(module);
  }
}
