// Stand-in for the IDE host (persistence support): settings of a persistence unit.
package com.intellij.persistence.model;

public interface PersistencePackageModelHelper {
  /** An extra mapping file the unit uses, or null. */
  Object getAdditionalMapping();

  /** The provider class named by the unit, or null. */
  String getPersistenceProviderName();
}
