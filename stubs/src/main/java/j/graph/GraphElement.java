// Stand-in for the IDE host: diagram library, a node or edge of a graph
package j.graph;

public interface GraphElement {
}
