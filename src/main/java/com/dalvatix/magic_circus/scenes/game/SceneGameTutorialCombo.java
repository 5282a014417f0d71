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
 * Forces a single swap that completes a prepared row before normal play is allowed.
 */
public class SceneGameTutorialCombo extends SceneGame
{
    private final static int STATE_GEM_MOVE = 0;
    private final static int STATE_TUTORIAL_COMPLETED = 1;

    private int _State = STATE_GEM_MOVE;
    private Gem _GemA;
    private Gem _GemB;
    private DisplayObject _Fade;

    public SceneGameTutorialCombo()
    {
        //Initiate components
        InitGems();
        InitFade();

        //Adding explanatory text
        WindowGui.Get().AddWindowLast(new WindowText(Vocab.TextTutorialCombo[Vocab.Lang], Fonts.FontDescriptions));
    }

    //Initialize the fade behind the playing field
    private void InitFade()
    {
        _Fade = new DisplayObject(TextureInterface.TexFade);
        _Fade.SetSizeOfParent();
        _Fade.SetAlpha(0.65f);
    }

    //Initialize the gems that will participate in the creation of matches.
    private void InitGems()
    {
        // The placed types can form matches with random neighbours, so the field is regenerated
        // until the check below passes.
        do {

            //Generate a field without matches
            GenerateGridWithoutMatches();

            //Hard coding joint placement elements
            _Gems[4][2].SetType(1);
            _Gems[2][3].SetType(1);
            _Gems[3][3].SetType(1);
            _Gems[4][3].SetType(2);
            _Gems[5][3].SetType(1);

            //The gem that you click on
            _GemA = _Gems[4][2];
            // Set on every pass so the gem kept after the last regeneration is the highlighted
            // one.
            _GemA.SetShader(Shaders.ShaderColorBonus);

            //To this gem you have to move
            _GemB = _Gems[4][3];

            //We check the new field, if in this case there are matches - repeat the re-creation of the field
        } while (GetHorizontalMatches().size() > 2 || GetVerticalMatches().size() > 2);
    }

    @Override
    protected void UpdateControls()
    {
        switch (_State)
        {
            case STATE_GEM_MOVE:

                //If the first gem desired is pressed
                if(_GemA.IsTouched())
                {
                    //Activate the first gem
                    _GemA.Activate();

                    //We turn on the highlight on the second gem
                    _GemB.SetShader(Shaders.ShaderColorBonus);
                }

                //If the second necessary gem and the first is already active
                if(_GemB.IsTouched() && _GemA.IsActive())
                {
                    //Disable the second gem highlight
                    _GemB.SetShader(Shaders.ShaderDefault);

                    //We perform an exchange of gem positions
                    InitiateSwapGems(_GemA, _GemB);

                    //Turn on the play area mode
                    _State = STATE_TUTORIAL_COMPLETED;
                }

                break;

            case STATE_TUTORIAL_COMPLETED:

                //As in the original scene
                super.UpdateControls();

                break;
        }
    }

    //Output to the screen
    @Override
    public void Draw(SpriteBatch spr)
    {
        //Draws like in the parent class
        super.Draw(spr);

        // The fade and both gems are drawn over the scene only until the swap is made.
        switch (_State)
        {
            case STATE_GEM_MOVE:

                //Draw fading and two gems
                _Fade.Draw(spr);
                _GemA.Draw(spr);
                _GemB.Draw(spr);

                break;
        }
    }
}
