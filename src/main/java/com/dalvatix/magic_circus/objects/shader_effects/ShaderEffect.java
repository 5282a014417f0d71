/*
 * Base for shader effects: subclasses set their program through SetShader and push uniforms into
 * it from UpdateShader.
 */
package com.dalvatix.magic_circus.objects.shader_effects;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public abstract class ShaderEffect
{
    private ShaderProgram _Shader = null;

    protected void SetShader(ShaderProgram shader)
    {
        _Shader = shader;
    }

    public ShaderProgram GetShader()
    {
        return _Shader;
    }

    /**
     * Looks up the uniform by name on every call; SetShader must have run first.
     */
    protected void Put(String location, float value)
    {
        _Shader.setUniformf(_Shader.getUniformLocation(location), value);
    }

    protected void Puti(String location, int value)
    {
        _Shader.setUniformi(_Shader.getUniformLocation(location), value);
    }

    public abstract void UpdateShader();
}
