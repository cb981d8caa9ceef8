// Copies the target; inside uRadius of uOrigin the samples are taken against uDirection, so the
// liquid there is pushed along it, fading out towards the radius with uFalloff.
precision mediump float;
uniform sampler2D uTexture;
uniform float uEnabled;
uniform float uIntensity;
uniform vec2 uOrigin;
uniform vec2 uDirection;
uniform float uRadius;
uniform float uFalloff;
varying vec2 vTexCoord;

void main() {
    vec2 uv = vTexCoord;
    float d = distance(uv, uOrigin);
    if (uEnabled > 0.5 && d < uRadius) {
        uv -= uDirection * uIntensity * pow(1.0 - d / uRadius, uFalloff);
    }
    gl_FragColor = texture2D(uTexture, uv);
}
