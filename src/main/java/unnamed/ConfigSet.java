package unnamed;

import java.util.ArrayList;

/** The session configurations of the attached use cases, in the order added. */
public final class ConfigSet {
    public final ArrayList configs = new ArrayList();

    public void add(SessionSetup config) {
        configs.add(config);
    }
}
