// Stand-in for LiquidFun's ParticleSystem (native LiquidFun, not served by any registry here):
// particles of one radius in flat buffers, grouped in contiguous ranges. A step is a small
// position-based solver run in substeps: gravity, pair repulsion within one diameter (found through a
// spatial hash), collision with the active bodies' fixtures, contact damping.
package com.google.fpl.liquidfun;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class ParticleSystem {
    public long a = liquidfunJNI.register(this);
    public ParticleGroup b;
    public long c;

    final ArrayList<ParticleGroup> groups = new ArrayList<>();
    private final float radius, damping;
    private final int maxCount;
    private int count, serial;
    private float[] px = new float[64], py = new float[64], vx = new float[64], vy = new float[64], weight = new float[64];
    private byte[] colors = new byte[256];
    // Per-step scratch: previous positions, cells, hash chains, contacts.
    private float[] ox = new float[0], oy = new float[0];
    private int[] cellX = new int[0], cellY = new int[0], chain = new int[0], head = new int[0];
    private int[] contactA = new int[256], contactB = new int[256];
    private int contacts;

    ParticleSystem(ParticleSystemDef def) {
        radius = def.radius;
        maxCount = def.maxCount;
        damping = Math.min(Math.max(def.dampingStrength, 0.0f), 1.0f);
    }

    public int getParticleCount() {
        return count;
    }

    public void copyPositionBuffer(int start, int n, ByteBuffer buffer) {
        for (int i = 0; i < Math.min(n, count - start); i++) {
            buffer.putFloat(i * 8, px[start + i]);
            buffer.putFloat(i * 8 + 4, py[start + i]);
        }
    }

    public void copyColorBuffer(int start, int n, ByteBuffer buffer) {
        for (int i = 0; i < Math.min(n, count - start) * 4; i++) {
            buffer.put(i, colors[start * 4 + i]);
        }
    }

    public void copyWeightBuffer(int start, int n, ByteBuffer buffer) {
        for (int i = 0; i < Math.min(n, count - start); i++) {
            buffer.putFloat(i * 4, weight[start + i]);
        }
    }

    /** Fills each circle of the def with particles on a grid one diameter apart, centred on the circle. */
    public ParticleGroup createParticleGroup(ParticleGroupDef def) {
        ParticleGroup group = new ParticleGroup(0L);
        group.a = liquidfunJNI.register(group);
        group.system = this;
        group.index = count;
        group.groupFlags = def.groupFlags;
        float spacing = radius * 2.0f, r2 = def.circleRadius * def.circleRadius;
        int steps = (int) (def.circleRadius / spacing);
        for (int c = 0; c < def.centers.length; c += 2) {
            for (int j = -steps; j <= steps; j++) {
                for (int i = -steps; i <= steps; i++) {
                    float dx = i * spacing, dy = j * spacing;
                    if (dx * dx + dy * dy <= r2 && (maxCount <= 0 || count < maxCount)) {
                        add(def.centers[c] + dx, def.centers[c + 1] + dy, def.color, spacing);
                    }
                }
            }
        }
        group.count = count - group.index;
        groups.add(group); // an empty group is dropped at the next step
        return group;
    }

    private void add(float x, float y, byte[] color, float spacing) {
        if (count == px.length) {
            int size = count * 2;
            px = Arrays.copyOf(px, size);
            py = Arrays.copyOf(py, size);
            vx = Arrays.copyOf(vx, size);
            vy = Arrays.copyOf(vy, size);
            weight = Arrays.copyOf(weight, size);
            colors = Arrays.copyOf(colors, size * 4);
        }
        // A fixed tiny offset per particle, so that grids dropped on one another do not stack in
        // perfectly vertical columns.
        int h = ++serial * 0x9E3779B1;
        px[count] = x + ((h >>> 8 & 255) / 255.0f - 0.5f) * 0.02f * spacing;
        py[count] = y + ((h >>> 16 & 255) / 255.0f - 0.5f) * 0.02f * spacing;
        vx[count] = 0.0f;
        vy[count] = 0.0f;
        weight[count] = 0.0f;
        System.arraycopy(color, 0, colors, count * 4, 4);
        count++;
    }

    /** Removes the particles inside the shape placed by the transform, keeping the others in order. */
    public int destroyParticlesInShape(Shape shape, Transform transform) {
        float[] outline = Shape.place(shape.vertices, transform.x, transform.y, transform.angle);
        int[] before = new int[count + 1]; // kept particles before each index
        int kept = 0;
        for (int i = 0; i < count; i++) {
            before[i] = kept;
            if (!shape.closed || !Shape.inside(outline, px[i], py[i])) {
                px[kept] = px[i];
                py[kept] = py[i];
                vx[kept] = vx[i];
                vy[kept] = vy[i];
                weight[kept] = weight[i];
                System.arraycopy(colors, i * 4, colors, kept * 4, 4);
                kept++;
            }
        }
        before[count] = kept;
        int removed = count - kept;
        count = kept;
        for (ParticleGroup group : groups) {
            group.count = before[group.index + group.count] - before[group.index];
            group.index = before[group.index];
        }
        dropEmptyGroups();
        return removed;
    }

    private void dropEmptyGroups() {
        groups.removeIf(group -> group.count == 0 && liquidfunJNI.unregister(group.a));
    }

    /** Splits the step into `substeps` parts; a particle moves at most one diameter a substep. */
    void step(float dt, float gx, float gy, ArrayList<float[]> chains, ArrayList<float[]> polygons, int substeps) {
        dropEmptyGroups(); // such as a group made when the system was full
        for (int s = 0; s < substeps && count > 0 && dt > 0.0f; s++) {
            substep(dt / substeps, 2.0f * radius * substeps / dt, gx, gy, chains, polygons);
        }
    }

    private void substep(float dt, float maxSpeed, float gx, float gy, ArrayList<float[]> chains, ArrayList<float[]> polygons) {
        int n = count;
        if (ox.length < n) {
            ox = new float[px.length];
            oy = new float[px.length];
        }
        for (int i = 0; i < n; i++) {
            ox[i] = px[i];
            oy[i] = py[i];
            vx[i] += gx * dt;
            vy[i] += gy * dt;
            px[i] += vx[i] * dt;
            py[i] += vy[i] * dt;
        }
        float diameter = radius * 2.0f;
        findContacts(n, diameter * 1.5f); // with a margin for the pushes below
        for (int k = 0; k < contacts; k++) {
            int i = contactA[k], j = contactB[k];
            float dx = px[j] - px[i], dy = py[j] - py[i];
            float dist = (float) Math.sqrt(dx * dx + dy * dy);
            if (dist < 1e-6f) {
                dx = 1.0f;
                dy = 0.0f;
                dist = 1.0f;
                px[j] += 1e-4f * diameter;
            } else if (dist >= diameter) {
                continue;
            }
            float push = (diameter - dist) * 0.5f / dist;
            px[i] -= dx * push;
            py[i] -= dy * push;
            px[j] += dx * push;
            py[j] += dy * push;
        }
        for (int i = 0; i < n; i++) {
            collide(i, chains, polygons);
            vx[i] = (px[i] - ox[i]) / dt;
            vy[i] = (py[i] - oy[i]) / dt;
            float speed = (float) Math.sqrt(vx[i] * vx[i] + vy[i] * vy[i]);
            if (speed > maxSpeed) {
                vx[i] *= maxSpeed / speed;
                vy[i] *= maxSpeed / speed;
            }
            weight[i] = 0.0f;
        }
        // Damping takes away that share of the speed at which touching particles approach each
        // other; the weight of a particle sums (1 - distance / diameter) over its contacts.
        for (int k = 0; k < contacts; k++) {
            int i = contactA[k], j = contactB[k];
            float dx = px[j] - px[i], dy = py[j] - py[i];
            float dist = (float) Math.sqrt(dx * dx + dy * dy);
            if (dist >= diameter || dist < 1e-6f) {
                continue;
            }
            float w = 1.0f - dist / diameter;
            weight[i] += w;
            weight[j] += w;
            float nx = dx / dist, ny = dy / dist;
            float approach = (vx[j] - vx[i]) * nx + (vy[j] - vy[i]) * ny;
            if (approach < 0.0f) {
                float f = approach * damping * 0.5f;
                vx[i] += nx * f;
                vy[i] += ny * f;
                vx[j] -= nx * f;
                vy[j] -= ny * f;
            }
        }
    }

    /** Pairs closer than the given distance, through a hash of grid cells that wide. */
    private void findContacts(int n, float cell) {
        if (cellX.length < n) {
            cellX = new int[px.length];
            cellY = new int[px.length];
            chain = new int[px.length];
        }
        int buckets = Integer.highestOneBit(n * 2 - 1) << 1;
        if (head.length != buckets) {
            head = new int[buckets];
        }
        Arrays.fill(head, -1);
        for (int i = 0; i < n; i++) {
            cellX[i] = (int) Math.floor(px[i] / cell);
            cellY[i] = (int) Math.floor(py[i] / cell);
            int bucket = hash(cellX[i], cellY[i]) & (buckets - 1);
            chain[i] = head[bucket];
            head[bucket] = i;
        }
        contacts = 0;
        float limit = cell * cell;
        for (int i = 0; i < n; i++) {
            for (int cy = cellY[i] - 1; cy <= cellY[i] + 1; cy++) {
                for (int cx = cellX[i] - 1; cx <= cellX[i] + 1; cx++) {
                    for (int j = head[hash(cx, cy) & (buckets - 1)]; j >= 0; j = chain[j]) {
                        float dx = px[j] - px[i], dy = py[j] - py[i];
                        if (j > i && cellX[j] == cx && cellY[j] == cy && dx * dx + dy * dy < limit) {
                            if (contacts == contactA.length) {
                                contactA = Arrays.copyOf(contactA, contacts * 2);
                                contactB = Arrays.copyOf(contactB, contacts * 2);
                            }
                            contactA[contacts] = i;
                            contactB[contacts++] = j;
                        }
                    }
                }
            }
        }
    }

    private static int hash(int x, int y) {
        return x * 73856093 ^ y * 19349663;
    }

    /** Keeps particle i out of the polygons and off the wrong side of the chains. */
    private void collide(int i, ArrayList<float[]> chains, ArrayList<float[]> polygons) {
        for (float[] v : polygons) {
            if (Shape.inside(v, px[i], py[i])) {
                // Out through the nearest edge.
                float best = Float.MAX_VALUE, bx = 0.0f, by = 0.0f;
                for (int k = 0, m = v.length - 2; k < v.length; m = k, k += 2) {
                    float u = closest(v[m], v[m + 1], v[k], v[k + 1], px[i], py[i]);
                    float cx = v[m] + u * (v[k] - v[m]), cy = v[m + 1] + u * (v[k + 1] - v[m + 1]);
                    float d2 = (cx - px[i]) * (cx - px[i]) + (cy - py[i]) * (cy - py[i]);
                    if (d2 < best) {
                        best = d2;
                        bx = cx;
                        by = cy;
                    }
                }
                float d = (float) Math.sqrt(best);
                if (d > 1e-6f) {
                    px[i] = bx + (bx - px[i]) / d * radius;
                    py[i] = by + (by - py[i]) / d * radius;
                }
            }
            for (int k = 0, m = v.length - 2; k < v.length; m = k, k += 2) {
                segment(i, v[m], v[m + 1], v[k], v[k + 1], false);
            }
        }
        for (float[] v : chains) {
            for (int k = 2; k < v.length; k += 2) {
                segment(i, v[k - 2], v[k - 1], v[k], v[k + 1], true);
            }
        }
    }

    /** Parameter (0..1) of the point of segment a-b closest to p. */
    private static float closest(float ax, float ay, float bx, float by, float x, float y) {
        float ex = bx - ax, ey = by - ay, len2 = ex * ex + ey * ey;
        return len2 == 0.0f ? 0.0f : Math.min(Math.max(((x - ax) * ex + (y - ay) * ey) / len2, 0.0f), 1.0f);
    }

    /**
     * Moves particle i back to its side of segment a-b when its path in this substep crossed it (sweep),
     * then at least one radius away from it.
     */
    private void segment(int i, float ax, float ay, float bx, float by, boolean sweep) {
        float x = px[i], y = py[i], x0 = ox[i], y0 = oy[i], r = radius;
        if (Math.max(x, x0) + r < Math.min(ax, bx) || Math.min(x, x0) - r > Math.max(ax, bx)
                || Math.max(y, y0) + r < Math.min(ay, by) || Math.min(y, y0) - r > Math.max(ay, by)) {
            return;
        }
        float ex = bx - ax, ey = by - ay, len = (float) Math.sqrt(ex * ex + ey * ey);
        if (len == 0.0f) {
            return;
        }
        float nx = -ey / len, ny = ex / len;
        float side = (x0 - ax) * nx + (y0 - ay) * ny >= 0.0f ? 1.0f : -1.0f;
        float s1 = (x - ax) * nx + (y - ay) * ny;
        if (sweep && side * s1 < 0.0f) {
            float s0 = (x0 - ax) * nx + (y0 - ay) * ny, t = s0 / (s0 - s1);
            float qx = x0 + t * (x - x0), qy = y0 + t * (y - y0);
            if (Math.abs((qx - ax) * ex + (qy - ay) * ey - len * len / 2) <= len * len * 0.5001f) {
                // The path crossed the segment itself: back to the crossing, on the side it came from.
                x = qx + nx * side * r;
                y = qy + ny * side * r;
            }
        }
        float u = closest(ax, ay, bx, by, x, y);
        float cx = ax + u * ex, cy = ay + u * ey, dx = x - cx, dy = y - cy, d2 = dx * dx + dy * dy;
        if (d2 < r * r) {
            if (d2 > 1e-12f) {
                float d = (float) Math.sqrt(d2);
                x = cx + dx / d * r;
                y = cy + dy / d * r;
            } else {
                x = cx + nx * side * r;
                y = cy + ny * side * r;
            }
        }
        px[i] = x;
        py[i] = y;
    }
}
