/*
 * Declares the configuration key under which a background Executor is stored.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface BackgroundExecutorConfig extends BaseConfig {
	Key BACKGROUND_EXECUTOR = new Key("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
