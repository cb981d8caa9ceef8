// Stand-in for kotlinx.coroutines' shrunk default executor (named c, with its instance in S):
// CoroutineDelayConfig only reads the instance.
package kotlinx.coroutines;

public final class c {
    public static final c S = new c();
}
