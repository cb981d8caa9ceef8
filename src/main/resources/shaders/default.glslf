// The atlas is premultiplied (blend ONE, ONE_MINUS_SRC_ALPHA), so the colour is premultiplied too.
precision mediump float;
uniform sampler2D u_Texture;
varying vec2 v_TexCoordinate;
varying vec4 v_Color;

void main() {
    gl_FragColor = texture2D(u_Texture, v_TexCoordinate) * vec4(v_Color.rgb * v_Color.a, v_Color.a);
}
