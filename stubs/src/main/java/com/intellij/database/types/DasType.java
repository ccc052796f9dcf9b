// Stand-in for the IDE host: database plug-in: the type of a column.
package com.intellij.database.types;

import com.intellij.database.model.DataType;

public interface DasType {
  DataType toDataType();
}
