package com.dalvatix.magic_circus.logic.game_logic;

import com.dalvatix.magic_circus.resources.textures.Textures;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GemSettings
{
    //pixel size of gem texture
    public static final int GEM_TEXTURE_SIZE = 200;

    //number of matching figures
    public static final int NUM_OF_GEMS = 5;

    //IDs of possible gem sets
    public static final int GEM_SET_DEFAULT = 0;
    public static final int GEM_SET_OWLS = 1;
    public static final int GEM_SET_CATS = 2;

    //total number of gem sets
    public static final int NUM_OF_GEM_SETS = 3;

    //gem set currently selected for game-play
    public static int SelectedGemSet = GEM_SET_DEFAULT;

    public static TextureRegion GetGemTexture(int gemSetId, int id)
    {
        //gem set is not used yet, all sets share the same regions
        return new TextureRegion(Textures.TexGems, id * GEM_TEXTURE_SIZE, 0, GEM_TEXTURE_SIZE, GEM_TEXTURE_SIZE);
    }

    public static TextureRegion GetGemTexture(int id)
    {
        return GetGemTexture(SelectedGemSet, id);
    }

    public static int GetGemSetCost(int id)
    {
        return 0;
    }
}
