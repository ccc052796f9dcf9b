package app.routing;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Callback interface for tests of a path against a rectangle.
 */
public interface Bounds {

    /**
     * Tests the given path against the given rectangle.
     * @param context the context of the test
     * @param toDrawable the target information
     * @param toDrawableRing the path to test
     * @param bounds the rectangle to test against
     * @param strict whether the test is strict
     * @return the result of the test
     */
    public boolean intersects(RenderContext context, TargetInfo toDrawable, GeneralPath toDrawableRing, Rectangle2D bounds, boolean strict);
}
