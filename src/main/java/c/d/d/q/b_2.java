/*
 * Component factory that gathers every registered e into a set and pairs it with one process-wide
 * d to build a c_2.
 */
package c.d.d.q;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class b_2 implements ComponentFactory<h> {
    public static final b_2 a = new b_2();

    @Override
    public h create(ComponentContainer componentContainer) {

        Set<e> libraries =
                componentContainer.setOf(e.class);

        // Lazily create the shared registry with double-checked locking.
        d registry = d.a;
        if (registry == null) {
            synchronized (d.class) {
                // Re-read inside the lock so only one thread creates the instance; d.a is
                // volatile, so other threads see it fully built.
                registry = d.a;
                if (registry == null) {
                    registry = new d();
                    d.a = registry;
                }
            }
        }

        return new c_2(libraries, registry);
    }

}
