package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore;
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import org.jetbrains.annotations.Nullable;

/**
 * A database store defined in the project's settings, optionally limited to a custom schema.
 */
public class CustomDataStore extends AbstractRdbmsStore {
  private final String customSchemaName;

  public CustomDataStore(String id, String name, DbProperties dbProperties, @Nullable String customSchemaName) {
    super(id, name, dbProperties);
    this.customSchemaName = customSchemaName;
  }

  public @Nullable String getCustomSchemaName() {
    return customSchemaName;
  }
}
