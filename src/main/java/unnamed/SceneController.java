/*
 * Owns the view mapping and the current level configuration of a liquid scene, and passes changes
 * on to its components and listeners. setViewParameters stores a scale and vertical offset. Once
 * worldBounds is set, updateView recomputes the view bounds, the extended bounds and the
 * world-units-per-pixel transform, and then notifyViewChanged lays out each component. loadSkin
 * builds one fixed LevelConfig and, under the lock, installs it and calls applySkin, which
 * computes height ratios, rebinds components, informs listeners and lays out again. The component
 * and listener lists are appended under the lock, but the dispatch loops read them without it.
 */
package unnamed;

import com.dorlavia.liquidfun.engine.entity.Action;
import com.dorlavia.liquidfun.engine.entity.State;

import java.util.ArrayList;
import java.util.Random;

public final class SceneController {
    public static final int flag = 0;
    /**
     * Maps pixels to world units; updateView sets its viewport and per-pixel sizes and marks it
     * dirty.
     */
    public final ViewTransform transform;
    /**
     * The visible world rectangle: worldBounds multiplied by scale and shifted down by the
     * vertical offset.
     */
    public final BoundingBox viewBounds;
    /**
     * viewBounds with its top raised to cover extraTopPixels, derived by updateExtendedBounds.
     */
    public final BoundingBox extendedBounds;
    public final ArrayList<Component> components;
    public final ArrayList<SceneListener> listeners;
    public final float[] buffer;
    public final ParticleData particles;
    public final LiquidFiller rootLayer;
    public final ParticleSliderControl sliderControl;
    /**
     * Guards list appends and the skin swap in loadSkin.
     */
    public final Object lock = new Object();
    /** Touch messages in world units, queued under lock by RenderSurfaceView for the components. */
    public final ArrayList<PendingMessage> messages = new ArrayList<>();
    /** Presses that ended before a frame took them; each ends once a frame has taken it. */
    public final ArrayList<PendingMessage> releases = new ArrayList<>();
    /**
     * updateView and updateExtendedBounds divide by these, so a zero size gives infinite or NaN
     * results.
     */
    public int widthPixels;
    public int heightPixels;
    /**
     * Pixels added above the view, converted to world height in updateExtendedBounds and
     * applySkin.
     */
    public int extraTopPixels = 0;
    public LevelConfig skin = null;
    /**
     * Set from outside. While it is null, updateView returns false, and updateExtendedBounds and
     * applySkin do nothing.
     */
    public BoundingBox worldBounds = null;
    /**
     * The last values passed to setViewParameters, kept to skip repeated calls; scale holds the
     * value updateView actually applied.
     */
    public float requestedScale = 1.0f;
    public float verticalOffset;
    public State state = null;
    public Component activeComponent = null;
    public float scale = 1.0f;

    static {
        new Random();
    }

    public SceneController() {
        Diagnostics.register(getClass(), "max ");
        this.transform = new ViewTransform();
        this.viewBounds = new BoundingBox();
        this.extendedBounds = new BoundingBox();
        this.components = new ArrayList();
        this.listeners = new ArrayList();
        this.buffer = new float[3];
        this.particles = new ParticleData();
        // The slider is the first component, so it sees each frame's touch messages before the
        // filler, which claims every press. The filler comes next, before anything added later.
        ParticleSliderControl slider = new ParticleSliderControl(this);
        this.sliderControl = slider;
        synchronized (this.lock) {
            this.components.add(slider);
        }
        LiquidFiller filler = new LiquidFiller(this);
        this.rootLayer = filler;
        addComponent(filler);
        this.rootLayer.enabled = true;
    }

    public final void addComponent(Component component) {
        synchronized (this.lock) {
            this.components.add(component);
        }
    }

    public final void addObserver(SceneListener listener) {
        synchronized (this.lock) {
            this.listeners.add(listener);
        }
    }

    /**
     * Example: world x 0..4 and y 0..6, scale 2 and offset 1 give a view with left 0, right 8,
     * bottom -1 and top 11. At 400x600 pixels, each pixel then spans 8/400 = 0.02 units
     * horizontally and 12/600 = 0.02 units vertically.
     */
    public final boolean updateView(float newScale, float offset) {
        BoundingBox world = this.worldBounds;
        if (world != null) {
            BoundingBox view = this.viewBounds;
            float minX = world.left;
            float minY = world.bottom;
            float maxX = world.right;
            float maxY = world.top;
            this.scale = newScale;
            view.left = newScale * minX;
            view.right = newScale * maxX;
            // The offset is subtracted without scaling, so it is already in world units.
            float shift = -offset;
            view.bottom = newScale * minY + shift;
            view.top = shift + (newScale * maxY);
            // updateExtendedBounds reads the new viewBounds and scale, so it must run after both
            // are set.
            updateExtendedBounds();
            int width = this.widthPixels;
            int height = this.heightPixels;
            ViewTransform viewTransform = this.transform;
            // The transform holds the viewBounds object itself, so later edits to viewBounds show
            // through it.
            viewTransform.viewport = view;
            viewTransform.unitsPerPixelX = (view.right - view.left) / width;
            viewTransform.unitsPerPixelY = (view.top - view.bottom) / height;
            viewTransform.dirty = true;
            return true;
        }
        return false;
    }

    public final boolean isState(State state) {
        return this.state == state;
    }

    /**
     * Returns true only when a new skin is installed. The built skin always has id 1, so after the
     * first load a call with id 1 does nothing. A call with any other id rebuilds the skin and
     * rewrites the shared render settings, yet returns false because the installed id already
     * matches.
     */
    public final boolean loadSkin(int id) {
        boolean changed = false;
        LevelConfig current = this.skin;
        if (current == null || current.id != id) {
            LevelConfig newSkin = new LevelConfig(this);
            newSkin.variant = 0;
            SkinResources properties = new SkinResources("/skin1.properties");
            newSkin.skinResources = properties;
            newSkin.glassTop = new ImageElement(properties.get(1, "glass.top"));
            newSkin.glass = new GlassElement(newSkin.skinResources.get(1, "glass"));
            newSkin.glassMask = new ImageElement(newSkin.skinResources.get(1, "glass.mask"));
            BottleElement bottle = new BottleElement(newSkin.skinResources.get(1, "bottle"));
            bottle.restPose = new Range();
            bottle.pourPose = new Range();
            bottle.spout = new Range();
            newSkin.bottle = bottle;
            newSkin.white = newSkin.skinResources.get(2, "white");
            newSkin.defaultRatio = 1.0f;
            newSkin.heightRatio = 1.0f;
            newSkin.style = SkinStyle.DEFAULT;
            newSkin.id = 1;
            newSkin.padding.set(4.1f, 4.1f, 0.7f, 1.8f);
            // These writes to the shared render settings happen before the lock and take effect
            // even when the new skin is not installed.
            RenderSettings config = ConfigHolder.getInstance().settings;
            config.maxCount = 1000;
            config.damping = 0.97f;
            config.tintColor = -12303292;
            newSkin.shaderStart = 1.0f;
            newSkin.shaderEnd = 0.5f;
            newSkin.shaderY = 2.0f;
            newSkin.shaderX = 2.0f;
            newSkin.maxParticles = 1000;
            newSkin.maxFill = 800;
            // The same scale factor is applied below to the mask, glass top and bottle sprites
            // through skinResources.scale.
            newSkin.skinResources.scale = 0.005308765f;
            newSkin.glass.content.applyScale(0.005308765f);
            GlassElement glass = newSkin.glass;
            glass.vertices = PathFloatParser.parseCoordinates(newSkin.skinResources, glass.content, "glass.points", -12.0f, true);
            Element mask = newSkin.glassMask;
            Element glassElement = newSkin.glass;
            SkinResources maskProperties = newSkin.skinResources;
            SkinSprite maskShape = mask.content;
            maskShape.applyScale(maskProperties.scale);
            BoundingBox maskBounds = maskShape.bounds;
            // Move the mask so its vertical middle sits on the glass's lower edge
            float maskShift = glassElement.content.bounds.bottom - (maskBounds.height() / 2.0f);
            maskBounds.bottom += maskShift;
            maskBounds.top += maskShift;
            // The shifted mask sprite becomes the viewport of the shared render settings.
            ConfigHolder.getInstance().settings.viewport = maskShape;
            newSkin.glassTop.content.applyScale(newSkin.skinResources.scale);
            BoundingBox topBounds = newSkin.glassTop.content.bounds;
            // The glass top is raised by half the glass height plus 0.02; e.g. a glass 3 units
            // tall lifts it by 1.52.
            float topShift = (newSkin.glass.content.bounds.height() / 2.0f) + 0.02f;
            topBounds.bottom += topShift;
            topBounds.top += topShift;
            newSkin.bottle.content.applyScale(newSkin.skinResources.scale);
            BottleElement bottleElement = newSkin.bottle;
            SkinResources bottleProperties = newSkin.skinResources;
            SkinSprite bottleShape = bottleElement.content;
            BoundingBox bottleBounds = bottleShape.bounds;
            bottleBounds.left *= 1.0f;
            bottleBounds.right *= 1.0f;
            bottleBounds.bottom *= 1.0f;
            bottleBounds.top *= 1.0f;
            bottleElement.vertices = PathFloatParser.parseCoordinates(bottleProperties, bottleShape, "bottle.points", 0.0f, false);
            BoundingBox glassBounds = newSkin.glass.content.bounds;
            BoundingBox bottleArea = newSkin.bottle.content.bounds;
            // Both margins come from the glass width: a width of 2.2 gives an x margin of 0.55 and
            // a y margin of 0.4.
            float xMargin = glassBounds.width() / 4.0f;
            float yMargin = glassBounds.width() / 5.5f;
            BottleElement pouring = newSkin.bottle;
            SkinResources pouringProperties = newSkin.skinResources;
            SkinSprite pouringShape = pouring.content;
            // The spout offset is 200 and 300 multiplied by skinResources.scale, taken relative to
            // the bottle sprite's half width and half height; the y part is negated.
            float pivotX = (((int) (1.0f * 200.0f)) * pouringProperties.scale) - (pouringShape.bounds.width() / 2.0f);
            pouring.spout.start = pivotX;
            pouring.spout.end = -((((int) (1.0f * 300.0f)) * pouringProperties.scale) - (pouringShape.bounds.height() / 2.0f));
            newSkin.bottle.restPose.start = ((bottleArea.height() + 1.33250004f) - newSkin.bottle.spout.start) + 0.0f;
            newSkin.bottle.restPose.end = ((bottleArea.width() + (1.33250004f * 2.0f)) - newSkin.bottle.spout.end) + 0.0f;
            float centerX = glassBounds.centerX();
            // The pour target lies right of the glass center by half the bottle height plus
            // xMargin, and yMargin above centerY plus half the glass height.
            float targetX = centerX + (bottleArea.height() / 2.0f) + xMargin;
            newSkin.bottle.pourPose.start = targetX;
            newSkin.bottle.pourPose.end = (glassBounds.centerY() + (glassBounds.height() / 2.0f)) + yMargin;
            newSkin.bottle.restAngle = (float) Math.toRadians(80.0d);
            newSkin.bottle.pourAngle = (float) Math.toRadians(95.0d);
            // BoundingBox arguments here are left, top, right, bottom, the order fillBounds also
            // uses, so the inner area runs from the glass bottom up to 0.3 below its center.
            newSkin.glass.innerBounds = new BoundingBox(glassBounds.left, glassBounds.centerY() - 0.3f, glassBounds.right, glassBounds.bottom);
            GlassElement glassMarks = newSkin.glass;
            SkinResources markProperties = newSkin.skinResources;
            glassMarks.firstMark = markProperties.scale * 105.0f;
            glassMarks.secondMark = markProperties.scale * 407.0f;
            glassMarks.thirdMark = markProperties.scale * 280.0f;
            // The rest area widens the inner area by 0.2 on each side and insets it by 0.05 from
            // the glass bottom and from the inner top.
            float areaMinX = (glassBounds.left - 0.15f) - 0.05f;
            BoundingBox area = newSkin.restBounds;
            area.left = areaMinX;
            area.bottom = glassBounds.bottom + 0.05f;
            area.right = glassBounds.right + 0.15f + 0.05f;
            area.top = (glassBounds.centerY() - 0.3f) - 0.05f;
            // The fill area is the inner area widened by the padding (left, top, right, bottom).
            BoundingBox inner = newSkin.glass.innerBounds;
            // e.g. with padding left 4.1 and an inner left edge of 0, the fill area starts at
            // -4.1.
            newSkin.fillBounds = new BoundingBox(inner.left - newSkin.padding.left, inner.top + newSkin.padding.top,
                    inner.right + newSkin.padding.right, inner.bottom - newSkin.padding.bottom);
            // The id is checked again under the lock, so when two loads race only the first
            // installs its skin. The style sheet reload and applySkin also run inside the lock.
            synchronized (this.lock) {
                LevelConfig previous = this.skin;
                if (previous == null || previous.id != newSkin.id) {
                    this.skin = newSkin;
                    LevelRegistry.bind(newSkin);
                    (Styles.current = new StyleSheet()).load("/style.properties");
                    // applySkin receives the replaced skin, which is null on the first load.
                    applySkin(previous);
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Calls layout on each component in insertion order. The listener pass calls nothing on
     * listeners beyond getClass, which throws on a null entry.
     */
    public final void notifyViewChanged() {
        int listenerIndex = 0;
        int componentIndex = 0;
        while (componentIndex < this.components.size()) {
            this.components.get(componentIndex).layout(this);
            componentIndex++;
        }
        while (true) {
            if (listenerIndex >= this.listeners.size()) {
                return;
            }
            ((SceneListener) this.listeners.get(listenerIndex)).getClass();
            listenerIndex++;
        }
    }

    /**
     * Copies the view and raises its top by the scaled world height times
     * extraTopPixels/heightPixels; e.g. world height 6, scale 2 and 100 extra of 600 pixels add 2
     * units. The bottom term is multiplied by zero, so bottom stays at the view bottom.
     */
    public final void updateExtendedBounds() {
        BoundingBox view = this.viewBounds;
        if (view != null && this.worldBounds != null) {
            float left = view.left;
            float bottom = view.bottom - ((((float) 0) / ((float) this.heightPixels)) * (this.worldBounds.height() * this.scale));
            float right = view.right;
            float top = view.top + (this.worldBounds.height() * (((float) this.extraTopPixels) / ((float) this.heightPixels)) * this.scale);
            BoundingBox extended = this.extendedBounds;
            extended.left = left;
            extended.bottom = bottom;
            extended.right = right;
            extended.top = top;
        }
    }

    /**
     * Needs both viewBounds and worldBounds; otherwise nothing is bound or notified. heightRatio
     * is the world height over the world height minus the extra-top share, e.g. 100 extra of 600
     * pixels gives 1/(1-1/6) = 1.2.
     */
    public final void applySkin(LevelConfig previous) {
        if (this.viewBounds != null && this.worldBounds != null) {
            LevelConfig current = this.skin;
            SceneController scene = current.scene;
            float height = scene.worldBounds.height();
            current.heightRatio = height / (height - (scene.worldBounds.height() * (((float) scene.extraTopPixels) / ((float) scene.heightPixels))));
            current.fittedHeight = current.fitHeight(height, current.heightRatio);
            current.defaultRatio = 1.33f;
            current.defaultFittedHeight = current.fitHeight(height, 1.33f);
            int listenerIndex = 0;
            int componentIndex = 0;
            while (true) {
                if (componentIndex >= this.components.size()) {
                    break;
                }
                // Components are rebound before listeners hear of the change, and layout runs last
                // through notifyViewChanged.
                this.components.get(componentIndex).bindLevel(this, previous, this.skin);
                componentIndex++;
            }
            while (true) {
                if (listenerIndex >= this.listeners.size()) {
                    break;
                }
                ((SceneListener) this.listeners.get(listenerIndex)).onSkinChanged(this, previous, this.skin);
                listenerIndex++;
            }
            notifyViewChanged();
        }
    }

    /**
     * Forwards the action only to listeners that implement SceneActionListener, in insertion
     * order; components receive nothing.
     */
    public final void dispatchAction(Action action, float value) {
        int index = 0;
        while (true) {
            if (index < this.listeners.size()) {
                SceneListener listener = (SceneListener) this.listeners.get(index);
                if (listener instanceof SceneActionListener) {
                    ((SceneActionListener) listener).onAction(this, action, value);
                }
                index++;
            } else {
                return;
            }
        }
    }

    /**
     * A call with the current state does nothing. Otherwise listeners receive the old and new
     * state, while components are touched only by getClass.
     */
    public final void setState(State newState) {
        State previous = this.state;
        if (previous != newState) {
            this.state = newState;
            int listenerIndex = 0;
            int componentIndex = 0;
            while (componentIndex < this.components.size()) {
                this.components.get(componentIndex).getClass();
                componentIndex++;
            }
            while (true) {
                if (listenerIndex >= this.listeners.size()) {
                    return;
                }
                ((SceneListener) this.listeners.get(listenerIndex)).onStateChanged(this, previous, newState);
                listenerIndex++;
            }
        }
    }

    public final void setViewParameters(float newScale, float offset) {
        if (this.requestedScale != newScale || this.verticalOffset != offset) {
            // The values are stored even when updateView returns false, so repeating them after
            // worldBounds is set does not recompute the view.
            this.requestedScale = newScale;
            this.verticalOffset = offset;
            if (updateView(newScale, offset)) {
                notifyViewChanged();
            }
        }
    }
}
