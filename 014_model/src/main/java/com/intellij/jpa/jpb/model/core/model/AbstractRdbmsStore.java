package com.intellij.jpa.jpb.model.core.model;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;

/**
 * A relational database store with its connection properties.
 */
public abstract class AbstractRdbmsStore extends DataStore {
  private final DbProperties dbProperties;

  protected AbstractRdbmsStore(String id, String name, DbProperties dbProperties) {
    super(id, name);
    this.dbProperties = dbProperties;
  }

  public DbProperties getDbProperties() {
    return dbProperties;
  }
}
