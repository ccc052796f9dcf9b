// Stand-in for the IDE host: EndUserAgreement
package com.intellij.ide.gdpr;

public class EndUserAgreement {
  public static Version getAcceptedVersion(java.lang.String a0) {
    return null;
  }
  public static Object updateContent(java.lang.String a0, java.lang.String a1) {
    return null;
  }
}
