// Stand-in for the IDE host: the application's info, read from system properties where set
package com.intellij.openapi.application.impl;

import java.util.Calendar;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

public class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl shadowInstance = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return shadowInstance;
  }

  /** The stand-in is a release build, not an early-access one. */
  @Override
  public boolean isEAP() {
    return false;
  }

  @Override
  public String getVersionName() {
    return System.getProperty("idea.version.name", "IDE");
  }

  @Override
  public String getFullApplicationName() {
    return getVersionName() + " " + System.getProperty("idea.version", "1.0");
  }

  @Override
  public String getSubscriptionFormId() {
    return System.getProperty("idea.subscription.form.id");
  }

  @Override
  public boolean areSubscriptionTipsAvailable() {
    return Boolean.getBoolean("idea.subscription.tips");
  }

  @Override
  public Calendar getMajorReleaseBuildDate() {
    Calendar date = Calendar.getInstance();
    date.setTimeInMillis(Long.getLong("idea.build.date", 0L));
    return date;
  }
}
