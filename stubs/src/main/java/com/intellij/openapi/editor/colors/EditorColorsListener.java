// Stand-in for the IDE host: listener of global colour scheme changes
package com.intellij.openapi.editor.colors;

@FunctionalInterface
public interface EditorColorsListener {
  void globalSchemeChange(EditorColorsManager.EditorColorsScheme scheme);
}
