// Stand-in for the IDE host (JPA support): the JPA facet of a module with its persistence units.
package com.intellij.jpa.facet;

import com.intellij.facet.FacetManager;
import com.intellij.lang.Language;
import com.intellij.openapi.module.Module;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;

import javax.swing.Icon;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JpaFacet implements PersistenceFacet {
  private final Module module;
  private final List<PersistencePackage> units = new CopyOnWriteArrayList<>();
  private final Language qlLanguage;

  /** A facet of the module, added to the module's facets. */
  public JpaFacet(Module module, Language qlLanguage, PersistencePackage... units) {
    this.module = module;
    this.qlLanguage = qlLanguage;
    this.units.addAll(List.of(units));
    FacetManager.getInstance(module).addFacet(this);
  }

  @Override
  public Module getModule() {
    return module;
  }

  @Override
  public List<PersistencePackage> getPersistenceUnits() {
    return units;
  }

  @Override
  public Language getQlLanguage() {
    return qlLanguage;
  }

  @Override
  public Icon getIcon() {
    return null;
  }
}
