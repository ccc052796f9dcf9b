// Stand-in for the IDE host: DataManager (the data context of a component: client properties up its parents)
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

import javax.swing.JComponent;
import java.awt.Component;

public class DataManager {
  private static final DataManager instance = new DataManager();

  public static DataManager getInstance() {
    return instance;
  }

  public DataContext getDataContext(Component component) {
    return dataId -> {
      for (Component c = component; c != null; c = c.getParent()) {
        if (c instanceof JComponent jc && jc.getClientProperty(dataId) != null) return jc.getClientProperty(dataId);
      }
      return null;
    };
  }
}
