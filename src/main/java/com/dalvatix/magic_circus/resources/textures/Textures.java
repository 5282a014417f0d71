/*
 * Loads fourteen images from the packaged graphics folder into static Texture fields with linear
 * filtering, then has TextureInterface and TextureGridObjects cut their regions from those sheets.
 * LoadTextures must run before InitializeTextureAtlases, because the region builders read these
 * fields.
 */
package com.dalvatix.magic_circus.resources.textures;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class Textures
{
    public static Texture TexBackground;
    public static Texture TexBackgroundMenu;
    public static Texture TexBackgroundGame;
    public static Texture TexBackgroundLevelSelect;
    public static Texture TexGems;
    public static Texture TexInterfaceA;
    public static Texture TexInterfaceB;
    public static Texture TexInterfaceC;
    public static Texture TexInterfaceD;
    public static Texture TexInterfaceE;
    public static Texture TexInterfaceF;
    public static Texture TexRabbit;
    public static Texture TexDisplacement;
    public static Texture TexIconFarm;

    public static void LoadTextures()
    {
        TexBackgroundMenu = LoadTexture("backgrounds/BackgroundMenu.png");
        TexBackground = LoadTexture("backgrounds/Background.jpg");
        TexBackgroundGame = LoadTexture("backgrounds/BackgroundGame.jpg");
        TexBackgroundLevelSelect = LoadTexture("backgrounds/BackgroundLevelSelect.jpg");

        TexGems = LoadTexture("Gems.png");

        TexInterfaceA = LoadTexture("InterfaceA.png");
        TexInterfaceB = LoadTexture("InterfaceB.png");
        TexInterfaceC = LoadTexture("InterfaceC.png");
        TexInterfaceD = LoadTexture("InterfaceD.png");
        TexInterfaceE = LoadTexture("InterfaceE.png");
        TexInterfaceF = LoadTexture("InterfaceF.png");

        TexRabbit = LoadTexture("Rabbit.png");
        TexDisplacement = LoadTexture("Displacement.jpg");
        TexIconFarm = LoadTexture("more_games/farm_adventure_match.png");
    }

    /**
     * The order of these two calls does not matter, since each reads only Textures fields and
     * never the other's regions.
     */
    public static void InitializeTextureAtlases()
    {
        TextureInterface.Initialize();
        TextureGridObjects.Initialize();
    }

    /**
     * Resolves fileName under graphics/ as an internal, read-only asset, so "Gems.png" opens
     * graphics/Gems.png. Creating the Texture uploads it to the GPU, so this needs a live GL
     * context.
     */
    private static Texture LoadTexture(String fileName)
    {
        Texture texture = new Texture(Gdx.files.internal("graphics/" + fileName));
        // Linear filtering for both minification and magnification blends neighbouring pixels when
        // a region is scaled, giving smooth rather than blocky edges.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        return texture;
    }
}
