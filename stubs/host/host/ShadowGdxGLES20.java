/*
 * Answers the GLES20 calls libGDX makes under Robolectric: shaders, programs, textures and buffers
 * get increasing numbers from one shared counter starting at 1, and status queries report success.
 */
package host;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * GLES20 under Robolectric: every native is a no-op returning 0/null. Robolectric's own
 * ShadowGLES20 only covers the int[] overloads, but libGDX's AndroidGL20 asks for compile/link
 * status through the IntBuffer overloads, so SpriteBatch's default shader would "fail". This shadow
 * replaces it: object names are handed out, shaders compile and programs link, nothing is drawn.
 */
@Implements(GLES20.class)
public class ShadowGdxGLES20 {
  private static int lastName;

  private static int next() {
    return ++lastName;
  }

  private static void fill(int n, int[] a, int offset) {
    for (int i = 0; i < n; i++) a[offset + i] = next();
  }

  private static void fill(int n, IntBuffer b) {
    for (int i = 0; i < n; i++) b.put(b.position() + i, next());
  }

  @Implementation protected static int glCreateShader(int type) { return next(); }
  @Implementation protected static int glCreateProgram() { return next(); }
  @Implementation protected static void glGenTextures(int n, int[] a, int o) { fill(n, a, o); }
  @Implementation protected static void glGenTextures(int n, IntBuffer b) { fill(n, b); }
  @Implementation protected static void glGenBuffers(int n, int[] a, int o) { fill(n, a, o); }
  @Implementation protected static void glGenBuffers(int n, IntBuffer b) { fill(n, b); }
  @Implementation protected static void glGenFramebuffers(int n, int[] a, int o) { fill(n, a, o); }
  @Implementation protected static void glGenFramebuffers(int n, IntBuffer b) { fill(n, b); }
  @Implementation protected static void glGenRenderbuffers(int n, int[] a, int o) { fill(n, a, o); }
  @Implementation protected static void glGenRenderbuffers(int n, IntBuffer b) { fill(n, b); }

  /**
   * Compilation and linking always succeed here with an empty log, whereas real GLES20 reports the
   * driver's actual result.
   */
  private static int shaderParam(int pname) {
    return pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0;
  }

  private static int programParam(int pname) {
    return pname == GLES20.GL_LINK_STATUS || pname == GLES20.GL_VALIDATE_STATUS ? GLES20.GL_TRUE : 0;
  }

  @Implementation
  protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
    params.put(params.position(), shaderParam(pname));
  }

  @Implementation
  protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
    params[offset] = shaderParam(pname);
  }

  @Implementation
  protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
    params.put(params.position(), programParam(pname));
  }

  @Implementation
  protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
    params[offset] = programParam(pname);
  }

  @Implementation protected static String glGetShaderInfoLog(int shader) { return ""; }
  @Implementation protected static String glGetProgramInfoLog(int program) { return ""; }

  /**
   * Always complete here; real GLES20 checks the attachments.
   */
  @Implementation
  protected static int glCheckFramebufferStatus(int target) {
    return GLES20.GL_FRAMEBUFFER_COMPLETE;
  }

  @Implementation
  protected static String glGetString(int name) {
    switch (name) {
      case GLES20.GL_VERSION: return "OpenGL ES 2.0 (robolectric)";
      case GLES20.GL_SHADING_LANGUAGE_VERSION: return "OpenGL ES GLSL ES 1.00";
      case GLES20.GL_VENDOR: return "robolectric";
      case GLES20.GL_RENDERER: return "none";
      default: return "";
    }
  }
}
