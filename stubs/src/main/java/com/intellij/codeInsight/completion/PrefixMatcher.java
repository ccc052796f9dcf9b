// Stand-in for the IDE host: decides which lookup strings match the typed prefix
package com.intellij.codeInsight.completion;

public abstract class PrefixMatcher {
  protected final String myPrefix;

  protected PrefixMatcher(String prefix) {
    myPrefix = prefix;
  }

  public String getPrefix() {
    return myPrefix;
  }

  public abstract boolean prefixMatches(String name);
}
