// Stand-in for the IDE host: LocalConsentOptions
package com.intellij.ide.gdpr.localConsents;

public class LocalConsentOptions {
  public static LocalConsentOptions INSTANCE = null;
  public void setTraceDataCollectionNonComPermission(boolean a0) {
  }
}
