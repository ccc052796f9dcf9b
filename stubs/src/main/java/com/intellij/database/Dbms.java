// Stand-in for the IDE host: database plug-in: a database kind.
package com.intellij.database;

public final class Dbms {
  public static final Dbms UNKNOWN = new Dbms("UNKNOWN");
  private final String myName;

  public Dbms(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }
}
