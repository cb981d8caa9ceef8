// Stand-in for LiquidFun's liquidfunJNI (the native LiquidFun physics library, which no registry here
// serves): its "native pointers" are handles into a static table of the stand-in's Java objects.
package com.google.fpl.liquidfun;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class liquidfunJNI {
    private static final Map<Long, Object> TABLE = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong();

    static long register(Object object) {
        long handle = NEXT.incrementAndGet();
        TABLE.put(handle, object);
        return handle;
    }

    static boolean unregister(long handle) {
        return TABLE.remove(handle) != null;
    }

    static Object get(long handle) {
        return TABLE.get(handle);
    }

    public static void ParticleGroupDef_color_set(long def, ParticleGroupDef defObject, long color, ParticleColor colorObject) {
        ((ParticleGroupDef) get(def)).setColor((ParticleColor) get(color));
    }

    public static int ParticleSystem_getParticleCount(long system, ParticleSystem systemObject) {
        return ((ParticleSystem) get(system)).getParticleCount();
    }

    public static void ParticleSystem_copyPositionBuffer(long system, ParticleSystem systemObject, int start, int count, ByteBuffer buffer) {
        ((ParticleSystem) get(system)).copyPositionBuffer(start, count, buffer);
    }

    public static void ParticleSystem_copyColorBuffer(long system, ParticleSystem systemObject, int start, int count, ByteBuffer buffer) {
        ((ParticleSystem) get(system)).copyColorBuffer(start, count, buffer);
    }

    public static void ParticleSystem_copyWeightBuffer(long system, ParticleSystem systemObject, int start, int count, ByteBuffer buffer) {
        ((ParticleSystem) get(system)).copyWeightBuffer(start, count, buffer);
    }

    /** Handle of the first group of the system, 0 when it has none. */
    public static long ParticleSystem_getParticleGroupList(long system, ParticleSystem systemObject) {
        // Groups come back in creation order in this stub, oldest first, while LiquidFun puts each
        // new group at the head of its list, so its first group is the newest one.
        ArrayList<ParticleGroup> groups = ((ParticleSystem) get(system)).groups;
        return groups.isEmpty() ? 0L : groups.get(0).a;
    }

    public static long ParticleGroup_getGroupFlags(long group, ParticleGroup groupObject) {
        return ((ParticleGroup) get(group)).groupFlags;
    }

    public static int ParticleGroup_getBufferIndex(long group, ParticleGroup groupObject) {
        return ((ParticleGroup) get(group)).index;
    }

    public static int ParticleGroup_getParticleCount(long group, ParticleGroup groupObject) {
        return ((ParticleGroup) get(group)).count;
    }

    /** Handle of the group after this one in its system's list, 0 at the end. */
    public static long ParticleGroup_getNext(long group, ParticleGroup groupObject) {
        ParticleGroup data = (ParticleGroup) get(group);
        ArrayList<ParticleGroup> groups = data.system.groups;
        int next = groups.indexOf(data) + 1;
        return next > 0 && next < groups.size() ? groups.get(next).a : 0L;
    }
}
