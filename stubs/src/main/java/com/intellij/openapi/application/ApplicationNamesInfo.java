// Stand-in for the IDE host: the product's names
package com.intellij.openapi.application;

public class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getFullProductName() {
    return System.getProperty("idea.product.name", "IDE");
  }

  public String getLowercaseProductName() {
    return getFullProductName().toLowerCase();
  }
}
