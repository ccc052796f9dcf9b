/*
 * Keeps one global message string with a setter and getter; it starts as null.
 */
package com.intellij.j.J;

public final class Log {
  public static j_2 FACTORY = new SimpleFactory();

  private static String j;

  static {
    j(null);
  }

  public static void j(String message) {
    j = message;
  }

  public static String j() {
    return j;
  }
}
