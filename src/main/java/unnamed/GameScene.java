package unnamed;

import com.dorlavia.liquidfun.engine.entity.Action;
import com.dorlavia.liquidfun.engine.entity.State;

import java.util.ArrayList;
import java.util.Random;

/**
 * Owns the view and world bounds, the skin and the state, and passes their changes to components
 * first and then to listeners, each in insertion order. Only adds to the two lists are done under
 * lock.
 */
public final class GameScene {
    public static final int flag = 0;
    public final ViewTransform transform;
    public final Bounds viewBounds;
    public final Bounds extendedBounds;
    public final ArrayList components;
    public final ArrayList listeners;
    public final float[] buffer;
    public final SceneData data;
    public final SceneCore core;
    public final SceneHelper helper;
    public final Object lock = new Object();
    public int widthPixels;
    public int heightPixels;
    public int extraTopPixels = 0;
    public Skin skin = null;
    public Bounds worldBounds = null;
    public float requestedScale = 1.0f;
    public float verticalOffset;
    public State state = null;
    public SceneComponent activeComponent = null;
    public float scale = 1.0f;

    static {
        new Random();
    }

    public GameScene() {
        Diagnostics.registerWithPrefix(getClass(), "max ");
        this.transform = new ViewTransform();
        this.viewBounds = new Bounds();
        this.extendedBounds = new Bounds();
        this.components = new ArrayList();
        this.listeners = new ArrayList();
        this.buffer = new float[3];
        this.data = new SceneData();
        // The core is always the first component, so it is notified before the helper and before
        // anything added later.
        SceneCore sceneCore = new SceneCore(this);
        this.core = sceneCore;
        synchronized (this.lock) {
            this.components.add(sceneCore);
        }
        this.core.enabled = true;
        SceneHelper sceneHelper = new SceneHelper(this);
        this.helper = sceneHelper;
        addComponent(sceneHelper);
    }

    public final void addComponent(SceneComponent component) {
        synchronized (this.lock) {
            this.components.add(component);
        }
    }

    public final void addListener(SceneListener listener) {
        synchronized (this.lock) {
            this.listeners.add(listener);
        }
    }

    /**
     * Returns false and changes nothing while worldBounds is null. X is scaled only; Y is scaled
     * and then moved down by offset. For example, scale 2, world Y 0..10 and offset 3 give view Y
     * -3..17.
     */
    public final boolean updateView(float newScale, float offset) {
        Bounds world = this.worldBounds;
        if (world != null) {
            Bounds view = this.viewBounds;
            float minX = world.minX;
            float minY = world.minY;
            float maxX = world.maxX;
            float maxY = world.maxY;
            this.scale = newScale;
            view.minX = newScale * minX;
            view.maxX = newScale * maxX;
            float shift = -offset;
            view.minY = newScale * minY + shift;
            view.maxY = shift + (newScale * maxY);
            // This must run after the view is written, because the extended bounds are derived
            // from it.
            updateExtendedBounds();
            int width = this.widthPixels;
            int height = this.heightPixels;
            ViewTransform viewTransform = this.transform;
            viewTransform.viewport = view;
            // Float division, so a zero width or height gives infinity or NaN instead of throwing.
            viewTransform.unitsPerPixelX = (view.maxX - view.minX) / width;
            viewTransform.unitsPerPixelY = (view.maxY - view.minY) / height;
            viewTransform.dirty = true;
            return true;
        }
        return false;
    }

    public final boolean isState(State state) {
        return this.state == state;
    }

    /**
     * Builds the whole skin outside the lock and installs it only if the installed id still
     * differs. The built skin always gets id 1, so once it is installed, a call with id 1 returns
     * false.
     */
    public final boolean loadSkin(int id) {
        boolean changed = false;
        Skin current = this.skin;
        if (current == null || current.id != id) {
            Skin newSkin = new Skin(this);
            newSkin.variant = 0;
            SkinProperties properties = new SkinProperties("/skin1.properties");
            newSkin.properties = properties;
            newSkin.glassTop = new ImageElement(properties.get(1, "glass.top"));
            newSkin.glass = new GlassElement(newSkin.properties.get(1, "glass"));
            newSkin.glassMask = new ImageElement(newSkin.properties.get(1, "glass.mask"));
            BottleElement bottle = new BottleElement(newSkin.properties.get(1, "bottle"));
            bottle.pourOffset = new Point2();
            bottle.pourTarget = new Point2();
            bottle.pivot = new Point2();
            newSkin.bottle = bottle;
            newSkin.white = newSkin.properties.get(2, "white");
            newSkin.defaultRatio = 1.0f;
            newSkin.heightRatio = 1.0f;
            newSkin.style = SkinStyle.DEFAULT;
            newSkin.id = 1;
            newSkin.padding.set(4.1f, 4.1f, 0.7f, 1.8f);
            // These writes to the shared engine config happen even when the swap below is skipped.
            ParticleConfig config = (ParticleConfig) Engine.getInstance().config;
            config.maxCount = 1000;
            config.damping = 0.97f;
            config.color = -12303292;
            newSkin.primaryScale = 1.0f;
            newSkin.secondaryScale = 0.5f;
            newSkin.verticalSpread = 2.0f;
            newSkin.horizontalSpread = 2.0f;
            newSkin.primaryLimit = 1000;
            newSkin.secondaryLimit = 800;
            newSkin.properties.scale = 0.005308765f;
            ((ShapeSprite) newSkin.glass.shape).applyScale(0.005308765f);
            GlassElement glass = newSkin.glass;
            glass.points = PointsLoader.load(newSkin.properties, (ShapeSprite) glass.shape, "glass.points", -12.0f, true);
            Element mask = newSkin.glassMask;
            Element glassElement = newSkin.glass;
            SkinProperties maskProperties = newSkin.properties;
            ShapeSprite maskShape = (ShapeSprite) mask.shape;
            maskShape.applyScale(maskProperties.scale);
            Bounds maskBounds = (Bounds) maskShape.bounds;
            // Move the mask so its vertical middle sits on the glass's lower edge
            float maskShift = ((Bounds) ((ShapeSprite) glassElement.shape).bounds).minY - (maskBounds.height() / 2.0f);
            maskBounds.minY += maskShift;
            maskBounds.maxY += maskShift;
            ((ParticleConfig) Engine.getInstance().config).mask = maskShape;
            ((ShapeSprite) newSkin.glassTop.shape).applyScale(newSkin.properties.scale);
            Bounds topBounds = (Bounds) ((ShapeSprite) newSkin.glassTop.shape).bounds;
            // Lifts the top by half the glass height plus 0.02. A glass 2 units tall moves it up
            // 1.02.
            float topShift = (((Bounds) ((ShapeSprite) newSkin.glass.shape).bounds).height() / 2.0f) + 0.02f;
            topBounds.minY += topShift;
            topBounds.maxY += topShift;
            ((ShapeSprite) newSkin.bottle.shape).applyScale(newSkin.properties.scale);
            BottleElement bottleElement = newSkin.bottle;
            SkinProperties bottleProperties = newSkin.properties;
            ShapeSprite bottleShape = (ShapeSprite) bottleElement.shape;
            Bounds bottleBounds = (Bounds) bottleShape.bounds;
            bottleBounds.minX *= 1.0f;
            bottleBounds.maxX *= 1.0f;
            bottleBounds.minY *= 1.0f;
            bottleBounds.maxY *= 1.0f;
            bottleElement.points = PointsLoader.load(bottleProperties, bottleShape, "bottle.points", 0.0f, false);
            Bounds glassBounds = (Bounds) ((ShapeSprite) newSkin.glass.shape).bounds;
            Bounds bottleArea = (Bounds) ((ShapeSprite) newSkin.bottle.shape).bounds;
            float xMargin = glassBounds.width() / 4.0f;
            float yMargin = glassBounds.width() / 5.5f;
            BottleElement pouring = newSkin.bottle;
            SkinProperties pouringProperties = newSkin.properties;
            ShapeSprite pouringShape = (ShapeSprite) pouring.shape;
            // Pivot x is 200 property units scaled minus half the bottle width. With this scale,
            // 200 units is about 1.06.
            float pivotX = (((int) (1.0f * 200.0f)) * pouringProperties.scale) - (((Bounds) pouringShape.bounds).width() / 2.0f);
            pouring.pivot.x = pivotX;
            pouring.pivot.y = -((((int) (1.0f * 300.0f)) * pouringProperties.scale) - (((Bounds) pouringShape.bounds).height() / 2.0f));
            newSkin.bottle.pourOffset.x = ((bottleArea.height() + 1.33250004f) - newSkin.bottle.pivot.x) + 0.0f;
            newSkin.bottle.pourOffset.y = ((bottleArea.width() + (1.33250004f * 2.0f)) - newSkin.bottle.pivot.y) + 0.0f;
            float centerX = glassBounds.centerX();
            // The target sits right of the glass centre by half the bottle height plus a quarter
            // of the glass width. Its y is above the glass top by the width divided by 5.5.
            float targetX = centerX + (bottleArea.height() / 2.0f) + xMargin;
            newSkin.bottle.pourTarget.x = targetX;
            newSkin.bottle.pourTarget.y = (glassBounds.centerY() + (glassBounds.height() / 2.0f)) + yMargin;
            // The tilt range is 80 to 95 degrees, stored in radians.
            newSkin.bottle.minAngle = (float) Math.toRadians(80.0d);
            newSkin.bottle.maxAngle = (float) Math.toRadians(95.0d);
            // The inner area stops 0.3 below the glass centre, not at its top.
            newSkin.glass.innerBounds = new Bounds(glassBounds.minX, glassBounds.minY, glassBounds.maxX, glassBounds.centerY() - 0.3f);
            GlassElement glassMarks = newSkin.glass;
            SkinProperties markProperties = newSkin.properties;
            glassMarks.firstMark = markProperties.scale * 105.0f;
            glassMarks.secondMark = markProperties.scale * 407.0f;
            glassMarks.thirdMark = markProperties.scale * 280.0f;
            // The glass area is the inner area widened by 0.2 on each side and pulled in by 0.05
            // at top and bottom.
            float areaMinX = (glassBounds.minX - 0.15f) - 0.05f;
            Bounds area = newSkin.glassArea;
            area.minX = areaMinX;
            area.minY = glassBounds.minY + 0.05f;
            area.maxX = glassBounds.maxX + 0.15f + 0.05f;
            area.maxY = (glassBounds.centerY() - 0.3f) - 0.05f;
            synchronized (this.lock) {
                Skin previous = this.skin;
                if (previous == null || previous.id != newSkin.id) {
                    this.skin = newSkin;
                    (Styles.current = new StyleSheet()).load("/style.properties");
                    applySkin(previous);
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Components get onViewChanged. Listeners are only visited, and a null entry throws at
     * getClass.
     */
    public final void notifyViewChanged() {
        int listenerIndex = 0;
        int componentIndex = 0;
        while (componentIndex < this.components.size()) {
            ((SceneComponent) this.components.get(componentIndex)).onViewChanged(this);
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
     * Only the top is extended, by the extraTopPixels share of the scaled world height. World
     * height 10, scale 2, 1000 pixels and 100 extra give top + 2. The bottom term is always zero.
     */
    public final void updateExtendedBounds() {
        Bounds view = this.viewBounds;
        if (view != null && this.worldBounds != null) {
            float left = view.minX;
            float bottom = view.minY - ((((float) 0) / ((float) this.heightPixels)) * (this.worldBounds.height() * this.scale));
            float right = view.maxX;
            float top = view.maxY + (this.worldBounds.height() * (((float) this.extraTopPixels) / ((float) this.heightPixels)) * this.scale);
            Bounds extended = this.extendedBounds;
            extended.minX = left;
            extended.minY = bottom;
            extended.maxX = right;
            extended.maxY = top;
        }
    }

    /**
     * Does nothing until both bounds exist. The order is ratios, then components, then listeners,
     * then a view change notice.
     */
    public final void applySkin(Skin previous) {
        if (this.viewBounds != null && this.worldBounds != null) {
            Skin current = this.skin;
            GameScene scene = current.scene;
            float height = scene.worldBounds.height();
            // This reduces to heightPixels / (heightPixels - extraTopPixels). 1000 pixels with 100
            // extra give about 1.111.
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
                ((SceneComponent) this.components.get(componentIndex)).onSkinChanged(this, previous, this.skin);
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
     * Only listeners that implement SceneActionListener receive the action; others are skipped.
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
     * Setting the same state notifies no one. Components are only visited, and listeners get both
     * the previous and the new state.
     */
    public final void setState(State newState) {
        State previous = this.state;
        if (previous != newState) {
            this.state = newState;
            int listenerIndex = 0;
            int componentIndex = 0;
            while (componentIndex < this.components.size()) {
                ((SceneComponent) this.components.get(componentIndex)).getClass();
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

    /**
     * The new values are stored even when worldBounds is null and nothing is notified. A later
     * call with the same values then does nothing.
     */
    public final void setViewParameters(float newScale, float offset) {
        if (this.requestedScale != newScale || this.verticalOffset != offset) {
            this.requestedScale = newScale;
            this.verticalOffset = offset;
            if (updateView(newScale, offset)) {
                notifyViewChanged();
            }
        }
    }
}
