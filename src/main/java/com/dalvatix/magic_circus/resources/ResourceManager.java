/*
 * Loads every resource group in one fixed order; atlases are initialized only after textures load,
 * and fonts need Globals.Width and Vocab.Lang already set.
 */
package com.dalvatix.magic_circus.resources;

import com.dalvatix.magic_circus.resources.textures.Textures;

public class ResourceManager
{
    public ResourceManager()
    {

    }

    public static void LoadResources()
    {
        Textures.LoadTextures();
        Textures.InitializeTextureAtlases();
        Fonts.LoadFonts();
        GameSound.LoadMusic();
        GameSound.LoadSound();
        Shaders.LoadShaders();
        Particles.LoadParticles();
    }

}
