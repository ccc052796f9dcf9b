package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import org.jetbrains.annotations.NotNull;

/**
 * A file-based HSQLDB database.
 */
public class HsqlFileDbProperties extends DbProperties {
  public HsqlFileDbProperties(String url, @NotNull String user, @NotNull String password) {
    super(DbType.HSQLDB, url, user, password);
  }
}
