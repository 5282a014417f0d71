/*
 * Checks the shop's buy flow. The player is given exactly 10 coins more than the six shop items
 * cost together, and the test opens the shop from level select. It buys each item in turn,
 * checking that coins fall by that item's cost and that the item counts rise as expected. It then
 * checks that a buy the last 10 coins cannot pay leaves the coins alone, opens a text window and
 * puts the shop in its gold state.
 */
package com.dalvatix.magic_circus;

import static com.dalvatix.magic_circus.Taps.*;
import static com.dalvatix.magic_circus.logic.game_logic.Economics.*;
import static org.junit.Assert.*;

import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.gui.windows.WindowShop;
import com.dalvatix.magic_circus.objects.gui.windows.WindowText;
import host.Device;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
  private Device d;

  @After
  public void stop() {
    d.stop();
  }

  @Test
  public void eachBonusAndBundleIsBoughtAtItsCostThenTooFewCoinsTurnsToGold() {
    d = start();
    PlayerData p = PlayerData.Get();
    int[] cost = {BONUS_CRASH_COST, BONUS_SWAP_COST, BONUS_LIGHTNING_COST, BONUS_COLOR_COST, BONUS_BUNDLE_5_COST, BONUS_BUNDLE_10_COST};
    // ChangeCoins takes a difference, so this sets the balance to exactly 3730; the closing check
    // of 10 coins holds only if the six costs add up to 3720.
    p.ChangeCoins(3720 + 10 - p.GetCoins());
    tap(d, scene(), "_ButtonPlay");
    tap(d, scene(), "_ButtonShop");
    Object shop = window();

    // Each pass buys the item on show, then steps right to the next one, in the order of cost[].
    for (int k = 0; k < 6; k++) {
      int coins = p.GetCoins();
      int[] items = {p.GetItemNum(0), p.GetItemNum(1), p.GetItemNum(2), p.GetItemNum(3)};
      tap(d, shop, "_ButtonBuy");
      assertEquals(coins - cost[k], p.GetCoins());
      for (int i = 0; i < 4; i++)
        assertEquals(items[i] + (k == 4 ? 5 : k == 5 ? 10 : k == i ? 1 : 0), p.GetItemNum(i));
      tap(d, shop, "_ButtonRight");
    }

    // Only 10 coins are left here, so this buy of whatever item the sixth right-tap shows is
    // refused.
    tap(d, shop, "_ButtonBuy");
    assertEquals(10, p.GetCoins());
    assertTrue(window() instanceof WindowText);
    assertEquals(WindowShop.STATE_GOLD, get(shop, "_State"));
  }
}
