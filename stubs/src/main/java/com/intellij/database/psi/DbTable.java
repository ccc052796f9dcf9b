// Stand-in for the IDE host: database plug-in: a table as PSI.
package com.intellij.database.psi;

import com.intellij.database.model.DasTable;

public interface DbTable extends DbElement, DasTable {
}
