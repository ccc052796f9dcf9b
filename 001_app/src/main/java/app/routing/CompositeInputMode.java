package app.routing;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * An input mode that delegates user interaction to
 * one or more child modes.
 */
public class CompositeInputMode extends InputModeBase implements Nh {

    /**
     * The added child modes.
     */
    private final Collection listeners;
    /**
     * The unmodifiable variant of the <code>listeners</code>
     */
    private final Collection unmodifiableListeners;
    /**
     * The listener passed to a child mode when it becomes active.
     */
    private final ChildModeListener listenerHandler;
    /**
     * The options to use. This is set up by
     * {@link #startInteraction(RoutingOptions, GraphView, double, double, Modifiers)}.
     */
    private RoutingOptions graph;
    /**
     * The view to use. This is set up by
     * {@link #startInteraction(RoutingOptions, GraphView, double, double, Modifiers)}.
     */
    private GraphView view;
    /**
     * The currently active child mode.
     */
    private SubMode activeListener;

    /**
     * Constructs an instance of <code>CompositeInputMode</code>.
     */
    public CompositeInputMode() {
        listeners = new ArrayList();
        // A live view, so getListeners reflects later adds and removes.
        unmodifiableListeners = Collections.unmodifiableCollection(listeners);
        listenerHandler = new ChildModeListener(this, null);
    }

    /**
     * Adds a child mode; <code>null</code> is ignored.
     * @param listener the child mode to add
     */
    public void addListener(SubMode listener) {
        if(listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the specified child mode; <code>null</code> is ignored.
     * @param listener the child mode to remove
     */
    public void removeListener(SubMode listener) {
        if(listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns an unmodifiable collection of the child modes.
     * @return the collection of child modes
     * @see #addListener(SubMode)
     * @see #removeListener(SubMode)
     */
    public Collection getListeners() {
        return unmodifiableListeners;
    }

    /**
     * The interaction is claimed only if this mode is enabled and some child is hit at (x, y).
     * Otherwise view and options are cleared and null is returned.
     */
    public InputHandler startInteraction(RoutingOptions graph0, GraphView view0, double x, double y, Modifiers mod) {
        if(isEnabled()) {
            // These must be set before findListener, which hands them to each child through
            // setContext.
            this.view = view0;
            this.graph = graph0;
            if(findListener(x, y) != null) {
                return this;
            }
        }
        this.view = null;
        this.graph = null;
        return null;
    }

    public boolean handleDrag(ViewEvent event) {
        boolean flag = RoutingOptions.DEBUG;
        double worldX = event.getX();
        double worldY = event.getY();

        // Children are asked in insertion order, and each gets the current context before its hit
        // test.
        for(Iterator listenerIt = listeners.iterator(); listenerIt.hasNext();) {
            SubMode listener = (SubMode) listenerIt.next();
            listener.setContext(this.view, this, graph);
            boolean eventHandled = listener.isHit(worldX, worldY);
            while(eventHandled && listener.accepts(event)) {
                if(!flag) {
                    return true;
                }
            }
        }
        return false;
    }

    public void cancel() {
        boolean flag = RoutingOptions.DEBUG;
        // The active child is cancelled only if it is still active, but it is always dropped.
        if(activeListener != null) {
            if(activeListener.isActive()) {
                activeListener.cancel();
            }
            activeListener = null;
        }
        if(view != null) {
            // The default cursor is restored while the view is still known; afterwards there is no
            // view to reset it on.
            view.setViewCursor(Cursor.getDefaultCursor());
            view = null;
        }
        graph = null;
        for(Iterator listenerIt = listeners.iterator(); listenerIt.hasNext();) {
            SubMode listener = (SubMode) listenerIt.next();
            // Children lose their context so none keeps the view or options after cancelling.
            listener.setContext(null, null, null);
            if(flag)
                return;
        }

        super.cancel();
    }

    /**
     * With no active child, the first child in insertion order that accepts the event becomes
     * active and receives this same event. If none accepts but one is hit, the cursor of the first
     * hit child is shown, or the default if it has none. Otherwise everything is cancelled. With
     * an active child, every event goes straight to it.
     */
    public void handlePress(ViewEvent event) {
        boolean flag = RoutingOptions.DEBUG;
        if(this.activeListener == null) {
            double worldX = event.getX();
            double worldY = event.getY();
            boolean canAccept = false;
            Cursor cursor = null;
            int eventType;
            scan: {
                for(Iterator listenerIt = listeners.iterator(); listenerIt.hasNext();) {
                    SubMode listener = (SubMode) listenerIt.next();
                    listener.setContext(this.view, this, graph);
                    boolean accepted = listener.accepts(event);
                    if(flag) {
                        eventType = accepted ? 1 : 0;
                        break scan;
                    }
                    if(accepted) {
                        this.activeListener = listener;
                        // The mode listener is attached before activate, so notifications from
                        // activation reach it.
                        this.activeListener.addModeListener(listenerHandler);
                        this.activeListener.activate();
                        this.activeListener.handle(event);
                        break;
                    }
                    if(listener.isHit(worldX, worldY)) {
                        canAccept = true;
                        if(cursor == null) {
                            cursor = listener.getCursor(event);
                        }
                    }
                }

                if(this.activeListener != null) {
                    return;
                }
                eventType = event.getId();
            }
            // 505 is the id of a mouse exit event
            if(eventType != 505 && canAccept && this.view != null) {
                if(cursor != null) {
                    this.view.setViewCursor(cursor);
                    if(!flag)
                        return;
                }
                this.view.setViewCursor(Cursor.getDefaultCursor());
                if(!flag)
                    return;
            }
            // This clears view, so no cursor can be set again until startInteraction runs.
            cancel();
            if(!flag)
                return;
        }
        this.activeListener.handle(event);
    }

    /**
     * Returns the first child in insertion order that is hit at the point, or null if none is hit
     * or there are no children.
     */
    private SubMode findListener(double worldX, double worldY) {
        boolean flag = RoutingOptions.DEBUG;
        if(listeners.isEmpty()) {
            return null;
        }
        for(Iterator listenerIt = listeners.iterator(); listenerIt.hasNext();) {
            SubMode listener = (SubMode) listenerIt.next();
            listener.setContext(view, this, graph);
            while(listener.isHit(worldX, worldY)) {
                if(!flag)
                    return listener;
            }
        }

        return null;
    }
}
