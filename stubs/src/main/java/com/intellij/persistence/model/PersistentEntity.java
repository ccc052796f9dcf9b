// Stand-in for the IDE host: persistence support: an entity.
package com.intellij.persistence.model;

public interface PersistentEntity extends PersistentObject {
  PersistentEntityModelHelper getObjectModelHelper();
}
