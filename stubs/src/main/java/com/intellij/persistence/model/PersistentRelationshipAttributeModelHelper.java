// Stand-in for the IDE host: persistence support: the mapping side of a relationship.
package com.intellij.persistence.model;

public interface PersistentRelationshipAttributeModelHelper {
  boolean isInverseSide();
}
