// Stand-in for the IDE host (JavaScript plug-in): a class declaration
package com.intellij.lang.javascript.psi.impl;

import com.intellij.icons.AllIcons;
import com.intellij.lang.javascript.psi.ecmal4.JSClass;
import javax.swing.Icon;

public class JSClassImpl extends JSElementBaseImpl implements JSClass {
  public JSClassImpl(String name) {
    super(name, null);
  }

  @Override
  public Icon getIcon(int flags) {
    return AllIcons.Nodes.Class;
  }
}
