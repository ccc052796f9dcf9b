// Stand-in for the IDE host: database plug-in: a column as PSI.
package com.intellij.database.psi;

import com.intellij.database.model.DasColumn;

public interface DbColumn extends DbElement, DasColumn {
}
