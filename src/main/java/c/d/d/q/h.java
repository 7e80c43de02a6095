/*
 * Contract for anything that produces a single string on demand.
 */
package c.d.d.q;

public interface h {

    String a();
}
