// Stand-in for the IDE host: function helpers.
package com.intellij.util;

public final class FunctionUtil {
  public static <T> Function<T, T> id() {
    return t -> t;
  }
}
