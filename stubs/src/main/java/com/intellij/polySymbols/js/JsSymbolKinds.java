// Stand-in for the IDE host: JavaScript symbol kinds of the poly-symbols framework
package com.intellij.polySymbols.js;

import com.intellij.polySymbols.PolySymbolQualifiedKind;

public final class JsSymbolKinds {
  public static final PolySymbolQualifiedKind JS_PROPERTIES = new PolySymbolQualifiedKind("js", "properties");

  private JsSymbolKinds() {
  }
}
