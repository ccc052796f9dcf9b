package app.routing;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * A decorator based PathCalculator implementation that may be subclassed in custom
 * implementations. This implementation delegates calls to an inner
 * {@link PathCalculator} and adjusts the resulting path before returning the
 * result of the inner call.
 */
public class DelegatingPathCalculator implements PathCalculator {

    /**
     * The delegate instance to use.
     */
    private PathCalculator inner;

    /**
     * Creates a new instance of <code>DelegatingPathCalculator</code>.
     * @param inner the delegate instance to use
     */
    public DelegatingPathCalculator(PathCalculator inner) {
        // null is accepted here; the failure surfaces only when calculatePath is called.
        this.inner = inner;
    }

    /**
     * Returns the delegate instance to use.
     * @return the delegate instance to use
     */
    public PathCalculator getInner() {
        return inner;
    }

    /**
     * Sets the delegate instance to use.
     * @param inner the delegate instance to use
     */
    public void setInner(PathCalculator inner) {
        // May be null; calculatePath then throws IllegalStateException.
        this.inner = inner;
    }

    /**
     * Delegates the call to the inner {@link PathCalculator} instance and then
     * adjusts the path.
     * @param context the context passed on to the delegate
     * @param toDrawable the target information passed on to the delegate
     * @param toDrawableRing the path that is calculated
     * @param startPoint the starting point
     * @param endPoint the ending point
     * @return the result of the delegate
     * @throws IllegalStateException in case the delegate is <code>null</code>
     */
    public byte calculatePath(RenderContext context, TargetInfo toDrawable,
        GeneralPath toDrawableRing, Point2D startPoint, Point2D endPoint) {
        if(inner != null) {
            // The delegate fills toDrawableRing first. adjustPath then works on that same path
            // object after the delegate returns.
            byte result = inner.calculatePath(context, toDrawable, toDrawableRing, startPoint, endPoint);
            PathSupport.adjustPath(context, toDrawableRing);
            // The delegate's result byte is returned unchanged by the adjustment.
            return result;
        } else {
            throw new IllegalStateException("Inner PathCalculator is null.");
        }
    }
}
