/*
 * Cycles u_dt through a 2π period by a fixed step per call and gives the shader a displacement
 * texture on unit 1.
 */
package com.dalvatix.magic_circus.objects.shader_effects;

import com.dalvatix.magic_circus.resources.Shaders;
import com.dalvatix.magic_circus.resources.textures.Textures;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class ShaderEffectGemLightning extends ShaderEffect
{
    private float _Dt;

    private float _Speed;

    public ShaderEffectGemLightning(float speed)
    {
        SetShader(Shaders.ShaderGemLightning);

        _Speed = speed;
    }

    @Override
    public void UpdateShader()
    {
        // The displacement texture goes on unit 1, then unit 0 is made active again so later
        // texture binds still land there.
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE1);
        Textures.TexDisplacement.bind();
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

        _Dt += _Speed;
        if(_Dt >= 2*Math.PI)
        {
            _Dt -= 2 * Math.PI;
        }

        Put("u_dt", _Dt);
        Puti("u_texture_disp", 1);
    }
}
