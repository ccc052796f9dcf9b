// Stand-in for the IDE host: listener of a registry key's value changes
package com.intellij.openapi.util.registry;

public interface RegistryValueListener {
  default void afterValueChanged(RegistryValue value) {
  }
}
