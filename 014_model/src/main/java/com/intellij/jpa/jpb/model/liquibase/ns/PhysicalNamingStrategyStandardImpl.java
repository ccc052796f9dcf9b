package com.intellij.jpa.jpb.model.liquibase.ns;

/** Keeps names as they are. */
public final class PhysicalNamingStrategyStandardImpl implements PhysicalNamingStrategy {
  public static final PhysicalNamingStrategyStandardImpl INSTANCE = new PhysicalNamingStrategyStandardImpl();

  @Override
  public String toPhysicalName(String name) {
    return name;
  }
}
