// Stand-in for the IDE host: persistence support: queries the persistence model, limited to some units.
package com.intellij.persistence.util;

import com.intellij.persistence.model.PersistentAttribute;
import com.intellij.persistence.model.PersistentObject;
import com.intellij.persistence.roles.PersistenceClassRole;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMember;
import com.intellij.util.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class PersistenceModelBrowser {
  private final Predicate<PersistenceClassRole> myRoleFilter;

  public PersistenceModelBrowser(Predicate<PersistenceClassRole> roleFilter) {
    myRoleFilter = roleFilter;
  }

  public boolean acceptsRole(PersistenceClassRole role) {
    return myRoleFilter.test(role);
  }

  public Query<PersistentObject> queryPersistentObjects(PsiClass psiClass) {
    List<PersistentObject> result = new ArrayList<>();
    for (PersistenceClassRole role : PersistenceCommonUtil.getPersistenceRoles(psiClass)) {
      if (acceptsRole(role) && role.getPersistentObject() != null) result.add(role.getPersistentObject());
    }
    return Query.of(result);
  }

  public Query<PersistentAttribute> queryAttributes(PersistentObject object) {
    return Query.of(new ArrayList<>(object.getAttributes()));
  }

  /** The attributes of the member's class that stand for this member. */
  public List<PersistentAttribute> getPersistenceAttributes(PsiMember member) {
    List<PersistentAttribute> result = new ArrayList<>();
    PsiClass psiClass = member == null ? null : member.getContainingClass();
    if (psiClass == null) return result;
    for (PersistentObject object : queryPersistentObjects(psiClass).asIterable()) {
      for (PersistentAttribute attribute : object.getAttributes()) {
        if (attribute.getPsiMember() == member) result.add(attribute);
      }
    }
    return result;
  }
}
