package com.intellij.jpa.jpb.model.model;

import com.intellij.psi.PsiClass;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/**
 * An entity model: name, table and attributes.
 */
public interface Entity extends Datatype {
  String getName();

  @Override
  @org.jetbrains.annotations.NotNull String getFqn();

  String getTable();

  List<? extends EntityAttribute> getAttributes();

  @Nullable Entity getParent();

  @Nullable PsiClass getPsiClass();
}
