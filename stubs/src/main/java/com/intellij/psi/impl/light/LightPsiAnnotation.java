// Stand-in for the IDE host: an annotation built in memory, with literal attribute values.
package com.intellij.psi.impl.light;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiLiteralValue;

import java.util.LinkedHashMap;
import java.util.Map;

public class LightPsiAnnotation extends LightElement implements PsiAnnotation {
  private final String qualifiedName;
  private final Map<String, Object> values = new LinkedHashMap<>();

  public LightPsiAnnotation(Project project, String qualifiedName) {
    super(project);
    this.qualifiedName = qualifiedName;
  }

  public LightPsiAnnotation set(String attributeName, Object value) {
    values.put(attributeName, value);
    return this;
  }

  @Override
  public String getQualifiedName() {
    return qualifiedName;
  }

  @Override
  public PsiAnnotationMemberValue findAttributeValue(String attributeName) {
    String name = attributeName == null ? "value" : attributeName;
    if (!values.containsKey(name)) return null;
    Object value = values.get(name);
    return value instanceof PsiAnnotationMemberValue v ? v : new Literal(value);
  }

  @Override
  public String getText() {
    return "@" + qualifiedName + values;
  }

  private final class Literal extends LightElement implements PsiAnnotationMemberValue, PsiLiteralValue {
    private final Object value;

    Literal(Object value) {
      super(LightPsiAnnotation.this.getProject());
      this.value = value;
      setParent(LightPsiAnnotation.this);
    }

    @Override
    public Object getValue() {
      return value;
    }

    @Override
    public String getText() {
      return value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
    }
  }
}
