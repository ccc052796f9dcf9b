package app.routing;

import java.awt.Graphics2D;

/**
 * Paint hook that forwards painting to its owning renderer.
 */
final class PaintDelegate implements PaintHook {

    /**
     * The owning renderer.
     */
    private final Renderer owner;

    private PaintDelegate(Renderer renderer) {
        super();
        owner = renderer;
    }

    /**
     * The int argument is ignored by both overloads; only the graphics and the second argument
     * reach the owner.
     */
    public void paint(Graphics2D g2d, int i, RenderContext item) {
        owner.paintContent(g2d, item);
    }

    public void paint(Graphics2D g2d, int i, RoutingOptions graph) {
        owner.paintContent(g2d, graph);
    }

    /**
     * The access argument is not used.
     */
    PaintDelegate(Renderer renderer, PaintAccess access) {
        this(renderer);
    }
}
