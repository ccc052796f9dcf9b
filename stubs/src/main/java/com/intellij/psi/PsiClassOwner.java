// Stand-in for the IDE host: a file that declares classes.
package com.intellij.psi;

public interface PsiClassOwner extends PsiFile {
  PsiClass[] getClasses();

  default String getPackageName() {
    return "";
  }
}
