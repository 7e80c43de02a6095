/*
 * Builds a space-separated name/version string from the libraries given at construction. Each a()
 * call appends whatever the shared registry's set then holds.
 */
package c.d.d.q;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class c_2 implements h {
    public final String a;
    public final d b;

    @Override
    public String a() {

        Set<e> libraries;
        synchronized (b.b) {
            libraries = Collections.unmodifiableSet(b.b);
        }

        // With an empty registry set, the cached construction-time string comes back as is, with
        // no trailing space.
        if (libraries.isEmpty()) {
            return a;
        }

        synchronized (b.b) {
            libraries = Collections.unmodifiableSet(b.b);
        }

        return a + ' ' + b(libraries);

    }

    public c_2(Set<e> libraries, d registry) {
        this.a = b(libraries);
        this.b = registry;
    }

    /**
     * Example: entries x/1 and y/2 give "x/1 y/2", in the set's iteration order, with no separator
     * after the last entry.
     */
    public static String b(Set<e> libraries) {
        StringBuilder builder = new StringBuilder();
        Iterator<e> iterator = libraries.iterator();

        while (iterator.hasNext()) {
            e firebaseVersion = iterator.next();
            builder.append(firebaseVersion.a());
            builder.append('/');
            builder.append(firebaseVersion.b());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

}
