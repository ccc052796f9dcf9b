// Stand-in for the IDE host: an URL
package com.intellij.util;

public interface Url {
  Url resolve(String subPath);

  String toExternalForm();
}
