package com.intellij.jpa.providers;

import com.intellij.jpa.JpaImplementationProvider;

/**
 * EclipseLink: it reads persistence.xml from the path given in eclipselink.persistencexml.
 */
public class EclipseLinkProvider extends JpaImplementationProvider {
  public static final String PROVIDER_CLASS = "org.eclipse.persistence.jpa.PersistenceProvider";
}
