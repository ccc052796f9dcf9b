// Stand-in for the IDE host: creates files from text, by the file creator registered for their language.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

public class PsiFileFactory {
  private static final Map<Language, BiFunction<String, String, PsiFile>> creators = new ConcurrentHashMap<>();
  private final Project project;

  private PsiFileFactory(Project project) {
    this.project = project;
  }

  public static PsiFileFactory getInstance(Project project) {
    return new PsiFileFactory(project);
  }

  public PsiFile createFileFromText(String name, Language language, CharSequence text) {
    BiFunction<String, String, PsiFile> creator = creators.get(language);
    if (creator == null) throw new IllegalArgumentException("no parser for " + language);
    return creator.apply(name, text.toString());
  }
}
