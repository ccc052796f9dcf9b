// Stand-in for the IDE host (JAM support): helpers on model files.
package com.intellij.jam.model.util;

import com.intellij.psi.PsiFile;

public class JamCommonUtil {
  /** The module and the modules that depend on it (the stand-in has no module dependencies). */
  public static java.util.List<com.intellij.openapi.module.Module> getAllDependentModules(com.intellij.openapi.module.Module module) {
    return java.util.List.of(module);
  }

  /** The constant value of an annotation member (a literal's value), or null. */
  public static Object computeMemberValue(com.intellij.psi.PsiElement value) {
    return value instanceof com.intellij.psi.PsiLiteralValue literal ? literal.getValue() : null;
  }

  public static <T> T getObjectValue(com.intellij.psi.PsiAnnotationMemberValue value, Class<T> type) {
    Object o = computeMemberValue(value);
    return type.isInstance(o) ? type.cast(o) : null;
  }

  /** The class and its superclasses, nearest first. */
  public static java.util.List<com.intellij.psi.PsiClass> getSuperClassList(com.intellij.psi.PsiClass psiClass) {
    java.util.List<com.intellij.psi.PsiClass> result = new java.util.ArrayList<>();
    for (com.intellij.psi.PsiClass c = psiClass; c != null && !result.contains(c); c = c.getSuperClass()) result.add(c);
    return result;
  }

  /** Whether the file is an XML file (by its name). */
  public static boolean isPlainXmlFile(PsiFile file) {
    return file != null && file.getName() != null && file.getName().endsWith(".xml");
  }
}
