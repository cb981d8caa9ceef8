/*
 * Drives a slider at the right edge of the scene: layout places a small collapsed rectangle, a
 * tall track and a press button, and thumbRect is interpolated between the first two by
 * animProgress. A touch in buttonRect presses it; while pressed, touches near the track set valueX
 * and valueY and recolour the particles, and an up event releases it. Each change of pressed
 * stamps pressTimeMillis, which drives a 200 ms animation in advanceFrame and, for those 200 ms,
 * makes onTouch return the pressed state without acting.
 */
package unnamed;

import com.google.fpl.liquidfun.ParticleColor;
import com.google.fpl.liquidfun.ParticleGroupDef;
import com.google.fpl.liquidfun.liquidfunJNI;
import com.dorlavia.android.util.opengl.engine.GLEvent;
import com.dorlavia.wine.free.MainActivity;

import java.util.ArrayList;

public final class ParticleSliderControl extends Component {
    public ActivityRef listener;
    public long pressTimeMillis;
    public boolean pressed;
    public boolean snapEnabled;
    public float valueX;
    public float valueY;
    public boolean cursorChanged;
    public final SceneController view;
    public final BoundingBox bounds = new BoundingBox();
    public final BoundingBox trackRect = new BoundingBox();
    public final BoundingBox thumbRect = new BoundingBox();
    public final BoundingBox buttonRect = new BoundingBox();
    public float animProgress;
    public static float handleMargin;
    public static float handleInset;

    public ParticleSliderControl(SceneController sceneController) {
        this.view = sceneController;
    }

    // Places the rectangle at the right edge of the area, vertically centred, shifted left by the given amount.
    public static void layoutRect(BoundingBox boundingBox, BoundingBox area, float width, float height, float inset) {
        float right = area.right;
        boundingBox.left = right - width;
        boundingBox.right = right;
        float centerY = area.centerY();
        float halfHeight = height / 2.0f;
        // Y grows upward here: top is the centre plus half the height and bottom the centre minus
        // it.
        boundingBox.top = centerY + halfHeight;
        boundingBox.bottom = area.centerY() - halfHeight;
        // The leftward shift is 98% of inset. For example, inset = 10 moves both edges by -9.8.
        float innerHalf = -inset * 0.98f;
        boundingBox.left += innerHalf;
        boundingBox.right += innerHalf;
    }

    @Override
    public final void bindLevel(SceneController sceneController, LevelConfig levelConfig, LevelConfig levelConfig2) {
    }

    @Override
    public final synchronized void handleMessages(ArrayList arrayList) {
        // Each consumed message is removed and i stepped back so the element moving into slot i is
        // checked next; a message is taken only when it has no owner or is already owned by this
        // control.
        int i = 0;
        while (i < arrayList.size()) {
            PendingMessage message = (PendingMessage) arrayList.get(i);
            if (onTouch(message.event, message.x, message.y)) {
                Component owner = message.owner;
                if (owner == null || owner == this) {
                    arrayList.remove(i);
                    message.owner = this;
                    i--;
                }
            }
            i++;
        }
    }

    @Override
    public final synchronized boolean onTouch(GLEvent event, float x, float y) {
        // For 200 ms after pressed changes, any event returns the current pressed state without
        // acting, so one tap cannot both press and release.
        if (System.currentTimeMillis() < this.pressTimeMillis + 200) {
            return this.pressed;
        }

        if (this.pressed) {
            if (event == GLEvent.ACTION_UP) {
                setPressed(false);
                return true;
            }
            BoundingBox sliderRect = this.trackRect;
            // The hit area is the track grown by half its width on every side: a track 100 wide
            // from 500 to 600 accepts x from 450 to 650.
            float touchMargin = sliderRect.width() / 2.0f;
            float edgeReachLeft = sliderRect.left - touchMargin;
            float edgeReachXEnd = sliderRect.right + touchMargin;
            float edgeReachBottom = sliderRect.bottom - touchMargin;
            float edgeReachTop = sliderRect.top + touchMargin;
            if (edgeReachLeft <= edgeReachXEnd && edgeReachBottom <= edgeReachTop
                    && x >= edgeReachLeft && x <= edgeReachXEnd && y >= edgeReachBottom && y <= edgeReachTop) {
                BoundingBox track = this.trackRect;
                final float valX = MathUtil.clamp((x - track.left) / track.width(), 0.0f, 1.0f);
                // Fractions run 0 to 1: x from track left to right, y from track top (0) down to
                // bottom (1).
                final float valUnit = MathUtil.clamp((track.top - y) / track.height(), 0.0f, 1.0f);
                boolean shouldSnap = this.snapEnabled
                        && (this.pressed || System.currentTimeMillis() < this.pressTimeMillis + 200);
                if (shouldSnap) {
                    // The snap inset is one twelfth of the thumb width, so a 120-wide thumb keeps
                    // the point 10 units inside each track edge before the fractions are taken.
                    float safeLeft = this.thumbRect.width() / 6.0f / 2.0f;
                    float maxY = track.top - safeLeft;
                    if (y > maxY) {
                        y = maxY;
                    }
                    float minY = track.bottom + safeLeft;
                    if (y < minY) {
                        y = minY;
                    }
                    float maxX = track.right - safeLeft;
                    if (x > maxX) {
                        x = maxX;
                    }
                    float snapLeft = track.left;
                    float minX = safeLeft + snapLeft;
                    this.valueX = MathUtil.clamp(((x < minX ? minX : x) - snapLeft) / track.width(), 0.0f, 1.0f);
                    BoundingBox snapRect = this.trackRect;
                    this.valueY = MathUtil.clamp((snapRect.top - y) / snapRect.height(), 0.0f, 1.0f);
                } else {
                    this.valueX = valX;
                    this.valueY = valUnit;
                }
                // The colour uses valUnit, the vertical fraction before any snapping, and is
                // written to the binder, the particle colour and, through the JNI setter, the
                // group definition.
                int color = ColorMath.colorAt(BasePreferenceActivity.palette, valUnit);
                ContextBinder binder = this.view.rootLayer.binder;
                binder.color = color;
                ParticleData particleData = binder.target.particles;
                ParticleColor particleColor = particleData.color;
                ParticleUtil.setColor(particleColor, color);
                ParticleGroupDef particleGroupDef = particleData.groupDef;
                liquidfunJNI.ParticleGroupDef_color_set(particleGroupDef.a, particleGroupDef, particleColor.a, particleColor);
                return true;
            }
            // Outside the hit area, a down or UNKNOWN event releases the control; other events are
            // left unhandled.
            if (event != GLEvent.ACTION_DOWN && event != GLEvent.UNKNOWN) {
                return false;
            }
            return this.setPressed(false);
        }
        boolean isTouch = this.buttonRect.contains(x, y);
        if (isTouch) {
            this.setPressed(true);
            return true;
        }
        return false;
    }

    @Override
    public final void advanceFrame(SceneController sceneController) {
        long currentTimeMillis = System.currentTimeMillis();
        long pressTime = this.pressTimeMillis;

        // Within 200 ms of a press change the progress ramps: 50 ms after pressing it is 0.25, 50
        // ms after releasing it is 0.75; afterwards it rests at 1 when pressed and 0 when not.
        if (currentTimeMillis < 200 + pressTime) {
            float val = (currentTimeMillis - pressTime) / 200.0f;
            this.animProgress = val;
            if (!this.pressed) {
                this.animProgress = 1.0f - val;
            }
        } else {
            this.animProgress = !this.pressed ? 0.0f : 1.0f;
        }
        interpolateRect(animProgress);
    }

    @Override
    public final synchronized void layout(SceneController sceneController) {
        BoundingBox boundingBox = sceneController.viewBounds;
        // Sizes are fractions of the view: collapsed bounds 1% wide and 10% high inset by 1% of
        // width, track 20% wide and 85% high inset by 2%, button 10% wide and 15% high at the
        // edge. With width 1000 the track's right edge sits at right - 19.6.
        handleMargin = boundingBox.width() * 0.01f;
        handleInset = boundingBox.width() * 0.02f;
        layoutRect(this.bounds, boundingBox, boundingBox.width() * 0.01f, boundingBox.height() * 0.1f, handleMargin);
        layoutRect(this.trackRect, boundingBox, boundingBox.width() * 0.2f, boundingBox.height() - boundingBox.height() * 0.15f, handleInset);
        layoutRect(this.buttonRect, boundingBox, boundingBox.width() * 0.1f, boundingBox.height() * 0.15f, 0.0f);
        // Recomputes thumbRect so it follows the new rectangles at the current progress.
        interpolateRect(animProgress);
    }

    // Moves the thumb rectangle between the collapsed bounds and the track rectangle.
    public final void interpolateRect(float progress) {
        // progress = 0 gives bounds and 1 gives trackRect; 0.5 puts every edge midway between
        // them.
        BoundingBox boundingBox = this.bounds;
        float left = boundingBox.left;
        this.thumbRect.left = left + (this.trackRect.left - left) * progress;

        float top = boundingBox.top;
        this.thumbRect.top = top + (this.trackRect.top - top) * progress;

        float right = boundingBox.right;
        this.thumbRect.right = right + (this.trackRect.right - right) * progress;

        float bottom = boundingBox.bottom;
        this.thumbRect.bottom = bottom + (this.trackRect.bottom - bottom) * progress;
    }

    public final boolean setPressed(boolean pressed) {
        if (this.pressed != pressed) {
            this.pressed = pressed;
            // The timestamp starts both the 200 ms input lock in onTouch and the animation in
            // advanceFrame.
            this.pressTimeMillis = System.currentTimeMillis();
            ActivityRef ref = this.listener;
            if (ref != null) {
                MainActivity mainActivity = (MainActivity) ref.target;
                // The listener target must be a MainActivity; its clickHandler is posted to the UI
                // thread on every change.
                mainActivity.runOnUiThread(mainActivity.clickHandler);

                ActivityHolder stateController = mainActivity.stateController;
                // Only a press touches the state controller: pending or active state is cleared
                // through update(current, 0) before active is set true.
                if (pressed) {
                    if (stateController.pending || stateController.active) {
                        stateController.pending = false;
                        stateController.update(stateController.current, 0);
                    }
                    stateController.active = true;
                }
            }
            // Returns true only when pressed actually changed.
            return true;
        }
        return false;
    }

}
