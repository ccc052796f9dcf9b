// Stand-in for the IDE host (JPA support): a file of JPA query language.
package com.intellij.jpa.ql;

import com.intellij.psi.PsiFile;

public interface QlFile extends PsiFile {
}
