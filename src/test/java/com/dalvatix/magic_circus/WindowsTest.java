/*
 * Drives the end-of-level windows on level 5, whose game scene is reached from level select after
 * levels 1-4 are marked done. The first test wins the level by clearing all barriers and setting
 * the score to its target. It then checks the rating, the coins and the cat reward, plays the cat
 * game for its reward and goes on to the next level. The second test runs out of turns and tries a
 * continue without enough coins, which opens the shop in gold state. A paid continue is then
 * allowed only once per attempt, and the test checks that a retry brings the continue back.
 */
package com.dalvatix.magic_circus;

import static com.dalvatix.magic_circus.Taps.*;
import static org.junit.Assert.*;

import com.dalvatix.magic_circus.logic.game_logic.Economics;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.levels.Condition;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.grid.barriers.Barrier;
import com.dalvatix.magic_circus.objects.gui.windows.WindowCatReward;
import com.dalvatix.magic_circus.objects.gui.windows.WindowLevelComplete;
import com.dalvatix.magic_circus.objects.gui.windows.WindowLevelFailed;
import com.dalvatix.magic_circus.objects.gui.windows.WindowShop;
import com.dalvatix.magic_circus.objects.gui.windows.WindowText;
import host.Device;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowsTest {
  private Device d;

  private static PlayerData p() {
    return PlayerData.Get();
  }

  @After
  public void stop() {
    d.stop();
  }

  /** Levels 1-4 completed, level 5 (id 4: score, ice, 20 turns) opened from level select. */
  private Object playLevel5() {
    d = start();
    // A rating of 1 on levels 0-3 of adventure 0 is enough to make level index 4 playable.
    for (int i = 0; i < 4; i++) p().SetLevelRating(0, i, 1);
    tap(d, scene(), "_ButtonPlay");
    tap(d, ((List<?>) get(scene(), "_CurrentLevels")).get(4));
    // Scene 2 is the game; the level first opens a description window, which closeWindows
    // dismisses.
    assertEquals(2, Device.scene());
    closeWindows(d); // the level's description
    return scene();
  }

  private static Condition condition(Object game, int type) {
    // Returns the first condition of the given type, or null; the tests use type 0 as the score
    // target and type 4 as the turns left.
    for (Object c : (List<?>) get(game, "_Conditions")) if (((Condition) c).Type == type) return (Condition) c;
    return null;
  }

  @Test
  public void levelCompleteGivesRatingCoinsAndCatRewardThenPlaysTheNextLevel() {
    Object game = playLevel5();
    // The expected balance adds three stars' coins and COINS_PER_LEVEL times 4, the index of this
    // level.
    int coins = p().GetCoins() + 3 * Economics.COINS_PER_STAR + 4 * Economics.COINS_PER_LEVEL;
    // Barriers that are not caves are cleared before the score is set, so that the score alone can
    // end the level as a win.
    for (Barrier[] column : (Barrier[][]) get(game, "_Barriers"))
      for (Barrier b : column)
        if (b != null && !b.IsCave()) {
          b.Crash();
          b.Crash(); // hard ice takes two
        }
    set(game, "_Score", (int) condition(game, 0).Value);
    // Up to 30 s of frames for the win to be noticed, then 0.7 s for the windows to fade in.
    until(d, () -> window() != null, 30);
    d.seconds(0.7);

    // The cat reward window sits on top of the level complete window.
    assertTrue(window() instanceof WindowCatReward);
    assertTrue(Device.windows().get(1) instanceof WindowLevelComplete);
    assertEquals(3, p().GetLevelRating(0, 4));
    assertEquals(4, p().GetLastCompletedLevel(0));
    // Star and level coins are paid when the level ends, before the cat game is played.
    assertEquals(coins, p().GetCoins());
    assertTrue(p().HasGotCatTreasure(0, 4));

    Object cat = window();
    // State 2 is waited for before launching, and state 4 means the reward has been drawn and
    // paid.
    until(d, () -> (int) get(cat, "_State") == 2, 5);
    tap(d, cat, "_ButtonLaunch");
    until(d, () -> (int) get(cat, "_State") == 4, 10);
    int reward = (int) get(cat, "_Reward");
    // The reward is a multiple of 25 within the CAT_REWARD_A to CAT_REWARD_E range.
    assertTrue(reward >= Economics.CAT_REWARD_A && reward <= Economics.CAT_REWARD_E && reward % 25 == 0);
    assertEquals(coins + reward, p().GetCoins());
    // A second launch tap closes the cat window and leaves level complete on top.
    tap(d, cat, "_ButtonLaunch");
    assertTrue(window() instanceof WindowLevelComplete);

    // OK starts the next level, id 5, as a new game scene.
    tap(d, window(), "_ButtonOk");
    assertEquals(2, Device.scene());
    assertEquals(5, GameSettings.LevelId);
    assertNotSame(game, scene());

    // A restart resets the static fields but keeps saved data, so the treasure flag must come from
    // storage.
    d.stop();
    d = start();
    assertTrue(p().HasGotCatTreasure(0, 4)); // not paid again after a restart
  }

  @Test
  public void levelFailedRetriesContinuesOnceAndReturnsToLevelSelect() {
    Object game = playLevel5();
    // Starts with 50 coins; the test expects that to be too few for a continue.
    p().ChangeCoins(50 - p().GetCoins());
    Condition turns = condition(game, 4);
    // No turns left: after the next frames the failed window opens.
    turns.Value = 0;
    d.seconds(0.7);
    Object failed = window();
    assertTrue(failed instanceof WindowLevelFailed);

    // Without enough coins, a continue opens a text window instead, and the shop opens in gold
    // state.
    tap(d, failed, "_ButtonContinue");
    assertTrue(window() instanceof WindowText);
    tap(d, window(), "_ButtonOk");
    tap(d, failed, "_ButtonShop");
    assertEquals(WindowShop.STATE_GOLD, get(window(), "_State"));
    tap(d, window(), "_ButtonOk");

    // With 100 coins the continue is paid, closes the window and gives TURNS_PER_CONTINUE turns;
    // the delta of 0 compares the float exactly.
    p().ChangeCoins(50);
    tap(d, failed, "_ButtonContinue");
    assertNull(window());
    assertEquals(100 - Economics.CONTINUE_COST, p().GetCoins());
    assertEquals(Economics.TURNS_PER_CONTINUE, turns.Value, 0);

    // A second failure in the same attempt shows no continue button.
    turns.Value = 0;
    d.seconds(0.7);
    assertNull(get(window(), "_ButtonContinue"));
    // Play retries the level in a new scene object, whose description window is closed.
    tap(d, window(), "_ButtonPlay");
    assertNotSame(game, scene());
    assertEquals(2, Device.scene());
    closeWindows(d);

    // On the retried attempt the continue is offered again.
    condition(scene(), 4).Value = 0;
    d.seconds(0.7);
    assertNotNull(get(window(), "_ButtonContinue"));
    // OK on the failed window goes back to level select, scene 3.
    tap(d, window(), "_ButtonOk");
    assertEquals(3, Device.scene());
  }
}
