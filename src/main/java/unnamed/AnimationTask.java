package unnamed;

/** A drawable animation that can be started, played backwards and cancelled. */
public abstract class AnimationTask {
    public abstract boolean isReversed();

    public abstract void reverse();

    public abstract void start();

    public abstract void cancel();
}
