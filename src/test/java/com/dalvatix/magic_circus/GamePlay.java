package com.dalvatix.magic_circus;

import static com.dalvatix.magic_circus.Taps.get;

import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.grid.Gem;
import com.dalvatix.magic_circus.scenes.game.SceneGame;
import host.Device;
import java.lang.reflect.Method;

/** A player in a level: taps gems and buttons where they are drawn, reads SceneGame's own fields. */
final class GamePlay {
  /** A board with no line and a few moves, all around cells (3..6, 2..5); elsewhere gem (i, j) is of type (i + 2j) % 5. */
  static final String[] SPARE = {"0123401", "2340123", "4012340", "1234412", "3401244", "0123401", "2340123", "4012340"};

  final Device d;

  GamePlay(Device d) {
    this.d = d;
  }

  /** Calls SceneGame's (or any object's) own method by name. */
  static Object call(Object o, String name, Object... args) {
    try {
      for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
        for (Method m : c.getDeclaredMethods())
          if (m.getName().equals(name) && m.getParameterCount() == args.length) {
            m.setAccessible(true);
            return m.invoke(o, args);
          }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    throw new IllegalArgumentException(name);
  }

  /** Level id started as level select starts it, once its earlier levels and the tutorials are done: the description open. */
  static GamePlay level(int id) {
    Device d = Device.start(); // the switch to the level closes the daily reward
    for (int i = 0; i < id; i++) PlayerData.Get().SetLevelRatingWithoutSave(0, i, 1);
    for (int t : new int[] {0, 1, 2, 6}) PlayerData.Get().SetTutorialCompleted(t);
    GameSettings.LaunchStory(0, id);
    Taps.until(d, () -> Device.scene() == 2, 2);
    return new GamePlay(d);
  }

  static SceneGame game() {
    return (SceneGame) Taps.scene();
  }

  static Gem gem(int i, int j) {
    return ((Gem[][]) get(game(), "_Gems"))[i][j];
  }

  static Object barrier(int i, int j) {
    return ((Object[][]) get(game(), "_Barriers"))[i][j];
  }

  /** Gem types, 8 rows of 7 (a digit per cell; any other character, or no gem, leaves the cell as it is). */
  static void board(String... rows) {
    for (int j = 0; j < 8; j++)
      for (int i = 0; i < 7; i++)
        if (Character.isDigit(rows[j].charAt(i)) && gem(i, j) != null) gem(i, j).SetType(rows[j].charAt(i) - '0');
  }

  static int score() {
    return (Integer) get(game(), "_Score");
  }

  void tap(Object o) {
    DisplayObject b = (DisplayObject) o;
    d.tap(b.GetX() + b.GetW() / 2, b.GetY() + b.GetH() / 2);
  }

  /** OK on the window on top (the level's description), once it has faded in. */
  void ok() {
    Object w = Taps.window();
    Taps.until(d, () -> (Integer) get(w, "_State") == 1, 1);
    tap(get(w, "_ButtonOk"));
    Taps.until(d, () -> Taps.window() == null, 1);
  }

  /** Taps one gem, then the other, and waits until the board has settled (see settle). */
  void swap(int i1, int j1, int i2, int j2, String[]... after) {
    tap(gem(i1, j1));
    tap(gem(i2, j2));
    settle(after);
  }

  /**
   * Draws frames until the board has settled. After each step that scores, while the new gems still fall, the board
   * takes the next of the given types (SPARE when none is given), so that no random refill makes a line.
   */
  void settle(String[]... after) {
    for (int n = 0, s = score(), k = 0; n < 600; n++) {
      d.gl.frame();
      if (score() != s) {
        s = score();
        board(after.length == 0 ? SPARE : after[Math.min(k++, after.length - 1)]);
      }
      if (n > 2 && !(Boolean) get(game(), "_IsGemsMoved") && (Boolean) call(game(), "IsGemsAtDestination")) return;
    }
  }
}
