/*
 * Holds one public static field typed as this same class, initially null.
 */
package c.d.d.o.n;

public class a_2 {
    public static a_2 a;
}
