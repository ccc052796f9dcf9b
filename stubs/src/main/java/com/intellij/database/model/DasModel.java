// Stand-in for the IDE host: database plug-in: the model of a data source.
package com.intellij.database.model;

import java.util.List;

public interface DasModel {
  List<? extends DasObject> getModelRoots();
}
