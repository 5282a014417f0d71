/*
 * Drives level select on a simulated device: pages of level buttons showing filled stars from
 * saved ratings, the page arrows and Back, which levels may start, the bonus icons' description
 * windows and the shop. Ratings are saved in PlayerData before Play is tapped, so the page built
 * on entry shows them.
 */
package com.dalvatix.magic_circus;

import static com.dalvatix.magic_circus.Taps.*;
import static org.junit.Assert.*;

import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.items.ItemType;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.buttons.ButtonLevel;
import com.dalvatix.magic_circus.objects.gui.windows.WindowShop;
import com.dalvatix.magic_circus.objects.gui.windows.WindowText;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import host.Device;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
  private Device d;

  @After
  public void stop() {
    d.stop();
  }

  @SuppressWarnings("unchecked")
  private static List<ButtonLevel> page() {
    return (List<ButtonLevel>) get(scene(), "_CurrentLevels");
  }

  private static long stars(ButtonLevel b) {
    // Counts child sprites drawn with the filled-star texture, compared by identity.
    return children(b).stream().filter(c -> ((DisplayObject) c).GetTexture() == TextureInterface.TexStarFill).count();
  }

  @Test
  public void sixPagesOfLevelsWithTheirStarsArrowsAndBack() {
    d = start();
    PlayerData.Get().SetLevelRating(0, 0, 3);
    PlayerData.Get().SetLevelRating(0, 1, 2);
    tap(d, scene(), "_ButtonPlay");
    // 24 buttons a page, and the ratings of 3 and 2 saved above show as that many stars.
    assertEquals(24, page().size());
    assertEquals(0, page().get(0).GetLevelId());
    assertEquals(3, stars(page().get(0)));
    assertEquals(2, stars(page().get(1)));
    assertEquals(0, stars(page().get(2)));

    // Five taps reach the last page, 5 (levels 120–143); the sixth does not move past it.
    for (int i = 0; i < 6; i++) tap(d, scene(), "_ButtonRight");
    assertEquals(5, get(scene(), "_CurrentPage"));
    assertEquals(120, page().get(0).GetLevelId());
    assertEquals(143, page().get(23).GetLevelId());
    tap(d, scene(), "_ButtonLeft");
    assertEquals(96, page().get(0).GetLevelId());

    tap(d, scene(), "_ButtonBack");
    assertEquals(1, Device.scene());
  }

  @Test
  public void onlyCompletedLevelsAndTheNextStart() {
    d = start();
    PlayerData.Get().SetLevelRating(0, 0, 1);
    tap(d, scene(), "_ButtonPlay");

    // With only level 1 done, level 3 stays locked: the scene is unchanged and no window opens;
    // level 2, next after the last completed, starts.
    tap(d, page().get(2));
    assertEquals(3, Device.scene());
    assertNull(window());
    tap(d, page().get(1));
    assertEquals(5, Device.scene()); // level 2 opens its tutorial
    assertEquals(1, GameSettings.LevelId);
  }

  @Test
  public void bonusIconsShowTheirDescriptionsAndShopOpensTheShop() {
    d = start();
    tap(d, scene(), "_ButtonPlay");
    List<?> items = (List<?>) get(scene(), "_PlayerItems");
    // Each of the first four items shows its own description in a text window, which is closed
    // before the next tap.
    for (int i = 0; i < 4; i++) {
      tap(d, items.get(i));
      assertTrue(window() instanceof WindowText);
      assertEquals(ItemType.GetItemDescription(i), text(window()));
      closeWindows(d);
    }
    tap(d, scene(), "_ButtonShop");
    assertTrue(window() instanceof WindowShop);
  }
}
