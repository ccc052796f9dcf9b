// Stand-in for the IDE host: finds the module an element belongs to (kept on its file under KEY_MODULE).
package com.intellij.openapi.module;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class ModuleUtilCore {
  public static final Key<Module> KEY_MODULE = Key.create("Module");

  public static Module findModuleForPsiElement(PsiElement element) {
    PsiFile file = element instanceof PsiFile f ? f : element.getContainingFile();
    Module module = file == null ? null : file.getUserData(KEY_MODULE);
    return module != null ? module : element.getUserData(KEY_MODULE);
  }
}
