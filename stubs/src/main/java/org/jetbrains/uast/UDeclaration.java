// Stand-in for the IDE host: unified syntax tree: a declaration.
package org.jetbrains.uast;

import java.util.List;

public interface UDeclaration extends UElement {
  List<UAnnotation> getUAnnotations();

  default UAnnotation findAnnotation(String fqName) {
    for (UAnnotation annotation : getUAnnotations()) {
      if (fqName.equals(annotation.getQualifiedName())) return annotation;
    }
    return null;
  }
}
