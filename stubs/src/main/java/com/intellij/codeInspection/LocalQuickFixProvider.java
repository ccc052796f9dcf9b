// Stand-in for the IDE host: a reference that offers quick fixes.
package com.intellij.codeInspection;

public interface LocalQuickFixProvider {
  LocalQuickFix[] getQuickFixes();
}
