package com.intellij.jpa.jpb.model.model;

import java.util.List;

/**
 * An enum type with its constants.
 */
public class EnumType implements Datatype {
  private final String fqn;
  private final List<String> values;

  public EnumType(String fqn, List<String> values) {
    this.fqn = fqn;
    this.values = values;
  }

  @Override
  public String getFqn() {
    return fqn;
  }

  public List<String> getValues() {
    return values;
  }
}
