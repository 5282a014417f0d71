/*
 * Maps a SceneType integer to a newly constructed scene. SceneManager calls it each time it
 * actually swaps scenes, so every switch builds a fresh screen instead of reusing an old one.
 */
package com.dalvatix.magic_circus.scenes;

import com.dalvatix.magic_circus.scenes.game.SceneGame;
import com.dalvatix.magic_circus.scenes.game.SceneGameTutorialBarrierIce;
import com.dalvatix.magic_circus.scenes.game.SceneGameTutorialBasic;
import com.dalvatix.magic_circus.scenes.game.SceneGameTutorialBonus;
import com.dalvatix.magic_circus.scenes.game.SceneGameTutorialButtonBarrier;
import com.dalvatix.magic_circus.scenes.game.SceneGameTutorialCombo;

public class SceneFactory
{
	public static Scene GetScene(int sceneType)
	{
		Scene scene = null;
		switch (sceneType){
			case SceneType.SCENE_MENU: 	scene = new SceneMenu(); break;
			case SceneType.SCENE_GAME:		scene = new SceneGame(); break;
			case SceneType.SCENE_LEVEL_SELECT:		scene = new SceneLevelSelect(); break;
			case SceneType.SCENE_GAME_TUTORIAL_BASIC:		scene = new SceneGameTutorialBasic(); break;
			case SceneType.SCENE_GAME_TUTORIAL_COMBO:		scene = new SceneGameTutorialCombo(); break;
			case SceneType.SCENE_GAME_TUTORIAL_BONUS:		scene = new SceneGameTutorialBonus(); break;
			case SceneType.SCENE_GAME_TUTORIAL_BARRIER_ICE:		scene = new SceneGameTutorialBarrierIce(); break;
			case SceneType.SCENE_GAME_TUTORIAL_BUTTON_BARRIER:		scene = new SceneGameTutorialButtonBarrier(); break;
			case SceneType.SCENE_ADVENTURE_SELECT:		scene = new SceneAdventureSelect(); break;
			// Any type without a case throws Error rather than an Exception, so catch blocks for
			// Exception do not intercept it and no scene is returned.
			default: throw new Error("Неправильный тип сцены");
		}
		
		return scene;
	}
	

}
