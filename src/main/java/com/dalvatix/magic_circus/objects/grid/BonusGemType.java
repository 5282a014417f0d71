/*
 * Integer codes for the kinds of bonus a gem can carry, together with a lookup from each code to
 * the shader that draws a gem of that kind.
 */
package com.dalvatix.magic_circus.objects.grid;

import com.dalvatix.magic_circus.resources.Shaders;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

//Bonus gem types
public class BonusGemType
{
    public static final int BONUS_TYPE_NONE = 0;
    public static final int BONUS_TYPE_HORIZONTAL = 1;
    public static final int BONUS_TYPE_VERTICAL = 2;
    public static final int BONUS_TYPE_SPLASH = 3;
    public static final int BONUS_TYPE_COLOR = 4;
    public static final int BONUS_TYPE_CROSS = 5;

    /**
     * NONE and CROSS share the default shader, and each other listed code has its own shader. Any
     * value outside 0 to 5 matches no case and returns null.
     */
    public static ShaderProgram GetShader(int type)
    {
        ShaderProgram Result = null;
        switch(type)
        {
            case BONUS_TYPE_NONE:
            case BONUS_TYPE_CROSS:
                Result = Shaders.ShaderDefault;
                break;
            case BONUS_TYPE_HORIZONTAL:
                Result = Shaders.ShaderHorizontalBonus;
                break;
            case BONUS_TYPE_VERTICAL:
                Result = Shaders.ShaderVerticalBonus;
                break;
            case BONUS_TYPE_SPLASH:
                Result = Shaders.ShaderSplashBonus;
                break;
            case BONUS_TYPE_COLOR:
                Result = Shaders.ShaderColorBonus;
                break;
        }
        return Result;
    }
}
