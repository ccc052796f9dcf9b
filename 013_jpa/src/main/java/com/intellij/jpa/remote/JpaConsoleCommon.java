package com.intellij.jpa.remote;

/**
 * What the JPA console and its server process share.
 */
public final class JpaConsoleCommon {
  private JpaConsoleCommon() {
  }
}
