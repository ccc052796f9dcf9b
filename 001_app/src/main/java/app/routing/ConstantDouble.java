/*
 * Holds a fixed double: getValue and getCurrent return the constructor value, while the bound and
 * value setters do nothing, so ZERO and ONE can be shared.
 */
package app.routing;

final class ConstantDouble implements DoubleSource, j.value.MutableDouble {

    public static final ConstantDouble ZERO = new ConstantDouble(0.0D);
    public static final ConstantDouble ONE = new ConstantDouble(1.0D);
    private final double value;

    public ConstantDouble(double d) {
        value = d;
    }

    public void setLowerBound(double d) {
    }

    public void setUpperBound(double d) {
    }

    public void setValue(double d) {
    }

    public double getValue() {
        return value;
    }

    public double getCurrent() {
        return value;
    }
}
