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

  default PsiClass[] getInterfaces() {
    return EMPTY_ARRAY;
  }

  default PsiClass[] getSupers() {
    PsiClass superClass = getSuperClass();
    PsiClass[] interfaces = getInterfaces();
    if (superClass == null) return interfaces;
    PsiClass[] result = new PsiClass[interfaces.length + 1];
    result[0] = superClass;
    System.arraycopy(interfaces, 0, result, 1, interfaces.length);
    return result;
  }

  /** Whether this class extends or implements the base class (through any depth when deep). */
  default boolean isInheritor(PsiClass baseClass, boolean checkDeep) {
    for (PsiClass aSuper : getSupers()) {
      if (aSuper == baseClass || aSuper.getQualifiedName() != null && aSuper.getQualifiedName().equals(baseClass.getQualifiedName())) return true;
      if (checkDeep && aSuper.isInheritor(baseClass, true)) return true;
    }
    return false;
  }
}
