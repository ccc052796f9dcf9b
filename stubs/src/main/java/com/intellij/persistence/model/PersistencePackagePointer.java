// Stand-in for the IDE host (persistence support): a pointer to a persistence unit of a facet.
package com.intellij.persistence.model;

import com.intellij.openapi.project.Project;
import com.intellij.persistence.facet.PersistenceFacet;

public interface PersistencePackagePointer {
  PersistencePackage findElement();

  PersistenceFacet getPersistenceFacet();

  String getElementName();

  Project getProject();

  String getModuleName();

  String getPresentableUrl();
}
