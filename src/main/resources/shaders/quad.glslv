// The background quad: uRegion picks the part of the texture (u0, v0, u1, v1), uOffset.xy shifts it.
uniform mat4 uMatrix;
uniform vec4 uRegion;
uniform vec4 uOffset;
attribute vec2 aPosition;
attribute vec2 aTexCoord;
varying vec2 vTexCoord;

void main() {
    vTexCoord = mix(uRegion.xy, uRegion.zw, aTexCoord) + uOffset.xy;
    gl_Position = uMatrix * vec4(aPosition, 0.0, 1.0);
}
