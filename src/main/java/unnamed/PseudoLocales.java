/*
 * Class loading constructs the en-XA and ar-XB pseudo-locales, then discards both.
 */
package unnamed;

import java.util.Locale;

public abstract class PseudoLocales {
    public static final int flag = 0;

    static {
        new Locale("en", "XA");
        new Locale("ar", "XB");
    }
}
