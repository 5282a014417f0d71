/*
 * Holds the parameters of the game about to start in static fields and picks which scene runs it.
 * LaunchStory records the pack and level, then asks GetGameSceneType for the scene. For the first
 * four classic levels, GetGameSceneType may route to a one-time tutorial and records that tutorial
 * as done.
 */
package com.dalvatix.magic_circus.logic.game_logic;

import com.dalvatix.magic_circus.logic.Tutorials;
import com.dalvatix.magic_circus.logic.levels.LevelPack;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.scenes.SceneManager;
import com.dalvatix.magic_circus.scenes.SceneType;

//contains all data needed for generating new game
public class GameSettings
{
    public static final int GAME_TYPE_STORY = 0;
    /**
     * The board is 7 columns by 8 rows, 56 cells.
     */
    public static final int GRID_WIDTH = 7;
    public static final int GRID_HEIGHT = 8;

    public static int GameType = GAME_TYPE_STORY;
    public static int LevelPackId = 0;
    public static int LevelId = 0;

    public static float GemOffsetX = 0;
    public static float GemOffsetY = 0;
    public static float GemSize = 0;

    public static boolean CanShareLastResult = false;

    /**
     * The fields must be set before SetScene because GetGameSceneType reads LevelPackId and
     * LevelId.
     */
    public static void LaunchStory(int packId, int levelId)
    {
        GameType = GAME_TYPE_STORY;
        LevelId = levelId;
        LevelPackId = packId;

        SceneManager.Get().SetScene(GetGameSceneType());
    }

    //first levels of the first pack open a tutorial scene once
    public static int GetGameSceneType()
    {
        // Choosing a tutorial also marks it completed, so a second call returns a different
        // result. With the classic pack, level 1 and the combo tutorial unfinished, the first call
        // returns SCENE_GAME_TUTORIAL_COMBO and later calls return SCENE_GAME.
        if(LevelPackId == LevelPack.PACK_CLASSIC)
        {
            if(LevelId == 0 && !PlayerData.Get().IsTutorialCompleted(Tutorials.TUTORIAL_GAME_BASIC))
            {
                PlayerData.Get().SetTutorialCompleted(Tutorials.TUTORIAL_GAME_BASIC);
                return SceneType.SCENE_GAME_TUTORIAL_BASIC;
            }
            else if(LevelId == 1 && !PlayerData.Get().IsTutorialCompleted(Tutorials.TUTORIAL_GAME_COMBO))
            {
                PlayerData.Get().SetTutorialCompleted(Tutorials.TUTORIAL_GAME_COMBO);
                return SceneType.SCENE_GAME_TUTORIAL_COMBO;
            }
            else if(LevelId == 2 && !PlayerData.Get().IsTutorialCompleted(Tutorials.TUTORIAL_GAME_BONUS))
            {
                PlayerData.Get().SetTutorialCompleted(Tutorials.TUTORIAL_GAME_BONUS);
                return SceneType.SCENE_GAME_TUTORIAL_BONUS;
            }
            else if(LevelId == 3 && !PlayerData.Get().IsTutorialCompleted(Tutorials.TUTORIAL_BARRIER_ICE))
            {
                PlayerData.Get().SetTutorialCompleted(Tutorials.TUTORIAL_BARRIER_ICE);
                return SceneType.SCENE_GAME_TUTORIAL_BARRIER_ICE;
            }
        }

        return SceneType.SCENE_GAME;
    }
}
