/*
 * Checks the main menu on a simulated device: the sound and music switches and their persistence,
 * the authors page, the vote button's threshold and single use, the cross-promotion link and the
 * daily reward. restart stops the device and starts another so saved state can be checked, and
 * nextStartedUri reads the data of the next started activity.
 */
package com.dalvatix.magic_circus;

import static com.dalvatix.magic_circus.Taps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.buttons.ButtonSwitch;
import com.dalvatix.magic_circus.objects.gui.windows.WindowDailyReward;
import com.dalvatix.magic_circus.resources.GameSound;
import host.Device;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
  private Device d;

  @After
  public void stop() {
    d.stop();
  }

  /**
   * Keeps the new device in d so the After hook stops the latest one.
   */
  private Device restart() {
    d.stop();
    return d = start();
  }

  private String nextStartedUri() {
    Intent i = Shadows.shadowOf(d.activity).getNextStartedActivity();
    // Null when nothing was started, so a test can assert that a tap opened no link.
    return i == null ? null : i.getDataString();
  }

  @Test
  public void soundAndMusicSwitchesAreKeptAfterARestart() {
    d = start();
    tap(d, scene(), "_ButtonSound");
    tap(d, scene(), "_ButtonMusic");
    assertFalse(GameSound.IsSoundOn());
    assertFalse(GameSound.MusicMenuBackground.isPlaying());

    restart();
    assertFalse(GameSound.IsSoundOn());
    assertFalse(GameSound.IsMusicOn());
    assertFalse(((ButtonSwitch) get(scene(), "_ButtonSound")).IsActive());
    assertFalse(GameSound.MusicMenuBackground.isPlaying());
    // After the restart the music switch is still off, and tapping it starts the background music
    // again.
    tap(d, scene(), "_ButtonMusic");
    assertTrue(GameSound.MusicMenuBackground.isPlaying());
  }

  @Test
  public void authorsPageAndBack() {
    d = start();
    tap(d, scene(), "_ButtonAG");
    assertEquals(1, get(scene(), "_State"));
    assertEquals(1, ((DisplayObject) get(scene(), "_SpriteAbout")).GetAlpha(), 0);
    tap(d, scene(), "_ButtonBackAuthors");
    assertEquals(0, get(scene(), "_State"));
  }

  @Test
  public void voteShowsAfterTenLevelsAndOpensTheStoreOnce() {
    d = start();
    for (int i = 0; i < 9; i++) PlayerData.Get().SetLevelRating(0, i, 1);
    restart();
    assertNull(get(scene(), "_ButtonVote"));

    PlayerData.Get().SetLevelRating(0, 9, 1);
    restart();
    Object vote = get(scene(), "_ButtonVote");
    tap(d, vote);
    assertEquals(PlayerData.GAME_URL, nextStartedUri());
    d.seconds(0.5);
    assertNull(get(scene(), "_ButtonVote"));
    tap(d, vote);
    assertNull(nextStartedUri());
    restart();
    assertNull(get(scene(), "_ButtonVote"));
  }

  @Test
  public void crossPromotionIconOpensItsLink() {
    d = start();
    tap(d, scene(), "_ButtonGameAd");
    assertEquals("market://details?id=com.example.farm_game", nextStartedUri());
  }

  @Test
  public void dailyRewardOncePerDay() {
    // Started with Device.start and advanced 0.7 s, so the daily reward window is open.
    d = Device.start();
    d.seconds(0.7);
    assertTrue(window() instanceof WindowDailyReward);
    PlayerData p = PlayerData.Get();
    int bonuses = p.GetItemNum(0) + p.GetItemNum(1) + p.GetItemNum(2) + p.GetItemNum(3);
    // The reward is either one bonus item and no coins, or 60 coins and no items.
    assertTrue(bonuses == 1 && p.GetCoins() == 0 || bonuses == 0 && p.GetCoins() == 60);
    closeWindows(d);
    assertNull(window());

    int coins = p.GetCoins();
    d.stop();
    // A second start on the same day shows no window and adds no coins.
    d = Device.start();
    d.seconds(0.7);
    assertNull(window());
    assertEquals(coins, PlayerData.Get().GetCoins());
  }
}
