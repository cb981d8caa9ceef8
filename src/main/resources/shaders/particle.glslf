// A round, premultiplied dot, kept inside uContent (left, top, right, bottom) when that is set.
precision mediump float;
uniform vec4 uContent;
varying vec4 vColor;
varying vec2 vWorld;

void main() {
    vec2 d = gl_PointCoord - 0.5;
    if (dot(d, d) > 0.25) discard;
    if (uContent.z > uContent.x && (vWorld.x < uContent.x || vWorld.x > uContent.z || vWorld.y > uContent.y || vWorld.y < uContent.w)) discard;
    gl_FragColor = vec4(vColor.rgb * vColor.a, vColor.a);
}
