package com.intellij.jpa.jpb.model.model;

import org.jetbrains.annotations.Nullable;

/**
 * The type of an entity attribute.
 */
public interface Datatype {
  @Nullable String getFqn();
}
