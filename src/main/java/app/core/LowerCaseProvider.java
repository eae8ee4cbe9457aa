/*
 * Supplies the source's string value lower-cased with the root locale, checked before return.
 */
package app.core;

import java.util.Locale;

public final class LowerCaseProvider implements Provider {
    public final StringSource source;

    public LowerCaseProvider(StringSource source) {
        this.source = source;
    }

    @Override
    public Object get() {
        // Locale.ROOT makes the result independent of the device's default locale; a null value
        // throws here, before the check.
        String result = source.value.toLowerCase(Locale.ROOT);
        AppLog.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
