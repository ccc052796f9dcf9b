// Stand-in for the IDE host: database plug-in: helpers on database models.
package com.intellij.database.util;

import com.intellij.database.model.DasColumn;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.DasTable;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.psi.DbDataSource;
import com.intellij.util.Function;

import java.util.ArrayList;
import java.util.List;

public final class DasUtil {
  public static final Function<DasObject, String> TO_NAME = o -> o == null ? null : o.getName();

  public static boolean isNoName(String name) {
    return name == null || name.isEmpty();
  }

  public static String getSchema(DasObject object) {
    return ancestorName(object, ObjectKind.SCHEMA);
  }

  public static String getCatalog(DasObject object) {
    return ancestorName(object, ObjectKind.DATABASE);
  }

  private static String ancestorName(DasObject object, ObjectKind kind) {
    for (DasObject o = object; o != null; o = o.getDasParent()) {
      if (o.getKind() == kind) return o.getName();
    }
    return "";
  }

  public static List<DasColumn> getColumns(DasObject table) {
    List<DasColumn> result = new ArrayList<>();
    for (DasObject child : table.getDasChildren()) {
      if (child instanceof DasColumn column) result.add(column);
    }
    return result;
  }

  public static List<DasTable> getTables(DbDataSource dataSource) {
    List<DasTable> result = new ArrayList<>();
    collect(dataSource.getModel().getModelRoots(), DasTable.class, null, result);
    return result;
  }

  public static List<DasObject> getSchemas(DbDataSource dataSource) {
    List<DasObject> result = new ArrayList<>();
    collect(dataSource.getModel().getModelRoots(), DasObject.class, ObjectKind.SCHEMA, result);
    return result;
  }

  private static <T> void collect(List<? extends DasObject> objects, Class<T> type, ObjectKind kind, List<T> result) {
    for (DasObject o : objects) {
      if (type.isInstance(o) && (kind == null || o.getKind() == kind)) result.add(type.cast(o));
      collect(o.getDasChildren(), type, kind, result);
    }
  }
}
