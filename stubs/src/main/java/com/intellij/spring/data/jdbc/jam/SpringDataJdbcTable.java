// Stand-in for the IDE host (Spring Data JDBC support): the @Table annotation of a class.
package com.intellij.spring.data.jdbc.jam;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.spring.data.jdbc.SpringDataJdbcConstants;

public class SpringDataJdbcTable {
  /** The element of a class annotated with @Table; null for other classes. */
  public static final JamClassMeta<SpringDataJdbcTable> META = new JamClassMeta<>(psiClass -> {
    PsiAnnotation annotation = AnnotationUtil.findAnnotation(psiClass, SpringDataJdbcConstants.TABLE);
    return annotation == null ? null : new SpringDataJdbcTable(annotation);
  });

  private final PsiAnnotation annotation;

  private SpringDataJdbcTable(PsiAnnotation annotation) {
    this.annotation = annotation;
  }

  /** The "name" attribute, or its alias "value". */
  public String getTableName() {
    String name = AnnotationUtil.getStringAttributeValue(annotation, "name");
    return name != null ? name : AnnotationUtil.getStringAttributeValue(annotation, "value");
  }

  public String getSchemaName() {
    return AnnotationUtil.getStringAttributeValue(annotation, "schema");
  }
}
