// Stand-in for the IDE host: names of common JDK classes.
package com.intellij.psi;

public interface CommonClassNames {
  String JAVA_UTIL_LIST = "java.util.List";
}
