// Stand-in for the IDE host: a pane of the project view showing a tree
package com.intellij.ide.projectView.impl;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProjectViewPane {
  private final JTree myTree;

  protected AbstractProjectViewPane(JTree tree) {
    myTree = tree;
  }

  public JTree getTree() {
    return myTree;
  }

  /** The user objects of the selected tree nodes. */
  public Object[] getSelectedUserObjects() {
    TreePath[] paths = myTree.getSelectionPaths();
    if (paths == null) return new Object[0];
    List<Object> result = new ArrayList<>();
    for (TreePath path : paths) {
      Object node = path.getLastPathComponent();
      result.add(node instanceof DefaultMutableTreeNode treeNode ? treeNode.getUserObject() : node);
    }
    return result.toArray();
  }
}
