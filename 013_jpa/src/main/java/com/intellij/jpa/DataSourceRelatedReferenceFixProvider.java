package com.intellij.jpa;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.openapi.extensions.ExtensionPointName;

/** Adds quick fixes to an unresolved data-source related reference. */
public interface DataSourceRelatedReferenceFixProvider {
  ExtensionPointName<DataSourceRelatedReferenceFixProvider> EP_NAME =
    ExtensionPointName.create("com.intellij.jpa.dataSourceRelatedReferenceFixProvider");

  LocalQuickFix[] getQuickFixes(ORMReferencesUtil.DataSourceRelatedReference<?> reference);
}
