// Stand-in for the IDE host: the icon of a file.
package com.intellij.ide.presentation;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;

public class VirtualFilePresentation {
  public static Icon getIcon(VirtualFile file) {
    return AllIcons.Actions.Edit;
  }
}
