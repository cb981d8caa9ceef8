// Where the field's coverage passes uThresholdLow the liquid shows, its colour un-blurred; the
// edge fades in up to uThresholdHigh, widened by uSmoothness. Output is premultiplied.
precision mediump float;
uniform sampler2D uTexture;
uniform float uThresholdLow;
uniform float uThresholdHigh;
uniform float uSmoothness;
varying vec2 vTexCoord;

void main() {
    vec4 c = texture2D(uTexture, vTexCoord);
    if (c.a < uThresholdLow || c.a <= 0.0) discard;
    float a = smoothstep(uThresholdLow, max(uThresholdHigh + uSmoothness, uThresholdLow + 0.001), c.a);
    gl_FragColor = vec4(c.rgb / c.a, 1.0) * a;
}
