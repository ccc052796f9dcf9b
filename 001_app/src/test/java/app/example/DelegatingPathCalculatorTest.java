package app.example;

import static org.junit.jupiter.api.Assertions.*;

import app.routing.*;
import java.awt.geom.*;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Uses the library from outside its package, as the README example does. */
class DelegatingPathCalculatorTest {

    @Test
    void pathIsCalculatedByInnerThenAdjustedToTheContext() {
        ContextRegistry contexts = ContextHolder.getContextRegistry();
        Map components = contexts.newDefaultImplementations();
        components.put(PathCalculator.class, new DelegatingPathCalculator(new DefaultPathCalculator()));
        contexts.registerContext("shifted", components);

        PathCalculator calculator = (PathCalculator) contexts.getComponent("shifted", PathCalculator.class);
        GeneralPath path = new GeneralPath();
        RenderContext context = new RenderContext(AffineTransform.getTranslateInstance(10, 0));
        byte result = calculator.calculatePath(context, new TargetInfo(), path,
            new Point2D.Double(0, 0), new Point2D.Double(40, 30));
        contexts.removeContext("shifted");

        assertEquals(0, result);
        assertEquals(new Rectangle2D.Double(10, 0, 40, 30), path.getBounds2D());
    }

    @Test
    void innerResultIsReturnedAndMissingInnerIsAnError() {
        PathCalculator inner = (context, target, path, start, end) -> {
            path.moveTo(start.getX(), start.getY());
            path.lineTo(end.getX(), end.getY());
            return 7;
        };
        DelegatingPathCalculator calculator = new DelegatingPathCalculator(inner);
        GeneralPath path = new GeneralPath();
        assertEquals(7, calculator.calculatePath(new RenderContext(AffineTransform.getScaleInstance(2, 2)), null, path,
            new Point2D.Double(1, 1), new Point2D.Double(3, 1)));
        assertEquals(new Rectangle2D.Double(2, 2, 4, 0), path.getBounds2D());

        calculator.setInner(null);
        assertThrows(IllegalStateException.class,
            () -> calculator.calculatePath(null, null, new GeneralPath(), new Point2D.Double(), new Point2D.Double()));
    }
}
