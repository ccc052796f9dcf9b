// Stand-in for the IDE host: database plug-in: a column's data type.
package com.intellij.database.model;

public final class DataType {
  private final String mySpecification;

  public DataType(String specification) {
    mySpecification = specification;
  }

  public String getSpecification() {
    return mySpecification;
  }
}
