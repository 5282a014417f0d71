/*
 * Compiles each GLSL program from a matching .vert and .frag pair under shaders/, plus the default
 * sprite batch program. The fields stay null until LoadShaders runs, and the shader effect classes
 * take their programs from here.
 */
package com.dalvatix.magic_circus.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class Shaders
{
    public Shaders()
    {

    }

    public static ShaderProgram ShaderDefault;
    public static ShaderProgram ShaderHorizontalBonus;
    public static ShaderProgram ShaderHorizontalLight;
    public static ShaderProgram ShaderVerticalBonus;
    public static ShaderProgram ShaderSplashBonus;
    public static ShaderProgram ShaderColorBonus;
    public static ShaderProgram ShaderGemLightning;
    public static ShaderProgram ShaderHorizontalAppearing;
    public static ShaderProgram ShaderHorizontalLightning;
    public static ShaderProgram ShaderVerticalLightning;

    public static void LoadShaders()
    {
        ShaderDefault = SpriteBatch.createDefaultShader();

        ShaderHorizontalBonus = LoadShader("HorizontalBonus");
        ShaderHorizontalLight = LoadShader("HorizontalLight");
        ShaderVerticalBonus = LoadShader("VerticalBonus");
        ShaderSplashBonus = LoadShader("SplashBonus");
        ShaderColorBonus = LoadShader("ColorBonus");
        ShaderGemLightning = LoadShader("GemLightning");
        ShaderHorizontalAppearing = LoadShader("HorizontalAppearing");
        ShaderHorizontalLightning = LoadShader("HorizontalLightning");
        ShaderVerticalLightning = LoadShader("VerticalLightning");

        // Prints only the vertical lightning program's compile log to standard output.
        System.out.println(ShaderVerticalLightning.getLog());
    }

    private static ShaderProgram LoadShader(String fileName)
    {
        // E.g. "GemLightning" reads shaders/GemLightning.vert and shaders/GemLightning.frag; a
        // compile error is reported through isCompiled and getLog rather than thrown.
        return(new ShaderProgram(Gdx.files.internal("shaders/"+fileName+".vert"), Gdx.files.internal("shaders/"+fileName+".frag")));
    }
	
}
