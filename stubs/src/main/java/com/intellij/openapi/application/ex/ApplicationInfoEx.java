// Stand-in for the IDE host: more facts about the running application
package com.intellij.openapi.application.ex;

import java.util.Calendar;

import com.intellij.openapi.application.ApplicationInfo;

public abstract class ApplicationInfoEx extends ApplicationInfo {
  public abstract String getSubscriptionFormId();

  public abstract boolean areSubscriptionTipsAvailable();

  public abstract Calendar getMajorReleaseBuildDate();

  public abstract boolean isEAP();
}
