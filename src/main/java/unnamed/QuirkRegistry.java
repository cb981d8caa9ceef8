package unnamed;

import java.util.Collections;

/** The camera quirks of this device: none are known for the devices this runs on. */
public final class QuirkRegistry {
    public static final VariantHolder deviceQuirks = new VariantHolder(Collections.emptyList());
}
