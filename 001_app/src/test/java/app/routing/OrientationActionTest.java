package app.routing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

class OrientationActionTest {

    @Test
    void appliesItsOrientationAndModeToTheEventsView() {
        GraphView view = new GraphView();
        OrientationAction action = new OrientationAction(new OrientationSupport(new GraphView()), "Top to bottom", true, (byte) 2);
        assertEquals("Top to bottom", action.getValue(javax.swing.Action.NAME));

        action.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, "orient"));
        assertTrue(view.vertical);
        assertEquals(2, view.orientationMode);
    }
}
