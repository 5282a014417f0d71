/*
 * Robolectric tests that run the whole game on a simulated `Device` against a `GameServer`. Each
 * test stores a record for an account unique to this run, starts the game with that Google account
 * and a billing binder, then signs in by tapping through the menu as a player would. The checks
 * are made on `PlayerData`, the scenes, the saved preferences and the server's copy of the record.
 * `DBHelper`'s private `_IsLoaded` and `_Unsent` are read by reflection, so the tests can draw
 * frames until loading and sending are done rather than wait a fixed time.
 */
package com.dalvatix.magic_circus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.Tools;
import com.dalvatix.magic_circus.logic.api.GoogleApi;
import com.dalvatix.magic_circus.logic.helpers.DBHelper;
import com.dalvatix.magic_circus.logic.helpers.InAppHelper;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.gui.Label;
import com.google.example.games.basegameutils.GameHelper;
import host.Device;
import host.GameServer;
import host.PlayStoreBilling;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The player's progress on the game's server (host.GameServer) and its sale coefficients. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
  /** The server may outlive this run (another JVM's tests serve it): accounts of this run only. */
  private static final String RUN = Long.toString(System.nanoTime(), 36);
  /**
   * The running game of the current test, started by `start` and stopped after each test.
   */
  private Device d;

  @After
  public void stop() {
    d.stop();
  }

  /** Starts the game on a phone with that Google account and closes the daily reward. */
  private void start(String account, IBinder billing) {
    d = Device.start(billing);
    Shadows.shadowOf(AccountManager.get(d.activity)).addAccount(new Account(account, "com.google"));
    // Frames run before `closeWindows` so the daily reward window is open by then.
    d.seconds(0.7);
    Taps.closeWindows(d);
  }

  /** Signs in as the player does: the menu's achievements button, then Login in the login window. */
  private void signIn(boolean loads) {
    Taps.tap(d, Taps.scene(), "_ButtonAchievments");
    Taps.tap(d, Taps.window(), "_ButtonLogin");
    settle(loads);
  }

  /** Draws frames until the record is loaded (if asked) and no save is on its way (10 s at most). */
  private void settle(boolean loaded) {
    // At most 600 frames, 10 s at 60 frames a second. With `loaded` false, only a save still in
    // flight keeps it drawing.
    for (int i = 0; i < 600 && (loaded && !(Boolean) db("_IsLoaded") || db("_Unsent") != null); i++) d.gl.frame();
  }

  private static Object db(String field) {
    try {
      // `DBHelper` exposes neither field, so the static field is read with `null` as the target.
      Field f = DBHelper.class.getDeclaredField(field);
      f.setAccessible(true);
      return f.get(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static boolean levelOpen(int level) {
    // A level counts as open when its button in level select's `_ButtonLevels` list has
    // `_IsDisabled` false.
    return !(Boolean) Taps.get(((List<?>) Taps.get(Taps.scene(), "_ButtonLevels")).get(level), "_IsDisabled");
  }

  @Test
  public void signedInTheServersProgressIsMergedAndLevelSelectShowsIt() {
    // `item4` holds the coin count, as the `GetCoins` check below shows, so the player starts this
    // test with 500 coins.
    GameServer.put("db_load" + RUN, "level0_0=3\nlevel0_1=2\nitem0=7\nitem4=500\n");
    start("db_load" + RUN, new PlayStoreBilling());
    signIn(true);
    assertFalse(Globals.IsNewUser);
    assertEquals(500, PlayerData.Get().GetCoins());
    assertEquals(7, PlayerData.Get().GetItemNum(0));
    Taps.tap(d, Taps.scene(), "_ButtonPlay");
    assertEquals(3, Device.scene());
    assertEquals(2, PlayerData.Get().GetLevelRating(0, 1));
    // Level 2 opens because level 1 is rated, and level 3 stays closed while level 2 is not.
    assertTrue(levelOpen(2));
    assertFalse(levelOpen(3));

    // a later sign-in (Play Games reconnecting) while level select shows: it is rebuilt with the news
    GameServer.put("db_load" + RUN, "level0_2=3\n");
    Object levelSelect = Taps.scene();
    // A new connection runs the sign-in listener again, which reloads the record, and
    // `OnConnectedDB` replaces the level select scene.
    GoogleApi.Get().Connect();
    for (int i = 0; i < 600 && Taps.scene() == levelSelect; i++) d.gl.frame();
    assertNotSame(levelSelect, Taps.scene());
    assertTrue(levelOpen(3));
  }

  @Test
  public void progressReachesTheServerAsItIsEarnedAndANewInstallGetsItBack() {
    start("db_sync" + RUN, new PlayStoreBilling());
    int coins = PlayerData.Get().GetCoins();
    signIn(true);
    assertTrue(Globals.IsNewUser); // the server doesn't know the account: it gets the local progress
    // The forced save of a new account sent the local coins and a zero rating for level 0.
    assertEquals("" + coins, GameServer.record("db_sync" + RUN).get("item4"));
    assertEquals("0", GameServer.record("db_sync" + RUN).get("level0_0"));

    Taps.tap(d, Taps.scene(), "_ButtonPlay");
    // A tap at screen coordinates, not by field name.
    d.tap(360, 1088); // level select's rewarded video, +30
    PlayerData.Get().SetLevelRating(0, 0, 2); // as a won level is saved
    d.seconds(0.5);
    // Waits only for the queued saves to drain, since the record is already loaded.
    settle(false);
    assertEquals(coins + 30, PlayerData.Get().GetCoins());
    Map<String, String> server = GameServer.record("db_sync" + RUN);
    int[] items = new int[5];
    for (int i = 0; i < 5; i++) {
      items[i] = PlayerData.Get().GetItemNum(i);
      assertEquals("" + items[i], server.get("item" + i));
    }
    assertEquals("2", server.get("level0_0"));

    d.stop();
    // Clearing the preferences removes the local progress, so whatever appears after the next
    // sign-in came from the server.
    d.activity.getPreferences(Context.MODE_PRIVATE).edit().clear().commit(); // a new install
    start("db_sync" + RUN, new PlayStoreBilling());
    signIn(true);
    for (int i = 0; i < 5; i++) assertEquals(items[i], PlayerData.Get().GetItemNum(i));
    assertEquals(2, PlayerData.Get().GetLevelRating(0, 0));
  }

  @Test
  public void aSaleOnTheServerChangesTheGoldPacksAndWhatAPaidPackCredits() throws Exception {
    // A coefficient of 2.5 for item type 100 turns the gold pack into 2500 coins, which with the
    // asserts below means a base of 1000.
    GameServer.put("db_sale" + RUN, "sale100=2.5\n");
    start("db_sale" + RUN, new PlayStoreBilling() {
      @Override
      public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // 0 is the billing API's success code, so the purchase counts as paid and consumed.
        return 0; // paid
      }
    });
    signIn(true);
    Taps.tap(d, Taps.scene(), "_ButtonPlay");
    Taps.tap(d, Taps.scene(), "_ButtonShop");
    Taps.tap(d, Taps.window(), "_ButtonStateGold");
    assertTrue(((Label) Taps.get(Taps.window(), "_LabelDescription")).GetText().contains("2500"));

    int coins = PlayerData.Get().GetCoins();
    // Hands the purchase straight to `InAppHelper`, as `onActivityResult` does after a successful
    // buy.
    InAppHelper.OnInAppBought(new JSONObject().put("productId", InAppHelper.ID_GOLD_PER_1_DOLLAR).put("purchaseToken", "t"));
    settle(false);
    assertEquals(coins + 2500, PlayerData.Get().GetCoins());
    assertEquals("" + (coins + 2500), GameServer.record("db_sale" + RUN).get("item4"));
  }

  @Test
  public void withoutSignInOrWithDevDisableDBTheGameRunsOnLocalProgressAlone() {
    // The record has coins and a sale, but neither should reach the game in this test.
    GameServer.put("db_local" + RUN, "item4=999\nsale100=2\n");
    start("db_local" + RUN, new PlayStoreBilling());
    int coins = PlayerData.Get().GetCoins();
    Taps.tap(d, Taps.scene(), "_ButtonPlay");
    d.tap(360, 1088); // level select's rewarded video, +30
    d.seconds(1);
    assertEquals(coins + 30, PlayerData.Get().GetCoins());
    // No record was loaded, so the coefficient stays at its default of 1.
    assertEquals(1, DBHelper.GetSaleCoef(100), 0);

    // With this flag set, sign-in neither loads nor saves, so even `SaveForced` leaves the
    // server's `999`.
    Globals.DevDisableDB = true;
    Taps.tap(d, Taps.scene(), "_ButtonBack");
    signIn(false);
    PlayerData.Get().SaveForced();
    settle(false);
    assertEquals(coins + 30, PlayerData.Get().GetCoins());
    assertEquals(1, DBHelper.GetSaleCoef(100), 0);
    assertEquals("999", GameServer.record("db_local" + RUN).get("item4"));
  }

  @Test
  public void theMergeKeepsTheBetterRatingTakesTheServersItemsAndTreasuresAndSavesThem() {
    GameServer.put("db_merge" + RUN, "level0_0=1\nlevel0_1=3\ntreasure0_1=1\nitem0=4\nitem4=0\n");
    start("db_merge" + RUN, new PlayStoreBilling());
    // Local progress made before sign-in: rating 3 on level 0 and more of item 0.
    PlayerData.Get().SetLevelRating(0, 0, 3);
    PlayerData.Get().ChangeItemNum(0, 9);
    signIn(true);
    PlayerData p = PlayerData.Get();
    assertEquals(3, p.GetLevelRating(0, 0));
    assertEquals(3, p.GetLevelRating(0, 1));
    assertTrue(p.HasGotCatTreasure(0, 1));
    assertEquals(4, p.GetItemNum(0));
    // The server's `item4=0` replaced the local coins.
    assertEquals(0, p.GetCoins());
    // The merge was also written to the local preferences, not only to memory.
    SharedPreferences saved = Tools.GetPreferences();
    assertEquals(3, saved.getInt("level0_1", 0));
    assertEquals(1, saved.getInt("treasure0_1", 0));
    assertEquals(4, saved.getInt("item0", 0));
  }

  @Test
  public void nothingIsSentBeforeTheRecordIsLoadedUnlessForced() {
    GameServer.put("db_unloaded" + RUN, "item4=777\n");
    start("db_unloaded" + RUN, new PlayStoreBilling());
    // Replaces the sign-in listener, so signing in no longer calls `LoadDB` and `_IsLoaded` stays
    // false.
    GoogleApi.Get().GetGameHelper().setup(new GameHelper.GameHelperListener() { // signed in, the load never comes
      @Override
      public void onSignInFailed() {}

      @Override
      public void onSignInSucceeded() {}
    });
    signIn(false);
    // A coin change is normally saved, but the unloaded record blocks the upload, so the server
    // keeps `777`.
    PlayerData.Get().ChangeCoins(5);
    settle(false);
    assertEquals("777", GameServer.record("db_unloaded" + RUN).get("item4"));
    // The forced save gets past the unloaded gate and uploads the current coins.
    PlayerData.Get().SaveForced();
    settle(false);
    assertEquals("" + PlayerData.Get().GetCoins(), GameServer.record("db_unloaded" + RUN).get("item4"));
  }
}
