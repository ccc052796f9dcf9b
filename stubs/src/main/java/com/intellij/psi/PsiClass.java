// Stand-in for the IDE host: a class.
package com.intellij.psi;

public interface PsiClass extends PsiMember {
  PsiClass[] EMPTY_ARRAY = new PsiClass[0];

  String getQualifiedName();

  default PsiField[] getFields() {
    return PsiField.EMPTY_ARRAY;
  }

  default PsiMethod[] getMethods() {
    return PsiMethod.EMPTY_ARRAY;
  }

  default PsiClass getSuperClass() {
    return null;
  }

  /** Whether this class extends or implements the base class (through any depth when deep). */
  default boolean isInheritor(PsiClass baseClass, boolean checkDeep) {
    PsiClass aSuper = getSuperClass();
    if (aSuper == null) return false;
    if (aSuper == baseClass || aSuper.getQualifiedName() != null && aSuper.getQualifiedName().equals(baseClass.getQualifiedName())) return true;
    return checkDeep && aSuper.isInheritor(baseClass, true);
  }
}
