// Stand-in for the IDE host (JavaScript plug-in): an object type given by its properties
package com.intellij.lang.javascript.psi;

public interface JSRecordType extends JSType {
  boolean hasProperties();
}
