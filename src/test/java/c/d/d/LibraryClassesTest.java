/*
 * Three Robolectric tests: one joins name and version pairs registered through a Firebase
 * ComponentRuntime, one checks equality and null checks of a_2, and one checks the d field of
 * c.d.d.p.a_2 under a stored preference, manifest metadata or neither.
 */
package c.d.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import c.d.d.q.a_2;
import c.d.d.q.b_2;
import c.d.d.q.d;
import c.d.d.q.e;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LibraryClassesTest {
    /**
     * The key is used both as manifest metadata and as a stored preference by the third test.
     */
    private static final String KEY = "firebase_data_collection_default_enabled";

    @Test
    public void userAgentJoinsLibrariesThenRegistryEntries() {
        // d.a is static and the test later reads d.a.b, so it is cleared at start and end to keep
        // other tests from seeing this one's entries.
        d.a = null;
        // Runnable::run executes component work on the calling thread, and two a_2 values are
        // registered into the set of e.
        ComponentRuntime container = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.intoSet(new a_2("x", "1"), e.class), Component.intoSet(new a_2("y", "2"), e.class));
        c.d.d.q.h userAgent = b_2.a.create(container);
        String fixed = userAgent.a();
        // Compared as sets because the order of the two entries is not fixed; length 7 is "x/1
        // y/2", two 3-character entries and one space.
        assertEquals(new HashSet<>(Arrays.asList("x/1", "y/2")), new HashSet<>(Arrays.asList(fixed.split(" "))));
        assertEquals(7, fixed.length());

        // An entry added after the first call appears after the fixed part, both from the same
        // object and from a newly created one.
        d.a.b.add(new a_2("z", "3"));
        assertEquals(fixed + " z/3", userAgent.a());
        assertEquals(fixed + " z/3", b_2.a.create(container).a());
        d.a = null;
    }

    @Test
    public void libraryVersionEqualsByNameAndVersionAndRejectsNulls() {
        a_2 version = new a_2("fire-core", "20.0.0");
        e other = new e() {
            public String a() {
                return "fire-core";
            }

            public String b() {
                return "20.0.0";
            }
        };
        assertEquals(version, new a_2("fire-core", "20.0.0"));
        assertEquals(version.hashCode(), new a_2("fire-core", "20.0.0").hashCode());
        assertEquals(version, other);
        assertNotEquals(version, new a_2("fire-core", "20.0.1"));
        assertNotEquals(version, new a_2("fire-iid", "20.0.0"));
        assertEquals("Null libraryName", assertThrows(NullPointerException.class, () -> new a_2(null, "1")).getMessage());
        assertEquals("Null version", assertThrows(NullPointerException.class, () -> new a_2("x", null)).getMessage());
    }

    @Test
    public void dataCollectionFlagTakesStoredPrefThenManifestThenTrue() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(new c.d.d.p.a_2(app, "k", null).d);

        Bundle meta = new Bundle();
        meta.putBoolean(KEY, false);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertFalse(new c.d.d.p.a_2(app, "k", null).d);

        // A value stored in the preference file for name k wins over the metadata false; name
        // other reads its own file, finds nothing and falls back to the metadata.
        app.createDeviceProtectedStorageContext().getSharedPreferences("com.google.firebase.common.prefs:k", Context.MODE_PRIVATE)
                .edit().putBoolean(KEY, true).commit();
        assertTrue(new c.d.d.p.a_2(app, "k", null).d);
        assertFalse(new c.d.d.p.a_2(app, "other", null).d);
    }
}
