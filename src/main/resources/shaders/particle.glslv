// One point per particle, in world units; uVisual.w is the square of the group's scale.
uniform mat4 uTransform;
uniform vec4 uVisual;
attribute vec2 aPosition;
attribute vec4 aColor;
attribute float aWeight;
varying vec4 vColor;
varying vec2 vWorld;

void main() {
    vColor = aColor;
    vWorld = aPosition;
    gl_Position = uTransform * vec4(aPosition, 0.0, 1.0);
    gl_PointSize = (6.0 + 2.0 * clamp(aWeight, 0.0, 1.0)) * sqrt(max(uVisual.w, 1.0));
}
