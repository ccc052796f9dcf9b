// Stand-in for the IDE host (JavaScript plug-in): the dialect of an element, from its file's extension
package com.intellij.lang.javascript;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class DialectDetector {
  private DialectDetector() {
  }

  public static DialectOptionHolder dialectOfElement(PsiElement element) {
    PsiFile file = element == null ? null : element.getContainingFile();
    String name = file == null ? null : file.getName();
    if (name == null) return null;
    if (name.endsWith(".ts") || name.endsWith(".tsx")) return DialectOptionHolder.TS;
    if (name.endsWith(".es5.js")) return DialectOptionHolder.ECMA5;
    if (name.endsWith(".js") || name.endsWith(".jsx") || name.endsWith(".mjs")) return DialectOptionHolder.ES6;
    return null;
  }

  public static boolean isTypeScript(PsiElement element) {
    DialectOptionHolder dialect = dialectOfElement(element);
    return dialect != null && dialect.isTypeScript();
  }
}
