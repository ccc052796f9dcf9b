package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.core.util.Fqn;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;

/**
 * An attribute model read from a field or getter.
 */
public class EntityAttributePsi extends EntityAttributeModel {
  private EntityAttributePsi(PsiMember member) {
    setName(member.getName());
    PsiType type = member instanceof PsiField ? ((PsiField)member).getType() : member instanceof PsiMethod ? ((PsiMethod)member).getReturnType() : null;
    if (type != null) {
      String name = Fqn.ofType(type).getExternalFullName();
      Datatype basic = Datatypes.BasicDatatype.getInstanceStrict(name);
      setType(basic != null ? basic : new UnknownDatatype(name));
      setMappingType(basic != null ? MappingType.DATATYPE : null);
    }
  }

  public static EntityAttributePsi getInstance(PsiMember member) {
    return new EntityAttributePsi(member);
  }
}
