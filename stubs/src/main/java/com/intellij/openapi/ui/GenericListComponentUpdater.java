// Stand-in for the IDE host: replaces the items of a list component shown in a popup.
package com.intellij.openapi.ui;

public interface GenericListComponentUpdater<T> {
}
