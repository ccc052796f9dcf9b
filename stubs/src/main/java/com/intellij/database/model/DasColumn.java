// Stand-in for the IDE host: database plug-in: a column of a database model.
package com.intellij.database.model;

import com.intellij.database.types.DasType;

public interface DasColumn extends DasObject {
  DasType getDasType();
}
