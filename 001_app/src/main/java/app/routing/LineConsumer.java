/*
 * Receives Line2D segments one at a time through accept.
 */
package app.routing;

import java.awt.geom.Line2D;

interface LineConsumer {
    void accept(Line2D line);
}
