// Stand-in for the IDE host: database plug-in: a data source as PSI.
package com.intellij.database.psi;

import com.intellij.database.model.DasModel;

public interface DbDataSource extends DbElement {
  String getUniqueId();

  DasModel getModel();
}
