// Stand-in for the IDE host (JavaScript plug-in): language features a dialect may have
package com.intellij.lang.javascript.dialects;

public enum JSLanguageFeature {
  SHORTHAND_PROPERTY_NAMES
}
