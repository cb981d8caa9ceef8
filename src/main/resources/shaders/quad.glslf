// Tinted texture; fully transparent results leave the particles beneath untouched.
precision mediump float;
uniform sampler2D uTexture;
uniform vec4 uTint;
uniform float uAlpha;
varying vec2 vTexCoord;

void main() {
    vec4 c = texture2D(uTexture, vTexCoord) * uTint * uAlpha;
    if (c.a <= 0.0) discard;
    gl_FragColor = c;
}
