// Stand-in for the IDE host (JavaScript plug-in): a JavaScript dialect and its features
package com.intellij.lang.javascript;

import com.intellij.lang.javascript.dialects.JSLanguageFeature;
import java.util.EnumSet;
import java.util.Set;

public final class DialectOptionHolder {
  public static final DialectOptionHolder ECMA5 = new DialectOptionHolder(false, EnumSet.noneOf(JSLanguageFeature.class));
  public static final DialectOptionHolder ES6 = new DialectOptionHolder(false, EnumSet.of(JSLanguageFeature.SHORTHAND_PROPERTY_NAMES));
  public static final DialectOptionHolder TS = new DialectOptionHolder(true, EnumSet.of(JSLanguageFeature.SHORTHAND_PROPERTY_NAMES));

  private final boolean myTypeScript;
  private final Set<JSLanguageFeature> myFeatures;

  private DialectOptionHolder(boolean typeScript, Set<JSLanguageFeature> features) {
    myTypeScript = typeScript;
    myFeatures = features;
  }

  public boolean isTypeScript() {
    return myTypeScript;
  }

  public boolean hasFeature(JSLanguageFeature feature) {
    return myFeatures.contains(feature);
  }
}
