// Stand-in for the IDE host: replaces the items of a list component shown in a popup.
package com.intellij.openapi.ui;

import java.util.List;

public interface GenericListComponentUpdater<T> {
  void replaceModel(List<? extends T> data);
}
