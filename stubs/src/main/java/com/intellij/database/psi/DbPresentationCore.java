// Stand-in for the IDE host: database plug-in: presentable names of database objects.
package com.intellij.database.psi;

import com.intellij.database.Dbms;
import com.intellij.database.model.ObjectKind;

public final class DbPresentationCore {
  public static String getPresentableName(ObjectKind kind, Dbms dbms) {
    return kind == null ? "" : kind.name();
  }
}
