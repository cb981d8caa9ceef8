/*
 * Holds one shared instance, created when the class loads.
 */
package unnamed;

import java.util.ArrayList;

public final class EmptyHolder {
	public static final EmptyHolder INSTANCE;
	
	static { 
		EmptyHolder holder = new EmptyHolder();
		new ArrayList<>();
		INSTANCE = holder;
	}
}
