/*
 * Same cycling-time lightning as the gem version, but with a horizontal or vertical program and
 * per-instance random parameters sent as extra uniforms.
 */
package com.dalvatix.magic_circus.objects.shader_effects;

import com.dalvatix.magic_circus.resources.Shaders;
import com.dalvatix.magic_circus.resources.textures.Textures;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class ShaderEffectLightning extends ShaderEffect
{
    private float _Dt;
    private float _RandomCoef;

    private float _Speed;
    private float _PartSize;


    public ShaderEffectLightning(boolean horizontal)
    {
        SetShader(horizontal ? Shaders.ShaderHorizontalLightning : Shaders.ShaderVerticalLightning);

        // Random values fixed for the instance's life: u_random in [0, 1), speed in [0.015, 0.03)
        // per call, part size in [0.05, 0.15).
        _RandomCoef = (float)Math.random();
        _Speed = 0.015f + (float)Math.random() * 0.015f;
        _PartSize = 0.05f + (float)Math.random() * 0.1f;
    }

    @Override
    public void UpdateShader()
    {
        // The step is per call, not scaled by frame time.
        _Dt += _Speed;
        if(_Dt >= 2*Math.PI)
        {
            _Dt -= 2 * Math.PI;
        }

        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE1);
        Textures.TexDisplacement.bind();
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

        Put("u_dt", _Dt);
        Put("u_random", _RandomCoef);
        Put("u_part_size", _PartSize);
        Puti("u_texture_disp", 1);
    }


}
