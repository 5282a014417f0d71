/*
 * Checks level data and match rules without tapping the screen. It covers the pack's level strings
 * and the builder's grid strings, and how a game scene turns a level string into conditions,
 * barriers and gem-free cells. It also calls the scene's private match, bonus, score, rating and
 * reward methods by reflection through the Taps helpers. A level string is colon-separated tag and
 * value pairs, and tag 3 carries a 56-cell grid of 7 columns by 8 rows.
 */
package com.dalvatix.magic_circus;

import static com.dalvatix.magic_circus.GamePlay.*;
import static com.dalvatix.magic_circus.Taps.get;
import static com.dalvatix.magic_circus.Taps.set;
import static org.junit.Assert.*;

import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.levels.Condition;
import com.dalvatix.magic_circus.logic.levels.LevelBuilder;
import com.dalvatix.magic_circus.logic.levels.LevelPackSettings;
import com.dalvatix.magic_circus.logic.levels.packs.LevelPackDefault;
import com.dalvatix.magic_circus.objects.grid.Gem;
import com.dalvatix.magic_circus.objects.grid.barriers.Barrier;
import com.dalvatix.magic_circus.scenes.game.SceneGame;
import host.Device;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
  /**
   * Stays null in the string test, which starts no device; hence the null check in stop.
   */
  private Device d;

  @After
  public void stop() {
    if (d != null) d.stop();
  }

  @Test
  public void levelStringsOfThePackAndTheBuilder() {
    // Every level string splits into pairs whose tags are 0, 3 or 4. A 3 is followed by exactly 56
    // cells of digits, v or w, and the other tags by a number.
    for (int id = 0; id < LevelPackDefault.NUM_OF_LEVELS; id++) {
      String[] tags = LevelPackDefault.GetLevel(id).split(":");
      assertEquals(0, tags.length % 2);
      for (int t = 0; t < tags.length; t += 2) {
        assertTrue(tags[t].matches("[034]"));
        assertTrue(tags[t + 1].matches(tags[t].equals("3") ? "[0-9vw]{56}" : "[0-9]+"));
      }
    }
    // An id beyond the pack returns a fixed default string.
    assertEquals("0:50000:4:20", LevelPackDefault.GetLevel(LevelPackDefault.NUM_OF_LEVELS + 1));
    // Pack 1 has no levels here; asking for one throws an Error or a subclass of it.
    assertThrows(Error.class, () -> LevelPackSettings.GetLevel(1, 0));

    // Each builder string is tag 3 plus 56 cells. For example, the rhombus with 2 gives rows
    // 6600066 and 6000006 at the top, the same two mirrored at the bottom, and four empty rows
    // between.
    assertEquals("3:" + "6600066" + "6000006" + "0000000".repeat(4) + "6000006" + "6600066", LevelBuilder.GetLevel(LevelBuilder.TYPE_RHOMBUS, 2));
    assertEquals("3:" + "6600066".repeat(8), LevelBuilder.GetLevel(LevelBuilder.TYPE_VERTICAL, 2));
    assertEquals("3:" + "6666666".repeat(8), LevelBuilder.GetLevel(LevelBuilder.TYPE_HORIZONTAL, 4));
    // An unknown type, 3, gives null.
    assertNull(LevelBuilder.GetLevel(3, 0));
  }

  /** Each level of the pack opens: its tags become conditions, its cell codes barriers, caves and blocks hold no gem. */
  @Test
  public void everyLevelOpensWithItsConditionsAndBarriers() {
    d = Device.start();
    for (int id = 0; id < LevelPackDefault.NUM_OF_LEVELS; id++) {
      // The scene takes its level from GameSettings.LevelId when it is built, so the id is set
      // first.
      GameSettings.LevelId = id;
      SceneGame s = new SceneGame();
      List<String> tags = Arrays.asList(LevelPackDefault.GetLevel(id).split(":"));
      // A level without tag 3 is checked against an all-0 grid of 56 cells.
      String grid = tags.contains("3") ? tags.get(tags.indexOf("3") + 1) : "0".repeat(56);
      List<Integer> conditions = new ArrayList<>();
      for (Condition c : (List<Condition>) get(s, "_Conditions")) {
        conditions.add(c.Type);
        // Every condition other than type 3 carries its own tag's value from the string.
        if (c.Type != 3) assertEquals(tags.get(tags.indexOf("" + c.Type) + 1), "" + (int) c.Value);
      }
      // A type-3 condition exists exactly when the grid holds a cell of 1–5, 7–9 or v; the Integer
      // cast selects remove(Object), which reports whether it was there.
      assertEquals(grid.matches(".*[1-57-9v].*"), conditions.remove((Integer) 3));
      // Each remaining condition maps to one non-grid tag pair.
      assertEquals(tags.size() / 2 - (tags.contains("3") ? 1 : 0), conditions.size());
      for (int j = 0; j < 8; j++)
        for (int i = 0; i < 7; i++) {
          // Cell i of row j sits at i + j * 7 in the string, while the scene's arrays are indexed
          // [column][row].
          char c = grid.charAt(i + j * 7);
          Barrier b = ((Barrier[][]) get(s, "_Barriers"))[i][j];
          // Codes 1–9 and v carry a barrier while 0 and w carry none; 6–9 and v leave the cell
          // without a gem; only 6 is a cave.
          assertEquals(id + ":" + c, "123456789v".indexOf(c) >= 0, b != null);
          assertEquals("6789v".indexOf(c) >= 0, ((Gem[][]) get(s, "_Gems"))[i][j] == null);
          if (b != null) assertEquals(c == '6', b.IsCave());
        }
    }
  }

  @Test
  public void matchesAndTheSpecialGemAGroupMakes() {
    d = level(0).d;
    SceneGame s = game();
    board(SPARE);
    assertTrue((Boolean) call(s, "CheckCombinationsIfMove", 5, 2, 0, 1));
    assertFalse((Boolean) call(s, "CheckCombinationsIfMove", 6, 0, 1, 0)); // off the board
    // Row 7 ends in four 3s at columns 3–6, and column 6 holds 3s at rows 5–7.
    board("0123401", "2340123", "4012340", "1234012", "3401234", "0123403", "2340123", "4013333");
    ArrayList<Gem> row = (ArrayList<Gem>) call(s, "GetHorizontalMatches");
    assertEquals(7, row.size()); // runs overlap: 4 + 3
    // Duplicates are dropped in place, leaving each gem once in column order.
    call(s, "RemoveDuplicateGems", row);
    assertEquals(Arrays.asList(gem(3, 7), gem(4, 7), gem(5, 7), gem(6, 7)), row);
    assertEquals(Arrays.asList(gem(6, 5), gem(6, 6), gem(6, 7)), call(s, "GetVerticalMatches"));

    // Without an active item only orthogonal neighbours may swap, never diagonal ones.
    assertTrue((Boolean) call(s, "CheckDistanceBetweenGems", gem(0, 0), gem(0, 1)));
    assertFalse((Boolean) call(s, "CheckDistanceBetweenGems", gem(0, 0), gem(1, 1)));
    set(s, "_ActivatedBonusType", 1); // the swap item: any two gems
    assertTrue((Boolean) call(s, "CheckDistanceBetweenGems", gem(0, 0), gem(6, 7)));

    // The four-gem row makes bonus 1 or 2; the test does not fix which.
    call(s, "SetGemAsBonus", gem(4, 7), row);
    assertTrue(gem(4, 7).GetBonusType() == 1 || gem(4, 7).GetBonusType() == 2);
    call(s, "SetGemAsBonus", gem(4, 7), new ArrayList<>(Arrays.asList(gem(0, 0), gem(1, 0), gem(2, 0), gem(3, 0), gem(4, 0))));
    assertNotEquals(4, gem(4, 7).GetBonusType()); // a bonus stays what it is
    // Five in a line make bonus 4, and the L of four below makes 3.
    call(s, "SetGemAsBonus", gem(0, 0), new ArrayList<>(Arrays.asList(gem(0, 0), gem(1, 0), gem(2, 0), gem(3, 0), gem(4, 0))));
    assertEquals(4, gem(0, 0).GetBonusType());
    call(s, "SetGemAsBonus", gem(0, 2), new ArrayList<>(Arrays.asList(gem(0, 1), gem(0, 2), gem(0, 3), gem(1, 3))));
    assertEquals(3, gem(0, 2).GetBonusType());

    set(s, "_ComboNum", 2);
    assertEquals(3200, call(s, "CalculateScore", row)); // 4 * 4 * 100 * 2
    row.get(0).SetCollectedByBonus();
    row.get(1).SetCollectedByBonus();
    // Bonus-collected gems form their own group worth 60 each: 2 * (2 * 2 * 100 + 2 * 2 * 60) = 2
    // * 640 = 1280.
    assertEquals(2 * (2 * 2 * 100 + 2 * 2 * 60), call(s, "CalculateScore", row));
  }

  @Test
  public void ratingByTheTurnsLeftAndTheReward() {
    d = level(0).d; // 10000 points, 15 turns
    SceneGame s = game();
    Condition turns = (Condition) call(s, "GetConditionOfType", 4);
    // Turns made, turns left and expected stars; the three cases give three, two and one star.
    int[][] madeLeftStars = {{2, 13, 3}, {9, 6, 2}, {12, 3, 1}};
    for (int[] c : madeLeftStars) {
      set(s, "_TurnsMade", c[0]);
      turns.Value = c[1];
      assertEquals(c[2], call(s, "CalculateLevelRating"));
    }

    // Level id, stars and expected coins: level 7 with 2 stars gives 27, level 30 with 3 gives 50,
    // and level 0 with none gives 5.
    int[][] levelStarsCoins = {{7, 2, 27}, {30, 3, 50}, {0, 0, 5}};
    for (int[] c : levelStarsCoins) {
      GameSettings.LevelId = c[0];
      assertEquals(c[2], call(s, "CalculateReward", c[1]));
    }
  }
}
