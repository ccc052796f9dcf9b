// Stand-in for the IDE host: database plug-in: a schema or catalog as PSI.
package com.intellij.database.psi;

public interface DbNamespace extends DbElement {
}
