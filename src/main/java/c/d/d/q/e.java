/*
 * Abstract value type with two non-null string accessors, a() and b().
 */
package c.d.d.q;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class e {

    @Nonnull
    public abstract String a();

    @Nonnull
    public abstract String b();

}
