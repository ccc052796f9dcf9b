/*
 * Passes stored graph elements one at a time to its ElementProcessor, moving forward only while
 * the processor's queue is empty.
 */
package app.routing;

import java.util.ArrayList;

final class ItemIterator implements StepTask {

    private final ArrayList items;
    private int position;
    private final ElementProcessor owner;

    ItemIterator(ElementProcessor processor, ArrayList arraylist) {
        super();
        owner = processor;
        items = arraylist;
    }

    /**
     * Returns true once every item has been processed; an empty list gives true at once, since 0 >
     * -1.
     */
    public boolean hasNext() {
        boolean flag = RoutingOptions.DEBUG;
        int i = items.size();
        // items are only handed on while the owner's queue is empty
        while(position < i) {
            boolean empty = owner.queue.isEmpty();
            if(flag)
                return (empty ? 1 : 0) > i - 1;
            if(!empty)
                break;
            j.graph.GraphElement element = (j.graph.GraphElement) items.get(position);
            owner.process(element);
            // Advances only after process returns, so an element that throws stays at the current
            // position.
            position++;
        }

        return position > i - 1;
    }
}
