// Stand-in for the IDE host (JPA support): a persistence unit shown as a file; two of the same unit are equal.
package com.intellij.jpa.view.editor;

import com.intellij.openapi.project.Project;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistencePackagePointer;
import com.intellij.testFramework.LightVirtualFile;

import java.util.Objects;

public class PersistencePackageAsVirtualFileImpl extends LightVirtualFile implements PersistencePackagePointer {
  private final PersistencePackage unit;
  private final PersistenceFacet facet;

  private PersistencePackageAsVirtualFileImpl(PersistencePackage unit, PersistenceFacet facet) {
    super(unit.getName());
    this.unit = unit;
    this.facet = facet;
  }

  public static PersistencePackagePointer findFile(PersistencePackage unit, PersistenceFacet facet) {
    return unit == null || facet == null ? null : new PersistencePackageAsVirtualFileImpl(unit, facet);
  }

  @Override
  public PersistencePackage findElement() {
    return unit.isValid() ? unit : null;
  }

  @Override
  public PersistenceFacet getPersistenceFacet() {
    return facet;
  }

  @Override
  public String getElementName() {
    return unit.getName();
  }

  @Override
  public Project getProject() {
    return facet.getModule().getProject();
  }

  @Override
  public String getModuleName() {
    return facet.getModule().getName();
  }

  @Override
  public String getPresentableUrl() {
    return getModuleName() + "/" + unit.getName();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PersistencePackageAsVirtualFileImpl other && other.unit == unit && other.facet == facet;
  }

  @Override
  public int hashCode() {
    return Objects.hash(unit.getName(), getModuleName());
  }
}
