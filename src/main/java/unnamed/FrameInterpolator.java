package unnamed;

import android.animation.TimeInterpolator;

/**
 * Maps the animation's time fraction onto the frame shown at that time, each frame lasting its
 * own duration (durations in play order). The result is the middle of the frame's step over
 * frameCount - 1 (the last frame gives 1), so an int animator from the first to the last frame,
 * which truncates, lands on that frame in either direction.
 */
public final class FrameInterpolator implements TimeInterpolator {
    public int frameCount;
    public int[] durations;
    public int totalDuration;

    @Override
    public float getInterpolation(float input) {
        int elapsed = (int) (input * totalDuration + 0.5f);
        int frame = 0;
        while (frame < frameCount - 1 && elapsed >= durations[frame]) {
            elapsed -= durations[frame++];
        }
        return frameCount > 1 ? Math.min(1f, (frame + 0.5f) / (frameCount - 1)) : 0f;
    }
}
