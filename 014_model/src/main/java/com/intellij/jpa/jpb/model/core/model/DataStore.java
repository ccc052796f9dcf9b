package com.intellij.jpa.jpb.model.core.model;

/**
 * A store of data (a database connection or another source) known by id.
 */
public abstract class DataStore {
  private final String id;
  private final String name;
  private boolean valid = true;

  protected DataStore(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getId() { return id; }
  public String getName() { return name; }
  public boolean isValid() { return valid; }
  public void setValid(boolean valid) { this.valid = valid; }

  @Override
  public String toString() {
    return name;
  }
}
