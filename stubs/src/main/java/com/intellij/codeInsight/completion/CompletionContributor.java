// Stand-in for the IDE host: registered contributor of completion providers
package com.intellij.codeInsight.completion;

public abstract class CompletionContributor {
}
