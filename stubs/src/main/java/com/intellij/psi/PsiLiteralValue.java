// Stand-in for the IDE host: a literal with its value.
package com.intellij.psi;

public interface PsiLiteralValue {
  Object getValue();
}
