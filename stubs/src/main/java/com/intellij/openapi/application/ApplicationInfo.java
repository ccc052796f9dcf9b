// Stand-in for the IDE host: facts about the running application
package com.intellij.openapi.application;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;

public abstract class ApplicationInfo {
  public static ApplicationInfo getInstance() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  public abstract String getVersionName();

  public abstract String getFullApplicationName();
}
