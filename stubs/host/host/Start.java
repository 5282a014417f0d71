package host;

import com.dalvatix.magic_circus.scenes.SceneManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches MainActivity on the stand-in device, draws frames for
 * -Dseconds, taps each -Dtaps point ("x,y;x,y", screen pixels of the 720x1280 surface) at even
 * steps through the run, and prints each scene and window as it opens, as this host has no screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  private static final String[] SCENES = {"", "menu", "game", "level select", "tutorial basic",
      "tutorial combo", "tutorial bonus", "tutorial ice", "tutorial barrier button", "adventure select"};

  @Test
  public void play() {
    double seconds = Double.parseDouble(System.getProperty("seconds", "10"));
    String taps = System.getProperty("taps", "").trim();
    String[] points = taps.isEmpty() ? new String[0] : taps.split(";");
    Device device = Device.start();
    int frames = (int) (seconds * 60);
    int scene = -1;
    List<Object> shown = List.of();
    for (int frame = 0, tap = 0; frame < frames; frame++) {
      if (tap < points.length && frame >= (tap + 1) * frames / (points.length + 1)) {
        String[] xy = points[tap++].split(",");
        System.out.println("tap " + xy[0].trim() + "," + xy[1].trim());
        device.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
      } else {
        device.gl.frame();
      }
      if (Device.scene() != scene) {
        scene = Device.scene();
        System.out.println("scene: " + SCENES[scene]);
      }
      List<Object> windows = Device.windows();
      for (Object w : windows)
        if (!shown.contains(w)) System.out.println("window: " + w.getClass().getSimpleName());
      shown = windows;
    }
    System.out.println("ran " + seconds + " s; scene now: " + SCENES[SceneManager.Get().GetCurrentSceneType()]);
    device.stop();
  }
}
