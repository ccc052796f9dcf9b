package com.intellij.jpa.jpb.model.model;

import org.jetbrains.annotations.Nullable;

/**
 * An attribute of an entity model.
 */
public interface EntityAttribute {
  enum MappingType { DATATYPE, ENUM, ASSOCIATION, EMBEDDED }

  enum Cardinality { ONE_TO_ONE, ONE_TO_MANY, MANY_TO_ONE, MANY_TO_MANY }

  String getName();

  boolean isId();

  Datatype getType();

  @Nullable MappingType getMappingType();

  @Nullable Cardinality getCardinality();

  @Nullable String getColumn();
}
