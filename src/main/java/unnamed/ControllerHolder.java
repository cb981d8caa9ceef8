package unnamed;

/**
 * The owner of the GL view (its activity) and the views shown or hidden while the scene loads.
 */
public final class ControllerHolder {
    public final Object owner;
    public final ViewToggleController controller = new ViewToggleController();

    public ControllerHolder(Object owner) {
        this.owner = owner;
    }
}
