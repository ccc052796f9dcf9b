// Stand-in for the IDE host: the languages that have a UAST (none registered here).
package com.intellij.uast;

import com.intellij.lang.Language;

public class UastMetaLanguage extends Language {
  protected UastMetaLanguage() {
    super("UAST");
  }

  public boolean matchesLanguage(Language language) {
    return false;
  }
}
