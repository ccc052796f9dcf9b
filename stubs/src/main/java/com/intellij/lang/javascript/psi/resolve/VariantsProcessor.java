// Stand-in for the IDE host (JavaScript plug-in): gathers completion variants for a place and adds lists of them to
// the result set; what the expected type says about the place is in its TypeInfo
package com.intellij.lang.javascript.psi.resolve;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.lang.javascript.psi.JSQualifiedName;
import com.intellij.lang.javascript.psi.JSType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.ResolveState;
import com.intellij.psi.scope.PsiScopeProcessor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VariantsProcessor implements PsiScopeProcessor {
  private final PsiElement myPlace;
  private final CompletionResultSet myResultSet;
  private final TypeInfo myTypeInfo = new TypeInfo();
  private final Map<String, LookupElement> myResults = new LinkedHashMap<>();

  public VariantsProcessor(PsiFile file, PsiElement place, boolean skipDeclarationsInPlace, CompletionParameters parameters,
                           CompletionResultSet resultSet) {
    myPlace = place;
    myResultSet = resultSet;
  }

  public TypeInfo getTypeInfo() {
    return myTypeInfo;
  }

  @Override
  public boolean execute(PsiElement element, ResolveState state) {
    if (myResultSet.isStopped()) return false;
    if (element != myPlace && element instanceof PsiNamedElement named && named.getName() != null) {
      myResults.putIfAbsent(named.getName(), LookupElementBuilder.create(element, named.getName()));
    }
    return true;
  }

  public Collection<? extends LookupElement> getFinalResults() {
    return new ArrayList<>(myResults.values());
  }

  public void populateCompletionList(Collection<? extends LookupElement> elements, boolean checkPrefix, CompletionResultSet resultSet) {
    resultSet.addAllElements(elements);
  }

  public static class TypeInfo {
    private JSQualifiedName myNamespace;
    private final List<JSType> myRecordTypes = new ArrayList<>();

    public boolean hasExplicitNamespace() {
      return myNamespace != null;
    }

    public List<JSType> getRecordTypes() {
      return myRecordTypes;
    }
  }
}
