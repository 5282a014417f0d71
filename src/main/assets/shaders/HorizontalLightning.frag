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
uniform float u_random;
uniform float u_part_size;
void main() {
  vec2 p = localUV();
  float part = floor(p.x / max(u_part_size, 0.01));
  vec2 q = vec2(fract(part * 0.618 + u_random), 0.5 + 0.4 * sin(u_dt));
  float across = clamp(p.y + 0.6 * (texture2D(u_texture_disp, q).r - 0.5), 0.0, 1.0);
  vec4 c = v_color * texture2D(u_texture, vec2(v_texCoords.x, mix(u_v1, u_v2, across)));
  c.a *= 0.7 + 0.3 * sin(19.0 * u_dt + 6.2832 * u_random);
  gl_FragColor = c;
}
