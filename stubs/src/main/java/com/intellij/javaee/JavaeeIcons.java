// Stand-in for the IDE host (Java EE support): its icons.
package com.intellij.javaee;

import com.intellij.icons.AllIcons;

import javax.swing.Icon;

public final class JavaeeIcons {
  public static final Icon JPA_ICON = AllIcons.Actions.Edit;
}
