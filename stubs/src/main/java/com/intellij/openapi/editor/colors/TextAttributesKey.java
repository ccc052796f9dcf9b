// Stand-in for the IDE host: key of text attributes
package com.intellij.openapi.editor.colors;

import java.util.Objects;

public final class TextAttributesKey {
  private final String name;

  private TextAttributesKey(String name) {
    this.name = name;
  }

  public static TextAttributesKey createTextAttributesKey(String name) {
    return new TextAttributesKey(name);
  }

  public String getExternalName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextAttributesKey k && k.name.equals(name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name);
  }

  @Override
  public String toString() {
    return name;
  }
}
