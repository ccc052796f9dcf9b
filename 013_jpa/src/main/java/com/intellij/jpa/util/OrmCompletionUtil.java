package com.intellij.jpa.util;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.PsiElement;

import java.util.Collection;
import java.util.List;

/** Completion helpers for ORM names. */
public final class OrmCompletionUtil {
  private OrmCompletionUtil() {
  }

  /** Kotlin string templates treat '$' specially, so names put into Kotlin strings need escaping. */
  public static boolean needSpecialSymbolsEscaping(PsiElement element) {
    return "kotlin".equalsIgnoreCase(element.getLanguage().getID());
  }

  public static Collection<LookupElement> escapeIfNeeded(Collection<LookupElement> elements, boolean needEscaping) {
    if (!needEscaping) return elements;
    return elements.stream().map(e -> !e.getLookupString().contains("$") ? e
      : LookupElementBuilder.create(e.getObject(), e.getLookupString().replace("$", "\\$"))).toList();
  }
}
