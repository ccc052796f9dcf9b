// Stand-in for the IDE host: marks a reference that is highlighted.
package com.intellij.codeInsight.highlighting;

public interface HighlightedReference {
}
