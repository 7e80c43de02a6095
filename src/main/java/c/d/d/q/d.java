/*
 * Holds the shared volatile instance and a mutable HashSet of e entries.
 */
package c.d.d.q;

import java.util.HashSet;
import java.util.Set;

public class d {
    public static volatile d a;
    public final Set<e> b = new HashSet<>();
}
