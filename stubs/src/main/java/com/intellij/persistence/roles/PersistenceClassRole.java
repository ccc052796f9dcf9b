// Stand-in for the IDE host: persistence support: a class's role in a persistence unit.
package com.intellij.persistence.roles;

import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistentObject;

public record PersistenceClassRole(PersistenceClassRoleEnum getType, PersistentObject getPersistentObject,
                                   PersistenceFacet getFacet, PersistencePackage getPersistenceUnit) {
}
