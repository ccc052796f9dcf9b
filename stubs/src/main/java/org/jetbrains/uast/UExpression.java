// Stand-in for the IDE host: unified syntax tree: an expression.
package org.jetbrains.uast;

public interface UExpression extends UElement {
  /** The constant value, or null. */
  Object evaluate();
}
