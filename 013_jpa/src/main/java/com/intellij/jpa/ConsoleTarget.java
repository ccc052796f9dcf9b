package com.intellij.jpa;

import com.intellij.persistence.model.PersistencePackagePointer;

/**
 * The persistence unit a console runs against.
 */
public final class ConsoleTarget {
  private final PersistencePackagePointer persistencePackage;

  public ConsoleTarget(PersistencePackagePointer persistencePackage) {
    this.persistencePackage = persistencePackage;
  }

  public PersistencePackagePointer getPersistencePackage() {
    return persistencePackage;
  }
}
