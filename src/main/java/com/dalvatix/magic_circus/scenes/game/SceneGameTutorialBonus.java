package com.dalvatix.magic_circus.scenes.game;

import com.dalvatix.magic_circus.logic.Input;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.items.ItemType;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.grid.BonusGemType;
import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.objects.gui.buttons.ButtonItem;
import com.dalvatix.magic_circus.objects.gui.windows.WindowText;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Grants one bonus item, pulses the rightmost bonus button until any touch, then turns the next
 * touched gem into a bonus gem and collects it.
 */
public class SceneGameTutorialBonus extends SceneGame
{
    private static final int STATE_ACTIVATE_BONUS = 0;
    private static final int STATE_CLICK_ON_GEM = 1;
    private static final int STATE_TUTORIAL_COMPLETED = 2;

    private int _State = STATE_ACTIVATE_BONUS;
    private ButtonItem _ButtonBonus;
    private float _ScaleSpeed = 0.005f;
    private DisplayObject _Fade;

    public SceneGameTutorialBonus()
    {
        //Add the bonus that the player starts with
        PlayerData.Get().ChangeItemNum(ItemType.ITEM_BONUS_COLOR, 1);

        //Get the last button (on the right)
        _ButtonBonus =  _ButtonsBonus.get(_ButtonsBonus.size()-1);

        //Initialize the image of the screen fading
        InitFade();

        //Adding explanatory text
        WindowGui.Get().AddWindowLast(new WindowText(Vocab.TextTutorialBonusColor[Vocab.Lang], Fonts.FontDescriptions));
    }

    //Initialize the fade image
    private void InitFade()
    {
        _Fade = new DisplayObject(TextureInterface.TexFade);
        _Fade.SetSizeOfParent();
        _Fade.SetAlpha(0.65f);
    }

    @Override
    protected void UpdateBonusButtons()
    {
        // STATE_CLICK_ON_GEM has no case, so bonus buttons are not updated while the player picks
        // a gem.
        switch (_State)
        {
            case STATE_ACTIVATE_BONUS:

                //Zooming in on the bonus button
                _ButtonBonus.SetScale(_ButtonBonus.GetScale() + _ScaleSpeed);

                //We start the reduction procedure
                if(_ButtonBonus.GetScale() > 1.075f && _ScaleSpeed > 0) _ScaleSpeed = -_ScaleSpeed;

                //We start to increase the size
                if(_ButtonBonus.GetScale() < 1f && _ScaleSpeed < 0) _ScaleSpeed = -_ScaleSpeed;

                //If the button or the screen is touched, then we move to the next tutorial step.
                if(_ButtonBonus.IsJustTouched() || Input.IsJustTouched())
                {
                    _State = STATE_CLICK_ON_GEM;
                    // The pulse can stop mid-swing, so the scale is reset to its normal size.
                    _ButtonBonus.SetScale(1f);
                }

                break;

            case STATE_TUTORIAL_COMPLETED:

                //Behavior like in the general class of the game
                super.UpdateBonusButtons();

                break;
        }
    }

    @Override
    protected void UpdateControls()
    {
        switch (_State)
        {
            case STATE_CLICK_ON_GEM:

                // _Gems is indexed [j][i], so the first index runs 0 to 6 and the second 0 to 7;
                // these bounds must match the grid.
                for (int i=0; i<GameSettings.GRID_HEIGHT; i++)
                for (int j=0; j<GameSettings.GRID_WIDTH; j++)
                {
                    //We do not check empty cells
                    if (_Gems[j][i] == null) continue;

                    //Otherwise, if the gem is pressed
                    if(_Gems[j][i].IsTouched())
                    {
                        //Select the type of bonus
                        _Gems[j][i].SetBonusType(BonusGemType.BONUS_TYPE_COLOR);

                        //Reduce the number of available bonuses
                        PlayerData.Get().ChangeItemNum(ItemType.ITEM_BONUS_COLOR, -1);

                        //When you click on a gem, we perform a forced gem activation
                        ForceCollectGem(_Gems[j][i]);

                        //There is no need to click now, you can manipulate the field
                        _State = STATE_TUTORIAL_COMPLETED;

                    }
                }

                break;

            case STATE_TUTORIAL_COMPLETED:

                //Do as in the original game
                super.UpdateControls();

                break;
        }
    }

    //Displaying yourself in the world
    @Override
    public void Draw(SpriteBatch spr)
    {
        //Draw like in the parent class
        super.Draw(spr);

        // The fade only covers the button step; during gem selection the field is not dimmed.
        switch (_State)
        {
            case STATE_ACTIVATE_BONUS:
                //Screen fading
                _Fade.Draw(spr);
                //Draw bonus button
                _ButtonBonus.Draw(spr);
                break;
        }
    }
}
