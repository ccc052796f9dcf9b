// Stand-in for the IDE host (persistence support): a persistence unit.
package com.intellij.persistence.model;

public interface PersistencePackage {
  String getName();

  boolean isValid();

  PersistencePackageModelHelper getModelHelper();
}
