// Stand-in for the IDE host: TraceConsentManager
package com.intellij.ide.gdpr.trace;

public class TraceConsentManager {
  public boolean canCollectTraceConsent() {
    return false;
  }
  public static TraceConsentManager getInstance() {
    return null;
  }
}
