/*
 * A multi-purpose adapter: one object implements many callback interfaces, and the int kind chosen
 * at construction decides which behavior applies and what the untyped value field holds.
 * Constructors fill value with a device quirk, a use-case map, an initializer array, a provider
 * client or another payload. Most methods cast value to the one type they need, so calling a
 * method on a holder of another kind fails at the cast or on a null value. Methods that switch on
 * kind pick a branch per kind. The largest path, renderFrame for kind 10, runs a multi-pass GL
 * pipeline through two offscreen framebuffers.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PointF;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.fpl.liquidfun.ParticleGroup;
import com.google.fpl.liquidfun.ParticleSystem;
import com.google.fpl.liquidfun.liquidfunJNI;
import com.google.gson.JsonIOException;
import com.dorlavia.android.util.loading.PLoadingBackActivity;
import com.dorlavia.wine.free.MainActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public class VariantHolder implements
        WebMessageListenerBoundaryInterface,
        StateListener,
        Resolver,
        Selector,
        SettingsStore,
        Provider,
        Interceptor,
        Dispatcher,
        Tracker,
        Renderer,
        Observer,
        Filter,
        Lifecycle,
        Source
{
    /**
     * Tag fixed at construction. The switch-based methods (createEnumMap, onSuccess, onFailure,
     * setupGlState, renderFrame) branch on it, and it implies the type value holds. The dedicated
     * constructors set 2, 11, 12, 14, 18, 24 or 28; the other two take any code from the caller.
     */
    public final int kind;
    /**
     * Payload whose type follows kind. It is public and mutable, so any code that replaces it must
     * keep the type the active methods cast to. It may be null, for example after the kind-only
     * constructor with a code other than 13 or 19, or when no provider client was acquired.
     */
    public Object value;

    private final void ignoreError(Throwable t){
    }

    /**
     * Stores the pair as given with no checking. The caller must choose a value whose type matches
     * the casts made by the methods used for that kind, for example a Type for createEnumMap or a
     * String for kind 7.
     */
    public VariantHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind-only constructor: codes 13 and 19 fetch a quirk object from the shared device quirk
     * registry, and every other code leaves value null.
     */
    public VariantHolder(int kind){
        this.kind = kind;
        switch (kind){
            case 13:{
                this.value = (ExtraSupportedSurfaceCombinationsQuirk) QuirkRegistry.deviceQuirks.findInstance(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
            }
            case 19:{
                this.value = (ExtraCroppingQuirk) QuirkRegistry.deviceQuirks.findInstance(ExtraCroppingQuirk.class);
                return;
            }
            // Other codes store nothing, so any method that dereferences value throws for them
            // unless value is assigned later.
            default:
                return;
        }
    }

    /**
     * Kind 18: the array itself is stored, so later edits to its elements are seen by
     * getInitializer. A null array is rejected here rather than at lookup time.
     */
    public VariantHolder(InitializerEntry[] initializerEntryArr) {
        kind = 18;
        Checks.checkNotNull(initializerEntryArr, "initializers");
        this.value = initializerEntryArr;
    }

    /**
     * Kind 28: starts an empty insertion-ordered map from string keys to UseCaseState. The
     * attach-state methods read and update this map, and their iteration follows insertion order.
     */
    public VariantHolder(String label) {
        kind = 28;
        this.value = new LinkedHashMap();
    }

    /**
     * Kind 11 keeps the application context instead of the given one, so the holder does not pin a
     * shorter-lived context such as an activity.
     */
    public VariantHolder(Context context) {
        kind = 11;
        this.value = context.getApplicationContext();
    }

    /**
     * Kind 14: acquireUnstableContentProviderClient returns null when no provider matches the URI,
     * and queryProvider and close both accept that null. The holder owns the client, and close
     * must be called to release it.
     */
    public VariantHolder(Context context, Uri uri) {
        kind = 14;
        this.value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Kind 12 wraps the callback in a ResultWrapper instead of storing it directly.
     */
    public VariantHolder(ResultCallback resultCallback) {
        kind = 12;
        this.value = new ResultWrapper(resultCallback);
    }

    /**
     * Kind 24: copies the list, so later changes to the caller's list do not reach the holder.
     * Elements must be UseCase instances, because containsInstanceOf, findInstance and
     * describeItems cast each one.
     */
    public VariantHolder(List list) {
        kind = 24;
        this.value = new ArrayList(list);
    }

    /**
     * findInstance matches the exact class only. value is null when quirks holds no
     * AeFpsRangeLegacyQuirk.
     */
    public VariantHolder(VariantHolder quirks) {
        // Kind 2: the lookup goes through the given holder's findInstance, which casts that
        // holder's value to a list, so quirks must itself wrap a list of UseCase items, as the
        // List constructor builds.
        kind = 2;
        AeFpsRangeLegacyQuirk aeFpsRangeLegacyQuirk = (AeFpsRangeLegacyQuirk) quirks.findInstance(AeFpsRangeLegacyQuirk.class);
        if (aeFpsRangeLegacyQuirk == null) {
            this.value = null;
        } else {
            this.value = aeFpsRangeLegacyQuirk.a;
        }
    }

    /**
     * Expects value to be a FutureChain and hands it the completer, so the chain's owner can
     * resolve the future later. CallbackToFutureAdapter uses the returned string as the future's
     * debug label.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<?> completer) {
        FutureChain chain = (FutureChain) value;
        // A second call finds completer already set and fails this check, so a chain can be
        // attached to only one future.
        StateChecks.checkState("The result can only set once!", chain.completer == null);
        chain.completer = completer;
        return "FutureChain[" + chain + "]";
    }

    /**
     * Asks the wrapped ChangeHolder's callback whether changeSource may change. The holder's own
     * root source is always refused, and with no callback the answer is false.
     */
    @Override
    public boolean canChange(ChangeSource changeSource) {
        ChangeHolder holder = (ChangeHolder) value;
        ChangeSource rootSource = holder.rootSource;
        if (changeSource == rootSource) {
            return false;
        }

        ((MenuEvent) changeSource).item.getClass();
        holder.getClass();

        // To get here, changeSource must be a MenuEvent with a non-null item, since the cast and
        // getClass call above throw otherwise.
        StateListener listener = holder.callback;
        return listener != null ? listener.canChange(changeSource) : false;
    }

    /**
     * When the source is a MenuEvent, the root of its parent chain is closed with false before the
     * callback runs, so the listener is told of the change only after the close has been
     * requested.
     */
    @Override
    public void onChanged(ChangeSource changeSource, boolean isDefault) {
        if (changeSource instanceof MenuEvent) {
            ((MenuEvent) changeSource).parentSource.getRootSource().close(false);
        }
        ChangeHolder holder = (ChangeHolder) value;
        StateListener listener = holder.callback;
        if (listener != null) {
            listener.onChanged(changeSource, isDefault);
        }
    }

    /**
     * Kind 28: merges the config of every attached entry into one ConfigSet, in insertion order.
     * The active flag plays no part here. An empty map, or one with no attached entries, yields an
     * empty ConfigSet.
     */
    public ConfigSet collectActiveUseCases() {
        ConfigSet config = new ConfigSet();
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.value).entrySet()) {
            UseCaseState state = (UseCaseState) entry.getValue();
            if (state.attached) {
                config.add(state.config);
                arrayList.add((String) entry.getKey());
            }
        }
        arrayList.toString();
        DebugLog.isDebugEnabled("UseCaseAttachState");
        return config;
    }

    /**
     * Returns a read-only snapshot. A new list is built on each call, so later attach changes are
     * not reflected in it, and callers cannot modify it.
     */
    public Collection getAttachedConfigs() {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.value).entrySet()) {
            if (((UseCaseState) entry.getValue()).attached) {
                arrayList.add(((UseCaseState) entry.getValue()).config);
            }
        }
        return Collections.unmodifiableCollection(arrayList);
    }

    /**
     * Filters the same way as getAttachedConfigs, but collects each attached entry's useCaseConfig
     * instead of its config.
     */
    public Collection getAttachedUseCaseConfigs() {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.value).entrySet()) {
            if (((UseCaseState) entry.getValue()).attached) {
                arrayList.add(((UseCaseState) entry.getValue()).useCaseConfig);
            }
        }
        return Collections.unmodifiableCollection(arrayList);
    }

    /**
     * Unknown keys and detached keys both give false. The containsKey check keeps map.get from
     * returning null and being dereferenced.
     */
    public boolean isAttached(String key) {
        LinkedHashMap map = (LinkedHashMap) this.value;
        if (!map.containsKey(key)) {
            return false;
        }
        return ((UseCaseState) map.get(key)).attached;
    }

    /**
     * Replaces the entry stored under the key, keeping its attached and active flags.
     */
    public void updateEntry(String key, SessionSetup sessionSetup, UseCaseSetup useCaseSetup, StreamSettings streamSettings, List list) {
        LinkedHashMap map = (LinkedHashMap) this.value;
        // An unknown key is ignored, so updateEntry never adds entries.
        if (!map.containsKey(key)) {
            return;
        }
        // A fresh state object replaces the old one instead of changing it, which is why both
        // flags are copied across. Without the copy, the entry would carry whatever flags the
        // UseCaseState constructor sets.
        UseCaseState state = new UseCaseState(sessionSetup, useCaseSetup, streamSettings, list);
        UseCaseState previous = (UseCaseState) map.get(key);
        state.attached = previous.attached;
        state.active = previous.active;
        map.put(key, state);
    }

    /**
     * Returns null when no client was acquired or the remote call fails. The failure is logged
     * under the tag FontsProvider. The selection has one placeholder, so selectionArgs should hold one
     * value.
     */
    @Override
    public Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.value;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // The last two arguments are the sort order and the cancellation signal, both left
            // null. The caller owns the returned cursor and must close it.
            Cursor cursor = contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
            return cursor;
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void commitPending() {
        ((androidx.fragment.app.q) value).a();
    }

    /**
     * Removes only the callbacks and messages posted with changeSource as their token, the token
     * scheduleCallback posts under.
     */
    @Override
    public void cancelCallbacks(ChangeSource changeSource, MenuEntry item) {
        ((HandlerHolder) value).handler.removeCallbacksAndMessages(changeSource);
    }

    /**
     * Clears every pending post, finds the entry whose source is changeSource, and schedules a
     * CallbackRunnable for the entry after it, 200 ms from now. With entries [A, B, C] and
     * changeSource equal to B's source, matchIndex is 1 and C is passed. If it matches C,
     * nextIndex 3 equals the size and null is passed. When nothing matches, nothing is posted, but
     * the earlier posts are still gone.
     */
    @Override
    public void scheduleCallback(ChangeSource changeSource, MenuEntry item) {
        HandlerHolder h = (HandlerHolder) value;
        ArrayList entryList = h.entries;
        // A null token removes every callback and message on this handler, not only those for
        // changeSource.
        h.handler.removeCallbacksAndMessages(null);
        Iterator iterator = entryList.iterator();
        int index = 0;
        int matchIndex = -1;
        // Sources are compared by identity and the scan stops at the first hit, so a source listed
        // twice resolves to its earliest index.
        while (true) {
            if (iterator.hasNext()) {
                if (changeSource == ((CallbackEntry) iterator.next()).source) {
                    matchIndex = index;
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        if (matchIndex != -1) {
            int nextIndex = matchIndex + 1;
            CallbackEntry nextEntry;
            if (nextIndex < entryList.size()) {
                nextEntry = (CallbackEntry) entryList.get(nextIndex);
            } else {
                nextEntry = null;
            }
            CallbackRunnable callbackRunnable = new CallbackRunnable(this, nextEntry, item, changeSource, 0);
            // postAtTime expects a time on the SystemClock.uptimeMillis clock. Posting with
            // changeSource as the token lets cancelCallbacks drop this runnable.
            long uptimeMillis = SystemClock.uptimeMillis() + 200L;
            h.handler.postAtTime(callbackRunnable, changeSource, uptimeMillis);
        }
    }

    /**
     * True when any item is an instance of cls or of a subclass, unlike findInstance, which needs
     * the exact class. An empty list gives false.
     */
    public boolean containsInstanceOf(Class cls) {
        for (UseCase useCase : (ArrayList<UseCase>) this.value) {
            if (cls.isAssignableFrom(useCase.getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 18: scans every entry without stopping, so when several entries share the class, the
     * last one decides. If that last match returns something that is not a ViewModel, v is reset
     * to null and the lookup throws, even if an earlier match succeeded. Classes are compared with
     * equals, so a subclass of a registered class is not found.
     */
    @Override
    public ViewModel getInitializer(Class cls, CreationExtras extras) {
        ViewModel v = null;
        for (InitializerEntry initializerEntry : (InitializerEntry[]) this.value) {
            if (initializerEntry.modelClass.equals(cls)) {
                Object created = initializerEntry.initializer.invoke(extras);
                if (created instanceof ViewModel) {
                    v = (ViewModel) created;
                } else {
                    v = null;
                }
            }
        }
        if (v != null) {
            return v;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
    }

    /**
     * This factory supports only the CreationExtras path; the single-argument create always
     * throws.
     */
    @Override
    public ViewModel createInstance(Class cls) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    /**
     * Kind 7 stores an error message and always throws it as a JsonIOException. Otherwise value is
     * the requested Type, which must be parameterized with a Class as its first argument. For
     * EnumMap<Color, String> the key type is Color, and an empty EnumMap for Color is returned. A
     * raw EnumMap type, or a wildcard or type-variable key, throws instead.
     */
    @Override
    public Object createEnumMap() {
        switch (kind) {
            case 7:
                throw new JsonIOException((String) value);
            default: {
                Type type = (Type) value;
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumMap type: " + type.toString());
                }
                Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (keyType instanceof Class) {
                    return new EnumMap((Class<Enum>) keyType);
                }
                throw new JsonIOException("Invalid EnumMap type: " + type.toString());
            }
        }
    }

    /**
     * Kind 17 ignores success; any other kind runs the Job held in value. Because Void has no
     * instances, any non-null result fails the cast before the job runs.
     */
    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 17: {
                Void unused = (Void) result;
                return;
            }
            default: {
                Void unused = (Void) result;
                ((Job) value).run();
                return;
            }
        }
    }

    /**
     * Only kind 17 reacts to failure, by closing the Resource in value; other kinds ignore the
     * error. A Throwable from close, checked or not, leaves through sneakyThrow unchanged.
     */
    @Override
    public void onFailure(Throwable error) {
        try {
            switch (kind) {
                case 17:
                    ((Resource) value).close();
                    return;
                default:
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only lets the compiler see that this
            // branch ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Releases the provider client acquired by the kind 14 constructor. A null client from a
     * failed acquisition is skipped.
     */
    @Override
    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.value;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    /**
     * Kind 10 sets the clear colour from the configured background. Other kinds disable blending,
     * which their renderFrame branch turns back on.
     */
    @Override
    public void setupGlState(){
        switch (kind){
            case 10: {
                int color = ((RenderHolder) value).config.background.color;
                GLES20.glClearColor(GLHelper.red(color), GLHelper.green(color), GLHelper.blue(color), GLHelper.alpha(color));
                return;
            }
            default:
                GLES20.glDisable(GLES20.GL_BLEND);
                return;
        }
    }

    /**
     * Kind 10 renders one frame of the fluid scene in passes. Particles and then a background quad
     * go into the primary buffer, a force pass goes into the secondary, and two glow passes swap
     * the buffers back and forth. An outline pass then draws to the screen. Each pass reads the
     * texture the previous one wrote, so the order matters. Other kinds bind the GameRenderer
     * texture and enable blending.
     */
    @Override
    public void renderFrame() {
        switch (kind){
            case 10: {
                RenderHolder holder = (RenderHolder) value;
                WaterRenderer waterRenderer = holder.renderer;
                waterRenderer.getClass();
                ForceSettings forceSettings = ConfigHolder.getInstance().settings.force;
                BoundingBox boundingBox = ConfigHolder.getInstance().settings.bounds;
                float[] outputMatrix = waterRenderer.outputMatrix;
                float[] particleMatrix = waterRenderer.particleMatrix;
                float[] backgroundMatrix = waterRenderer.backgroundMatrix;
                SceneController scene = waterRenderer.scene;
                // The three matrices are rebuilt only when bounds are configured; otherwise the
                // matrix arrays keep their earlier contents.
                if (boundingBox != null) {
                    // Scales the force radius in place by the inverse of the bounds height, so a
                    // height of 4 turns 0.8 into 0.2. The result is written into the shared
                    // ForceSettings that the force pass reads later.
                    forceSettings.radius *= 1.0f / boundingBox.height();
                    WaterRenderer.normalizePoint(boundingBox, forceSettings.origin);
                    WaterRenderer.normalizePoint(boundingBox, forceSettings.direction);
                    WaterRenderer.normalizePoint(boundingBox, forceSettings.surface);
                    // Two units per bounds height: a bounds height of 4 gives 0.5, so the full
                    // height spans 2, the height of clip space from -1 to 1.
                    float scale = 2.0f / boundingBox.height();
                    BoundingBox sceneBounds = scene.viewBounds;
                    BoundingBox viewBounds = ConfigHolder.getInstance().settings.viewport.bounds;
                    // Background matrix: Matrix calls post-multiply, so a vertex is first scaled
                    // by the viewport-to-bounds size ratio, then shifted by minus the bounds
                    // centre and by the viewport centre, both in scaled units. With a viewport
                    // width of 2 and a bounds width of 4, the x scale is 0.5.
                    Matrix.setIdentityM(backgroundMatrix, 0);
                    Matrix.translateM(backgroundMatrix, 0, viewBounds.centerX() * scale, viewBounds.centerY() * scale, 0.0f);
                    Matrix.translateM(backgroundMatrix, 0, (-boundingBox.centerX()) * scale, (-boundingBox.centerY()) * scale, 0.0f);
                    Matrix.scaleM(backgroundMatrix, 0, viewBounds.width() / boundingBox.width(), viewBounds.height() / boundingBox.height(), 1.0f);
                    // Particle matrix: a point is moved by minus the bounds centre and then
                    // scaled. With bounds from 0 to 4 in y (centre 2, scale 0.5), a particle at y
                    // = 4 lands on 1 and one at y = 0 lands on -1.
                    Matrix.setIdentityM(particleMatrix, 0);
                    Matrix.scaleM(particleMatrix, 0, scale, scale, 1.0f);
                    Matrix.translateM(particleMatrix, 0, -boundingBox.centerX(), -boundingBox.centerY(), 0.0f);
                    // Output matrix, applied right to left to a vertex: shift by the bounds
                    // centre, squeeze x by the scene's height/width ratio, shift by minus the
                    // scene centre, then scale both axes by bounds height over scene height.
                    Matrix.setIdentityM(outputMatrix, 0);
                    Matrix.scaleM(outputMatrix, 0, boundingBox.height() / sceneBounds.height(), boundingBox.height() / sceneBounds.height(), 1.0f);
                    Matrix.translateM(outputMatrix, 0, (-sceneBounds.centerX()) * scale, (-sceneBounds.centerY()) * scale, 0.0f);
                    Matrix.scaleM(outputMatrix, 0, sceneBounds.height() / sceneBounds.width(), 1.0f, 1.0f);
                    Matrix.translateM(outputMatrix, 0, boundingBox.centerX() * scale, boundingBox.centerY() * scale, 0.0f);
                }
                // Rewinding sets each shared buffer back to position 0, so later uses start from
                // the first byte rather than where the previous frame left off.
                ParticleBuffers particleBuffers = waterRenderer.particleBuffers;
                ((ByteBuffer) particleBuffers.positions).rewind();
                ((ByteBuffer) particleBuffers.colors).rewind();
                ((ByteBuffer) particleBuffers.weights).rewind();
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                RenderSettings renderSettings = ConfigHolder.getInstance().settings;
                Objects.requireNonNull(renderSettings);
                // The particle and background passes draw into a fixed 128 by 128 viewport. The
                // scene's own pixel size is restored only before the final outline pass.
                GLES20.glViewport(0, 0, 128, 128);
                FrameBuffer secondaryBuffer = waterRenderer.secondaryBuffer;
                waterRenderer.primaryBuffer.bind(GLES20.GL_COLOR_BUFFER_BIT);
                particleBuffers.getClass();
                // Every active system copies into the same shared buffers starting at particle 0.
                // Its groups must therefore be drawn before the next system's copy overwrites
                // them, which is why copy and draw share one loop body.
                for (ParticleHolder particleHolder : ConfigHolder.getInstance().settings.particleHolders) {
                    if (particleHolder != null && particleHolder.active) {
                        ParticleSystem particleSystem = particleHolder.system;
                        if (particleSystem != null) {
                            long systemPtr = particleSystem.a;
                            int particleCount = liquidfunJNI.ParticleSystem_getParticleCount(systemPtr, particleSystem);
                            boolean largeBuffer = DeviceCheck.isLargeBufferSupported();
                            ByteBuffer positions = (ByteBuffer) particleBuffers.positions;
                            // Keep the copy within the position buffer's capacity
                            if (!largeBuffer) {
                                // Each position takes 8 bytes (two floats), so an 8000-byte buffer
                                // caps the copy at 1000 particles. The same count is used for the
                                // colour and weight copies.
                                particleCount = Math.min(particleCount, positions.capacity() / 8);
                            }
                            liquidfunJNI.ParticleSystem_copyPositionBuffer(particleSystem.a, particleSystem, 0, particleCount, positions);
                            liquidfunJNI.ParticleSystem_copyColorBuffer(particleSystem.a, particleSystem, 0, particleCount, (ByteBuffer) particleBuffers.colors);
                            liquidfunJNI.ParticleSystem_copyWeightBuffer(particleSystem.a, particleSystem, 0, particleCount, (ByteBuffer) particleBuffers.weights);
                            long groupListPtr = liquidfunJNI.ParticleSystem_getParticleGroupList(systemPtr, particleSystem);
                            ParticleGroup particleGroup;
                            // A zero list pointer means the system has no groups, so nothing is
                            // drawn for it.
                            if (groupListPtr != 0L) {
                                if (groupListPtr != particleSystem.c) {
                                    particleSystem.c = groupListPtr;
                                    particleSystem.b = new ParticleGroup(groupListPtr);
                                }
                                particleGroup = particleSystem.b;
                            } else {
                                particleGroup = null;
                            }
                            // Walks the native group list until getNext returns 0, wrapping each
                            // next pointer in a new ParticleGroup.
                            while (particleGroup != null) {
                                long groupPtr = particleGroup.a;
                                long groupFlags = liquidfunJNI.ParticleGroup_getGroupFlags(groupPtr, particleGroup);
                                Visual visual = null;
                                // The holder's five-slot flag table maps group flags to visuals,
                                // and the first equal slot wins. Every group's flags must appear
                                // in it, because a miss leaves visual null and the getClass call
                                // below throws.
                                for (int index = 0; index < 5; index++) {
                                    if (((long[]) particleHolder.groupFlags)[index] == groupFlags) {
                                        visual = ((Visual[]) particleHolder.visuals)[index];
                                        break;
                                    }
                                }
                                visual.getClass();
                                boolean isVisual = visual instanceof Visual;
                                if (isVisual) {
                                    // Shader programs are built lazily, one per visual, and cached
                                    // in the shared map, so each visual pays for shader setup only
                                    // on first use.
                                    HashMap shaders = (HashMap) particleBuffers.shaders;
                                    ShaderProgram shaderProgram = (ShaderProgram) shaders.get(visual);
                                    if (shaderProgram == null) {
                                        MainActivity mainActivity = particleBuffers.activity;
                                        if (isVisual) {
                                            shaderProgram = new ParticleShader(mainActivity, visual);
                                        } else {
                                            shaderProgram = new GenericShader(mainActivity, visual, new ShaderSource("particle.glslv", "particle.glslf"));
                                        }
                                        shaders.put(visual, shaderProgram);
                                    }
                                    shaderProgram.setAttribute("aPosition", positions, 0);
                                    shaderProgram.setAttribute("aColor", (ByteBuffer) particleBuffers.colors, 0);
                                    shaderProgram.setAttribute("aWeight", (ByteBuffer) particleBuffers.weights, 0);
                                    shaderProgram.use();
                                    GLES20.glUniformMatrix4fv(shaderProgram.getUniformLocation("uTransform"), 1, false, particleMatrix, 0);
                                    int contentUniform = shaderProgram.getUniformLocation("uContent");
                                    BoundingBox contentBounds = renderSettings.contentBounds;
                                    // The four-float array is allocated once and refilled from the
                                    // current bounds each time, so no array is created per draw.
                                    if (contentBounds.asArray == null) {
                                        contentBounds.asArray = new float[4];
                                    }
                                    float[] contentArray = contentBounds.asArray;
                                    contentArray[0] = contentBounds.left;
                                    contentArray[1] = contentBounds.top;
                                    contentArray[2] = contentBounds.right;
                                    contentArray[3] = contentBounds.bottom;
                                    GLES20.glUniform4fv(contentUniform, 1, contentArray, 0);
                                    // Draws only this group's slice of the shared buffers,
                                    // starting at its buffer index and covering its particle
                                    // count, using the same particle indices as the copy above.
                                    GLES20.glDrawArrays(GLES20.GL_POINTS, liquidfunJNI.ParticleGroup_getBufferIndex(groupPtr, particleGroup), liquidfunJNI.ParticleGroup_getParticleCount(groupPtr, particleGroup));
                                    shaderProgram.release();
                                }
                                long nextGroupPtr = liquidfunJNI.ParticleGroup_getNext(groupPtr, particleGroup);
                                if (nextGroupPtr == 0L) {
                                    particleGroup = null;
                                } else {
                                    particleGroup = new ParticleGroup(nextGroupPtr);
                                }
                            }
                        }
                    }
                }
                // Background quad: drawn into the same primary buffer after the particles. It uses
                // texture unit 0 with full alpha, the viewport region, the tint colour, the offset
                // and the background matrix, drawn as a four-vertex strip.
                QuadRenderer quadRenderer = waterRenderer.quadRenderer;
                int backgroundTexture = renderSettings.backgroundTexture;
                int tintColor = renderSettings.tintColor;
                ShaderProgram quadProgram = quadRenderer.program;
                quadProgram.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture);
                quadProgram.setAttribute("aPosition", quadRenderer.positions, 0);
                quadProgram.setAttribute("aTexCoord", quadRenderer.texCoords, 0);
                GLES20.glUniform1i(quadRenderer.textureUniform, 0);
                GLES20.glUniform1f(quadRenderer.alphaUniform, 1.0f);
                // The glass mask sprite's own part of the skin texture.
                BoundingBox shown = renderSettings.viewport.region;
                quadRenderer.region[0] = shown.left;
                quadRenderer.region[1] = shown.top;
                quadRenderer.region[2] = shown.right;
                quadRenderer.region[3] = shown.bottom;
                GLES20.glUniform4fv(quadRenderer.regionUniform, 1, quadRenderer.region, 0);
                // The tint colour is split into four channel values in a reused array before
                // upload.
                float[] tint = quadRenderer.tint;
                tint[0] = GLHelper.red(tintColor);
                tint[1] = GLHelper.green(tintColor);
                tint[2] = GLHelper.blue(tintColor);
                tint[3] = GLHelper.alpha(tintColor);
                GLES20.glUniform4fv(quadRenderer.tintUniform, 1, tint, 0);
                GLES20.glUniform4fv(quadRenderer.offsetUniform, 1, quadRenderer.offset, 0);
                GLES20.glUniformMatrix4fv(quadRenderer.matrixUniform, 1, false, backgroundMatrix, 0);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                quadProgram.release();
                waterRenderer.primaryBuffer.getClass();
                // Binding 0 returns to the default framebuffer, ending the particle pass before
                // the next pass binds its own target.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                // Force pass: reads the primary buffer's texture and writes into the secondary
                // buffer.
                BlurRenderer blurRenderer = waterRenderer.blurRenderer;
                FrameBuffer blurSource = waterRenderer.primaryBuffer;
                blurRenderer.getClass();
                ForceSettings force = ConfigHolder.getInstance().settings.force;
                secondaryBuffer.bind(0);
                ShaderProgram blurProgram = blurRenderer.program;
                blurProgram.use();
                FloatBuffer floatBuffer = OffscreenQuad.vertices;
                floatBuffer.rewind();
                blurProgram.setAttribute("aPosition", floatBuffer, 0);
                blurProgram.setAttribute("aTexCoord", floatBuffer, 3);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blurSource.texture.ids[0]);
                GLES20.glUniform1i(blurRenderer.textureUniform, 0);
                // The enabled flag reaches the shader as 0 or 1. When it is 0, the other force
                // uniforms are not set this frame and keep their last values, since uniform state
                // persists in a GL program.
                GLES20.glUniform1f(blurRenderer.enabledUniform, force.enabled ? 1.0f : 0.0f);
                if (force.enabled) {
                    GLES20.glUniform1f(blurRenderer.intensityUniform, force.intensity);
                    PointF origin = force.origin;
                    GLES20.glUniform2f(blurRenderer.originUniform, origin.x, origin.y);
                    PointF direction = force.direction;
                    GLES20.glUniform2f(blurRenderer.directionUniform, direction.x, direction.y);
                    GLES20.glUniform1f(blurRenderer.radiusUniform, force.radius);
                    GLES20.glUniform1f(blurRenderer.falloffUniform, force.falloff);
                }
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
                blurProgram.release();
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                // First glow pass: reads the secondary buffer written by the force pass and writes
                // back into the primary buffer, so the two buffers alternate as source and target.
                GlowRenderer glowRenderer = waterRenderer.glowRenderer;
                FrameBuffer frameBuffer = waterRenderer.primaryBuffer;
                glowRenderer.getClass();
                frameBuffer.bind(0);
                ShaderProgram firstGlowProgram = glowRenderer.firstPass;
                firstGlowProgram.use();
                FullscreenQuad.update(ConfigHolder.getInstance().settings);
                FloatBuffer quadVertices = FullscreenQuad.vertices;
                firstGlowProgram.setAttribute("aPosition", quadVertices, 0);
                firstGlowProgram.setAttribute("aTexCoord", quadVertices, 3);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondaryBuffer.texture.ids[0]);
                GLES20.glUniform1i(glowRenderer.firstTextureUniform, 0);
                // The blur step scales with the inverse bounds height: with a height of 4 and
                // blurX 1, the value is 5.33 / 4 = 1.3325. The surface uniform is the force
                // surface's y plus 0.01.
                GLES20.glUniform1f(glowRenderer.firstBlurXUniform, 5.33f / ConfigHolder.getInstance().settings.bounds.height() * ConfigHolder.getInstance().settings.blurX);
                GLES20.glUniform1f(glowRenderer.firstBlurYUniform, 5.33f / ConfigHolder.getInstance().settings.bounds.height() * ConfigHolder.getInstance().settings.blurY);
                GLES20.glUniform1f(glowRenderer.firstSurfaceUniform, ConfigHolder.getInstance().settings.force.surface.y + 0.01f);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 8);
                firstGlowProgram.release();
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glFlush();
                // Second glow pass: the roles swap again, reading primary and writing secondary,
                // which the outline pass then reads.
                glowRenderer = waterRenderer.glowRenderer;
                frameBuffer = waterRenderer.primaryBuffer;
                glowRenderer.getClass();
                secondaryBuffer.bind(0);
                ShaderProgram secondGlowProgram = glowRenderer.secondPass;
                secondGlowProgram.use();
                secondGlowProgram.setAttribute("aPosition", quadVertices, 0);
                secondGlowProgram.setAttribute("aTexCoord", quadVertices, 3);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBuffer.texture.ids[0]);
                GLES20.glUniform1i(glowRenderer.secondTextureUniform, 0);
                GLES20.glUniform1f(glowRenderer.secondBlurXUniform, 5.33f / ConfigHolder.getInstance().settings.bounds.height() * ConfigHolder.getInstance().settings.blurX);
                GLES20.glUniform1f(glowRenderer.secondBlurYUniform, 5.33f / ConfigHolder.getInstance().settings.bounds.height() * ConfigHolder.getInstance().settings.blurY);
                GLES20.glUniform1f(glowRenderer.secondSurfaceUniform, ConfigHolder.getInstance().settings.force.surface.y + 0.01f);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 8);
                secondGlowProgram.release();
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                // The scene's pixel size replaces the 128 by 128 viewport before drawing to the
                // default framebuffer.
                GLES20.glViewport(0, 0, scene.widthPixels, scene.heightPixels);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                // Outline pass: draws the secondary buffer to the screen through the output
                // matrix, using the low and high thresholds and the smoothness from settings.
                OutlineRenderer outlineRenderer = waterRenderer.outlineRenderer;
                FrameBuffer outlineSource = waterRenderer.secondaryBuffer;
                float thresholdLow = renderSettings.thresholdLow;
                float thresholdHigh = renderSettings.thresholdHigh;
                float smoothness = renderSettings.smoothness;
                outlineRenderer.getClass();
                FullscreenQuad.update(ConfigHolder.getInstance().settings);
                ShaderProgram outlineProgram = outlineRenderer.program;
                outlineProgram.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outlineSource.texture.ids[0]);
                GLES20.glUniform1i(outlineRenderer.textureUniform, 0);
                outlineProgram.setAttribute("aPosition", quadVertices, 0);
                outlineProgram.setAttribute("aTexCoord", quadVertices, 3);
                GLES20.glUniformMatrix4fv(outlineRenderer.matrixUniform, 1, false, outputMatrix, 0);
                GLES20.glUniform1f(outlineRenderer.thresholdLowUniform, thresholdLow);
                GLES20.glUniform1f(outlineRenderer.thresholdHighUniform, thresholdHigh);
                GLES20.glUniform1f(outlineRenderer.smoothnessUniform, smoothness);
                GLES20.glUniform1f(outlineRenderer.surfaceUniform, ConfigHolder.getInstance().settings.force.surface.y + 0.01f);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 8);
                outlineProgram.release();
                return;
            }
            // Other kinds bind the GameRenderer texture and enable blending with GL_ONE and
            // GL_ONE_MINUS_SRC_ALPHA, the usual setup for premultiplied-alpha colours.
            // setupGlState turns blending back off.
            default:
                ((GameRenderer) value).bindTexture();
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                return;
        }

    }

    /**
     * Joins the simple class names of a list holder's items with " | ". Items of classes Foo and
     * Bar give "Foo | Bar", and an empty list gives an empty string.
     */
    public static String describeItems(VariantHolder holder) {
        ArrayList arrayList = new ArrayList();
        for (UseCase useCase : (ArrayList<UseCase>) holder.value) {
            arrayList.add(useCase.getClass().getSimpleName());
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = arrayList.iterator();
        if (it.hasNext()) {
            while (true) {
                sb.append((CharSequence) it.next());
                if (!it.hasNext()) {
                    break;
                }
                sb.append((CharSequence) " | ");
            }
        }
        return sb.toString();
    }

    /**
     * Runs emoji initialization off the calling thread, on a pool with no core threads and at most
     * one thread, whose idle thread ends after 15 seconds. The executor is handed to the task
     * along with the callback.
     */
    @Override
    public void initializeEmoji(ParticleUtil callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // With an unbounded queue and a maximum of one thread, queued tasks run one at a time in
        // submission order.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new EmojiInitTask(this, callback, threadPoolExecutor, 4));
    }

    /**
     * No-op, like onValueChanged and onProgress below: these notifications are accepted and
     * dropped.
     */
    @Override
    public void onStatus(int status) {

    }

    @Override
    public void onValueChanged(int value) {

    }

    /**
     * Returns the first item whose class is exactly cls, or null. Subclasses are skipped, unlike
     * in containsInstanceOf.
     */
    public UseCase findInstance(Class cls) {
        for (UseCase useCase : (ArrayList<UseCase>) this.value) {
            if (useCase.getClass() == cls) {
                return useCase;
            }
        }
        return null;
    }

    @Override
    public void onProgress(int step, float fraction) {

    }

    @Override
    public void finishLoading() {
        ((PLoadingBackActivity) value).startScaleAnimation();
    }

    /**
     * Converts a received web message with its ports and forwards it to the listener.
     *
     * @param webView                 the {@link WebView} object that this method is called on.
     * @param message                 the message that the {@code sourceOrigin} posted.
     * @param sourceOrigin            the origin of this web message.
     * @param isMainFrame             whether or not the sender frame is the main frame.
     * @param replyProxy              the reply proxy corresponding to this web message.
     */
    @Override
    public void onPostMessage(WebView webView, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        // The boundary objects arrive as InvocationHandlers and are cast to their interfaces
        // before use.
        WebMessageBoundaryInterface messageImpl = (WebMessageBoundaryInterface) MathUtil.castTo(WebMessageBoundaryInterface.class, message);
        InvocationHandler[] ports = messageImpl.getPorts();
        // Each incoming port is wrapped, in order, in a kind 25 ActivityRef holding the port
        // interface, so the result has one wrapper per port.
        ActivityRef[] copiedPorts = new ActivityRef[ports.length];
        for (int index = 0; index < ports.length; index++) {
            InvocationHandler port = ports[index];
            ActivityRef callback = new ActivityRef(25, false);
            callback.value = (WebMessagePortBoundaryInterface) MathUtil.castTo(WebMessagePortBoundaryInterface.class, port);
            copiedPorts[index] = callback;
        }
        MessagePayload webMessage;
        // With the payload feature, string (type 0) and array buffer (type 1) payloads are
        // converted, and any other type gives null. Without the feature, only the legacy string
        // data is read.
        if (WebFeatures.messagePayload.isSupported()) {
            WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) MathUtil.castTo(WebMessagePayloadBoundaryInterface.class, messageImpl.getMessagePayload());
            switch (payload.getType()) {
                case 0:
                    webMessage = new MessagePayload(payload.getAsString());
                    break;
                case 1:
                    webMessage = new MessagePayload(payload.getAsArrayBuffer());
                    break;
                default:
                    webMessage = null;
                    break;
            }
        } else {
            webMessage = new MessagePayload(messageImpl.getData());
        }
        // A message with an unrecognised payload type is dropped without calling the listener.
        if (webMessage != null) {
            webMessage.ports = copiedPorts;
            IsomorphicObjectBoundaryInterface replyImpl = (JsReplyProxyBoundaryInterface) MathUtil.castTo(
                    JsReplyProxyBoundaryInterface.class, replyProxy);
            // The listener receives a ReplyPeer, obtained from the reply proxy through
            // getOrCreatePeer with a PeerFactory over that proxy. The view, origin and main-frame
            // flag are passed to it unchanged.
            ReplyPeer replyPeer = (ReplyPeer) replyImpl.getOrCreatePeer(new PeerFactory(replyImpl, 1));
            ((PostMessageListener) value).onPostMessage(webView, webMessage, sourceOrigin, isMainFrame, replyPeer);
        }
    }

    /**
     * Get {@link org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface#getSupportedFeatures()}
     * @return the list of supported features.
     */
    @Override
    public String[] getSupportedFeatures() {
        // Advertises the two features this listener handles: message delivery and array buffer
        // payloads, matching the type 1 branch above.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // original Throwable propagates unchanged. The RuntimeException return type lets callers
        // write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
