package com.intellij.jpa.jpb.model.model;

/**
 * A type that is neither a basic type, an enum nor a known entity.
 */
public class UnknownDatatype implements Datatype {
  private final String fqn;

  public UnknownDatatype(String fqn) {
    this.fqn = fqn;
  }

  @Override
  public String getFqn() {
    return fqn;
  }
}
