/*
 * Drives the game on a simulated device through its Play Games, in-app billing, rewarded video,
 * sharing and analytics paths. It taps on-screen objects that it finds by reflection, then checks
 * the resulting player data, saved preferences and started intents. Each test first calls start,
 * which closes the opening windows, and the After hook stops the last device started. Billing
 * tests swap in PaidBilling so that a buy screen is offered and consumptions are recorded, and pay
 * feeds a purchase back through the activity-result path. The reflection helpers search up the
 * class hierarchy so that private fields of scenes and windows can be read and changed.
 */
package com.dalvatix.magic_circus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import com.android.vending.billing.IInAppBillingService;
import com.dalvatix.magic_circus.logic.api.ActivityResultId;
import com.dalvatix.magic_circus.logic.api.GoogleApi;
import com.dalvatix.magic_circus.logic.game_logic.Economics;
import com.dalvatix.magic_circus.logic.helpers.DBHelper;
import com.dalvatix.magic_circus.logic.helpers.InAppHelper;
import com.dalvatix.magic_circus.logic.levels.Condition;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.logic.player_data.PlayerSaveParameter;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.windows.WindowCatReward;
import com.dalvatix.magic_circus.objects.gui.windows.WindowLevelComplete;
import com.dalvatix.magic_circus.objects.gui.windows.WindowLoginPlayServices;
import com.dalvatix.magic_circus.objects.gui.windows.WindowText;
import com.dalvatix.magic_circus.scenes.SceneManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.AchievementBuffer;
import host.Device;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The menu's Play Games, billing and ad buttons, the shop's gold packs, sharing and analytics. */
@RunWith(RobolectricTestRunner.class)
public class GoogleServicesTest {
  /**
   * The running device, set by start; tests that restart mid-way reassign it, so it always holds
   * the newest one.
   */
  private Device d;

  /**
   * Stops only the device held in d; earlier devices within a test are stopped by the test itself
   * before the next start.
   */
  @After
  public void stop() {
    d.stop();
  }

  /** The Play Store once the player pays: it hands out a buy screen and consumes what was bought. */
  static class PaidBilling extends IInAppBillingService.Stub {
    /**
     * SKUs asked for a buy intent and tokens consumed, in call order, so tests can check for
     * exactly one request and one consumption.
     */
    final List<String> asked = new ArrayList<>(), consumed = new ArrayList<>();

    /**
     * Records the SKU and answers with a pending intent under BUY_INTENT so the game can launch a
     * buy screen; a mutability flag is given because newer platform levels require one.
     */
    @Override
    public Bundle getBuyIntent(int api, String pkg, String sku, String type, String payload) {
      asked.add(sku);
      Bundle answer = new Bundle();
      answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
          new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
      return answer;
    }

    /**
     * Reports no owned purchases, with empty item and data lists, so the store lists nothing
     * already bought.
     */
    @Override
    public Bundle getPurchases(int api, String pkg, String type, String token) {
      Bundle answer = new Bundle();
      answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
      answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
      return answer;
    }

    /**
     * Records the token and returns 0, the billing API's OK code, so the consumption counts as
     * done.
     */
    @Override
    public int consumePurchase(int api, String pkg, String token) {
      consumed.add(token);
      return 0;
    }
  }

  /**
   * Unsigned, the achievements button shows the sign-in window; after login the same button starts
   * the achievements view for a result, and winning level 1 must raise the achievement to one
   * step.
   */
  @Test
  public void achievementsAskToSignInThenOpenAndFollowCompletedLevels() throws Exception {
    start(Device.start());
    tap(scene(), "_ButtonAchievments");
    assertTrue(Device.windows().get(0) instanceof WindowLoginPlayServices);
    d.seconds(0.5);
    tap(Device.windows().get(0), "_ButtonLogin");
    assertTrue(GoogleApi.Get().IsConnected());

    d.seconds(0.5);
    tap(scene(), "_ButtonAchievments");
    // The view is started for a result, so it is read from the activity's queue of
    // started-for-result intents.
    ShadowActivity.IntentForResult shown = Shadows.shadowOf(d.activity).getNextStartedActivityForResult();
    assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.intent.getAction());

    winFirstLevel();
    String adventurer = d.activity.getString(R.string.achievement_adventurer_v);
    // Polls up to 100 times at 50 ms, about five seconds, before the assertion reports a failure.
    for (int i = 0; i < 100 && steps(adventurer) != 1; i++) Thread.sleep(50); // set on threads
    assertEquals(1, steps(adventurer));
  }

  /**
   * Three devices in turn: with the default store, disable-ads leaves ads on and both ad buttons
   * present; with PaidBilling, the paid purchase removes both buttons; a fresh start then shows
   * the state was saved.
   */
  @Test
  public void disableAdsKeepsAdsUnpaidAndTurnsThemOffOncePaid() throws Exception {
    start(Device.start());
    signInFromDisableAds();
    tap(scene(), "_ButtonDisableAds");
    d.seconds(0.5);
    assertFalse(PlayerData.Get().IsAdsDisabled());
    assertNotNull(field(scene(), "_ButtonDisableAds"));
    assertNotNull(field(scene(), "_ButtonGameAd"));
    // Each device is stopped before the next is started, leaving only the newest for the After
    // hook.
    d.stop();

    PaidBilling billing = new PaidBilling();
    start(Device.start(billing));
    signInFromDisableAds();
    tap(scene(), "_ButtonDisableAds");
    // Feeds the purchase back as though the buy screen had returned it.
    pay(InAppHelper.ID_DISABLE_AD, "ad-token");
    d.seconds(1.5);
    // Exactly one buy intent was asked for, and it was for the disable-ads SKU.
    assertEquals(List.of(InAppHelper.ID_DISABLE_AD), billing.asked);
    assertNull(field(scene(), "_ButtonDisableAds"));
    assertNull(field(scene(), "_ButtonGameAd"));
    d.stop();

    // This device uses the default store, so the missing button can only come from saved state.
    start(Device.start());
    assertNull(field(scene(), "_ButtonDisableAds"));
  }

  /**
   * With the default store, buy launches no buy screen and a returned purchase adds nothing. With
   * PaidBilling, one buy intent is asked for, the token is consumed once, and the pack's coins are
   * credited and saved.
   */
  @Test
  public void goldPackBuysNothingUnpaidAndCreditsItsCoinsOncePaid() throws Exception {
    start(Device.start());
    int coins = PlayerData.Get().GetCoins();
    buyFirstGoldPack();
    // No intent-sender request means no buy screen was launched.
    assertNull(Shadows.shadowOf(d.activity).getLastIntentSenderRequest());
    pay(InAppHelper.ID_GOLD_PER_1_DOLLAR, "forged-token"); // a purchase the store won't consume
    d.seconds(0.2);
    assertEquals(coins, PlayerData.Get().GetCoins());
    d.stop();

    PaidBilling billing = new PaidBilling();
    start(Device.start(billing));
    coins = PlayerData.Get().GetCoins();
    buyFirstGoldPack();
    assertEquals(List.of(InAppHelper.ID_GOLD_PER_1_DOLLAR), billing.asked);
    assertNotNull(Shadows.shadowOf(d.activity).getLastIntentSenderRequest());
    pay(InAppHelper.ID_GOLD_PER_1_DOLLAR, "gold-token");
    d.seconds(0.2);
    assertEquals(List.of("gold-token"), billing.consumed);
    // The expected credit is COINS_PER_1_DOLLAR scaled by GetSaleCoef(100) and truncated to int,
    // so the game must credit that same truncated amount.
    coins += (int) (Economics.COINS_PER_1_DOLLAR * DBHelper.GetSaleCoef(100));
    assertEquals(coins, PlayerData.Get().GetCoins());
    // The count must also have reached the activity's preferences, not only memory.
    assertEquals(coins, savedCoins());
  }

  /**
   * Level select's reward button, built after a video is ready, adds 30 coins. Going back and
   * forth rebuilds the menu with a ready video, whose reward button adds another 30, and those are
   * saved too.
   */
  @Test
  public void rewardedVideoFromLevelSelectAndMenuCreditsThirtyCoins() throws Exception {
    start(Device.start());
    int coins = PlayerData.Get().GetCoins();
    tap(scene(), "_ButtonReward"); // its first build found no video ready: disabled
    tap(scene(), "_ButtonPlay");
    d.seconds(1);
    // Tapped by fixed screen coordinates rather than through a field.
    d.tap(360, 1088); // level select's +30, built once the video is ready
    d.seconds(0.2);
    assertEquals(coins + 30, PlayerData.Get().GetCoins());

    for (String button : new String[] {"_ButtonBack", "_ButtonPlay", "_ButtonBack"}) { // to a menu built with a video ready
      tap(scene(), button);
      d.seconds(1);
    }
    tap(scene(), "_ButtonReward");
    d.seconds(0.2);
    assertEquals(coins + 60, PlayerData.Get().GetCoins());
    assertEquals(coins + 60, savedCoins());
  }

  /**
   * Sharing from the level-complete window writes the picture and starts a chooser under ID_SHARE.
   * A successful result adds 25 coins and shows a thanks window; once that closes, the
   * level-complete window is back on top.
   */
  @Test
  public void shareAfterALevelWritesThePictureAndCreditsItsResultOnce() throws Exception {
    start(Device.start());
    winFirstLevel();
    int coins = PlayerData.Get().GetCoins();
    Object complete = Device.windows().get(0);
    tap(complete, "_ButtonShare");
    // The picture must exist and be non-empty before the chooser starts.
    assertTrue(new File(Environment.getExternalStorageDirectory(), "circusTemp.png").length() > 0);
    ShadowActivity.IntentForResult chooser = Shadows.shadowOf(d.activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
    assertEquals(ActivityResultId.ID_SHARE, chooser.requestCode);

    // Answers the chooser with RESULT_OK, as though the player shared.
    Shadows.shadowOf(d.activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
    d.seconds(0.5);
    assertEquals(coins + 25, PlayerData.Get().GetCoins());
    assertTrue(Device.windows().get(0) instanceof WindowText); // thanks
    tap(Device.windows().get(0), "_ButtonOk");
    d.seconds(0.5);
    assertEquals(complete, Device.windows().get(0));
    tap(complete, "_ButtonShare");
    // A second tap on share starts no chooser at all.
    assertNull(Shadows.shadowOf(d.activity).getNextStartedActivityForResult());
  }

  /**
   * With debug logging on for the analytics tag, the test scans the log for hit deliveries
   * carrying the level_select screen name (cd) and the click event action (ea).
   */
  @Test
  public void scenesAndEventsAreSentThroughTheTracker() throws Exception {
    // Makes Log.isLoggable report DEBUG for GAv4 so the analytics library writes its hit logs; it
    // is set before the device starts.
    ShadowLog.setLoggable("GAv4", Log.DEBUG);
    start(Device.start());
    tap(scene(), "_ButtonGameAd");
    tap(scene(), "_ButtonPlay");
    d.seconds(1);
    boolean scene = false, event = false;
    // Hits are sent on other threads, so the whole log is rescanned every 50 ms, for up to about
    // five seconds, until both hits are seen.
    for (int i = 0; i < 100 && !(scene && event); i++, Thread.sleep(50)) {
      for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
        scene |= item.msg.startsWith("Hit delivery requested") && item.msg.contains("cd=level_select,");
        event |= item.msg.startsWith("Hit delivery requested") && item.msg.contains("ea=Click Farm,");
      }
    }
    assertTrue(scene && event);
  }

  // ---- playing helpers

  private void start(Device device) throws Exception {
    // Closes every window open at start, so each test begins on the bare scene.
    d = device;
    closeWindows(); // the daily reward
  }

  private void closeWindows() throws Exception {
    // Taps the first window's OK until the list is empty; a window without _ButtonOk makes the
    // field lookup throw NoSuchFieldException.
    while (!Device.windows().isEmpty()) {
      d.seconds(0.5);
      tap(Device.windows().get(0), "_ButtonOk");
      d.seconds(0.5);
    }
  }

  /**
   * Taps disable-ads, then the login button of the first window, leaving the player signed in
   * before disable-ads is tapped again.
   */
  private void signInFromDisableAds() throws Exception {
    tap(scene(), "_ButtonDisableAds");
    d.seconds(0.5);
    tap(Device.windows().get(0), "_ButtonLogin");
    d.seconds(0.5);
  }

  private int savedCoins() {
    // Reads the count straight from the activity's private preferences at key ITEM + 4, giving 0
    // when the key is absent.
    return d.activity.getPreferences(Context.MODE_PRIVATE).getInt(PlayerSaveParameter.ITEM + 4, 0);
  }

  /** The Play Store's buy screen returns the purchase to the activity. */
  private void pay(String sku, String token) {
    // Builds the purchase JSON by concatenation with only productId and purchaseToken; the test
    // tokens hold no quotes, so nothing needs escaping.
    Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA",
        "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}");
    Shadows.shadowOf(d.activity).callOnActivityResult(InAppHelper.ID_IN_APPS, Activity.RESULT_OK, data);
  }

  /**
   * From the menu: level select, its shop, the gold tab, then the buy button.
   */
  private void buyFirstGoldPack() throws Exception {
    tap(scene(), "_ButtonPlay");
    d.seconds(1);
    tap(scene(), "_ButtonShop");
    d.seconds(0.5);
    Object shop = Device.windows().get(0);
    tap(shop, "_ButtonStateGold");
    tap(shop, "_ButtonBuy");
  }

  /** Level 1 from level select, played to its last turn with the score reached. */
  private void winFirstLevel() throws Exception {
    tap(scene(), "_ButtonPlay");
    d.seconds(1);
    // The first button of level select's page is level 1.
    tap((DisplayObject) ((List<?>) field(scene(), "_CurrentLevels")).get(0));
    d.seconds(1);
    closeWindows(); // the tutorial and the level's description
    Object game = scene();
    // Instead of matching gems, the score condition (type 0) is met by writing its target into
    // _Score. The turns condition (type 4) is used up by setting _TurnsMade to its value and its
    // remaining count to 0, so the level ends won.
    for (Condition c : (List<Condition>) field(game, "_Conditions")) {
      if (c.Type == 0) set(game, "_Score", (int) c.Value);
      if (c.Type == 4) {
        set(game, "_TurnsMade", (int) c.Value);
        c.Value = 0;
      }
    }
    d.seconds(0.5);
    // The bound of 20 stops the loop if reward windows keep coming.
    for (int i = 0; i < 20 && Device.windows().get(0) instanceof WindowCatReward; i++) { // a 3-star win: the cat's reward
      tap(Device.windows().get(0), "_ButtonLaunch");
      d.seconds(1);
    }
    assertTrue(Device.windows().get(0) instanceof WindowLevelComplete);
  }

  private int steps(String achievement) {
    // Loads achievements through the game's own API client and waits with a zero timeout, so the
    // result must already be there; returns 0 when the id is not listed.
    AchievementBuffer loaded = Games.Achievements.load(GoogleApi.Get().GetGameHelper().getApiClient(), false)
        .await(0, TimeUnit.SECONDS).getAchievements();
    for (int i = 0; i < loaded.getCount(); i++)
      if (loaded.get(i).getAchievementId().equals(achievement)) return loaded.get(i).Steps;
    return 0;
  }

  private static Object scene() throws Exception {
    return field(SceneManager.Get(), "_CurrentScene");
  }

  private void tap(Object owner, String name) throws Exception {
    tap((DisplayObject) field(owner, name));
  }

  private void tap(DisplayObject o) {
    // Taps the centre of the object's bounds.
    d.tap(o.GetX() + o.GetW() / 2, o.GetY() + o.GetH() / 2);
  }

  private static Field find(Object o, String name) throws NoSuchFieldException {
    // Walks from the runtime class up through its superclasses, so fields declared in a parent are
    // found; the match closest to the runtime class wins and is made accessible.
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
      } catch (NoSuchFieldException e) {
        // in a superclass
      }
    }
    // Reached only when no class in the chain declares the name.
    throw new NoSuchFieldException(name);
  }

  private static Object field(Object o, String name) throws Exception {
    return find(o, name).get(o);
  }

  private static void set(Object o, String name, Object value) throws Exception {
    // The value must suit the field's type; an int field takes a boxed Integer, which reflection
    // unboxes.
    find(o, name).set(o, value);
  }
}
