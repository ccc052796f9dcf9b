package app.routing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

class NodeFadeAnimationTest {

    @Test
    void growsAroundCentreWhileShownAndClearsHostWhenFinished() {
        FadeHost host = new FadeHost();
        GraphView view = new GraphView();
        NodeFadeAnimation animation = new NodeFadeAnimation(host, view, false);
        FadeHost.setCurrentAnimation(host, animation);
        animation.centerX = 100;
        animation.centerY = 40;
        assertEquals(500L, animation.getDuration());

        animation.start();
        assertEquals(1, view.drawables.size());
        animation.animate(0);
        assertEquals(new Rectangle2D.Double(75, 15, 50, 50), animation.shape.getFrame());
        animation.animate(1);
        assertEquals(96.875, animation.shape.getWidth(), 1e-9);
        assertEquals(100, animation.shape.getCenterX(), 1e-9);
        assertEquals(0.9375, animation.shape.fraction, 1e-9);

        animation.finish();
        assertTrue(view.drawables.isEmpty());
        assertNull(host.getCurrentAnimation());
    }

    @Test
    void expandingShrinksFromFullSize() {
        NodeFadeAnimation animation = new NodeFadeAnimation(new FadeHost(), new GraphView(), true);
        animation.animate(0);
        assertEquals(100, animation.shape.getWidth(), 1e-9);
        animation.animate(1);
        assertEquals(53.125, animation.shape.getWidth(), 1e-9);
    }
}
