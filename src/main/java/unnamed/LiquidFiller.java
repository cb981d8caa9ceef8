/*
 * Runs a pour-and-fill liquid scene. Messages start or stop a filling phase. Each frame,
 * advanceFrame eases a 0..1 progress over 500 ms between the bottle's rest and pour poses and,
 * while filling, adds one circle of particles at the spout. Each frame it also steps the shared
 * physics world held by ConfigHolder and feeds clamped, smoothed device gravity into it. It scans
 * particle positions to fit the outline of the falling stream and the liquid surface in the glass,
 * and from them derives a particle count, speed, shake and emptying state that feed back into
 * canFill, gravity smoothing and dispatched actions. bindLevel must run first: until it sets
 * initialized, handleMessages leaves the message list untouched.
 */
package unnamed;

import android.graphics.PointF;
import android.hardware.SensorManager;

import com.google.fpl.liquidfun.Body;
import com.google.fpl.liquidfun.ParticleGroupDef;
import com.google.fpl.liquidfun.ParticleSystem;
import com.google.fpl.liquidfun.PolygonShape;
import com.google.fpl.liquidfun.World;
import com.google.fpl.paint.LiquidFunContext;
import com.dorlavia.liquidfun.engine.entity.Action;
import com.dorlavia.liquidfun.engine.entity.State;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

// 容器液体注入系统
public final class LiquidFiller extends Component {
    /**
     * Scene whose skin (level config), particle systems, state and action dispatch are read and
     * driven throughout the frame.
     */
    public final SceneController context;
    /**
     * Holds the glass container whose vertices bindLevel replaces on each level change.
     */
    public final BodyHolder bodyHolder; // 容器物理实体持有者
    /**
     * Written at the end of each surface scan. Its count is what canFill compares against the
     * level's maxFill, and its speed sets the gravity filter strength.
     */
    public final FillMetrics fillMetrics; // 注入状态监控
    /**
     * Working points for the stream outline. They are reset to the origin and refitted every frame
     * from the stream particle system.
     */
    public final ImageVertices streamGeometry; // 液体流动图像顶点
    /**
     * Its target scene receives the particle group created at the spout while filling.
     */
    public final ContextBinder binder;
    /**
     * Both filters get the same strength each frame, derived from fillMetrics.speed, before they
     * smooth the gravity that goes to the world.
     */
    public final SmoothFilter gravityFilterX; // 重力X轴滤波
    public final SmoothFilter gravityFilterY; // 重力Y轴滤波
    /**
     * Holds the bottle container and its current pose. setPose is called with values interpolated
     * by fillProgress.
     */
    public final FlowState flowState; // 流动状态数据

    public boolean initialized; // 系统初始化标记
    /**
     * -1 means nothing is pending. advanceFrame acts only on positive values, and it resets the
     * field to -1 only after loadSkin succeeds, so a failed load is retried on the next frame.
     */
    public int pendingBoxIndex; // 待加载的图层索引
    /**
     * Region whose particles are destroyed right after a pending skin loads.
     */
    public final BoundingBox clipBox; // 图层裁剪区域
    /**
     * Reused each transition so the container bounds can be handed to setBounds without touching
     * the skin's own box.
     */
    public final BoundingBox boundaryCopy = new BoundingBox(); // 边界负载存储
    /**
     * Derived each frame from the time since lastFillTime over a 500 ms window, and inverted when
     * not filling, so 0 is fully at rest and 1 is fully pouring.
     */
    public float fillProgress; // 注入进度（0-1）
    /**
     * Shifted on each start or stop so that fillProgress stays continuous when the direction
     * reverses part-way through a transition.
     */
    public long lastFillTime; // 最后注入时间戳
    public long lastShakeTime; // 最后抖动时间戳
    public int fillStartCount; // 注入开始时的计数
    /**
     * Toggles so that each of the two setBounds calls in advanceFrame runs once per entry into or
     * exit from a transition, not on every frame.
     */
    public boolean boundaryDirty; // 边界脏标记（需要更新）

    public LiquidFiller(SceneController context) {
        this.flowState = new FlowState();
        // 17 is passed through unchanged; its meaning lives in BodyHolder.
        this.bodyHolder = new BodyHolder(17);
        this.gravityFilterX = new SmoothFilter(1.0f);
        this.gravityFilterY = new SmoothFilter(1.0f);
        // No skin change is pending at start.
        this.pendingBoxIndex = -1;
        this.clipBox = new BoundingBox(-50.0f, 50.0f, 50.0f, -50.0f);
        this.context = context;
        this.streamGeometry = new ImageVertices(context);
        this.fillMetrics = new FillMetrics(context);
        this.binder = new ContextBinder(context);
    }

    @Override
    public final void handleMessages(ArrayList messages) {
        // Messages stay in the list until bindLevel has run once, so other consumers still see
        // them.
        if (!initialized) {
            return;
        }

        for (int i = 0; i < messages.size(); i++) {
            // Index i is decremented after each removal so that the element shifted into the freed
            // slot is not skipped.
            PendingMessage msg = (PendingMessage) messages.get(i);
            // Dispatch is by the event's enum ordinal. Ordinal 0 starts filling, 1 and 4 stop it,
            // 2 is discarded, and any other ordinal is left in the list.
            switch (msg.event.ordinal()) {
                case 0:
                    // A start request while already filling is consumed without effect. If the
                    // glass or particle budget is full, MSG_FULL is dispatched instead.
                    if (!context.isState(State.FILLING) && canFill()) {
                        long now = System.currentTimeMillis();
                        // Keeps the eased progress continuous. For example, 200 ms into stopping,
                        // the elapsed time is now - lastFillTime = 200, so lastFillTime becomes
                        // now - 300 and the filling progress starts at 0.6, which matches the 1 -
                        // 0.4 shown while stopping. After 500 ms or more, lastFillTime is simply
                        // now.
                        lastFillTime = now - Math.max(500L - (now - lastFillTime), 0L);
                        Container container = flowState.container;
                        // The container body is touched under the container's lock, and only if a
                        // body exists yet. Activating it while filling enables its collision
                        // during the pour.
                        synchronized (container) {
                            Body body = (Body) container.body;
                            if (body != null) {
                                body.setActive(true);
                            }
                        }
                        context.setState(State.FILLING);
                        // Baseline count, so that stopFilling can tell whether this pour added
                        // anything.
                        fillStartCount = fillMetrics.count;
                    } else if (!canFill()) {
                        context.dispatchAction(Action.MSG_FULL, -1.0f);
                    }
                    // Tags the start message with this instance before removing it from the list.
                    msg.owner = this;
                    messages.remove(i--);
                    break;
                case 1:
                case 4:
                    // Stop events are consumed only when their owner is this instance. Others stay
                    // in the list.
                    if (msg.owner != this) {
                        break;
                    }
                    stopFilling();
                    messages.remove(i--);
                    break;
                case 2:
                    messages.remove(i--);
                    break;
            }
        }
    }

    public final boolean canFill() {
        // Filling needs both room in the glass (visible count below maxFill) and a particle budget
        // with 20 particles of headroom below maxParticles.
        return fillMetrics.count < context.skin.maxFill
                && context.particles.fillSystem.system.getParticleCount()
                        < context.skin.maxParticles - 20;
    }

    public final void stopFilling() {
        // Calling this while already NORMAL is a no-op, so it can be reached both from a stop
        // message and from advanceFrame once capacity runs out.
        if (!context.isState(State.NORMAL)) {
            long now = System.currentTimeMillis();
            lastFillTime = now - Math.max(500L - (now - lastFillTime), 0L);
            Container container = flowState.container;
            synchronized (container) {
                Body body = (Body) container.body;
                if (body != null) {
                    body.setActive(false);
                }
            }
            context.setState(State.NORMAL);
            // The visible count did not rise above its value when filling began, so the pour added
            // nothing and MSG_NO_FILL is reported.
            if (fillMetrics.count <= fillStartCount) {
                context.dispatchAction(Action.MSG_NO_FILL, -1.0f);
            }
        }
    }

    @Override
    public final void advanceFrame(SceneController scene) {
        long now = System.currentTimeMillis();
        // A 0..500 ms elapsed time maps to 0..1. When not filling, it is flipped, so after a stop
        // the progress eases back from 1 to 0.
        fillProgress = MathUtil.normalize(now - lastFillTime, 0.0f, 500.0f);
        if (!scene.isState(State.FILLING)) {
            fillProgress = 1.0f - fillProgress;
        }
        // 更新容器边界
        if (fillProgress > 0.0f && fillProgress < 1.0f) {
            // Only inside a transition: the glass content bounds are applied once, with 0 passed
            // for both trailing arguments.
            if (boundaryDirty) {
                BoundingBox containerBounds = context.skin.glass.content.bounds;
                float top = containerBounds.top;
                boundaryCopy.left = containerBounds.left;
                boundaryCopy.right = containerBounds.right;
                boundaryCopy.bottom = containerBounds.bottom;
                boundaryCopy.top = top + 0.0f;
                ConfigHolder.getInstance().setBounds(boundaryCopy, 0.0f, 0.0f);
                boundaryDirty = false;
            }
        } else if (!boundaryDirty) {
            // At rest or fully pouring, the fill bounds are applied once, with 1 passed for both
            // trailing arguments, and the dirty flag rearms the transition branch.
            ConfigHolder.getInstance().setBounds(context.skin.fillBounds, 1.0f, 1.0f);
            boundaryDirty = true;
        }
        // 更新注入效果
        if (fillProgress > 0.0f) {
            // The bottle pose is interpolated from rest toward pour by fillProgress. The start and
            // end of each Range, and restAngle and pourAngle, each feed one setPose argument.
            BottleElement bottle = context.skin.bottle;
            Range restPose = bottle.restPose;
            Range pourPose = bottle.pourPose;
            float angle = MathUtil.lerp(fillProgress, restPose.start, pourPose.start);
            float expand = MathUtil.lerp(fillProgress, restPose.end, pourPose.end);
            float length = MathUtil.lerp(fillProgress, bottle.restAngle, bottle.pourAngle);
            flowState.setPose(angle, expand, length);
            if (context.isState(State.FILLING)) {
                if (canFill()) {
                    Range spout = bottle.spout;
                    // The spout offset is rotated by the current bottle angle, so the emitted
                    // particle follows the tilted bottle.
                    float offsetX = GeometryUtil.rotateX(spout.start, spout.end, flowState.angle);
                    float offsetY = GeometryUtil.rotateY(spout.start, spout.end, flowState.angle);
                    float x = flowState.x + offsetX;
                    float y = flowState.y + offsetY;

                    SceneController target = (SceneController) binder.target;
                    ParticleData targetParticles = target.particles;
                    ScratchBuffer scratch = targetParticles.scratch;
                    ((Buffer) (ByteBuffer) scratch.buffer).rewind();
                    // The scratch buffer is rewound and then receives one (x, y) pair, which is
                    // read back as a single vertex for a circle of radius 0.175.
                    ByteBuffer buffer = (ByteBuffer) scratch.buffer;
                    buffer.putFloat(x);
                    buffer.putFloat(y);
                    ParticleGroupDef groupDef = targetParticles.groupDef;
                    groupDef.setCircleShapesFromVertexList((ByteBuffer) scratch.buffer, 1, 0.175f);
                    // Adds one particle group per frame for as long as filling continues and
                    // canFill holds.
                    targetParticles.group = targetParticles.fillSystem.createGroup(groupDef);
                    float fillCount = fillMetrics.count;
                    float maxFill = context.skin.maxFill;
                    // Stays 1 until the count reaches 80% of maxFill, then falls linearly to 0 at
                    // maxFill. For example, with maxFill 100 and a count of 90: 1 - (90 - 80) / 20
                    // = 0.5.
                    float fillRatio = 1.0f - Math.max(0.0f, (fillCount - maxFill * 0.8f) / (maxFill * 0.2f));
                    context.dispatchAction(Action.FILLING, fillRatio);
                } else {
                    // Capacity was reached mid-pour, so filling ends from inside the frame.
                    stopFilling();
                }
            }
        }
        // 更新摇晃效果
        float shakeIntensity = Math.min(fillMetrics.count / (context.skin.maxFill * 0.7f), 1.0f)
                * fillMetrics.shakeAmount;
        // Shake scales with fill level, saturating at 70% of maxFill, times the motion-based
        // shakeAmount. Shake is only reported 300 ms after the last start or stop. SHAKE fires at
        // most once per 400 ms, because lastShakeTime changes only there, and SHAKING is
        // dispatched on the frames in between.
        if (shakeIntensity > 0.01 && System.currentTimeMillis() - lastFillTime > 300L) {
            if (lastShakeTime < now - 400L) {
                lastShakeTime = now;
                context.dispatchAction(Action.SHAKE, shakeIntensity);
            } else {
                context.dispatchAction(Action.SHAKING, shakeIntensity);
            }
        }

        // 视觉效果
        LevelConfig config = context.skin;
        if (context.isState(State.FILLING)) {
            // Filling uses the default view and the fill bounds unchanged.
            context.updateView(config.defaultRatio, config.defaultFittedHeight);
            BoundingBox fillBounds = config.fillBounds;
            ConfigHolder.getInstance().settings.bounds = fillBounds;
            BoundingBox edgeBounds = ConfigHolder.getInstance().settings.contentBounds;
            float left = fillBounds.left;
            float top = fillBounds.top;
            float right = fillBounds.right;
            float bottom = fillBounds.bottom;
            edgeBounds.left = left;
            edgeBounds.top = top;
            edgeBounds.right = right;
            edgeBounds.bottom = bottom;
        } else {
            // At rest, the content bounds are the glass bounds grown by 0.1 on every side (top
            // raised, bottom lowered).
            context.updateView(config.heightRatio, config.fittedHeight);
            ConfigHolder.getInstance().settings.bounds = config.restBounds;
            BoundingBox edgeBounds = ConfigHolder.getInstance().settings.contentBounds;
            BoundingBox containerBounds = config.glass.content.bounds;
            float left = containerBounds.left;
            float top = containerBounds.top;
            float right = containerBounds.right;
            float bottom = containerBounds.bottom;
            edgeBounds.left = left - 0.1f;
            edgeBounds.top = top + 0.1f;
            edgeBounds.right = right + 0.1f;
            edgeBounds.bottom = bottom - 0.1f;
        }
        // 物理模拟步进
        float gravityX = context.buffer[0];
        // Device gravity is read from the first two slots of the scene buffer. It is clamped to
        // plus or minus one standard gravity further down, after the world step.
        float gravityY = context.buffer[1];
        ParticleData particleSystem = context.particles;
        ConfigHolder boundaryHolder = ConfigHolder.getInstance();
        // 销毁模式下清除边界形状内的粒子
        if (boundaryHolder.boundaryMode == LiquidFunContext.BoundaryMode.DESTROYER) {
            // In destroyer mode, particles inside every boundary shape are removed before the
            // step, so they do not take part in it.
            PolygonShape[] boundaryShapes = (PolygonShape[]) boundaryHolder.boundaryShapes;
            for (PolygonShape shape : boundaryShapes) {
                boundaryHolder.destroyParticles(shape);
            }
        }
        World activeWorld = (World) ConfigHolder.getInstance().world;
        // A fixed 1/60 s step with 6 velocity, 2 position and 5 particle iterations, in the
        // argument order of the LiquidFun World.step.
        activeWorld.step(0.016666668f, 6, 2, 5);
        // 更新重力参数
        float clampedGravityX = MathUtil.clamp(gravityX, -SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH);
        float clampedGravityY = MathUtil.clamp(gravityY, -SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH);
        float targetGravityX;
        // Only during a pour is gravity overridden. Sideways gravity becomes a third of the tilt
        // when followTilt is set, or 0 otherwise, and downward gravity is raised to 10..14 with
        // the tilt. For example, |x| = 2.5 gives 0.5 * 4 + 10 = 12.
        if (fillProgress > 0.0f) {
            if (context.skin.followTilt) {
                targetGravityX = clampedGravityX / 3.0f;
            } else {
                targetGravityX = 0.0f;
            }
            float targetGravityY = MathUtil.normalize(Math.abs(clampedGravityX), 0.0f, 5.0f) * 4.0f + 10.0f;
            if (context.isState(State.FILLING)) {
                // While filling, the pour gravity fully replaces the sensor's vertical value.
                // While stopping, sensor and pour gravity are blended by fillProgress, reaching
                // pure sensor gravity at 0.
                clampedGravityY = targetGravityY;
            } else {
                clampedGravityX += (targetGravityX - clampedGravityX) * fillProgress;
                clampedGravityY += (targetGravityY - clampedGravityY) * fillProgress;
                targetGravityX = clampedGravityX;
            }
        } else {
            targetGravityX = clampedGravityX;
        }
        // While speed is in 0..1, the strength spans 0.2..1.
        float filterStrength = fillMetrics.speed * 0.8f + 0.2f;
        gravityFilterY.strength = filterStrength;
        gravityFilterX.strength = filterStrength;
        float filteredGravityX = gravityFilterX.apply(targetGravityX);
        float filteredGravityY = gravityFilterY.apply(clampedGravityY);
        World world = (World) ConfigHolder.getInstance().world;
        // The smoothed values are negated and scaled unevenly, by 10 horizontally and 5
        // vertically, before they reach the world.
        world.setGravity(-filteredGravityX * 10.0f, -filteredGravityY * 5.0f);
        // 更新液流形状
        ImageVertices streamVertices = streamGeometry;
        // The four corners are cleared first. If no stream particle is inside the stream box,
        // topLeft and bottomRight stay equal at the origin, which triggers the fallback below.
        PointF topRight = streamVertices.topRight;
        PointF bottomLeft = streamVertices.bottomLeft;
        PointF bottomRight = streamVertices.bottomRight;
        PointF topLeft = streamVertices.topLeft;
        topLeft.set(0.0f, 0.0f);
        bottomRight.set(0.0f, 0.0f);
        bottomLeft.set(0.0f, 0.0f);
        topRight.set(0.0f, 0.0f);
        ParticleData streamData = streamVertices.owner.particles;
        BoundingBox streamBox = streamData.streamBounds;
        ParticleSystem system = streamData.streamSystem.system;
        // center sits just above the top middle of the stream box. anchorA lies half the box
        // height plus 0.1 from the box centre, along the previous stream angle.
        streamVertices.center.x = streamBox.centerX();
        streamVertices.center.y = streamBox.top + 0.1f;
        streamVertices.anchorA.x = streamBox.centerX() + GeometryUtil.rotateX(0.0f, streamBox.height() / 2.0f + 0.1f,
                streamVertices.angle);
        streamVertices.anchorA.y = streamBox.centerY() + GeometryUtil.rotateY(0.0f, streamBox.height() / 2.0f + 0.1f,
                streamVertices.angle);
        int particleCount = system.getParticleCount();
        float averageX = 0.0f;
        if (particleCount > 0) {
            FloatBuffer streamPositions = streamVertices.floatBuffer;
            ((Buffer) streamPositions).rewind();
            // Positions are copied into the byte buffer and then read as (x, y) pairs through the
            // rewound float buffer. Only pairs inside the stream box count.
            system.copyPositionBuffer(0, particleCount, streamVertices.byteBuffer);
            // anchorB and anchorC extend center and anchorA by 2 along the stream angle, giving
            // two reference lines across the stream.
            GeometryUtil.project(streamVertices.anchorB, streamVertices.center, streamVertices.angle, 2.0f);
            GeometryUtil.project(streamVertices.anchorC, streamVertices.anchorA, streamVertices.angle, 2.0f);
            int validParticles = 0;
            int packedIndex = 0;
            float minAnchorBDist = Float.MAX_VALUE;
            float minAnchorCDist = Float.MAX_VALUE;
            float minAngle = Float.MAX_VALUE;
            float maxAngle = -Float.MAX_VALUE;

            for (int i = 0; i < particleCount; i++) {
                float x = streamPositions.get();
                float y = streamPositions.get();
                if (streamBox.contains(x, y)) {
                    validParticles++;
                    // The particles closest to each reference line become topLeft and bottomRight.
                    float distB = (float) GeometryUtil.distanceToLine(
                            streamVertices.anchorB.x, streamVertices.anchorB.y,
                            streamVertices.center.x, streamVertices.center.y,
                            x, y);
                    float distC = (float) GeometryUtil.distanceToLine(
                            streamVertices.anchorC.x, streamVertices.anchorC.y,
                            streamVertices.anchorA.x, streamVertices.anchorA.y,
                            x, y);
                    // Kept pairs are compacted to the front of floats, in order.
                    streamVertices.floats[packedIndex++] = x;
                    streamVertices.floats[packedIndex++] = y;
                    averageX += x;
                    if (distB < minAnchorBDist) {
                        topLeft.set(x, y);
                        minAnchorBDist = distB;
                    }
                    if (distC < minAnchorCDist) {
                        bottomRight.set(x, y);
                        minAnchorCDist = distC;
                    }
                    // The atan2 operands swap depending on which side of the last mean x anchorA
                    // lies. This keeps the angle extremes on the same physical edges of the
                    // stream, whatever its lean. The minimum becomes topRight and the maximum
                    // bottomLeft.
                    float particleAngle = (float) (streamVertices.anchorA.x > streamVertices.meanX
                            ? Math.atan2(streamVertices.anchorA.y - y, streamVertices.anchorA.x - x)
                            : Math.atan2(y - streamVertices.anchorA.y, x - streamVertices.anchorA.x));
                    if (particleAngle < minAngle) {
                        topRight.set(x, y);
                        minAngle = particleAngle;
                    }
                    if (particleAngle > maxAngle) {
                        bottomLeft.set(x, y);
                        maxAngle = particleAngle;
                    }
                }
            }
            if (validParticles > 0) {
                // averageX stays 0 when nothing is inside the box, and that 0 becomes meanX.
                averageX /= (float) validParticles;
            }
        }
        // The smoothers see the raw extremes, before the fallback below can overwrite them.
        streamVertices.startSmoother.update(topRight);
        streamVertices.endSmoother.update(bottomLeft);
        // Equal points mean no usable fit, so the stream is laid flat along the top edge of its
        // box.
        if (topLeft.equals(bottomRight.x, bottomRight.y)) {
            topRight.set(streamBox.left, streamBox.top);
            bottomLeft.set(streamBox.right, streamBox.top);
            streamVertices.angle = 0.0f;
        } else {
            streamVertices.angle = (float) Math.atan2(bottomLeft.y - topRight.y, bottomLeft.x - topRight.x);
        }
        streamVertices.meanX = averageX;
        // 更新流体图像
        FillMetrics fillMetrics = this.fillMetrics;
        PointF surfaceLeft = fillMetrics.surfaceLeft;
        PointF surfaceRight = fillMetrics.surfaceRight;
        PointF pourPoint = fillMetrics.pourPoint;
        PointF auxPoint = fillMetrics.auxPoint;
        // Surface points are reset each frame and refilled only from particles inside the glass.
        auxPoint.set(0.0f, 0.0f);
        pourPoint.set(0.0f, 0.0f);
        surfaceRight.set(0.0f, 0.0f);
        surfaceLeft.set(0.0f, 0.0f);
        ForceSettings line = ConfigHolder.getInstance().settings.force;
        // Force-line defaults for this frame. Later steps may disable the line or scale down its
        // intensity.
        line.enabled = true;
        line.intensity = 1.0f;
        line.radius = 0.1f;
        SceneController metricsScene = fillMetrics.scene;
        BoundingBox containerBox = metricsScene.skin.glass.content.bounds;
        ParticleSystem fillSystem = metricsScene.particles.fillSystem.system;
        // Close to 1 only when both smoothed gravity components are near 0, and 0 once either
        // reaches 2. For example, gx = 0.5 and gy = 1 give 0.75 * 0.5 = 0.375.
        float stabilityFactor = (1.0f - MathUtil.normalize(Math.abs(filteredGravityX), 0.0f, 2.0f))
                * (1.0f - MathUtil.normalize(filteredGravityY, 0.0f, 2.0f));
        // fillMetrics.angle still holds the surface angle of the previous frame, so the line and
        // the pivot below follow the surface as the glass turns over, as the stream's own angle
        // does above. (The stream system is never filled, so its angle stays 0.)
        PointF lineOrigin = fillMetrics.lineOrigin;
        // The reference line starts one container height from the previous mean position, rotated
        // by the previous surface angle.
        lineOrigin.x = GeometryUtil.rotateX(0.0f, containerBox.height(), fillMetrics.angle) + fillMetrics.meanX;
        lineOrigin.y = GeometryUtil.rotateY(0.0f, containerBox.height(), fillMetrics.angle) + fillMetrics.meanY;
        PointF streamEnd = fillMetrics.streamEnd;
        streamEnd.x = 0.0f;
        // Default stream end at the glass top. While filling, the particle farthest from the
        // surface line overwrites it.
        streamEnd.y = containerBox.top;
        int particleCount1 = fillSystem.getParticleCount();
        PointF surfaceCenter = fillMetrics.surfaceCenter;
        PointF pivot = fillMetrics.pivot;
        PointF neckPoint = fillMetrics.neckPoint;
        float[] packed = fillMetrics.packed;
        float maxInnerDist;
        float minDist;
        float sumY;
        int visibleParticles;
        float sumX;
        if (particleCount1 > 0) {
            FloatBuffer positions = fillMetrics.positions;
            ((Buffer) positions).rewind();
            fillSystem.copyPositionBuffer(0, particleCount1, fillMetrics.positionBytes);
            PointF lineEnd = fillMetrics.lineEnd;
            // The line runs from lineOrigin 2 units along the previous surface angle. All
            // distances below are measured from it.
            GeometryUtil.project(lineEnd, lineOrigin, fillMetrics.angle, 2.0f);
            float minDistToSurface = Float.MAX_VALUE;
            // This scan reads packed as it stands from the previous frame, before this frame
            // rewrites it, to find the nearest distance to the line.
            for (int i = 0; i < particleCount1; i += 2) {
                float x = packed[i];
                float y = packed[i + 1];
                float distToSurface = (float) GeometryUtil.distanceToLine(
                        lineEnd.x, lineEnd.y,
                        lineOrigin.x, lineOrigin.y,
                        x, y);
                if (distToSurface < minDistToSurface) {
                    minDistToSurface = distToSurface;
                }
            }
            // The previous surface centre's distance to the line, minus the nearest particle's
            // distance, plus 0.24, gives how far the pivot sits perpendicular to the surface. It
            // is never less than 0.24.
            float waterDepth = (float) GeometryUtil.distanceToLine(
                    lineEnd.x, lineEnd.y,
                    lineOrigin.x, lineOrigin.y,
                    surfaceCenter.x, surfaceCenter.y);
            GeometryUtil.project(pivot,
                    surfaceCenter,
                    (float) (fillMetrics.angle + Math.PI / 2),
                    Math.max(waterDepth - minDistToSurface + 0.24f, 0.24f));
            // The pivot is kept within 70% of the container's left and right coordinates.
            pivot.x = MathUtil.clamp(pivot.x,
                    containerBox.left * 0.7f,
                    containerBox.right * 0.7f);
            float highestY = -1e-45f;
            float minAngle = Float.MAX_VALUE;
            int packedIndex = 0;
            visibleParticles = 0;
            sumX = 0.0f;
            sumY = 0.0f;
            maxInnerDist = -Float.MAX_VALUE;
            float maxAngle = -Float.MAX_VALUE;
            float maxNeckY = -Float.MAX_VALUE;
            minDist = Float.MAX_VALUE;

            for (int i = 0; i < particleCount1; i++) {
                float x = positions.get();
                float y = positions.get();
                if (y > highestY) {
                    highestY = y;
                }

                // Only particles inside the glass content bounds count. The particle total minus
                // this count is later used as the spill measure.
                if (containerBox.contains(x, y)) {
                    visibleParticles++;
                    float distFromSurface = (float) GeometryUtil.distanceToLine(
                            lineEnd.x, lineEnd.y,
                            lineOrigin.x, lineOrigin.y,
                            x, y);
                    // While filling, particles closer to the line than surfaceDepth - 0.12 are
                    // treated as the incoming stream and feed only streamEnd. All other particles
                    // form the resting liquid.
                    if (metricsScene.isState(State.FILLING) && !(distFromSurface > fillMetrics.surfaceDepth - 0.12f)) {
                        if (distFromSurface > maxInnerDist) {
                            streamEnd.set(x, y);
                            maxInnerDist = distFromSurface;
                        }
                    } else {
                        // Resting particles are compacted into packed and summed for the mean. The
                        // one nearest the line is the first guess for pourPoint.
                        packed[packedIndex++] = x;
                        packed[packedIndex++] = y;
                        sumX += x;
                        sumY += y;

                        if (distFromSurface < minDist) {
                            pourPoint.set(x, y);
                            minDist = distFromSurface;
                        }
                        float pivotX = pivot.x;
                        // The same side-dependent atan2 as in the stream fit, measured around the
                        // pivot. The angle extremes become the left and right ends of the surface.
                        float distFromInlet = (float) (pivotX > fillMetrics.meanX
                                ? Math.atan2(pivot.y - y, pivotX - x)
                                : Math.atan2(y - pivot.y, x - pivotX));
                        if (distFromInlet < minAngle) {
                            surfaceLeft.set(x, y);
                            minAngle = distFromInlet;
                        }
                        if (distFromInlet > maxAngle) {
                            surfaceRight.set(x, y);
                            maxAngle = distFromInlet;
                        }
                    }
                    // neckPoint tracks the highest particle that is right of left + thirdMark and
                    // at least 0.2 below the glass top.
                    if (y > maxNeckY) {
                        GlassElement container = metricsScene.skin.glass;
                        BoundingBox outline = container.content.bounds;
                        if (x > outline.left + container.thirdMark && y < outline.top - 0.2f) {
                            neckPoint.set(x, y);
                            maxNeckY = y;
                        }
                    }
                }
            }
            if (visibleParticles > 0) {
                float count = visibleParticles;
                sumX /= count;
                sumY /= count;
            }
        } else {
            sumY = 0.0f;
            visibleParticles = 0;
            sumX = 0.0f;
            minDist = Float.MAX_VALUE;
            maxInnerDist = -Float.MAX_VALUE;
        }

        boolean fillingNow = metricsScene.isState(State.FILLING);
        PointSmoother rightSmoother = fillMetrics.rightSmoother;
        PointSmoother leftSmoother = fillMetrics.leftSmoother;
        // Parsed as (filling and at most 10) or none. Then the smoothers are pinned to plus or
        // minus 3 at the glass top, and the depth is zeroed.
        if (fillingNow && visibleParticles <= 10 || visibleParticles == 0) {
            fillMetrics.surfaceDepth = 0.0f;
            leftSmoother.point.set(-3.0f, containerBox.top);
            rightSmoother.point.set(3.0f, containerBox.top);
            minDist = 0.0f;
        }

        // This count includes stream particles inside the glass, and it is what canFill and the
        // shake scale read.
        fillMetrics.count = visibleParticles;
        leftSmoother.update(surfaceLeft);
        rightSmoother.update(surfaceRight);
        surfaceCenter.x = (surfaceLeft.x + surfaceRight.x) / 2.0f;
        surfaceCenter.y = (surfaceLeft.y + surfaceRight.y) / 2.0f;
        // Lowers the stream end slightly before it feeds the force line.
        streamEnd.y -= 0.06f;
        float surfaceAngle = (float) Math.atan2(
                surfaceRight.y - surfaceLeft.y,
                surfaceRight.x - surfaceLeft.x);
        // Stored so that the next frame's reference line and pivot follow this surface.
        fillMetrics.angle = surfaceAngle;

        // 寻找液面线下方最深的粒子
        float deepest = -Float.MAX_VALUE;
        // The side test keeps angles within (base, base + π), wrapping around ±π, which is the
        // counter-clockwise side of the surface direction. sin(delta) times the distance is then
        // the positive perpendicular distance. The particle with the largest such distance becomes
        // pourPoint.
        for (int packedIndex1 = 0; packedIndex1 < particleCount1; packedIndex1 += 2) {
            float particleX = packed[packedIndex1];
            float particleY = packed[packedIndex1 + 1];
            double angleToParticle = Math.atan2(particleY - surfaceLeft.y, particleX - surfaceLeft.x);
            double baseAngle = surfaceAngle;
            float distFromSurfacev;
            if (baseAngle > 0.0
                    ? angleToParticle > baseAngle || angleToParticle < baseAngle - Math.PI
                    : angleToParticle > baseAngle && angleToParticle < baseAngle + Math.PI) {
                double deltaAngleToParticle = angleToParticle - baseAngle;
                float deltaX = surfaceLeft.x - particleX;
                float deltaY = surfaceLeft.y - particleY;
                distFromSurfacev = (float) (Math.sin(deltaAngleToParticle)
                        * Math.sqrt(deltaY * deltaY + deltaX * deltaX));
            } else {
                distFromSurfacev = -1.0f;
            }
            if (distFromSurfacev > 0.0f && distFromSurfacev > deepest) {
                pourPoint.set(particleX, particleY);
                deepest = distFromSurfacev;
            }
        }

        // No particle was on that side, so the surface's left end is used.
        if (deepest == -Float.MAX_VALUE) {
            pourPoint.set(surfaceLeft.x, surfaceLeft.y);
        }
        PointF surfaceEnd = fillMetrics.surfaceEnd;
        PointF surfaceStart = fillMetrics.surfaceStart;
        float distFromLocalLeft;
        if (!metricsScene.isState(State.FILLING)) {
            double baseAngle = surfaceAngle;
            // When not filling, a 20-unit segment centred on pourPoint along the surface is
            // intersected with the neck segment.
            GeometryUtil.project(surfaceStart, pourPoint, baseAngle, -10.0f);
            GeometryUtil.project(surfaceEnd, pourPoint, baseAngle, 10.0f);
            // 1 for a level surface, falling to 0 at vertical.
            float leftWallProx = 1.0f - MathUtil.normalize(Math.abs(surfaceAngle), 0.0f, (float) (Math.PI / 2));
            PointF localSegProj = fillMetrics.intersection;
            PointF p1 = fillMetrics.neckLeft;
            PointF p2 = fillMetrics.neckRight;
            PointF p3 = surfaceStart;
            PointF p4 = surfaceEnd;

            // Endpoints are rounded to 4 decimals before the line intersection and the range
            // checks.
            float x1 = GeometryUtil.round(p1.x, 4);
            float y1 = GeometryUtil.round(p1.y, 4);
            float x2 = GeometryUtil.round(p2.x, 4);
            float y2 = GeometryUtil.round(p2.y, 4);
            float x3 = GeometryUtil.round(p3.x, 4);
            float y3 = GeometryUtil.round(p3.y, 4);
            float x4 = GeometryUtil.round(p4.x, 4);
            float y4 = GeometryUtil.round(p4.y, 4);

            // 计算液面线与瓶口线段的交点，不相交时为 null
            intersect: {
                float ix, iy;
                // A vertical first segment takes its x directly, and so does a vertical second
                // one. When both are vertical, there is no intersection.
                if (x1 == x2) {
                    if (x3 == x4) {
                        localSegProj = null;
                        break intersect;
                    }
                    iy = (x1 - x3) * ((y3 - y4) / (x3 - x4)) + y3;
                    ix = x1;
                } else if (x3 == x4) {
                    iy = (x3 - x1) * ((y1 - y2) / (x1 - x2)) + y1;
                    ix = x3;
                } else {
                    float slope34 = (y3 - y4) / (x3 - x4);
                    float slope12 = (y1 - y2) / (x1 - x2);
                    float intercept34 = y3 - slope34 * x3;
                    ix = (y1 - slope12 * x1 - intercept34) / (slope34 - slope12);
                    iy = slope34 * ix + intercept34;
                }

                float x = GeometryUtil.round(ix, 4);
                float y = GeometryUtil.round(iy, 4);
                // The crossing must lie within the x and y ranges of both segments. Otherwise
                // there is no intersection.
                if (!((x < x1 && x < x2)
                        || (x > x1 && x > x2)
                        || (x < x3 && x < x4)
                        || (x > x3 && x > x4)
                        || (y < y1 && y < y2)
                        || (y > y1 && y > y2)
                        || (y < y3 && y < y4)
                        || (y > y3 && y > y4))) {
                    // The result is written into fillMetrics.intersection itself.
                    localSegProj.x = x + 0.0f;
                    localSegProj.y = y + 0.0f;
                } else {
                    localSegProj = null;
                }
            }

            // Scales the level factor by how far the crossing lies into either end margin of the
            // neck. For example, with left = -1, margin = 0.3 and crossing x = -0.9: -1 + 0.3 +
            // 0.9 = 0.2, and 0.2 / 0.3 gives about 0.67. A crossing in the middle gives 0.
            if (localSegProj != null) {
                float projX = localSegProj.x;
                float leftX = p1.x;
                float margin = fillMetrics.neckMargin;
                float leftDist = projX < leftX + margin ? leftX + (margin - projX) : 0.0f;
                float rightLimit = p2.x - margin;
                leftWallProx *= MathUtil.normalize(projX > rightLimit ? projX - rightLimit : leftDist, 0.0f, margin);
            }
            SmoothFilter filter = fillMetrics.pourFilter;
            distFromLocalLeft = filter.apply(leftWallProx);
        } else {
            // While filling, the flow bonus gets its full factor.
            distFromLocalLeft = 1.0f;
        }

        if (!metricsScene.isState(State.FILLING)) {
            // Spilled particles outside the glass, mapped from 10..30 to 0..1.
            float outsideRatio = MathUtil.normalize(particleCount1 - visibleParticles, 10.0f, 30.0f);
            // Emptying needs spill, low stability and a surface tilted beyond ±π/4. Its strength
            // then grows over 50..2000 ms since the last reset.
            if (outsideRatio > 0.0f && stabilityFactor < 0.6f
                    && (!(surfaceAngle >= -0.7853982f) || !(surfaceAngle <= 0.7853982f))) {
                float pouringState = MathUtil.normalize(System.currentTimeMillis() - fillMetrics.pourResetTime,
                        50.0f, 2000.0f) * outsideRatio;
                if (pouringState > 0.1) {
                    metricsScene.setState(State.EMPTYING);
                    metricsScene.dispatchAction(Action.EMPTYING, pouringState);
                    fillMetrics.lastEmptyTime = System.currentTimeMillis();
                }
            } else {
                // While filling, pourResetTime is Long.MAX_VALUE, so lastEmptyTime minus it is not
                // above 1500 on the first frame after filling, and HA is not dispatched then.
                if (fillMetrics.lastEmptyTime - fillMetrics.pourResetTime > 1500L) {
                    metricsScene.dispatchAction(Action.HA, -1.0f);
                }
                fillMetrics.pourResetTime = System.currentTimeMillis();
                // Each non-emptying frame restarts the emptying timer and sets the metrics scene
                // to NORMAL.
                metricsScene.setState(State.NORMAL);
            }
        } else {
            fillMetrics.pourResetTime = Long.MAX_VALUE;
        }

        // The shift of the mean particle position since the last frame acts as a per-frame
        // velocity. For example, 0.1 gives a shakeAmount of 0.5 and a raw speed of 1.
        float wallProx = sumX - fillMetrics.meanX;
        float pouringDirY = sumY - fillMetrics.meanY;
        float velocity = (float) Math.sqrt(pouringDirY * pouringDirY + wallProx * wallProx);
        fillMetrics.shakeAmount = MathUtil.normalize(velocity, 0.04f, 0.16f);
        float rawSpeed = fillMetrics.speed = MathUtil.normalize(velocity, 0.0f, 0.04f);
        float speed = fillMetrics.speed = fillMetrics.speedFilter.apply(rawSpeed);
        fillMetrics.meanX = sumX;
        fillMetrics.meanY = sumY;
        // Steady liquid widens the base radius, but above a stability of 0.6 the force line is
        // switched off.
        float baseRadius = stabilityFactor * 0.2f + metricsScene.skin.surfaceOffset;
        if (stabilityFactor > 0.6f) {
            line.enabled = false;
        }
        // Flow bonus: up to 0.4 at full speed and a full neck factor. It enlarges the radius by
        // 0.4 times the bonus and cuts intensity by the same fraction.
        float liquidFlowBonus = speed * distFromLocalLeft * 0.4f;
        float totalRadius = 0.4f * liquidFlowBonus + baseRadius;
        line.intensity = (1.0f - liquidFlowBonus) * line.intensity;
        double surfaceAngleD = surfaceAngle;
        double normalAngle = (float) (surfaceAngleD + Math.PI / 2);
        // pourPoint is pushed along the surface normal by the total radius.
        GeometryUtil.project(pourPoint, pourPoint, normalAngle, totalRadius);
        float surfaceDepth = fillMetrics.surfaceDepth = minDist;
        if (metricsScene.isState(State.FILLING)) {
            // While filling, intensity fades as the gap between depth and the stream end closes.
            // drained is set once the ratio drops below 0.1, and it clears only outside filling.
            float depthRatio = MathUtil.normalize(surfaceDepth - maxInnerDist, 0.12f, 1.2f);
            line.intensity *= depthRatio;
            if (depthRatio < 0.1f) {
                fillMetrics.drained = true;
            }
        } else {
            // Outside filling, the stream end is placed 5 units along the normal from pourPoint.
            GeometryUtil.project(streamEnd, pourPoint, normalAngle, 5.0f);
            fillMetrics.drained = false;
        }

        if (fillMetrics.drained) {
            line.enabled = false;
        }
        // Line geometry is updated only while enabled. The surface point is always refreshed.
        if (line.enabled) {
            GeometryUtil.project(surfaceStart, pourPoint, surfaceAngleD, -10.0f);
            GeometryUtil.project(surfaceEnd, pourPoint, surfaceAngleD, 10.0f);
            line.angle = surfaceAngle;
            line.origin.set(pourPoint);
            line.direction.set(streamEnd);
        }
        line.surface.set(neckPoint);

        RenderSettings renderSettings = (RenderSettings) ConfigHolder.getInstance().settings;
        renderSettings.restWidth = 0.007f;
        renderSettings.restAlpha = 0.65f;
        if (context.isState(State.FILLING)) {
            renderSettings.width = 0.011f;
            renderSettings.alpha = 0.7f;
        } else {
            renderSettings.width = renderSettings.restWidth;
            renderSettings.alpha = renderSettings.restAlpha;
        }

        LevelConfig level = context.skin;
        // Scale is interpolated by fillProgress. Slot 3 receives its square.
        float zoomScale = (level.shaderEnd - level.shaderStart) * fillProgress + level.shaderStart;
        float zoomX = level.shaderX;
        float zoomY = level.shaderY;
        Visual visual = particleSystem.group;
        if (visual != null) {
            float[] positionData = visual.params;
            positionData[0] = zoomX;
            positionData[1] = zoomY;
            positionData[2] = 0.0f;
            positionData[3] = zoomScale * zoomScale;
        }
        int skinIndex = pendingBoxIndex;
        // Runs only for positive indices, and only after loadSkin succeeds, to clear particles
        // inside the clip box.
        if (skinIndex > 0 && context.loadSkin(skinIndex)) {
            ConfigHolder configHolder = ConfigHolder.getInstance();
            BoundingBox clip = clipBox;
            float halfWidth = clip.width() / 2.0f;
            float halfHeight = clip.height() / 2.0f;
            float centerX = clip.centerX();
            float centerY = clip.centerY();
            PolygonShape shape = (PolygonShape) configHolder.boxShape;
            shape.setAsBox(halfWidth, halfHeight, centerX, centerY, 0.0f);
            configHolder.destroyParticles(shape);
            pendingBoxIndex = -1;
        }
    }

    @Override
    public final void bindLevel(SceneController scene, LevelConfig oldConfig, LevelConfig newConfig) {
        // Rebuilds on the first bind and whenever the config reference changes. An equal but
        // distinct config object also triggers a rebuild.
        if (!initialized || newConfig != oldConfig) {
            FlowState flowState = this.flowState;
            float[] bottleVertices = newConfig.bottle.vertices;
            flowState.container.setVertices(bottleVertices);

            BottleElement bottle = newConfig.bottle;
            Range restPose = bottle.restPose;
            float angle = restPose.start;
            float expand = restPose.end;
            float length = bottle.restAngle;
            // Starts the bottle in its rest pose.
            flowState.setPose(angle, expand, length);
            BodyHolder bodyHolder = this.bodyHolder;
            float[] glassVertices = newConfig.glass.vertices;
            ((Container) bodyHolder.value).setVertices(glassVertices);

            // 根据容器外形计算瓶口左右边缘
            FillMetrics fillMetrics = this.fillMetrics;
            // Neck edges are computed from the metrics scene's glass, with a margin of 15% of the
            // content width. For example, width 2 gives margin 0.3. neckLeft = left + firstMark -
            // margin and neckRight = left + secondMark + margin, both at the glass top.
            GlassElement container = fillMetrics.scene.skin.glass;
            float margin = fillMetrics.neckMargin = container.content.bounds.width() * 0.15f;
            SkinSprite outline = container.content;
            fillMetrics.neckLeft.set(outline.bounds.left + container.firstMark - margin,
                    container.content.bounds.top);
            fillMetrics.neckRight.set(outline.bounds.left + container.secondMark + fillMetrics.neckMargin,
                    container.content.bounds.top);
            // Enables message handling and cancels any pending skin box.
            initialized = true;
            pendingBoxIndex = -1;
        }
    }

}
