/*
 * Exercises PlayerData's rules directly on the instance of a freshly started device: level
 * progress and best ratings, clamping of items and coins, the daily reward streak and gem set
 * ownership. begin starts a device before each test and stop ends it after.
 */
package com.dalvatix.magic_circus;

import static com.dalvatix.magic_circus.Taps.*;
import static org.junit.Assert.*;

import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.gui.windows.WindowDailyReward;
import host.Device;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerDataRulesTest {
  private Device d;
  private PlayerData p;

  @Before
  public void begin() {
    d = Device.start();
    p = PlayerData.Get();
  }

  @After
  public void stop() {
    d.stop();
  }

  @Test
  public void lastCompletedLevelStopsAtTheFirstGapAndRatingsKeepTheBest() {
    // -1 means no level is done; the later, lower rating for level 0 is ignored, and the gap at
    // level 2 keeps the last completed at 1 even though level 3 is rated.
    assertEquals(-1, p.GetLastCompletedLevel(0));
    p.SetLevelRating(0, 0, 3);
    p.SetLevelRating(0, 0, 1);
    p.SetLevelRating(0, 1, 1);
    p.SetLevelRating(0, 3, 2);
    assertEquals(3, p.GetLevelRating(0, 0));
    assertEquals(1, p.GetLastCompletedLevel(0));
    assertEquals(2, p.GetNumOfLevelsCompleted());
    // With all 144 levels rated, the last completed is 143.
    for (int i = 0; i < 144; i++) p.SetLevelRating(0, i, 1);
    assertEquals(143, p.GetLastCompletedLevel(0));
  }

  @Test
  public void itemsAreClampedAtZeroCoinsAreNot() {
    for (int i = 0; i < 5; i++) p.SetItemNum(i, 0); // the daily reward aside
    p.SetItemNum(1, 2);
    p.ChangeItemNum(1, -5);
    assertEquals(0, p.GetItemNum(1));
    // ChangeCoins alone lets the count fall to -10.
    p.ChangeCoins(-10);
    assertEquals(-10, p.GetCoins());
    p.ChangeItemNum(2, 1); // clamps every item, coins too
    assertEquals(0, p.GetCoins());
    // Bundle 201 adds 10 to item 0, 10 to item 2 on top of the 1 already held, and no coins.
    p.UnpackBonusesBundle(201);
    assertEquals(10, p.GetItemNum(0));
    assertEquals(11, p.GetItemNum(2));
    assertEquals(0, p.GetCoins());
  }

  /**
   * Backdates the last reward day by daysAgo, stored as year * 1000 + day of year, and sets the
   * streak count. It then grants the reward and returns the count shown in its window; for
   * example, yesterday with 3 shows 3 and stores 4.
   */
  private int dailyRewardAfterLastOn(int daysAgo, int count) {
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DATE, -daysAgo);
    set(p, "_DailyRewardAddedDay", day.get(Calendar.YEAR) * 1000 + day.get(Calendar.DAY_OF_YEAR));
    set(p, "_DailyRewardCount", count);
    assertTrue(p.NeedToAddDailyReward());
    p.AddDailyReward();
    assertFalse(p.NeedToAddDailyReward());
    return (int) get(window(), "_RewardCount");
  }

  @Test
  public void dailyStreakGoesOnFromYesterdayOnlyAndStopsAtSix() {
    // Yesterday continues the streak, two days ago resets it to 1, and at 6 it stays 6.
    assertEquals(3, dailyRewardAfterLastOn(1, 3));
    assertEquals(4, get(p, "_DailyRewardCount"));
    assertEquals(1, dailyRewardAfterLastOn(2, 3));
    assertEquals(6, dailyRewardAfterLastOn(1, 6));
    assertEquals(6, get(p, "_DailyRewardCount"));
  }

  @Test
  public void gemSetZeroIsAlwaysOwnedOthersWhenUnlocked() {
    assertTrue(p.HasGemSet(0));
    assertFalse(p.HasGemSet(1));
    assertFalse(p.HasGemSet(3));
    p.UnlockGemSet(2);
    assertTrue(p.HasGemSet(2));
    assertFalse(p.HasGemSet(1));
  }
}
