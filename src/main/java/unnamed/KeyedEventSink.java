/*
 * Declares a string key accessor and a callback receiving InputEvent objects.
 */
package unnamed;

public interface KeyedEventSink {
    String getKey();
    void onEvent(InputEvent event);
}
