package app.routing;

import java.awt.geom.AffineTransform;

/**
 * Animation helper class that grows or shrinks a shape around a center point
 * while the shape is displayed in a view.
 */
class NodeFadeAnimation implements j.animation.Animation {

    /**
     * The center x coordinate of the shape.
     */
    double centerX;
    /**
     * The center y coordinate of the shape.
     */
    double centerY;
    /**
     * The view to display the shape in.
     */
    GraphView view;
    AffineTransform transform;
    /**
     * The drawable that displays the shape while the animation runs.
     */
    Drawable realizer;
    /**
     * Whether the shape shrinks from the larger size instead of growing.
     */
    boolean expanding;
    double progress;
    /**
     * The shape to animate.
     */
    FadeShape shape;
    private final FadeHost owner;

    /**
     * Creates a new NodeFadeAnimation.
     * @param host the owner of the animation.
     * @param v the view to display the shape in.
     * @param expand whether the shape shrinks from the larger size.
     */
    NodeFadeAnimation(FadeHost host, GraphView v, boolean expand) {
        super();
        owner = host;
        shape = new FadeShape(this);
        this.view = v;
        this.expanding = expand;
    }

    public void animate(double fraction) {
        if(fraction > 0.0) {
            // Eases with f' = 1 - 1/(1+f)^4, so f=0.5 gives about 0.802 and f=1 gives 0.9375.
            // Fractions of 0 or less pass through unchanged.
            fraction = 1.0 - (1D / ((1D + fraction) * (1D + fraction) * (1D + fraction) * (1D + fraction)));
        }
        // The side length stays between 50 and 100, and the frame stays centred on centerX,
        // centerY. Growing at f=1 gives 50 + 50*0.9375 = 96.875, not 100.
        double ds = expanding ? (50D + 50D * (1D - fraction)) : (50D + 50D * fraction);
        shape.setFrame(centerX - ds * .5D, centerY - ds * .5D, ds, ds);
        shape.fraction = fraction;
    }

    // Animation methods

    public void finish() {
        // This removes the drawable created in start, so start must have run first. It then clears
        // the host's current animation.
        view.removeDrawable(realizer);
        FadeHost.setCurrentAnimation(owner, null);
    }

    public void start() {
        realizer = new ShapeDrawable(view, shape);
        view.addDrawable(realizer);
    }

    public long getDuration() {
        return 500L;
    }
}
