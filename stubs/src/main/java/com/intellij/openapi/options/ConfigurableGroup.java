// Stand-in for the IDE host: a group of settings pages.
package com.intellij.openapi.options;

public interface ConfigurableGroup {
}
