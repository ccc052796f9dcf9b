// Stand-in for the IDE host: diagram library, a list of graph edges
package j.graph;

public class EdgeList {
}
