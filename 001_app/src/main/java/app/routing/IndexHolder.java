/*
 * Wraps one int index, fixed at construction and never changed.
 */
package app.routing;

final class IndexHolder {

    final int index;

    IndexHolder(int i) {
        index = i;
    }
}
