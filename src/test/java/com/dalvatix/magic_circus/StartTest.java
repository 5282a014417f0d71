package com.dalvatix.magic_circus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    assertEquals(1, Device.windows().size()); // the daily reward
    device.tap(314, 780); // its OK
    device.seconds(0.5);
    device.tap(360, 800); // Play
    device.seconds(1);
    assertEquals(3, Device.scene());
  }
}
