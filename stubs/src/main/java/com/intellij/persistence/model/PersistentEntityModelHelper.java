// Stand-in for the IDE host: persistence support: the table mapping of an entity.
package com.intellij.persistence.model;

import java.util.List;

public interface PersistentEntityModelHelper {
  TableInfoProvider getTable();

  List<? extends TableInfoProvider> getSecondaryTables();

  PersistenceInheritanceType getInheritanceType(PersistentEntity entity);
}
