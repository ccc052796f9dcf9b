// Stand-in for the IDE host: a settings page with a marker text beside its name.
package com.intellij.openapi.options.newEditor;

public interface ConfigurableMarkerProvider {
  String getMarkerText();

  default void setMarkerText(String text) {
  }
}
