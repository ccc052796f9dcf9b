// Stand-in for the IDE host: unified syntax tree: a method.
package org.jetbrains.uast;

public interface UMethod extends UDeclaration {
}
