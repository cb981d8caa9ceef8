// Stand-in for LiquidFun's World (native LiquidFun, not served by any registry here): holds the
// bodies and particle systems and steps the particles under gravity against the active bodies.
package com.google.fpl.liquidfun;

import java.util.ArrayList;

public class World {
    final ArrayList<Body> bodies = new ArrayList<>();
    final ArrayList<ParticleSystem> systems = new ArrayList<>();
    float gravityX, gravityY;

    public World(float gx, float gy) {
        setGravity(gx, gy);
    }

    public Body createBody(BodyDef def) {
        Body body = new Body(def);
        bodies.add(body);
        return body;
    }

    public ParticleSystem createParticleSystem(ParticleSystemDef def) {
        ParticleSystem system = new ParticleSystem(def);
        systems.add(system);
        return system;
    }

    public void setGravity(float gx, float gy) {
        gravityX = gx;
        gravityY = gy;
    }

    /** Bodies are not simulated; velIt and posIt are unused, particleIt is the number of particle substeps. */
    public void step(float dt, int velIt, int posIt, int particleIt) {
        ArrayList<float[]> chains = new ArrayList<>(), polygons = new ArrayList<>();
        for (Body body : bodies) {
            if (body.active) {
                for (Fixture fixture : body.fixtures) {
                    (fixture.closed ? polygons : chains).add(Shape.place(fixture.vertices, body.x, body.y, body.angle));
                }
            }
        }
        for (ParticleSystem system : systems) {
            system.step(dt, gravityX, gravityY, chains, polygons, Math.max(1, particleIt));
        }
    }
}
