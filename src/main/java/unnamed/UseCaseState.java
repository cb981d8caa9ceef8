package unnamed;

import java.util.List;

/** A use case's configurations and whether it is attached to the camera and active. */
public final class UseCaseState {
    public final SessionSetup config;
    public final UseCaseSetup useCaseConfig;
    public final StreamSettings streamSettings;
    public final List captureTypes;
    public boolean attached;
    public boolean active;

    public UseCaseState(SessionSetup config, UseCaseSetup useCaseConfig, StreamSettings streamSettings, List captureTypes) {
        this.config = config;
        this.useCaseConfig = useCaseConfig;
        this.streamSettings = streamSettings;
        this.captureTypes = captureTypes;
    }
}
