package com.dalvatix.magic_circus.scenes.game;

import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.grid.Gem;
import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.objects.gui.windows.WindowText;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.Shaders;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Guided first swap: gem A is highlighted until touched, then gem B, then play falls back to the
 * parent scene.
 */
public class SceneGameTutorialBasic extends SceneGame
{
    private final static int STATE_GEM_A = 0;
    private final static int STATE_GEM_B = 1;
    private final static int STATE_TUTORIAL_COMPLETED = 2;

    /**
     * States only move forward, A to B to completed, and never return.
     */
    private int _State = STATE_GEM_A;
    private Gem _GemA;
    private Gem _GemB;
    private DisplayObject _Fade;

    public SceneGameTutorialBasic()
    {
        //Initiate components
        InitFade();
        InitGems();
    }

    //Initialize the fading of the play area
    private void InitFade()
    {
        _Fade = new DisplayObject(TextureInterface.TexFade);
        _Fade.SetSizeOfParent();
        _Fade.SetAlpha(0.65f);
    }

    //Initialize the gems that will participate in the creation of matches.
    private void InitGems()
    {
        //Select pairs of gems
        Gem[] gems = GetPairOfGemsForMatch();

        //If there is a valid pair
        if(gems != null)
        {
            //Getting basic gems
            _GemA = gems[0];
            _GemB = gems[1];

            //Highlight the first gem
            _GemA.SetShader(Shaders.ShaderColorBonus);

            //Adding explanatory text
            WindowGui.Get().AddWindowLast(new WindowText(Vocab.TextTutorialBasic[Vocab.Lang], Fonts.FontDescriptions));
        }
        else
            _State = STATE_TUTORIAL_COMPLETED;
    }

    @Override
    protected void UpdateControls()
    {
        // The parent controls run only after completion, so until then the rest of the field
        // ignores touches.
        switch (_State)
        {
            case STATE_GEM_A:

                //If the first gem is touched
                if(_GemA.IsTouched())
                {
                    //Turn off first gem highlight
                    _GemA.SetShader(Shaders.ShaderDefault);

                    //Activate the first gem
                    _GemA.Activate();

                    //Switch to the state of touching the second gem
                    _State = STATE_GEM_B;

                    //Highlight the second gem
                    _GemB.SetShader(Shaders.ShaderColorBonus);
                }

                // Touches anywhere other than gem A are ignored while in this state.
                break;

            case STATE_GEM_B:

                //If the second gem is pressed
                if(_GemB.IsTouched())
                {
                    //Turn off highlighting the second gem
                    _GemB.SetShader(Shaders.ShaderDefault);

                    //Deactivate the first gem
                    _GemA.Deactivate();

                    //We make an exchange of gems
                    InitiateSwapGems(_GemA, _GemB);

                    //Moving to the state when the user can interact with the playing field
                    _State = STATE_TUTORIAL_COMPLETED;
                }

                break;

            case STATE_TUTORIAL_COMPLETED:

                //Behavior like in the general class of the game
                super.UpdateControls();

                break;
        }
    }

    //Displaying your scene
    @Override
    public void Draw(SpriteBatch spr)
    {
        //We draw the background like in the main class
        super.Draw(spr);

        // The fade is drawn over the whole scene and the tutorial gems again on top, so only they
        // stand out. After completion nothing extra is drawn.
        switch (_State)
        {
            case STATE_GEM_A:
                //Draw the fading and first gem on top of the playing area
                _Fade.Draw(spr);
                _GemA.Draw(spr);
                break;

            case STATE_GEM_B:
                //Draw the fading and the first two gems on top of the playing area
                _Fade.Draw(spr);
                _GemA.Draw(spr);
                _GemB.Draw(spr);
                break;

            default:
                break;
        }
    }
}
