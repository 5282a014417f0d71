#version 100
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_dt;
uniform float u_u1;
uniform float u_u2;
uniform float u_v1;
uniform float u_v2;
vec2 localUV() {
  return vec2((v_texCoords.x - u_u1) / (u_u2 - u_u1), (v_texCoords.y - u_v1) / (u_v2 - u_v1));
}
void main() {
  vec2 p = localUV();
  vec4 c = v_color * texture2D(u_texture, v_texCoords);
  float k = (1.0 - smoothstep(0.0, 0.12, abs(p.y - 0.5))) * (0.6 + 0.4 * sin((p.x - u_dt) * 12.566));
  gl_FragColor = vec4(mix(c.rgb, vec3(1.0), 0.8 * k), c.a);
}
