package app.routing;

/**
 * Interface for RealizerBackup implementations.
 */
public interface RealizerBackup {

    /**
     * Initializes a backup for the given nodes.
     * @param graph the graph the nodes belong to
     * @param nodes the nodes to back up
     */
    public void backupRealizers(LayoutGraph graph, j.graph.NodeList nodes);

    /**
     * Initializes a backup for the given edges.
     * @param graph the graph the edges belong to
     * @param edges the edges to back up
     */
    public void backupRealizers(LayoutGraph graph, j.graph.EdgeList edges);
}
