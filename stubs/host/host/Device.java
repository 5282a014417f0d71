package host;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import com.dalvatix.magic_circus.MainActivity;
import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.scenes.SceneManager;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the phone that runs the game (a device is not rebuilt here): each start is a new
 * process (the game's static fields back at their first values; the app's saved data stays), the
 * Play Store answers the billing bind, MainActivity is launched and the stand-in GL thread draws.
 */
public final class Device {
  private static Map<Field, Object> firstValues;

  public final ActivityController<MainActivity> controller;
  public final MainActivity activity;
  public final GdxDriver gl;

  private Device(IBinder billing) {
    GameServer.ensure();
    newProcess();
    Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        bind, new ComponentName("com.android.vending", "InAppBillingService"), billing);
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    gl = new GdxDriver(activity);
    gl.surface();
    gl.frame();
  }

  /** Starts the game as a player does, with an unpaid Play Store. */
  public static Device start() {
    return start(new PlayStoreBilling());
  }

  public static Device start(IBinder billing) {
    return new Device(billing);
  }

  public void stop() {
    gl.destroy(controller);
  }

  public void seconds(double seconds) {
    gl.frames((int) Math.ceil(seconds * 60));
  }

  public void tap(float x, float y) {
    gl.tap(x, y);
  }

  public static int scene() {
    return SceneManager.Get().GetCurrentSceneType();
  }

  /** The windows open now, the first one on top. */
  @SuppressWarnings("unchecked")
  public static List<Object> windows() {
    try {
      Field list = WindowGui.class.getDeclaredField("_WindowList");
      list.setAccessible(true);
      return new ArrayList<>((List<Object>) list.get(WindowGui.Get()));
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A new process: every static field of the game's classes as it was when its class was loaded. */
  private static void newProcess() {
    try {
      if (firstValues == null) {
        firstValues = new LinkedHashMap<>();
        Path root = new File(System.getProperty("classes.dir")).toPath();
        try (Stream<Path> files = Files.walk(root.resolve("com/dalvatix/magic_circus"))) {
          for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
            String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            Class<?> c = Class.forName(name, true, Device.class.getClassLoader());
            for (Field f : c.getDeclaredFields()) {
              if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                firstValues.put(f, f.get(null));
              }
            }
          }
        }
      } else {
        for (Map.Entry<Field, Object> e : firstValues.entrySet()) e.getKey().set(null, e.getValue());
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
