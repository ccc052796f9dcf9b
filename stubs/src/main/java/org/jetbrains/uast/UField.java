// Stand-in for the IDE host: unified syntax tree: a field.
package org.jetbrains.uast;

public interface UField extends UVariable {
}
