// Stand-in for the IDE host (persistence support): the persistence settings of a module.
package com.intellij.persistence.facet;

import com.intellij.lang.Language;
import com.intellij.openapi.module.Module;
import com.intellij.persistence.model.PersistencePackage;

import javax.swing.Icon;
import java.util.List;

public interface PersistenceFacet {
  Module getModule();

  List<? extends PersistencePackage> getPersistenceUnits();

  Language getQlLanguage();

  Icon getIcon();

  /** The naming strategy class set for the unit, or null. */
  default String getNamingStrategy(PersistencePackage unit) {
    return null;
  }
}
