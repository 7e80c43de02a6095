/*
 * Immutable pair of two required strings exposed through a() and b(), printed by toString as
 * libraryName and version.
 */
package c.d.d.q;

import javax.annotation.Nonnull;

public final class a_2 extends e {

    public final String a;
    public final String b;

    public a_2(String a, String b) {
        // Null arguments fail at once with a NullPointerException naming the field, so a() and b()
        // never return null.
        if (a == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.a = a;
        if (b == null) {
            throw new NullPointerException("Null version");
        }
        this.b = b;
    }

    @Nonnull
    @Override
    public String a() {
        return a;
    }

    @Nonnull
    @Override
    public String b() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equal to any e, not only this class, whose a() and b() match.
        if (o instanceof e) {
            e that = (e) o;
            return (this.a.equals(that.a()))
                    && (this.b.equals(that.b()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in a field hash, with int overflow wrapping;
        // equal pairs always hash alike.
        int h = 1;
        h *= 1000003;
        h ^= a.hashCode();
        h *= 1000003;
        h ^= b.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "LibraryVersion{"
                + "libraryName=" + a + ", "
                + "version=" + b
                + "}";
    }

}
