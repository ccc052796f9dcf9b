// Stand-in for the IDE host: the logger, writing through java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {
  private final java.util.logging.Logger delegate;

  protected Logger(String category) {
    delegate = java.util.logging.Logger.getLogger(category);
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public static Logger getInstance(Class<?> cl) {
    return new Logger("#" + cl.getName());
  }

  public boolean isDebugEnabled() {
    return delegate.isLoggable(Level.FINE);
  }

  public boolean isTraceEnabled() {
    return delegate.isLoggable(Level.FINEST);
  }

  public void trace(String message) {
    delegate.finest(message);
  }

  public void trace(Throwable t) {
    delegate.log(Level.FINEST, "", t);
  }

  public void debug(String message) {
    delegate.fine(message);
  }

  public void debug(Throwable t) {
    delegate.log(Level.FINE, "", t);
  }

  public void debug(String message, Throwable t) {
    delegate.log(Level.FINE, message, t);
  }

  public void info(String message) {
    delegate.info(message);
  }

  public void info(Throwable t) {
    delegate.log(Level.INFO, "", t);
  }

  public void info(String message, Throwable t) {
    delegate.log(Level.INFO, message, t);
  }

  public void warn(String message) {
    delegate.warning(message);
  }

  public void warn(Throwable t) {
    delegate.log(Level.WARNING, "", t);
  }

  public void warn(String message, Throwable t) {
    delegate.log(Level.WARNING, message, t);
  }

  public void error(String message) {
    delegate.severe(message);
  }

  public void error(Throwable t) {
    delegate.log(Level.SEVERE, "", t);
  }

  public void error(String message, Throwable t) {
    delegate.log(Level.SEVERE, message, t);
  }

  public void error(String message, Throwable t, String... details) {
    delegate.log(Level.SEVERE, message, t);
  }

  public boolean assertTrue(boolean value, String message) {
    if (!value) error("Assertion failed: " + message);
    return value;
  }
}
