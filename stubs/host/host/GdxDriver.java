package host;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the device's GL thread and display (a renderer is not rebuilt here).
 * Drives the real libGDX Android backend under Robolectric. GLSurfaceView's GL thread never gets a
 * surface there, so it never calls the renderer: the test plays the GL thread and calls
 * AndroidGraphics' GLSurfaceView.Renderer callbacks itself.
 */
public final class GdxDriver {
  private final AndroidGraphics graphics;
  private final GL10 gl = fakeGl10();
  private long lastFrame;

  public GdxDriver(AndroidApplication app) {
    this.graphics = (AndroidGraphics) app.getGraphics();
    // ShadowMediaPlayer refuses data sources it has no MediaInfo for; Music opens assets by fd.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
  }

  /** Surface created + changed at the GL view's laid-out size: the listener's create() and resize(). */
  public void surface() {
    View v = graphics.getView();
    surface(v.getWidth(), v.getHeight());
  }

  public void surface(int width, int height) {
    graphics.onSurfaceCreated(gl, null);
    graphics.onSurfaceChanged(gl, width, height);
  }

  /** One frame: posted runnables, queued input events, then the listener's render(). */
  public void frame() {
    // A display draws about 60 frames a second, and the game's DeltaTime is real time.
    long wait = lastFrame + 16 - System.currentTimeMillis();
    if (wait > 0) {
      try {
        Thread.sleep(wait);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    lastFrame = System.currentTimeMillis();
    ShadowLooper.idleMainLooper(); // the UI thread's posted work
    graphics.onDrawFrame(gl);
  }

  public void frames(int n) {
    for (int i = 0; i < n; i++) frame();
  }

  /** Sends a MotionEvent to the GL view, whose OnTouchListener is libGDX's input. */
  public void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
    graphics.getView().dispatchTouchEvent(e);
    e.recycle();
  }

  public void tap(float x, float y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    frame();
    touch(MotionEvent.ACTION_UP, x, y);
    frame();
  }

  /**
   * Activity pause: AndroidApplication.onPause blocks (4 s, then kills the process) until the GL
   * thread has drawn one more frame, which delivers pause() to the listener. Play that GL thread.
   */
  public void pause(ActivityController<? extends AndroidApplication> controller) {
    whileGlThreadRuns(controller::pause);
  }

  public void resume(ActivityController<? extends AndroidApplication> controller) {
    controller.resume();
    frame(); // delivers resume() to the listener
  }

  /** finish + pause + stop + destroy; onPause of a finishing activity also waits for dispose(). */
  public void destroy(ActivityController<? extends AndroidApplication> controller) {
    controller.get().finish();
    whileGlThreadRuns(controller::pause);
    controller.stop().destroy();
  }

  private void whileGlThreadRuns(Runnable uiAction) {
    AtomicBoolean done = new AtomicBoolean();
    Thread glThread = new Thread(() -> {
      while (!done.get()) {
        graphics.onDrawFrame(gl);
        try {
          Thread.sleep(5);
        } catch (InterruptedException e) {
          return;
        }
      }
    }, "fake-GLThread");
    glThread.start();
    try {
      uiAction.run();
    } finally {
      done.set(true);
      try {
        glThread.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /** GL10 stand-in: AndroidGraphics only reads glGetString (to parse the GL version) and viewport. */
  private static GL10 fakeGl10() {
    return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "glGetString":
              switch ((Integer) args[0]) {
                case GL10.GL_VERSION: return "OpenGL ES 2.0 (robolectric)";
                case GL10.GL_VENDOR: return "robolectric";
                case GL10.GL_RENDERER: return "none";
                default: return "";
              }
            case "toString": return "GL10 stand-in";
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            default: return null; // every other GL10 method returns void
          }
        });
  }
}
