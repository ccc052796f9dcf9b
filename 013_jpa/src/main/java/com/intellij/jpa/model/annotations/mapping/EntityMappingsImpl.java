package com.intellij.jpa.model.annotations.mapping;

import com.intellij.openapi.module.Module;

/** The entity mappings given by the annotations of a module. */
public class EntityMappingsImpl {
  public EntityMappingsImpl(Module module) {
  }
}
