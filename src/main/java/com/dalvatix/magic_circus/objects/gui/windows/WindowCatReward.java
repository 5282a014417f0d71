/*
 * Reward popup where the player presses a red button to make a coin image cycle through random
 * coin textures until it settles, then receives coins matching the final texture. After the base
 * fade-in, UpdateWindow steps through its own five states: wait and light the red lamp, brighten
 * the dimmed panel, cat head and prompt, wait for the button while the lamp flickers, run the
 * launch animation, then show the reward and wait for the button to close. The launch phase runs
 * four updates each frame, and CheckItemGain ends it only when all of them have settled. The coins
 * are added to PlayerData at that moment, before the window closes.
 */
package com.dalvatix.magic_circus.objects.gui.windows;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.logic.items.ItemType;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.Label;
import com.dalvatix.magic_circus.objects.gui.buttons.Button;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.GameSound;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class WindowCatReward extends Window
{
    /**
     * States of this window's own sequence, held in a field separate from the base class's private
     * _State.
     */
    private static final int STATE_TURN_LIGHT = 0;
    private static final int STATE_APPEAR = 1;
    private static final int STATE_WAIT_BUTTON = 2;
    private static final int STATE_LAUNCHED = 3;
    private static final int STATE_WAIT_CLOSE = 4;
    private int _State = STATE_TURN_LIGHT;

    private DisplayObject _PanelBack;
    private DisplayObject _CatHead;
    private DisplayObject _RedLight;
    private Button _ButtonLaunch;
    private DisplayObject _Item;
    private Label _LabelPressButton;
    private Label _LabelReward;

    private int _Reward;

    private static final float BUTTON_ALPHA_SPEED = 0.035f;

    private int _FlickCount = 0;
    /**
     * Flicker timing: the lamp first stays lit through a 25-unit wait, then blinks dark for 5
     * units twice, with 5 and then 30 units of light between blinks. The third blink fades back
     * in, and later blinks stay dark 25 units every 90 to 180 units.
     */
    private static final int TIMER_LIGHT_BEFORE = 20;
    private static final int TIMER_LIGHT_FLICK = 90;
    private static final float TIMER_LIGHT_FLICK_DARK = 25;
    private static final float TIMER_LIGHT_FLICK_DARK_SHORT = 5;
    private static final int TIMER_LIGHT_FLICK_FIRST = 5;
    private static final int TIMER_LIGHT_FLICK_THIRD = 30;
    private float _TimerLightFlick = 0;
    private float _TimerLightFlickDark = TIMER_LIGHT_FLICK_DARK;
    private static final int TIMER_FLICK_TIMES = 2;
    private static final float LIGHT_FLICK_SPEED = 0.12f;
    private static final float APPEAR_COLOR_SPEED = 0.04f;
    /**
     * Starting brightness of the background pieces; the 0.9 left to gain at 0.04 per DeltaTime
     * unit takes 22.5 units.
     */
    private float _CurrentColor = 0.1f;

    /**
     * General countdown; it starts at 20 but runs only once UpdateWindow does, so the lamp lights
     * 20 units after the base fade-in.
     */
    private float _Timer = TIMER_LIGHT_BEFORE;

    /**
     * Vertical limits of the cat head bob as fractions of window height; UP is the smaller value,
     * reached by moving with negative speed.
     */
    private static final float CAT_HEAD_COEF_DOWN = 0.375f;
    private static final float CAT_HEAD_COEF_UP = 0.34f;
    private static final float CAT_SPEED_COEF = 0.0015f;
    /**
     * Number of full down-up-down bobs before the head stops.
     */
    private static final int CAT_MOVE_NUM = 1;
    private float _CatSpeed = 0;
    private int _CatMoveNum = 0;

    private static final int ITEM_STATE_APPEAR = 0;
    private static final int ITEM_STATE_DISAPPEAR = 1;
    private int _ItemState = ITEM_STATE_APPEAR;

    /**
     * Vertical center shared by the item, the prompt label and the reward count.
     */
    private static final float ITEM_CENTER_Y = 0.728f;
    private static final float START_ITEM_SPEED = 0.15f;
    private static final float MIN_ITEM_SPEED = 0.05f;
    /**
     * Speed falls by this much per frame, not scaled by DeltaTime, so 0.15 reaches 0.05 after
     * about 100 launch frames.
     */
    private static final float ITEM_SPEED_DECREMENT = 0.001f;
    private static final float ITEM_SCALE_COEF = 0.1f;

    private float _ItemSpeed = START_ITEM_SPEED;

    public WindowCatReward()
    {
        super(TextureInterface.TexCatPanelFront, 0.85f);

        // The panel back, cat head and lamp are background children that start dimmed to
        // _CurrentColor; the button, item and prompt are normal children.
        InitLabelReward();
        InitPanelBack();
        InitCatHead();
        InitRedLight();
        InitButtonLaunch();
        InitItem();
        InitLabelPress();
    }

    private void InitLabelReward()
    {
        Label labTitle = new Label(Fonts.FontTitlesLarge, Vocab.TextReward[Vocab.Lang].toUpperCase());
        AddChild(labTitle);
        labTitle.SetCenterCoef(0.5f, -0.01f);
    }

    private void InitLabelPress()
    {
        _LabelPressButton = new Label(Fonts.FontDescriptions, Vocab.TextPressButton[Vocab.Lang]);
        // Starts hidden; UpdateWindowAppearing fades it in together with the background
        // brightness.
        _LabelPressButton.SetAlpha(0.0f);
        AddChild(_LabelPressButton);
        _LabelPressButton.SetCenterCoef(0.5f, ITEM_CENTER_Y);
    }

    private void InitItem()
    {
        _Item = new DisplayObject(TextureInterface.TexCoin);
        AddChild(_Item);
        _Item.ScaleToFit(ITEM_SCALE_COEF, ITEM_SCALE_COEF*1.1f);
        _Item.SetCenterCoef(0.5f, ITEM_CENTER_Y);
        _Item.SetAlpha(0.0f);
    }

    private void InitButtonLaunch()
    {
        _ButtonLaunch = new Button(TextureInterface.TexCatButtonRed);
        AddChild(_ButtonLaunch);
        _ButtonLaunch.ScaleToWidth(ITEM_SCALE_COEF);
        _ButtonLaunch.SetCenterCoef(0.495f, 0.845f);
    }

    private void InitRedLight()
    {
        _RedLight = new DisplayObject(TextureInterface.TexCatRedLight);
        AddBackgroundChild(_RedLight);
        _RedLight.ScaleToWidth(0.65f);
        _RedLight.SetCenterCoef(0.5f,0.4f);
        // The lamp starts dim at half alpha, and STATE_TURN_LIGHT waits for exactly that alpha
        // before setting it to full white.
        _RedLight.SetColor(_CurrentColor,_CurrentColor,_CurrentColor,0.5f);
    }

    private void InitPanelBack()
    {
        _PanelBack = new DisplayObject(TextureInterface.TexCatBack);
        AddBackgroundChild(_PanelBack);
        _PanelBack.ScaleToWidth(0.7f);
        _PanelBack.SetCenterCoef(0.505f,0.472f);
        _PanelBack.SetColor(_CurrentColor,_CurrentColor,_CurrentColor,1.0f);
    }

    private void InitCatHead()
    {
        _CatHead = new DisplayObject(TextureInterface.TexCatHead);
        AddBackgroundChild(_CatHead);
        _CatHead.ScaleToWidth(0.38f);
        _CatHead.SetCenterCoef(0.5f, CAT_HEAD_COEF_DOWN);
        _CatHead.SetColor(_CurrentColor,_CurrentColor,_CurrentColor,1.0f);
    }

    @Override
    protected void UpdateWindow()
    {
        //timer
        _Timer -= Globals.DeltaTime;
        // Clamped so that the equality test against 0 in STATE_TURN_LIGHT can succeed.
        if (_Timer < 0)
            _Timer = 0;

        switch (_State)
        {
            case STATE_TURN_LIGHT:
                if (_Timer == 0 && _RedLight.GetAlpha() == 0.5f){
                    _RedLight.SetColor(1,1,1,1);
                    _State = STATE_APPEAR;
                }
                break;
            case STATE_APPEAR:
                UpdateWindowAppearing();
                // UpdateWindowAppearing clamps the color to exactly 1.0, so this test passes once
                // brightening is done.
                if (_CurrentColor == 1.0f)
                {
                    _State = STATE_WAIT_BUTTON;
                    _Timer = TIMER_LIGHT_FLICK;
                }
                break;
            case STATE_WAIT_BUTTON:
                UpdateFlick();
                if (_ButtonLaunch.IsPressed()){
                    _State = STATE_LAUNCHED;
                    // Negative speed sends the head toward CAT_HEAD_COEF_UP; the prompt is removed
                    // because the button has now been used.
                    _CatSpeed =- CAT_SPEED_COEF*GetW();
                    RemoveChild(_LabelPressButton);
                }
                break;
            case STATE_LAUNCHED:
                // No new blink starts here, but a lamp left dark by a blink is still brought back
                // on.
                TurnRedLightOn();
                UpdateCatHeadMoving();
                UpdateItemMoving();
                UpdateButtonLaunchChanging();
                // Runs after the other launch updates in the same frame, so it sees this frame's
                // speed, alpha and head position.
                CheckItemGain();
                break;
            case STATE_WAIT_CLOSE:
                UpdateFlick();
                if (_LabelReward.GetAlpha() < 1)
                    _LabelReward.SetAlpha(_LabelReward.GetAlpha() + BUTTON_ALPHA_SPEED*5.0f * Globals.DeltaTime);
                if (_ButtonLaunch.IsPressed()){
                    Disappear();
                }
                break;
        }
    }

    private void CheckItemGain()
    {
        // UpdateItemMoving and UpdateCatHeadMoving set _ItemSpeed and _CatSpeed to exactly
        // MIN_ITEM_SPEED and 0, which these equality tests rely on; the button must also be fully
        // back as the close button.
        if (_Item.GetAlpha() == 1.0f && _ItemSpeed == MIN_ITEM_SPEED && _CatSpeed == 0 && _ButtonLaunch.GetAlpha() == 1.0f)
        {
            GameSound.PlaySound(GameSound.SoundTreasure);
            AddItem();
            InitLabelCoinsReward();
            _State = STATE_WAIT_CLOSE;
        }
    }

    private void InitLabelCoinsReward()
    {
        _LabelReward = new Label(Fonts.FontTitles, "x" +_Reward);
        AddChild(_LabelReward);
        _LabelReward.SetCenterCoefY(ITEM_CENTER_Y);
        // X is the item's offset X plus 1.1 item widths, which places the count beside the item.
        _LabelReward.SetX(_Item.GetOffsetX() + _Item.GetW()*1.1f);
        _LabelReward.SetAlpha(0.0f);
    }

    private void AddItem()
    {
        // The reward is read from the item's final texture: CoinsA 50, CoinsB 75, CoinsC 100,
        // CoinsD 125, and anything else, such as the single coin, 25.
        if (_Item.GetTexture() == TextureInterface.TexCoinsA)
            _Reward = 50;
        else if (_Item.GetTexture() == TextureInterface.TexCoinsB)
            _Reward = 75;
        else if (_Item.GetTexture() == TextureInterface.TexCoinsC)
            _Reward = 100;
        else if (_Item.GetTexture() == TextureInterface.TexCoinsD)
            _Reward = 125;
        else
            _Reward = 25;
        PlayerData.Get().ChangeItemNum(ItemType.ITEM_COINS, _Reward);
    }

    private void UpdateButtonLaunchChanging()
    {
        // Two phases: the red launch button fades out while disabled, and its texture is swapped
        // for the close button once alpha is no longer above 0. It then fades back in and is
        // re-enabled when alpha reads 1, at 0.035 per unit, about 28.6 units each way.
        if (_ButtonLaunch.GetTexture() == TextureInterface.TexCatButtonClose)
        {
            if (_ButtonLaunch.GetAlpha() < 1)
            {
                _ButtonLaunch.SetAlpha(_ButtonLaunch.GetAlpha() + Globals.DeltaTime * BUTTON_ALPHA_SPEED);
                if (_ButtonLaunch.GetAlpha() == 1)
                    _ButtonLaunch.SetDisabled(false);
            }
        }
        else
        {
            _ButtonLaunch.SetDisabled(true);
            if (_ButtonLaunch.GetAlpha() > 0.0f)
            {
                _ButtonLaunch.SetAlpha(_ButtonLaunch.GetAlpha() - Globals.DeltaTime * BUTTON_ALPHA_SPEED);
            }
            else
            {
                _ButtonLaunch.SetTexture(TextureInterface.TexCatButtonClose);
            }
        }
    }

    private void UpdateWindowAppearing()
    {
        _CurrentColor += APPEAR_COLOR_SPEED * Globals.DeltaTime;
        if (_CurrentColor > 1.0f)
            _CurrentColor = 1.0f;
        _PanelBack.SetColor(_CurrentColor,_CurrentColor,_CurrentColor,1.0f);
        _CatHead.SetColor(_CurrentColor,_CurrentColor,_CurrentColor,1.0f);
        _LabelPressButton.SetAlpha(_CurrentColor);
    }

    private void UpdateCatHeadMoving()
    {
        if (_CatSpeed != 0)
        {
            _CatHead.Move(0, _CatSpeed * Globals.DeltaTime);
            // On reaching the upper limit while moving up, the direction flips.
            if (_CatHead.GetCenterOffsetY() <= GetH() * CAT_HEAD_COEF_UP && _CatSpeed < 0){
                _CatSpeed =- _CatSpeed;
            }
            // Getting back to the lower limit counts as one bob; after CAT_MOVE_NUM bobs the head
            // stops and is snapped to exactly CAT_HEAD_COEF_DOWN.
            if (_CatHead.GetCenterOffsetY() >= GetH()*CAT_HEAD_COEF_DOWN && _CatSpeed > 0){
                _CatSpeed =- _CatSpeed;
                _CatMoveNum++;
                if (_CatMoveNum >= CAT_MOVE_NUM)
                {
                    _CatSpeed = 0;
                    _CatHead.SetCenterCoefY(CAT_HEAD_COEF_DOWN);
                }
            }
        }
    }

    private void UpdateItemMoving()
    {
        // Once speed is no longer above the minimum, it is pinned to exactly MIN_ITEM_SPEED.
        if (_ItemSpeed > MIN_ITEM_SPEED)
            _ItemSpeed -= ITEM_SPEED_DECREMENT;
        else
            _ItemSpeed = MIN_ITEM_SPEED;

        // While speed is above the minimum, a fully shown item starts fading out, and once faded
        // it gets a new random texture and fades back in. At minimum speed a fully shown item
        // stays put, which ends the cycle.
        if (_ItemState == ITEM_STATE_APPEAR)
        {
            if (_Item.GetAlpha() < 1)
            {
                _Item.SetAlpha(_Item.GetAlpha() + _ItemSpeed * Globals.DeltaTime);
            }
            else if (_ItemSpeed != MIN_ITEM_SPEED)//appear to disappear and change
                _ItemState = ITEM_STATE_DISAPPEAR;
        }
        else // DISAPPEAR
        {
            if (_Item.GetAlpha() > 0.0f)
            {
                _Item.SetAlpha(_Item.GetAlpha() - _ItemSpeed * Globals.DeltaTime);
            }
            else
            {
                _Item.SetTexture(GetRandomItemTexture());
                // Rescaled to fit the new texture and re-centered so it stays at ITEM_CENTER_Y.
                _Item.ScaleToFit(ITEM_SCALE_COEF,ITEM_SCALE_COEF*1.25f);
                _Item.SetCenterCoef(0.5f, ITEM_CENTER_Y);
                _ItemState = ITEM_STATE_APPEAR;
            }
        }
    }

    private void UpdateFlick()
    {
        // New blinks start only while the lamp is not in a dark phase.
        if (_TimerLightFlickDark == 0)
        {
            _TimerLightFlick -= Globals.DeltaTime;
            if (_TimerLightFlick <= 0)
            {
                _FlickCount++;
                // Next light interval: 5 after the first blink, 30 after the second, then a random
                // 90 to 180.
                if (_FlickCount < TIMER_FLICK_TIMES)
                    _TimerLightFlick = TIMER_LIGHT_FLICK_FIRST;
                if (_FlickCount == TIMER_FLICK_TIMES)
                    _TimerLightFlick = TIMER_LIGHT_FLICK_THIRD;
                if (_FlickCount > TIMER_FLICK_TIMES)
                    _TimerLightFlick = TIMER_LIGHT_FLICK*(1+(float)Math.random());

                // The first two blinks stay dark 5 units; later ones stay dark 25.
                if (_FlickCount <= TIMER_FLICK_TIMES)
                    _TimerLightFlickDark = TIMER_LIGHT_FLICK_DARK_SHORT;
                else
                    _TimerLightFlickDark = TIMER_LIGHT_FLICK_DARK;

                //light goes dark until it is turned back on
                _RedLight.SetAlpha(0);
            }
        }

        TurnRedLightOn();
    }

    private void TurnRedLightOn()
    {
        // Only the third blink fades back in: the dark timer runs down to 1, then alpha rises 0.12
        // per call without DeltaTime scaling. Nine calls from 0 reach 1.08, and the timer is
        // zeroed once alpha is not below 1.
        if (_FlickCount == TIMER_FLICK_TIMES + 1){
            if (_TimerLightFlickDark > 1.0f)
                _TimerLightFlickDark -= Globals.DeltaTime;
            else{
                _TimerLightFlickDark = 1.0f;
                if (_RedLight.GetAlpha() < 1){
                    _RedLight.SetAlpha(_RedLight.GetAlpha() + LIGHT_FLICK_SPEED);
                }else
                    _TimerLightFlickDark = 0;
            }
        }
        else
        {
            // Every other blink, and the first 25-unit wait, ends by snapping alpha to 1 and
            // zeroing the timer.
            if (_TimerLightFlickDark > 0)
                _TimerLightFlickDark -= Globals.DeltaTime;
            else{
                _TimerLightFlickDark = 0;
                _RedLight.SetAlpha(1);
            }
        }
    }

    private TextureRegion GetRandomItemTexture()
    {
        ArrayList<TextureRegion> list = new ArrayList<TextureRegion>();
        list.add(TextureInterface.TexCoin);
        list.add(TextureInterface.TexCoinsA);
        list.add(TextureInterface.TexCoinsB);
        list.add(TextureInterface.TexCoinsC);
        list.add(TextureInterface.TexCoinsD);
        // CoinsC is dropped half the time and CoinsD 70% of the time, so the larger rewards come
        // up less often.
        if (Math.random() > 0.5)
            list.remove(TextureInterface.TexCoinsC);
        if (Math.random() > 0.3f)
            list.remove(TextureInterface.TexCoinsD);
        // Removing the current texture means the image always changes, and at least two entries
        // remain. For example, if the item shows TexCoin and both C and D are dropped, A and B
        // each have a 1/2 chance.
        list.remove(_Item.GetTexture());

        // floor(random * size) gives an index from 0 to size - 1.
        return list.get((int) Math.floor(Math.random() * list.size()));
    }
}
