package com.intellij.liquibase.common.gui;

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties;
import com.intellij.jpa.jpb.model.orm.model.OrmUnit;
import com.intellij.liquibase.common.config.ChangelogDiffType;
import org.jetbrains.annotations.Nullable;

/**
 * What a changelog dialog collected: the source, the target, the unit and the scope.
 */
public interface ChangeLogCreationInfo {
  @Nullable OrmUnit getPersistenceUnit();

  @Nullable DiffScope getDiffScope();

  @Nullable DbProperties getSourceDbProperties();

  ChangelogDiffType getSourceDiffType();

  @Nullable DbProperties getTargetDbProperties();

  /** Whether the changelog creates the source from nothing rather than diffing it with the target. */
  default boolean isInit() {
    return false;
  }
}
