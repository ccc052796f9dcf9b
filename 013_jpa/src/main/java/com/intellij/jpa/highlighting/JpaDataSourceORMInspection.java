package com.intellij.jpa.highlighting;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.jpa.JpaMessages;
import com.intellij.jpa.jpb.model.orm.model.OrmFramework;
import com.intellij.jpa.model.annotations.mapping.EntityMappingsImpl;
import com.intellij.psi.PsiElement;

/** Reports ORM references that cannot be checked for lack of a data source. */
public class JpaDataSourceORMInspection {
  /** The fix that assigns a data source to the persistence unit of the element's mappings. */
  public static LocalQuickFix[] createUnitDataSourceQuickFixes(OrmFramework ormFramework, PsiElement element, EntityMappingsImpl mappings) {
    return new LocalQuickFix[]{new AssignDataSourceFix()};
  }

  public record AssignDataSourceFix() implements LocalQuickFix {
    @Override
    public String getFamilyName() {
      return JpaMessages.message("quickfix.assign.data.source");
    }
  }
}
