/*
 * A lightning sprite that spans the whole grid in one direction and is one gem thick in the other.
 * The texture and the lightning shader are both picked by the horizontal flag.
 */
package com.dalvatix.magic_circus.objects.effects;

import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectLightning;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

public class Light extends DisplayObject
{

    public Light(boolean horizontal)
    {
        SetTexture(horizontal ? TextureInterface.TexHorizontalLightning : TextureInterface.TexVerticalLightning);
        SetShaderEffect(new ShaderEffectLightning(horizontal));
        // Sizes are counted in gems: horizontal gives GRID_WIDTH by 1 gem, and vertical gives 1 by
        // GRID_HEIGHT gems.
        float w = horizontal ? GameSettings.GRID_WIDTH : 1;
        float h = !horizontal ? GameSettings.GRID_HEIGHT : 1;

        SetSize(w*GameSettings.GemSize, h*GameSettings.GemSize);
    }
}
