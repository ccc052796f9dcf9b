package com.intellij.jpa.util;

import com.intellij.jpa.JpaImplementationProvider;
import com.intellij.jpa.providers.EclipseLinkProvider;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;

public final class JpaUtil {
  private JpaUtil() {
  }

  /** The implementation the unit names as its provider; null when it names none. */
  public static JpaImplementationProvider findJpaProvider(PersistenceFacet facet, PersistencePackage unit, boolean checkModule) {
    String name = unit == null ? null : unit.getModelHelper().getPersistenceProviderName();
    if (name == null) return null;
    return EclipseLinkProvider.PROVIDER_CLASS.equals(name) ? new EclipseLinkProvider() : new JpaImplementationProvider(name);
  }
}
