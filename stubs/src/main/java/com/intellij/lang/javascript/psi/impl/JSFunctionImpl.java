// Stand-in for the IDE host (JavaScript plug-in): a function declaration; its parameters are its parameter children
package com.intellij.lang.javascript.psi.impl;

import com.intellij.icons.AllIcons;
import com.intellij.lang.javascript.psi.JSFunction;
import com.intellij.lang.javascript.psi.JSParameter;
import com.intellij.lang.javascript.psi.JSType;
import java.util.Arrays;
import javax.swing.Icon;

public class JSFunctionImpl extends JSElementBaseImpl implements JSFunction {
  public JSFunctionImpl(String name, JSType returnType) {
    super(name, returnType);
  }

  @Override
  public JSParameter[] getParameters() {
    return Arrays.stream(getChildren()).filter(JSParameter.class::isInstance).toArray(JSParameter[]::new);
  }

  @Override
  public Icon getIcon(int flags) {
    return AllIcons.Nodes.Function;
  }
}
