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
uniform sampler2D u_texture_disp;
void main() {
  vec2 p = localUV();
  vec4 c = v_color * texture2D(u_texture, v_texCoords);
  float n = texture2D(u_texture_disp, 0.25 + 0.5 * p + 0.2 * vec2(cos(u_dt), sin(u_dt))).r;
  gl_FragColor = vec4(c.rgb + 0.6 * smoothstep(0.6, 0.9, n), c.a);
}
