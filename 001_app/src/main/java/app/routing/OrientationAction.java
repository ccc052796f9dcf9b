/*
 * Swing action that, when fired, asks its OrientationSupport for the view tied to the event and
 * applies the vertical flag and mode byte fixed at construction.
 */
package app.routing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OrientationAction extends AbstractAction {

    private final boolean vertical;
    private final byte mode;
    private final OrientationSupport owner;

    OrientationAction(OrientationSupport support, String name, boolean isVertical, byte modeValue) {
        super(name);
        owner = support;
        vertical = isVertical;
        mode = modeValue;
    }

    public void actionPerformed(ActionEvent event) {
        GraphView view = owner.getView(event);
        owner.applyOrientation(view, vertical, mode);
    }
}
