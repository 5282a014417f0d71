/*
 * Robolectric tests of match-three play through `GamePlay`. Each test starts a level, sets gem
 * types from row strings and swaps gems by tapping where they are drawn. After the board has
 * settled it checks `SceneGame`'s private state: gems, barriers, score and conditions. Row strings
 * run from the top row 0 to row 7, with one character per column 0 to 6. The tests cover
 * tutorials, scoring and cascades, undone swaps, hints, reshuffles, special gems, ice, chains and
 * blocks, caves and relics, and the bonus items.
 */
package com.dalvatix.magic_circus;

import static com.dalvatix.magic_circus.GamePlay.*;
import static com.dalvatix.magic_circus.Taps.get;
import static org.junit.Assert.*;

import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.levels.Condition;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.grid.Gem;
import com.dalvatix.magic_circus.objects.grid.barriers.BarrierBlock;
import com.dalvatix.magic_circus.objects.grid.barriers.BarrierRelictFall;
import com.dalvatix.magic_circus.objects.grid.barriers.Chain;
import com.dalvatix.magic_circus.resources.Vocab;
import host.Device;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
  /** A board with no move at all: gem (i, j) is of type (i + 2j) % 5. */
  static final String[] NO_MOVE = {"0123401", "2340123", "4012340", "1234012", "3401234", "0123401", "2340123", "4012340"};

  private Device d;

  @After
  public void stop() {
    d.stop();
  }

  private GamePlay level(int id) {
    // Stores the device started by `GamePlay.level`, so `stop` closes it even when a test fails.
    GamePlay g = GamePlay.level(id);
    d = g.d;
    return g;
  }

  /** The gems now on the board. */
  private static List<Gem> gems() {
    List<Gem> all = new ArrayList<>();
    // `_Gems` is indexed by column, then row. Empty cells come through as null, which is why tests
    // check `contains(null)` after a refill.
    for (Gem[] col : (Gem[][]) get(game(), "_Gems")) all.addAll(Arrays.asList(col));
    return all;
  }

  private static List<Gem> rows(int from, int to) {
    List<Gem> l = new ArrayList<>();
    // Rows `from` to `to` inclusive, left to right, skipping empty cells. A full row therefore
    // lists column i at index i.
    for (int j = from; j <= to; j++) for (int i = 0; i < 7; i++) if (gem(i, j) != null) l.add(gem(i, j));
    return l;
  }

  private static Condition condition(int type) {
    // Reads a level goal by type; type 4 is the turns left, 15 when level 0 starts.
    return (Condition) call(game(), "GetConditionOfType", type);
  }

  @Test
  public void firstFourLevelsOpenTheirTutorialOnceAndLevelsOpenWithTheirDescription() {
    d = Taps.start();
    Taps.tap(d, Taps.scene(), "_ButtonPlay");
    Taps.tap(d, ((List<?>) get(Taps.scene(), "_CurrentLevels")).get(0));
    // Level 0 opens in scene 4 and levels 1 to 3 in scenes 5 to 7. The description is the top
    // window and the tutorial's first page is the second.
    assertEquals(4, Device.scene());
    assertEquals("Collect 10000 score!\nYou have 15 turns!\n", Taps.text(Taps.window()));
    assertEquals(Vocab.TextTutorialBasic[0], Taps.text(Device.windows().get(1)));
    Taps.closeWindows(d);
    GamePlay g = new GamePlay(d);
    g.tap(get(game(), "_GemA"));
    g.tap(get(game(), "_GemB"));
    g.settle();
    assertTrue(score() > 0);

    String[][] tutorials = {Vocab.TextTutorialCombo, Vocab.TextTutorialBonusColor, Vocab.TextTutorialBarrierIce};
    for (int id = 1; id <= 3; id++) {
      GameSettings.LaunchStory(0, id);
      d.seconds(1);
      assertEquals(4 + id, Device.scene());
      assertEquals(tutorials[id - 1][0], Taps.text(Device.windows().get(1)));
    }
    // After each tutorial has been shown, levels 0 to 3 open in the plain game scene 2.
    for (int id = 0; id <= 3; id++) {
      GameSettings.LevelId = id;
      assertEquals(2, GameSettings.GetGameSceneType()); // once
    }
  }

  @Test
  public void aSwapMakingALineClearsItScoresMoreInACascadeAndRefills() {
    GamePlay g = level(0);
    board("0123401", "2340123", "4012340", "1234012", "3401234", "0123401", "3112123", "0010340");
    g.ok();
    List<Gem> line = Arrays.asList(gem(0, 7), gem(1, 7), gem(3, 7));
    // the gems of columns 0 to 2 fall by one: row 7 then holds a line of type 1 (cols 1 to 3), and nothing else
    g.swap(2, 7, 3, 7, new String[] {"0123401", "2340123", "4012340", "1234012", "3401234", "0123401", "2340123", "3111340"}, SPARE);
    // 2700 in all: 900 for the swap's line and 1800 for the cascade's.
    assertEquals(900 + 2 * 900, score()); // 3 gems: 3 * 3 * 100, then the same doubled by the combo
    assertTrue(Collections.disjoint(line, gems()));
    assertFalse(gems().contains(null));
    // The swap and its cascade together cost one turn, 15 to 14.
    assertEquals(14, (int) condition(4).Value); // one turn for the swap and its cascade
  }

  @Test
  public void aSwapMakingNoLineIsUndoneAndAHintShowsWhenIdle() {
    GamePlay g = level(0);
    // `SPARE` has moves only around cells (3..6, 2..5), so the swap at the top-left makes no line.
    board(SPARE);
    g.ok();
    Gem a = gem(0, 0), b = gem(1, 0);
    g.swap(0, 0, 1, 0);
    // The swap was undone: the same gem objects are back in their cells and no turn was used.
    assertSame(a, gem(0, 0));
    assertSame(b, gem(1, 0));
    assertEquals(0, score());
    assertEquals(15, (int) condition(4).Value);
    assertNull(get(game(), "_GemHint"));

    // The hint appears after 200 idle frames; the wait allows up to 4 s.
    Taps.until(d, () -> get(game(), "_GemHint") != null, 4); // 200 frames
    Gem hint = (Gem) get(game(), "_GemHint");
    assertTrue(hint.IsActive());
    // Rows 2 to 4 are where `SPARE`'s possible moves lie.
    assertTrue(rows(2, 4).contains(hint));
  }

  @Test
  public void aBoardWithNoMoveIsReshuffled() {
    GamePlay g = level(0);
    board(NO_MOVE);
    List<Gem> old = gems();
    g.ok();
    // Reshuffling builds new gem objects, so none of the old ones remain, and it repeats until a
    // move exists.
    Taps.until(d, () -> (Boolean) call(game(), "CanMakeTurnWithMatches"), 5); // reshuffled until a move exists
    assertTrue((Boolean) call(game(), "CanMakeTurnWithMatches"));
    assertTrue(Collections.disjoint(old, gems()));
    assertFalse(gems().contains(null));
  }

  @Test
  public void fourAndFiveInALineAndBentGroupsMakeSpecialGems() {
    GamePlay g = level(0);
    board("0123401", "2340123", "4012340", "1234412", "3401244", "3123401", "2340123", "3012340");
    g.ok();
    Gem four = gem(1, 6);
    // Moving gem (1, 6) into column 0 makes four in a line, and the moved gem stays on the board
    // as the special one.
    g.swap(1, 6, 0, 6);
    assertTrue(gems().contains(four));
    assertTrue(four.GetBonusType() == 1 || four.GetBonusType() == 2); // a lightning

    board("0443401", "2344123", "4012340", "1234011", "3401231", "0123412", "2340121", "4012341");
    // Swapping (5, 5) to the right completes five of one type, and that gem becomes the colour
    // bomb.
    Gem five = gem(5, 5);
    g.swap(5, 5, 6, 5);
    assertTrue(gems().contains(five));
    assertEquals(4, five.GetBonusType()); // colour bomb

    board("0123401", "2340121", "4012310", "1234012", "3401234", "0133401", "2330123", "4313340");
    // Swapping (1, 7) forms a bent group, and the moved gem stays as a splash.
    Gem bent = gem(1, 7);
    g.swap(1, 7, 2, 7);
    assertTrue(gems().contains(bent));
    assertEquals(3, bent.GetBonusType()); // splash
  }

  @Test
  public void specialGemsFireAlsoInPairs() {
    GamePlay g = level(8);
    board(".12340.", "2344123", "4012440", "1234012", "4401234", "0143401", "23.0.23", "40.2.40");
    g.ok();
    // Gem (3, 1) becomes a lightning, and the swap below puts a type 4 at (4, 1) so the line
    // through it runs from (2, 1) to (4, 1).
    gem(3, 1).SetBonusType(1);
    List<Gem> row = rows(1, 1);
    // The gem at (4, 1) is swapped away, so the one moving in takes its place in the expected row.
    row.set(4, gem(4, 2)); // the gem that the swap brings into the line
    g.swap(4, 2, 4, 1);
    assertTrue(Collections.disjoint(row, gems())); // a lightning in a line of three clears its row

    board(".12340.", "2340123", "4012340", "1234012", "4401234", "0143401", "23.0.23", "40.2.40");
    gem(3, 1).SetBonusType(1);
    // Two specials side by side: swapping them fires both together.
    gem(4, 1).SetBonusType(3);
    List<Gem> top = rows(0, 2), rest = rows(3, 7);
    g.swap(3, 1, 4, 1);
    assertTrue(Collections.disjoint(top, gems())); // lightning with splash: three rows
    assertTrue(gems().containsAll(rest));
  }

  @Test
  public void iceHardIceAndChainsGiveWayToMatches() {
    GamePlay g = level(7);
    board("0123401", "2340121", "4322310", "1233012", "3401234", ".12340.", "234.123", "40...40");
    g.ok();
    Gem chained = gem(3, 3);
    // The swap is refused because (3, 3) is chained.
    g.swap(3, 4, 3, 3); // a chained gem does not move
    assertSame(chained, gem(3, 3));
    g.tap(gem(3, 4));

    // Row 2 gets a line over ice and hard ice, and row 3 a line over chains.
    g.swap(1, 2, 1, 3); // lines on row 2 (ice, hard ice) and row 3 (chains)
    Taps.until(d, () -> barrier(2, 3) == null, 1); // the chain fades
    assertNull(barrier(2, 2));
    // Hard ice loses one layer and is left as plain ice.
    assertEquals(0, get(barrier(3, 2), "_IceType"));
    assertNull(barrier(2, 3));
    assertNull(barrier(3, 3));
    // The chain at (4, 3), outside the line, still blocks moves.
    assertFalse(((Chain) barrier(4, 3)).AllowMove());

    board("0123401", "0340123", "4012240", "1234012", "3401234", ".12340.", "234.123", "40...40");
    // A second line over row 2 clears the ice that is left, while the chain at (4, 3) stays.
    g.swap(5, 1, 5, 2);
    assertNull(barrier(3, 2));
    assertNull(barrier(4, 2));
    assertTrue(barrier(4, 3) instanceof Chain);
  }

  @Test
  public void blocksCrackFromMatchesBesideThem() {
    GamePlay g = level(34);
    // Blocks at (1, 3), (3, 3), (3, 5) and (5, 3); the swap at row 5 makes a line of type 3 beside
    // the middle ones.
    board("0123401", "2340123", "4012340", "1.3.0.2", "3.312.4", "032.401", "234.122", "4012240");
    g.ok();
    g.swap(1, 5, 2, 5);
    Taps.until(d, () -> barrier(3, 3) == null, 1); // the weak block fades
    assertNull(barrier(3, 3)); // weak: gone
    // A hard block next to the line drops to medium; one match takes one layer.
    assertEquals(BarrierBlock.TYPE_MEDIUM, get(barrier(1, 3), "_Type")); // hard: one layer less
    assertEquals(BarrierBlock.TYPE_MEDIUM, get(barrier(3, 5), "_Type"));
    assertEquals(BarrierBlock.TYPE_HARD, get(barrier(5, 3), "_Type")); // not beside the line
  }

  @Test
  public void gemsFallThroughCavesAndARelicFallsToTheBottomAndGoes() {
    GamePlay g = level(9);
    // Cells marked '.' in columns 0 and 6 hold no gem.
    board(".12340.", "2340103", ".01.04.", ".23401.", ".40123.", "0023401", ".34012.", ".01234.");
    g.ok();
    Gem above = gem(0, 1);
    g.swap(2, 4, 2, 5);
    // The gem from (0, 1) passed the empty cells (0, 2) to (0, 4) and landed at (0, 5), while (0,
    // 1) was refilled from above.
    assertSame(above, gem(0, 5));
    assertNull(gem(0, 3));
    assertNotNull(gem(0, 1));

    board(".12340.", "2340103", ".01.04.", ".23401.", ".40123.", "0123401", ".14012.", ".01134.");
    // A lightning at (3, 7) in the bottom row is set off by the swap.
    gem(3, 7).SetBonusType(2);
    g.swap(1, 6, 1, 7);
    Taps.until(d, () -> barrier(3, 7) == null, 2); // the relic fades at the bottom
    for (Object[] col : (Object[][]) get(game(), "_Barriers"))
      for (Object b : col) assertFalse(b instanceof BarrierRelictFall);
    // Goal type 3 is met once the relic has left the board.
    assertTrue(condition(3).IsCompleted());
  }

  @Test
  public void eachBonusItemWorksCostsOneAndPressedAgainGivesItBack() {
    GamePlay g = level(17);
    // Two of each of the four items, so one use leaves one.
    for (int i = 0; i < 4; i++) PlayerData.Get().SetItemNum(i, 2);
    board(SPARE);
    g.ok();
    List<?> buttons = (List<?>) get(game(), "_ButtonsBonus");
    for (int i = 0; i < 4; i++) {
      g.tap(buttons.get(i));
      assertEquals(1, PlayerData.Get().GetItemNum(i));
      // A second press before using the item cancels it and refunds it.
      g.tap(buttons.get(i)); // pressed again: given back
      assertEquals(2, PlayerData.Get().GetItemNum(i));
      g.tap(buttons.get(i));
      // Reset after each item, since the previous item's effect and refill changed the board.
      board(SPARE);
      List<Gem> hit = new ArrayList<>();
      Gem a = gem(0, 2), b = gem(6, 2);
      switch (i) {
        case 0: // crash: the tapped gem
          hit.add(gem(6, 7));
          g.tap(gem(6, 7));
          break;
        case 1: // any two gems swap
          g.swap(0, 2, 6, 2);
          assertSame(b, gem(0, 2));
          assertSame(a, gem(6, 2));
          break;
        case 2: // cross: the row and the column
          hit.addAll(rows(7, 7));
          for (int j = 0; j < 8; j++) hit.add(gem(3, j));
          g.tap(gem(3, 7));
          break;
        case 3: // colour: every gem of the tapped one's colour
          for (Gem x : gems()) if (x != null && x.GetGemType() == gem(0, 0).GetGemType()) hit.add(x);
          g.tap(gem(0, 0));
          break;
      }
      g.settle();
      assertTrue(Collections.disjoint(hit, gems()));
      // Used once, the item costs one, and no bonus stays active afterwards.
      assertEquals(1, PlayerData.Get().GetItemNum(i));
      assertEquals(-1, get(game(), "_ActivatedBonusType"));
    }
  }
}
