/*
 * A glowing sprite that attaches itself behind a given parent, is scaled to a given width and
 * centred, and spins by ROTATE_SPEED per DeltaTime unit under a gem lightning shader.
 */
package com.dalvatix.magic_circus.objects.effects;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectGemLightning;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

public class LightItem extends DisplayObject
{
    private static final float ROTATE_SPEED = 1;

    public LightItem(DisplayObject parent, float scaleToW)
    {
        SetTexture(TextureInterface.TexLightItem);
        // The constructor attaches itself to the parent as a background child, so callers must not
        // add it again.
        parent.AddBackgroundChild(this);
        ScaleToWidth(scaleToW);
        SetCenterCoef(0.5f, 0.5f);
        SetShaderEffect(new ShaderEffectGemLightning(0.025f));
    }

    @Override
    public void Update()
    {
        super.Update();
        Rotate(ROTATE_SPEED * Globals.DeltaTime);
    }
}
