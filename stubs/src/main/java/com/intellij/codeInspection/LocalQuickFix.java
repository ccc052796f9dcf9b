// Stand-in for the IDE host: a quick fix for a problem.
package com.intellij.codeInspection;

public interface LocalQuickFix {
  LocalQuickFix[] EMPTY_ARRAY = new LocalQuickFix[0];

  String getFamilyName();
}
