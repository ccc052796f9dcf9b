// Stand-in for the IDE host: bean property helpers.
package com.intellij.psi.util;

import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;

public final class PropertyUtilBase {
  /** A field's name, or the property of a getter/setter (getX/isX/setX gives x); else null. */
  public static String getPropertyName(PsiMember member) {
    String name = member.getName();
    if (member instanceof PsiField || name == null) return name;
    if (member instanceof PsiMethod) {
      for (String prefix : new String[]{"get", "is", "set"}) {
        if (name.startsWith(prefix) && name.length() > prefix.length() && Character.isUpperCase(name.charAt(prefix.length()))) {
          String rest = name.substring(prefix.length());
          return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
        }
      }
    }
    return null;
  }
}
