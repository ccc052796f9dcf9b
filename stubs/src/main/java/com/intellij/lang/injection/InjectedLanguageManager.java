// Stand-in for the IDE host: languages injected into string literals and their fragments.
package com.intellij.lang.injection;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InjectedLanguageManager {
  private static final Key<InjectedLanguageManager> KEY = Key.create("InjectedLanguageManager");
  private final Map<PsiElement, List<PsiFile>> injections = new ConcurrentHashMap<>();

  public static InjectedLanguageManager getInstance(Project project) {
    synchronized (KEY) {
      InjectedLanguageManager manager = project.getUserData(KEY);
      if (manager == null) {
        manager = new InjectedLanguageManager();
        project.putUserData(KEY, manager);
      }
      return manager;
    }
  }

  public boolean isInjectedFragment(PsiFile file) {
    return injections.values().stream().anyMatch(list -> list.contains(file));
  }

  public String getUnescapedText(PsiElement element) {
    return element.getText();
  }

  public List<Pair<PsiElement, TextRange>> getInjectedPsiFiles(PsiElement host) {
    List<Pair<PsiElement, TextRange>> result = new ArrayList<>();
    for (PsiFile file : injections.getOrDefault(host, List.of())) {
      result.add(Pair.create(file, new TextRange(0, file.getText().length())));
    }
    return result;
  }
}
