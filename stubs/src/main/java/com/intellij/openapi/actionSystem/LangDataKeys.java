// Stand-in for the IDE host: data keys of language elements (the common keys and more).
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiElement;

public class LangDataKeys extends PlatformCoreDataKeys {
  public static final DataKey<Module> MODULE = DataKey.create("module");
  public static final DataKey<PsiElement[]> PSI_ELEMENT_ARRAY = DataKey.create("psi.Element.array");
}
