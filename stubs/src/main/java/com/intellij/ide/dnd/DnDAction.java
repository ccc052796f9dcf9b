// Stand-in for the IDE host: what a drag and drop does with what it carries
package com.intellij.ide.dnd;

public enum DnDAction {
  ADD, COPY, MOVE, LINK
}
