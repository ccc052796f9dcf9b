// Stand-in for the IDE host: matches lookup strings that start with the prefix
package com.intellij.codeInsight.completion;

public class PlainPrefixMatcher extends PrefixMatcher {
  public PlainPrefixMatcher(String prefix) {
    super(prefix);
  }

  @Override
  public boolean prefixMatches(String name) {
    return name != null && name.startsWith(myPrefix);
  }
}
