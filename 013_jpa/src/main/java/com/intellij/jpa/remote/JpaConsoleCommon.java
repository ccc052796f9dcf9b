package com.intellij.jpa.remote;

/**
 * What the JPA console and its server process share.
 */
public final class JpaConsoleCommon {
  /** The system property naming the folder of the generated persistence unit. */
  public static final String ROOT_PROPERTY = "com.jetbrains.jpa.root";

  private JpaConsoleCommon() {
  }
}
