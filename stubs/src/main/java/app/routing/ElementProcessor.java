// Stand-in for the IDE host: diagram library, works through graph elements; items are handed on only while its queue is empty
package app.routing;

import java.util.ArrayDeque;
import java.util.Queue;

public class ElementProcessor {
  final Queue<Object> queue = new ArrayDeque<>();

  void process(j.graph.GraphElement element) {
  }
}
