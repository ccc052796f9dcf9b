package app.routing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CompositeInputModeTest {

    /** A child mode hit inside its x range, accepting events there only if it takes them. */
    static class Child extends SubMode {
        final double from, to;
        final boolean takes;
        final Cursor cursor;
        final List<ViewEvent> handled = new ArrayList<>();

        Child(double from, double to, boolean takes, Cursor cursor) {
            this.from = from;
            this.to = to;
            this.takes = takes;
            this.cursor = cursor;
        }

        public boolean isHit(double x, double y) {
            return x >= from && x <= to;
        }

        public boolean accepts(ViewEvent event) {
            return takes && isHit(event.getX(), event.getY());
        }

        public Cursor getCursor(ViewEvent event) {
            return cursor;
        }

        public void handle(ViewEvent event) {
            handled.add(event);
        }
    }

    static final Cursor HAND = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    @Test
    void pressGoesToFirstAcceptingChildUntilCancelled() {
        CompositeInputMode mode = new CompositeInputMode();
        Child hoverOnly = new Child(0, 10, false, HAND);
        Child mover = new Child(0, 10, true, null);
        mode.addListener(hoverOnly);
        mode.addListener(mover);
        GraphView view = new GraphView();

        assertSame(mode, mode.startInteraction(new RoutingOptions(), view, 5, 5, new Modifiers()));
        ViewEvent press = new ViewEvent(501, 5, 5);
        mode.handlePress(press);
        assertTrue(mover.isActive());
        assertEquals(List.of(press), mover.handled);
        ViewEvent outside = new ViewEvent(501, 50, 5);
        mode.handlePress(outside);
        assertEquals(List.of(press, outside), mover.handled, "the active child gets every event");
        assertTrue(mode.handleDrag(new ViewEvent(506, 5, 5)));
        assertFalse(mode.handleDrag(new ViewEvent(506, 50, 5)));

        view.setViewCursor(HAND);
        mode.cancel();
        assertFalse(mover.isActive());
        assertEquals(Cursor.getDefaultCursor(), view.getCursor());
        assertNull(mover.view, "children lose their context");
        assertTrue(hoverOnly.handled.isEmpty());
    }

    @Test
    void hitChildWithoutAcceptingSetsItsCursor() {
        CompositeInputMode mode = new CompositeInputMode();
        mode.addListener(new Child(0, 10, false, null));
        mode.addListener(new Child(0, 10, false, HAND));
        GraphView view = new GraphView();
        mode.startInteraction(new RoutingOptions(), view, 5, 5, new Modifiers());

        mode.handlePress(new ViewEvent(503, 5, 5));
        assertEquals(HAND, view.getCursor());
        view.setViewCursor(HAND);
        mode.handlePress(new ViewEvent(505, 5, 5));
        assertEquals(Cursor.getDefaultCursor(), view.getCursor(), "a mouse exit cancels");
    }

    @Test
    void noHitOrDisabledClaimsNothing() {
        CompositeInputMode mode = new CompositeInputMode();
        assertNull(mode.startInteraction(new RoutingOptions(), new GraphView(), 5, 5, new Modifiers()));
        Child child = new Child(0, 10, true, null);
        mode.addListener(child);
        mode.addListener(null);
        assertEquals(List.of(child), new ArrayList<>(mode.getListeners()));
        assertNull(mode.startInteraction(new RoutingOptions(), new GraphView(), 50, 5, new Modifiers()));
        mode.setEnabled(false);
        assertNull(mode.startInteraction(new RoutingOptions(), new GraphView(), 5, 5, new Modifiers()));
        mode.removeListener(child);
        assertTrue(mode.getListeners().isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> mode.getListeners().add(child));
    }
}
