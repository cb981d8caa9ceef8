/*
 * Contract for a holder of a Locale, with a raw value and a check for emptiness.
 */
package unnamed;

import java.util.Locale;

public interface LocaleHolder {
	Locale get();
	Object getValue();
	boolean isEmpty();
}
