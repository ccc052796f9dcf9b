package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;

/**
 * A database given by a model or snapshot instead of a live connection.
 */
public class OfflineDbProperties extends DbProperties {
  public OfflineDbProperties(DbType type) {
    super(type);
  }
}
