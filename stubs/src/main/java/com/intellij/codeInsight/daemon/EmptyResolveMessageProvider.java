// Stand-in for the IDE host: a reference that gives its own unresolved message.
package com.intellij.codeInsight.daemon;

public interface EmptyResolveMessageProvider {
  String getUnresolvedMessagePattern();
}
