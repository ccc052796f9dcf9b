// Stand-in for the IDE host: a syntax error element
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.impl.PsiElementBase;

public class PsiErrorElementImpl extends PsiElementBase implements PsiErrorElement {
}
