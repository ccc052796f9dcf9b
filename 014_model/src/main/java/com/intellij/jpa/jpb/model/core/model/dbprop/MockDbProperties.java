package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;

/**
 * An empty database of a type, used as a diff target.
 */
public class MockDbProperties extends DbProperties {
  public MockDbProperties(DbType type) {
    super(type);
  }
}
