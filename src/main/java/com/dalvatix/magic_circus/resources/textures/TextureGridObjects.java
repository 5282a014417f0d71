/*
 * Cuts seven 200-by-200 regions out of the Textures.TexGems sheet and keeps them in static fields.
 * Initialize must run after Textures.LoadTextures, because each region reads the loaded sheet.
 */
package com.dalvatix.magic_circus.resources.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureGridObjects
{
    public static TextureRegion TexIceWeak;
    public static TextureRegion TexIceHard;
    public static TextureRegion TexChain;
    public static TextureRegion TexBlockWeak;
    public static TextureRegion TexBlockMedium;
    public static TextureRegion TexBlockHard;
    public static TextureRegion TexRelictFall;

    /**
     * Coordinates are pixels from the sheet's top-left corner, so TexIceHard at (200, 400) spans x
     * 200–399 and y 400–599. All regions share one size and sit on the rows starting at y 200 and
     * y 400.
     */
    public static void Initialize()
    {
        TexIceWeak = new TextureRegion(Textures.TexGems, 0, 400, 200, 200);
        TexIceHard = new TextureRegion(Textures.TexGems, 200, 400, 200, 200);

        TexChain = new TextureRegion(Textures.TexGems, 800, 200, 200, 200);

        TexBlockWeak = new TextureRegion(Textures.TexGems, 200, 200, 200, 200);
        TexBlockMedium = new TextureRegion(Textures.TexGems, 400, 200, 200, 200);
        TexBlockHard = new TextureRegion(Textures.TexGems, 600, 200, 200, 200);

        TexRelictFall = new TextureRegion(Textures.TexGems, 0, 200, 200, 200);
    }
}
