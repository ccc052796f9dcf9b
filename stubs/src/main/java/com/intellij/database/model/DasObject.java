// Stand-in for the IDE host: database plug-in: an object of a database model.
package com.intellij.database.model;

import java.util.List;

public interface DasObject {
  String getName();

  ObjectKind getKind();

  DasObject getDasParent();

  List<? extends DasObject> getDasChildren();
}
