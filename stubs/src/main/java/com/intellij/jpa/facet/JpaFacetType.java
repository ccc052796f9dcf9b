// Stand-in for the IDE host (JPA support): the kind of the JPA facet.
package com.intellij.jpa.facet;

import com.intellij.javaee.JavaeeIcons;

import javax.swing.Icon;

public class JpaFacetType {
  private static final JpaFacetType instance = new JpaFacetType();

  public static JpaFacetType getInstance() {
    return instance;
  }

  public Icon getIcon() {
    return JavaeeIcons.JPA_ICON;
  }
}
