package com.intellij.jpa.highlighting;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.jpa.JpaMessages;
import com.intellij.openapi.module.Module;

import java.util.Collection;

/** Reports JPA code in modules without a persistence facet. */
public class JpaDomFacetInspection {
  /** One fix per module: add a JPA facet to it. */
  public static LocalQuickFix[] createAddFacetQuickFix(Collection<Module> modules) {
    return modules.stream().map(module -> new AddFacetFix(module)).toArray(LocalQuickFix[]::new);
  }

  public record AddFacetFix(Module module) implements LocalQuickFix {
    @Override
    public String getFamilyName() {
      return JpaMessages.message("quickfix.add.jpa.facet", module.getName());
    }
  }
}
