/*
 * Saves coins, a bought crash item, a level rating and the tutorial's shown state on one device,
 * then checks them on a second. It buys the item from the shop, noting the coins expected after
 * BONUS_CRASH_COST, and opens level 1 so its tutorial is shown. After the restart it expects the
 * saved values and level 1 opening without the tutorial.
 */
package com.dalvatix.magic_circus;

import static com.dalvatix.magic_circus.Taps.*;
import static org.junit.Assert.*;

import com.dalvatix.magic_circus.logic.game_logic.Economics;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import host.Device;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coins, items, ratings and tutorials kept across a restart (settings: MenuTest, treasures: WindowsTest). */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
  private Device d;

  @After
  public void stop() {
    d.stop();
  }

  @Test
  public void progressIsKeptAcrossARestart() {
    d = start();
    // Adds 100 coins first so that the purchase can be afforded.
    PlayerData.Get().ChangeCoins(100);
    int coins = PlayerData.Get().GetCoins() - Economics.BONUS_CRASH_COST;
    int crash = PlayerData.Get().GetItemNum(0) + 1;
    tap(d, scene(), "_ButtonPlay");
    tap(d, scene(), "_ButtonShop");
    tap(d, window(), "_ButtonBuy");
    tap(d, window(), "_ButtonOk");
    tap(d, ((List<?>) get(scene(), "_CurrentLevels")).get(0));
    assertEquals(4, Device.scene()); // level 1 opens its tutorial
    PlayerData.Get().SetLevelRating(0, 0, 2);

    d.stop();
    d = start();
    PlayerData p = PlayerData.Get();
    assertEquals(coins, p.GetCoins());
    assertEquals(crash, p.GetItemNum(0));
    assertEquals(2, p.GetLevelRating(0, 0));
    tap(d, scene(), "_ButtonPlay");
    tap(d, ((List<?>) get(scene(), "_CurrentLevels")).get(0));
    assertEquals(2, Device.scene()); // the tutorial only once
  }
}
