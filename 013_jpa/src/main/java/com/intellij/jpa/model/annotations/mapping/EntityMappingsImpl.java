package com.intellij.jpa.model.annotations.mapping;

import com.intellij.openapi.module.Module;

/** The entity mappings given by the annotations of a module. */
public class EntityMappingsImpl {
  private final Module myModule;

  public EntityMappingsImpl(Module module) {
    myModule = module;
  }

  public Module getModule() {
    return myModule;
  }
}
