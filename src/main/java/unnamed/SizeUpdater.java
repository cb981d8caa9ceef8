/*
 * Runnable that copies a stored x and y onto a SizeTarget and refreshes it only if either value
 * changed.
 */
package unnamed;

public final class SizeUpdater implements Runnable {
    public final SizeTarget target;
    public final int newX;
    public final int newY;

    public SizeUpdater(SizeTarget sizeTarget, int x, int y) {
        this.target = sizeTarget;
        this.newX = x;
        this.newY = y;
    }

    @Override 
    public final void run() {
        boolean changed = false;
        if (this.target.x != this.newX) {
            this.target.x = this.newX;
            changed = true;
        }
        if (this.target.y != this.newY) {
            this.target.y = this.newY;
            changed = true;
        }
        // A target at 10,20 updated to 10,20 skips the refresh; updated to 10,25 it refreshes
        // once.
        if (changed) {
            this.target.refresh();
        }
    }
}
