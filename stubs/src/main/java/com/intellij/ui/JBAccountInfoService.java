// Stand-in for the IDE host: the account sign-in service (nobody is signed in here)
package com.intellij.ui;

public interface JBAccountInfoService {
  /** The signed-in user's id token; null while not signed in. */
  default String getIdToken() {
    return null;
  }

  enum LoginMode { AUTO, MANUAL }
}
