package com.dalvatix.magic_circus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import com.dalvatix.magic_circus.logic.Tools;

import com.dalvatix.magic_circus.resources.GameSound;
import host.Device;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  private Device device;

  @After
  public void stop() {
    device.stop();
  }

  @Test
  public void mainActivityOpensTheMenuAndPlayOpensLevelSelect() {
    device = Device.start();
    device.seconds(0.5);
    assertEquals(1, Device.scene());
    assertTrue(GameSound.MusicMenuBackground.isPlaying());

    // Only the daily reward window is open; its OK and the Play button are tapped at fixed screen
    // pixels of the laid-out surface.
    assertEquals(1, Device.windows().size()); // the daily reward
    device.tap(314, 780); // its OK
    device.seconds(0.5);
    device.tap(360, 800); // Play
    device.seconds(1);
    assertEquals(3, Device.scene());
  }

  @Test
  public void toolsRectangleIsTopLeftAndInclusiveDistanceIsManhattan() {
    device = Device.start();
    device.gl.touch(MotionEvent.ACTION_DOWN, 100, 200);
    // One frame delivers the queued touch to the game, so Tools sees the finger at 100,200.
    device.gl.frame();
    assertTrue(Tools.IsRectTouched(100, 200, 0, 0));
    // The rectangle runs from x,y over width and height with both edges included: 50+50=100 and
    // 150+50=200 still cover the touch, while a width of 49 ends at 99 and misses it.
    assertTrue(Tools.IsRectTouched(50, 150, 50, 50));
    assertFalse(Tools.IsRectTouched(101, 150, 50, 100));
    assertFalse(Tools.IsRectTouched(50, 201, 100, 50));
    assertFalse(Tools.IsRectTouched(50, 150, 49, 100));

    assertEquals(1, Tools.GetDistance(3, 4, 3, 5));
    // The distance adds the gaps on each axis: |3-2| + |4-5| = 2.
    assertEquals(2, Tools.GetDistance(3, 4, 2, 5));
    assertEquals(3, Tools.GetDistance(0, 0, 3, 0));
  }
}
