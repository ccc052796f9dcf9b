// Stand-in for the IDE host: what a drag starts with
package com.intellij.ide.dnd;

public class DnDDragStartBean {
  private final Object myAttachedObject;

  public DnDDragStartBean(Object attachedObject) {
    myAttachedObject = attachedObject;
  }

  public Object getAttachedObject() {
    return myAttachedObject;
  }
}
