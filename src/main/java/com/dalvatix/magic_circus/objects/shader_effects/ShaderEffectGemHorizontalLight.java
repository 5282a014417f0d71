/*
 * Drives a sweeping light by moving u_dt from minus the delay up to delay plus one, then wrapping
 * back, or holding at the top once SetEnding(true) has been called.
 */
package com.dalvatix.magic_circus.objects.shader_effects;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.resources.Shaders;

public class ShaderEffectGemHorizontalLight extends ShaderEffect
{
    private float _Dt = 0;
    private float _DelayOffset = 0.75f;
    private float _DtSpeed = 0.02f;
    private float _LightDistance = 0f;

    private boolean _IsEnding = false;

    public ShaderEffectGemHorizontalLight(float lightDistance, float speed, float delay)
    {
        SetShader(Shaders.ShaderHorizontalLight);

        // Start offset uses the default delay, before the given one is applied
        _Dt -= _DelayOffset;

        _LightDistance = lightDistance;
        _DtSpeed = speed;
        _DelayOffset = delay;

    }

    @Override
    public void UpdateShader()
    {
        // The step is scaled by frame time; e.g. with delay 0.5, once u_dt reaches 1.5 it jumps to
        // -0.5, or stays at 1.5 while ending.
        _Dt += _DtSpeed * Globals.DeltaTime;
        if(_Dt >= _DelayOffset + 1)
        {
            if(!_IsEnding)
            {
                _Dt = -_DelayOffset;
            }
            else
            {
                _Dt = _DelayOffset + 1;
            }
        }

        Put("u_dt", _Dt);
        Put("u_light_distance", _LightDistance);
    }

    public void SetEnding(boolean state)
    {
        _IsEnding = state;
    }

}
