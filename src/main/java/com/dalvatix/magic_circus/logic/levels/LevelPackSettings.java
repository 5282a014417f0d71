/*
 * Maps a level pack id to its data: level strings from LevelPackDefault, display name, level
 * count, and textures for backgrounds and blocks. Only PACK_CLASSIC has cases. GetLevel throws an
 * Error for an unknown pack, while the other lookups return null, 0 or false instead.
 */
package com.dalvatix.magic_circus.logic.levels;

import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.levels.packs.LevelPackDefault;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureGridObjects;
import com.dalvatix.magic_circus.resources.textures.Textures;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LevelPackSettings
{
	public static String GetLevel(int pack, int id)
	{
		String level = null;
		
		switch(pack)
		{
		case LevelPack.PACK_CLASSIC:
			level = LevelPackDefault.GetLevel(id);
			break;
		default: throw new Error("GetLevel error Pack");
		}
		
		return level;
	}
	
	/**
	 * Returns the same background whatever the pack, since it takes no pack argument.
	 */
	public static Texture GetCurrentLevelPackBackground()
	{
		return Textures.TexBackground;
	}
	
	/**
	 * Reads the global GameSettings.LevelPackId rather than a parameter, so the answer follows
	 * whichever pack is set there.
	 */
	public static boolean CheckSnowAvailable()
	{
		boolean res = false;
		
		switch(GameSettings.LevelPackId)
		{
		case LevelPack.PACK_CLASSIC:
			res = true;
			break;
		}
		
		return res;
	}
	
	public static String GetAdventurePackName(int packId)
	{
		String res = null;
		
		switch(packId)
		{
		case LevelPack.PACK_CLASSIC:
			res = Vocab.TextLevelPackClassic[Vocab.Lang];
			break;
		}
		
		return res;
	}
	
	public static TextureRegion GetAdventurePackTexture(int packId)
	{
		return null;
	}
	
	public static int GetLevelsNum(int levelPack)
	{
		int res = 0;
		
		switch(levelPack)
		{
		case LevelPack.PACK_CLASSIC:
			res = LevelPackDefault.NUM_OF_LEVELS;
			break;
		}
		
		return res;
	}
	
	/**
	 * Maps block types 0, 1 and 2 to weak, medium and hard; any other value returns null.
	 */
	public static TextureRegion GetBlockTexture(int blockType)
	{
		TextureRegion res = null;
		
		switch(blockType)
		{
		case 0:
			res = TextureGridObjects.TexBlockWeak;
			break;
		case 1:
			res = TextureGridObjects.TexBlockMedium;
			break;
		case 2:
			res = TextureGridObjects.TexBlockHard;
			break;
		}
		
		return res;
	}
}
