// Stand-in for the IDE host: database plug-in: a database object as PSI.
package com.intellij.database.psi;

import com.intellij.database.model.DasObject;
import com.intellij.psi.PsiNamedElement;

import javax.swing.Icon;

public interface DbElement extends PsiNamedElement, DasObject {
  default Icon getIcon() {
    return null;
  }
}
