// Stand-in for the IDE host: database plug-in: maps model objects to their PSI.
package com.intellij.database.util;

import com.intellij.database.Dbms;
import com.intellij.database.model.DasObject;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.psi.DbElement;

public final class DbImplUtilCore {
  /** The model objects of the stand-in are their own PSI. */
  public static DbElement findElement(DbDataSource dataSource, DasObject object) {
    return object instanceof DbElement element ? element : null;
  }

  public static Dbms getDbms(DbElement element) {
    return Dbms.UNKNOWN;
  }
}
