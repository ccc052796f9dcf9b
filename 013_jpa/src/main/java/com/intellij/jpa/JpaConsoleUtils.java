package com.intellij.jpa;

import com.intellij.jpa.engine.JpaConsoleRunContext;
import com.intellij.persistence.model.PersistencePackagePointer;

public final class JpaConsoleUtils {
  private JpaConsoleUtils() {
  }

  /** The console target of the unit when a data source is assigned to it; null (nothing to run against) otherwise. */
  public static ConsoleTarget suggestAssignDatasourceIfNeeded(PersistencePackagePointer unit) {
    return JpaConsoleRunContext.getDataSource(unit) == null ? null : new ConsoleTarget(unit);
  }
}
