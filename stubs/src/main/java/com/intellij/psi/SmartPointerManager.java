// Stand-in for the IDE host: creates pointers to elements (here: pointers that hold the element while it is valid).
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public class SmartPointerManager {
  public static <E extends PsiElement> SmartPsiElementPointer<E> createPointer(E element) {
    return new SmartPsiElementPointer<>() {
      @Override
      public E getElement() {
        return element.isValid() ? element : null;
      }

      @Override
      public Project getProject() {
        return element.getProject();
      }

      @Override
      public boolean equals(Object obj) {
        return obj instanceof SmartPsiElementPointer<?> other && other.getElement() == getElement();
      }

      @Override
      public int hashCode() {
        return System.identityHashCode(element);
      }
    };
  }
}
