// Stand-in for the IDE host: persistence support: the shared model access.
package com.intellij.persistence;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.persistence.util.PersistenceModelBrowser;

@Service
public final class PersistenceHelper {
  private final PersistenceModelBrowser mySharedBrowser = new PersistenceModelBrowser(role -> true);

  public static PersistenceHelper getHelper() {
    return ApplicationManager.getApplication().getService(PersistenceHelper.class);
  }

  public PersistenceModelBrowser getSharedModelBrowser() {
    return mySharedBrowser;
  }
}
