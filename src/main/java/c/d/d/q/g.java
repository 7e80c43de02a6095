/*
 * Generic contract that turns a value of type T into a string.
 */
package c.d.d.q;

public interface g<T> {

    String a(T value);
}
