// Stand-in for the IDE host: marks what can be used while indexes are being built.
package com.intellij.openapi.project;

public interface DumbAware {
}
