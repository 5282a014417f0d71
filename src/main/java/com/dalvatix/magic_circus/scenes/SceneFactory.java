package com.dalvatix.magic_circus.scenes;

import com.dalvatix.magic_circus.scenes.game.SceneGame;
import com.dalvatix.magic_circus.scenes.game.SceneGameTutorialBarrierIce;
import com.dalvatix.magic_circus.scenes.game.SceneGameTutorialBasic;
import com.dalvatix.magic_circus.scenes.game.SceneGameTutorialBonus;
import com.dalvatix.magic_circus.scenes.game.SceneGameTutorialButtonBarrier;
import com.dalvatix.magic_circus.scenes.game.SceneGameTutorialCombo;

public class SceneFactory
{
	/**
	 * Maps a scene type id to a new scene instance. SceneManager starts on 1, the menu.
	 */
	public static Scene GetScene(int sceneType)
	{
		Scene scene = null;
		switch (sceneType){
			case 1: 	scene = new SceneMenu(); break;
			case 2:		scene = new SceneGame(); break;
			case 3:		scene = new SceneLevelSelect(); break;
			case 4:		scene = new SceneGameTutorialBasic(); break;
			case 5:		scene = new SceneGameTutorialCombo(); break;
			case 6:		scene = new SceneGameTutorialBonus(); break;
			case 7:		scene = new SceneGameTutorialBarrierIce(); break;
			case 8:		scene = new SceneGameTutorialButtonBarrier(); break;
			case 9:		scene = new SceneAdventureSelect(); break;
			// Any other id throws, including 0, which SceneManager uses to mean no pending change.
			default: throw new Error("Неправильный тип сцены");
		}
		
		return scene;
	}
	

}
