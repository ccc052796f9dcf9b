// Stand-in for the IDE host: diagram library, a settable double value
package j.value;

public interface MutableDouble {
}
