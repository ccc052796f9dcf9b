package com.intellij.jpa;

/**
 * A JPA implementation, known by its persistence provider class.
 */
public class JpaImplementationProvider {
  private final String providerClass;

  public JpaImplementationProvider(String providerClass) {
    this.providerClass = providerClass;
  }

  public String getProviderClass() {
    return providerClass;
  }
}
