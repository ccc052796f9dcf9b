// Stand-in for the IDE host: the account sign-in service (nobody is signed in here)
package com.intellij.ui;

public interface JBAccountInfoService {
  /** The signed-in user's id token; null while not signed in. */
  default String getIdToken() {
    return null;
  }

  /** The signed-in user. */
  record JBAData(String id, String loginName, String email, String presentableName) {
  }

  /** Where the account service is. */
  record JbaServiceConfiguration(String accountServiceUrl) {
  }

  enum LoginMode { AUTO, BROWSER, MANUAL }

  /** The outcome of a sign-in: the user, or the reason there is none. */
  record LoginResult(JBAData user, String error) {
  }

  /** Licences found for a product (none here). */
  record LicenseListResult(java.util.List<String> licenses, String error) {
  }

  /** Whether an agreement acceptance was recorded. */
  record AgreementAcceptanceResult(boolean recorded, String error) {
  }
}
