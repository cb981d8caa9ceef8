/*
 * Robolectric tests of VariantHolder and of the helpers built around it. VariantHolder is
 * constructed around many unrelated values, each with an int or other second argument or none, and
 * each test calls the methods that act on the value it was given. The areas covered are enum-map
 * creation from a generic type, future callbacks and resolvers, menu change routing with a delayed
 * hover close, content-provider queries and view-model initializers. They also include emoji font
 * loading, web message listening, camera analysis defaults, quirk lookups and use-case attach
 * state.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.params.InputConfiguration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VariantHolderTest {

    @Test
    public void enumMapsAreBuiltForTheTypesFirstArgumentAndBadTypesThrow() {
        // The key type is taken from the first type argument. TimeUnit keys work, and a
        // Thread.State key is rejected by EnumMap's own key check.
        EnumMap map = (EnumMap) new VariantHolder(new TypeToken<EnumMap<TimeUnit, String>>() { }.getType(), 0).createEnumMap();
        map.put(TimeUnit.SECONDS, "s");
        assertThrows(ClassCastException.class, () -> map.put(Thread.State.NEW, "n"));
        // A value that is not a type throws, with the value's text as the message. A raw EnumMap
        // and a wildcard key also throw, since neither names an enum class.
        assertEquals("no map", assertThrows(JsonIOException.class, () -> new VariantHolder("no map", 7).createEnumMap()).getMessage());
        assertThrows(JsonIOException.class, () -> new VariantHolder(EnumMap.class, 0).createEnumMap());
        assertThrows(JsonIOException.class, () -> new VariantHolder(new TypeToken<EnumMap<?, String>>() { }.getType(), 0).createEnumMap());
    }

    @Test
    public void futureCallbacksResolversAndPendingActions() {
        int[] runs = new int[1];
        // The total of 111 counts each side once. The job runs in only one of its two callbacks
        // (1), the resource closes only in onFailure (10), and the pending fragment action runs
        // once (100).
        VariantHolder job = new VariantHolder((Job) () -> runs[0]++, 0);
        job.onSuccess(null);
        job.onFailure(new Exception());
        IOException closeFailure = new IOException("close");
        VariantHolder resource = new VariantHolder((Resource) () -> {
            runs[0] += 10;
            throw closeFailure;
        }, 17);
        resource.onSuccess(null);
        // The close failure comes out as the same exception, not wrapped.
        assertSame(closeFailure, assertThrows(IOException.class, () -> resource.onFailure(new Exception())));

        FutureChain chain = new FutureChain();
        VariantHolder resolver = new VariantHolder(chain, 0);
        CallbackToFutureAdapter.getFuture(completer -> {
            // attachCompleter stores the completer on the chain and returns a tag naming the
            // chain.
            assertEquals("FutureChain[" + chain + "]", resolver.attachCompleter(completer));
            assertSame(completer, chain.completer);
            return null;
        });
        // A second attach to the same chain throws IllegalStateException. CallbackToFutureAdapter
        // turns that into a failed future, so it surfaces from get as the cause.
        assertTrue(assertThrows(ExecutionException.class, () -> CallbackToFutureAdapter.getFuture(resolver::attachCompleter).get())
                .getCause() instanceof IllegalStateException);

        androidx.fragment.app.q fragments = new androidx.fragment.app.q();
        fragments.pending.add(() -> runs[0] += 100);
        // commitPending runs the queued action, adding 100.
        new VariantHolder(fragments, 0).commitPending();
        assertEquals(111, runs[0]);
    }

    @Test
    public void menuChangesGoToTheCallbackAndHoverClosesTheNextMenuAfter200ms() {
        List<String> log = new ArrayList<>();
        ChangeSource root = new ChangeSource();
        MenuEntry item = new MenuEntry();
        MenuEvent sub = new MenuEvent(root, item);
        StateListener callback = new StateListener() {
            @Override public void onChanged(ChangeSource source, boolean all) {
                log.add((source == root ? "root " : "sub ") + all);
            }

            @Override public boolean canChange(ChangeSource source) {
                return true;
            }
        };
        root.listeners.add(callback);
        sub.listeners.add(callback);
        // canChange is false for the root itself and true for a sub menu, and a holder with a null
        // callback never allows a change.
        VariantHolder menu = new VariantHolder(new ChangeHolder(root, callback), 0);
        assertEquals("false true", menu.canChange(root) + " " + menu.canChange(sub));
        assertFalse(new VariantHolder(new ChangeHolder(root, null), 0).canChange(sub));
        // A change on the sub menu first reaches the root with all set to false, then the sub with
        // the original flag.
        menu.onChanged(sub, true);
        assertEquals(List.of("root false", "sub true"), log);

        // The cascade's entries list the open menus in order. Hovering root's item schedules the
        // close of the entry after root's, which reaches the callback as sub false.
        HandlerHolder cascade = new HandlerHolder(new Handler(Looper.getMainLooper()));
        cascade.entries.add(new CallbackEntry(root));
        cascade.entries.add(new CallbackEntry(sub));
        VariantHolder hover = new VariantHolder(cascade, 0);
        hover.scheduleCallback(root, item);
        // Nothing has run at 199 ms; the 200th millisecond runs it.
        ShadowLooper.idleMainLooper(199, TimeUnit.MILLISECONDS);
        assertEquals(2, log.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("sub false", log.get(2));
        hover.scheduleCallback(root, item);
        // Cancelling before the delay removes the pending close, so nothing is logged even 500 ms
        // later.
        hover.cancelCallbacks(root, item);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(3, log.size());
    }

    /** A font provider as a device has one: it answers with the selection it was given. */
    public static final class FontProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Echoes the selection and first argument in one column, so the test sees exactly what
            // the holder sent.
            cursor.addRow(new Object[] {selection + " " + args[0]});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void providerQueriesAndViewModelInitializers() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FontProvider.class, "fonts.test");
        Uri uri = Uri.parse("content://fonts.test/fonts");
        VariantHolder fonts = new VariantHolder(app, uri);
        Cursor cursor = fonts.queryProvider(uri, new String[] {"result"}, new String[] {"Noto"});
        assertTrue(cursor.moveToFirst());
        // The selection "query = ?" comes from the holder, and Noto is the argument passed in.
        assertEquals("query = ? Noto", cursor.getString(0));
        cursor.close();
        fonts.close();
        // An authority with no provider yields null instead of throwing.
        assertNull(new VariantHolder(app, Uri.parse("content://absent.test/")).queryProvider(uri, null, null));

        ViewModel model = new ViewModel();
        CreationExtras extras = new CreationExtras();
        // The initializer returns the model only for the exact extras it expects. Any other extras
        // give a string, and getInitializer then throws IllegalArgumentException.
        VariantHolder factory = new VariantHolder(new InitializerEntry[] {
                new InitializerEntry(ViewModel.class, given -> given == extras ? model : "not a model")});
        assertSame(model, factory.getInitializer(ViewModel.class, extras));
        assertThrows(IllegalArgumentException.class, () -> factory.getInitializer(ViewModel.class, new CreationExtras()));
        // The one-argument create is unsupported, so callers must pass extras.
        assertThrows(UnsupportedOperationException.class, () -> factory.createInstance(ViewModel.class));
    }

    @Test
    public void emojiLoadFindsTheSystemFontProviderOnItsOwnThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> providers = new ArrayList<>();
        // Two providers answer the emoji font action, one plain and one with FLAG_SYSTEM. Their
        // authorities embed the flag value, so the result shows which one was picked.
        for (int flags : new int[] {0, ApplicationInfo.FLAG_SYSTEM}) {
            ResolveInfo info = new ResolveInfo();
            info.providerInfo = new ProviderInfo();
            info.providerInfo.authority = "fonts" + flags;
            info.providerInfo.applicationInfo = new ApplicationInfo();
            info.providerInfo.applicationInfo.flags = flags;
            providers.add(info);
        }
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), providers);
        // Loading reports on its own thread, so the callbacks complete a future that get waits on
        // for up to 10 seconds.
        CompletableFuture<Object> loaded = new CompletableFuture<>();
        new VariantHolder(app).initializeEmoji(new ParticleUtil() {
            @Override public void onLoaded(Object repository) { loaded.complete(repository); }

            @Override public void onFailed(Throwable error) { loaded.completeExceptionally(error); }
        });
        // The result is the chosen ProviderInfo; its authority shows the system-flagged entry won
        // over the first.
        assertEquals("fonts" + ApplicationInfo.FLAG_SYSTEM, ((ProviderInfo) loaded.get(10, TimeUnit.SECONDS)).authority);
    }

    @Test
    public void webMessagesReachTheListenerWithTheirPortsAndReplyPeer() {
        // The message handler answers getPorts with one port handler and every other method with
        // hello.
        InvocationHandler message = (proxy, method, args) -> method.getName().equals("getPorts")
                ? new InvocationHandler[] {(port, portMethod, portArgs) -> null} : "hello";
        // Calls the Callable it is handed, so anything the holder routes through this proxy runs
        // at once.
        InvocationHandler replyProxy = (proxy, method, args) -> ((Callable) args[0]).call();
        List<Object> received = new ArrayList<>();
        VariantHolder listener = new VariantHolder((PostMessageListener) (view, webMessage, origin, mainFrame, reply) -> {
            received.add(webMessage);
            received.add(reply);
        }, 0);
        listener.onPostMessage(null, message, Uri.parse("https://a.test"), true, replyProxy);
        // The listener receives a MessagePayload with data from the message and a port wrapped as
        // a boundary interface, plus a ReplyPeer instead of the raw proxy.
        MessagePayload payload = (MessagePayload) received.get(0);
        assertEquals("hello", payload.data);
        assertTrue(payload.ports[0].value instanceof WebMessagePortBoundaryInterface);
        assertTrue(received.get(1) instanceof ReplyPeer);
        assertTrue(List.of(listener.getSupportedFeatures()).contains("WEB_MESSAGE_LISTENER"));
    }

    @Test
    public void analysisDefaultsAndInputConfigurationEquality() {
        Map options = ImageAnalysisConfig.analyzerConfig.options;
        // List.of rejects nulls, so this one comparison also requires all three defaults to be
        // present.
        assertEquals(List.of(new Size(640, 480), 1, 0), List.of(options.get(ImageAnalysisKeys.RESOLUTION),
                options.get(UseCaseOptions.PRIORITY), options.get(ImageAnalysisKeys.ROTATION)));
        assertSame(Quality.DEFAULT, ((ResolutionStrategy) options.get(ImageAnalysisKeys.STRATEGY)).quality);
        assertSame(DynamicRange.SDR, options.get(OptionKey.DYNAMIC_RANGE));

        InputConfigurationWrapper yuv = new InputConfigurationWrapper(new InputConfiguration(640, 480, ImageFormat.YUV_420_888));
        InputConfigurationWrapper same = new InputConfigurationWrapper(new InputConfiguration(640, 480, ImageFormat.YUV_420_888));
        assertEquals(yuv, same);
        assertEquals(yuv.hashCode(), same.hashCode());
        // Only the format differs here, so equality must compare the format as well as the size.
        assertNotEquals(yuv, new InputConfigurationWrapper(new InputConfiguration(640, 480, ImageFormat.PRIVATE)));
        assertFalse(yuv.equals("640x480"));
    }

    @Test
    public void quirkListsAreSearchedAndSurfacesReleasedWhenAQuirkIsPresent() {
        Range<Integer> fps = new Range<>(15, 30);
        VariantHolder cameraQuirks = new VariantHolder(List.of(new PreviewOrientationIncorrectQuirk(), new AeFpsRangeLegacyQuirk(fps)));
        // Wrapping the quirk-list holder yields the legacy FPS quirk's range.
        assertSame(fps, new VariantHolder(cameraQuirks).value);
        // describeItems joins simple class names with " | " in list order.
        assertEquals("PreviewOrientationIncorrectQuirk | AeFpsRangeLegacyQuirk", VariantHolder.describeItems(cameraQuirks));
        // An anonymous subclass is used, so containsInstanceOf accepts subclasses while
        // findInstance needs the exact class and returns null.
        VariantHolder subclassOnly = new VariantHolder(List.of(new TextureViewIsClosedQuirk() { }));
        assertTrue(subclassOnly.containsInstanceOf(TextureViewIsClosedQuirk.class));
        assertNull(subclassOnly.findInstance(TextureViewIsClosedQuirk.class));

        VariantHolder none = new VariantHolder(List.of());
        ArrayList<SessionSurface> surfaces = new ArrayList<>();
        // A real Surface over a SurfaceTexture, whose isValid shows whether it has been released.
        surfaces.add(new SessionSurface(new Surface(new SurfaceTexture(1))));
        // The texture view quirk counts only in the second list.
        new SurfaceCloseWorkaround(subclassOnly, none).forceCloseDeferrableSurfaces(surfaces);
        assertTrue(surfaces.get(0).surface.isValid());
        new SurfaceCloseWorkaround(none, subclassOnly).forceCloseDeferrableSurfaces(surfaces);
        // Once released, the surface no longer reports valid.
        assertFalse(surfaces.get(0).surface.isValid());
    }

    @Test
    public void useCaseAttachStateCollectsTheAttachedEntriesInOrder() {
        VariantHolder state = new VariantHolder("attach state");
        // A holder built from this string keeps a map of use-case states by name; the later keySet
        // check shows insertion order.
        Map<String, UseCaseState> useCases = (Map<String, UseCaseState>) state.value;
        List<Object> configs = new ArrayList<>();
        List<Object> useCaseConfigs = new ArrayList<>();
        for (String key : new String[] {"preview", "capture", "analysis"}) {
            UseCaseState useCase = new UseCaseState(new SessionSetup(), new UseCaseSetup(), null, List.of());
            // capture is added but left detached, so it is missing from every collected list.
            useCase.attached = useCase.active = !key.equals("capture");
            useCases.put(key, useCase);
            if (useCase.attached) {
                configs.add(useCase.config);
                useCaseConfigs.add(useCase.useCaseConfig);
            }
        }
        // All three collections follow map order: preview, then analysis.
        assertEquals(configs, state.collectActiveUseCases().configs);
        assertEquals(configs, List.copyOf(state.getAttachedConfigs()));
        assertEquals(useCaseConfigs, List.copyOf(state.getAttachedUseCaseConfigs()));
        // A name that was never added, such as video, is not attached.
        assertEquals("true false false", state.isAttached("preview") + " " + state.isAttached("capture") + " " + state.isAttached("video"));

        SessionSetup session = new SessionSetup();
        // updateEntry replaces an existing entry's session config in place and keeps the key
        // order. For video, a name not in the map, it adds nothing.
        state.updateEntry("preview", session, null, null, List.of());
        state.updateEntry("video", session, null, null, List.of());
        assertEquals(List.of("preview", "capture", "analysis"), List.copyOf(useCases.keySet()));
        assertSame(session, useCases.get("preview").config);
        // Preview stays both attached and active after the update.
        assertTrue(useCases.get("preview").attached && useCases.get("preview").active);
    }
}
