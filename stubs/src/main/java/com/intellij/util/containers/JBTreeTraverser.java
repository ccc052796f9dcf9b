// Stand-in for the IDE host: walks a tree given by a children function
package com.intellij.util.containers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Function;

public class JBTreeTraverser<T> {
  private final T root;
  private final Function<? super T, ? extends Iterable<? extends T>> children;

  public JBTreeTraverser(T root, Function<? super T, ? extends Iterable<? extends T>> children) {
    this.root = root;
    this.children = children;
  }

  /** The root and every node below it, parents before their children. */
  public JBIterable<T> preOrderDfsTraversal() {
    return new JBIterable<>(() -> {
      List<T> result = new ArrayList<>();
      Deque<T> stack = new ArrayDeque<>();
      stack.push(root);
      while (!stack.isEmpty()) {
        T node = stack.pop();
        result.add(node);
        List<T> kids = new ArrayList<>();
        for (T child : children.apply(node)) kids.add(child);
        for (int i = kids.size() - 1; i >= 0; i--) stack.push(kids.get(i));
      }
      return result.iterator();
    });
  }
}
