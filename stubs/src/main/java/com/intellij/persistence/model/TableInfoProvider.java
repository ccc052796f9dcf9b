// Stand-in for the IDE host: persistence support: a table mapping (name, schema, catalog).
package com.intellij.persistence.model;

import com.intellij.util.xml.GenericValue;

public interface TableInfoProvider {
  GenericValue<String> getTableName();

  GenericValue<String> getSchema();

  GenericValue<String> getCatalog();
}
