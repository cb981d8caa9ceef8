// One blur step: the centre and its four neighbours uBlurX and uBlurY away.
precision mediump float;
uniform sampler2D uTexture;
uniform float uBlurX;
uniform float uBlurY;
varying vec2 vTexCoord;

void main() {
    vec2 x = vec2(uBlurX, 0.0);
    vec2 y = vec2(0.0, uBlurY);
    gl_FragColor = 0.2 * (texture2D(uTexture, vTexCoord) + texture2D(uTexture, vTexCoord - x) + texture2D(uTexture, vTexCoord + x)
            + texture2D(uTexture, vTexCoord - y) + texture2D(uTexture, vTexCoord + y));
}
