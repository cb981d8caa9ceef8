/*
 * Plays an AnimationDrawable by animating its currentIndex from the first frame to the last, or
 * from last to first when alternate is set. A FrameInterpolator carries each frame's own duration
 * so frames keep their timing. start, reverse and cancel all go straight to that one animator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

public final class FrameAnimationTask extends AnimationTask {
    public final ObjectAnimator animator;
    public final boolean reversed;

    public FrameAnimationTask(AnimationDrawable drawable, boolean alternate, boolean alternateLoop) {
        int nFrames = drawable.getNumberOfFrames();
        int firstFrame = alternate ? nFrames - 1 : 0;
        int lastFrame = alternate ? 0 : nFrames - 1;
        FrameInterpolator interpolator = new FrameInterpolator();
        int nFrames2 = drawable.getNumberOfFrames();
        interpolator.frameCount = nFrames2;
        if (interpolator.durations == null || interpolator.durations.length < nFrames2) {
            interpolator.durations = new int[nFrames2];
        }
        int totalDuration = 0;
        for (int i = 0; i < nFrames2; i++) {
            // Durations are stored in play order: with 3 frames and alternate set, slot 0 holds
            // frame 2's duration and slot 2 holds frame 0's.
            interpolator.durations[i] = drawable.getDuration(alternate ? (nFrames2 - i) - 1 : i);
            totalDuration += interpolator.durations[i];
        }
        interpolator.totalDuration = totalDuration;
        this.animator = ObjectAnimator.ofInt(drawable, "currentIndex", firstFrame, lastFrame);
        this.animator.setAutoCancel(true);
        // The animator runs for the sum of all frame durations; frames of 100, 50 and 150 ms give
        // 300 ms.
        this.animator.setDuration(interpolator.totalDuration);
        this.animator.setInterpolator(interpolator);
        // Holds the alternateLoop flag as given; it does not reflect the frame direction chosen by
        // alternate.
        this.reversed = alternateLoop;
    }

    @Override // unnamed.AnimationTask
    public final boolean isReversed() {
        return this.reversed;
    }

    @Override // unnamed.AnimationTask
    public final void reverse() {
        this.animator.reverse();
    }

    @Override // unnamed.AnimationTask
    public final void start() {
        this.animator.start();
    }

    @Override // unnamed.AnimationTask
    public final void cancel() {
        this.animator.cancel();
    }
}
