// Stand-in for the app-server plug-in: failure of a call to the agent process
package com.intellij.javaee.process.common;

public class JavaeeProcessUtilException extends Exception {
  public JavaeeProcessUtilException(String message) {
    super(message);
  }

  public JavaeeProcessUtilException(Throwable cause) {
    super(cause);
  }
}
