/*
 * Wraps a camera2 InputConfiguration so it can be used as an InputConfig, handing equality,
 * hashing and text to the wrapped object.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;

import java.util.Objects;

public class InputConfigurationWrapper implements InputConfig {
	public final InputConfiguration inputConfiguration;

	/**
	 * Takes Object and casts it, so anything that is not an InputConfiguration throws
	 * ClassCastException here.
	 */
	public InputConfigurationWrapper(Object config) {
		inputConfiguration = (InputConfiguration)config;
	}

	@Override
	public final boolean equals(Object inputConfig) {
		if(!(inputConfig instanceof InputConfigurationWrapper)) {
			return false;
		}

		InputConfigurationWrapper other = (InputConfigurationWrapper)inputConfig;
		return Objects.equals(this.inputConfiguration, other.inputConfiguration);
	}

	@Override
	public final int hashCode() {
		return this.inputConfiguration.hashCode();
	}

	@Override
	public final String toString() {
		return this.inputConfiguration.toString();
	}
}
