// Stand-in for the IDE host: diagram library, a list of graph nodes
package j.graph;

public class NodeList {
}
