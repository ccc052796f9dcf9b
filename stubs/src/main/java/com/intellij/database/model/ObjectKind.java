// Stand-in for the IDE host: database plug-in: the kind of a database object.
package com.intellij.database.model;

public final class ObjectKind {
  public static final ObjectKind DATABASE = new ObjectKind("database");
  public static final ObjectKind SCHEMA = new ObjectKind("schema");
  public static final ObjectKind TABLE = new ObjectKind("table");
  public static final ObjectKind COLUMN = new ObjectKind("column");
  private final String myName;

  public ObjectKind(String name) {
    myName = name;
  }

  public String name() {
    return myName;
  }

  @Override
  public String toString() {
    return myName;
  }
}
