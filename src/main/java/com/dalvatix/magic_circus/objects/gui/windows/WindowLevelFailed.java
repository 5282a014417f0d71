/*
 * Shows the level-failed window and acts on its buttons. When CanContinue is set and a Condition
 * is given, InitButtons adds a Continue button priced at 75 coins, a live coin balance and a shop
 * button; otherwise only Play and Menu appear. UpdateWindow polls the buttons each frame. Play
 * reloads the game scene and Menu returns to level select. Continue spends 75 coins to raise the
 * shared Condition's limit and closes the window, and Shop opens the gold shop.
 */
package com.dalvatix.magic_circus.objects.gui.windows;

import com.dalvatix.magic_circus.logic.api.GoogleAnalyticsApi;
import com.dalvatix.magic_circus.logic.game_logic.GameSettings;
import com.dalvatix.magic_circus.logic.levels.Condition;
import com.dalvatix.magic_circus.logic.levels.ConditionType;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.Label;
import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.objects.gui.buttons.Button;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectGemHorizontalLight;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffectGemLightning;
import com.dalvatix.magic_circus.resources.Colors;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.dalvatix.magic_circus.scenes.SceneManager;
import com.dalvatix.magic_circus.scenes.SceneType;

public class WindowLevelFailed extends Window
{
    private Button _ButtonPlay;
    private Button _ButtonContinue;
    private Button _ButtonShop;
    private boolean _CanContinue = false;
    private Condition _Condition = null;
    private Label _LabelCoins = null;

    public WindowLevelFailed(boolean CanContinue, Condition Condition)
    {
        super(TextureInterface.TexWindow, 1.0f);

        _CanContinue = CanContinue;
        _Condition = Condition;

        // The title sits higher when the continue row needs room below it.
        AddText(Vocab.TextLevelFailed[Vocab.Lang], CanContinue ? 0.25f : 0.325f, Fonts.FontDescriptionsX);

        //Events
        GoogleAnalyticsApi.Get().SendEvent("FAILED: " + GameSettings.LevelPackId + " " + GameSettings.LevelId);

        InitButtons();
    }

    private void InitButtons()
    {
        // _ButtonOk, inherited from Window, is assigned here as the Menu button; UpdateWindow uses
        // it to return to level select.
        _ButtonOk = new Button(TextureInterface.TexButtonOrange);
        AddChild(_ButtonOk);
        _ButtonOk.ScaleToWidth(0.3f);
        _ButtonOk.SetText(Vocab.TextMenu[Vocab.Lang], Fonts.FontTitles, 0.5f, 0.5f);

        _ButtonPlay = new Button(TextureInterface.TexButtonOrange);
        AddChild(_ButtonPlay);
        _ButtonPlay.ScaleToWidth(0.3f);
        _ButtonPlay.SetText(Vocab.TextPlay[Vocab.Lang], Fonts.FontTitles, 0.5f, 0.5f);

        // Continue, the coin label and Shop are created only in this branch, so they stay null
        // otherwise and UpdateWindow checks them for null before use.
        if(_CanContinue && _Condition != null)
        {
            _ButtonContinue = new Button(TextureInterface.TexButtonBlueWide);
            AddChild(_ButtonContinue);

            String Text = null;

            // The % placeholder becomes 60 for time conditions or 10 for turn conditions, and the
            // 75 appended below is the price shown before the coin icon.
            if(_Condition.Type == ConditionType.TYPE_TIME)
                Text = Vocab.TextContinueTime[Vocab.Lang].replace("%", "60");

            if(_Condition.Type == ConditionType.TYPE_TURNS)
                Text = Vocab.TextContinueTurns[Vocab.Lang].replace("%", "10");

            Text += "  " + 75;
            _ButtonContinue.ScaleToWidth(0.4f);
            _ButtonContinue.SetCenterCoef(0.5f, 0.42f);

            Label LabelContinue = new Label(Fonts.FontTitles, Text);
            LabelContinue.SetColor(Colors.COLOR_AZURE);
            _ButtonContinue.AddChild(LabelContinue);
            LabelContinue.SetCenterCoef(0.45f, 0.5f);

            DisplayObject Coin = new DisplayObject(TextureInterface.TexCoin);
            _ButtonContinue.AddChild(Coin);
            Coin.ScaleToWidth(0.12f);
            // The coin starts just past the label's end, at 102.5% of the label width from its
            // left offset.
            Coin.SetX(LabelContinue.GetOffsetX() + LabelContinue.GetW() * 1.025f);
            Coin.SetCenterCoefY(0.5f);

            Coin.SetShaderEffect(new ShaderEffectGemLightning(0.025f));

            // Shows the current balance; UpdateWindow rewrites it each frame.
            _LabelCoins = new Label(Fonts.FontNums, "" + PlayerData.Get().GetCoins());
            AddChild(_LabelCoins);

            _LabelCoins.SetCenterCoef(0.75f, 0.42f);

            DisplayObject CoinNearLabel = new DisplayObject(TextureInterface.TexCoin);
            AddChild(CoinNearLabel);
            CoinNearLabel.ScaleToWidth(0.06f);
            CoinNearLabel.SetX(_LabelCoins.GetOffsetX() + _LabelCoins.GetW() * 1.15f);
            CoinNearLabel.SetCenterCoefY(0.425f);
            CoinNearLabel.SetShaderEffect(new ShaderEffectGemLightning(0.025f));

            _ButtonShop = new Button(TextureInterface.TexButtonOrange);
            AddChild(_ButtonShop);
            _ButtonShop.ScaleToWidth(0.3f);
            _ButtonShop.SetText(Vocab.TextShop[Vocab.Lang], Fonts.FontTitles, 0.5f, 0.45f);
            _ButtonShop.SetCenterCoef(0.5f, 0.625f);

            _ButtonShop.SetShaderEffect(new ShaderEffectGemHorizontalLight(0.2f, 0.05f, 5.0f));
        }

        // With Continue, the layout puts Continue and the balance at 0.42, Shop at 0.625, and Play
        // and Menu side by side at 0.75. Without Continue, Play sits at 0.625 and Menu below it at
        // 0.8.
        if(_CanContinue && _Condition != null)
        {
            _ButtonPlay.SetCenterCoef(0.35f, 0.75f);
            _ButtonOk.SetCenterCoef(0.65f, 0.75f);
        }
        else
        {
            _ButtonPlay.SetCenterCoef(0.5f, 0.625f);
            _ButtonOk.SetCenterCoef(0.5f, 0.8f);
        }
    }

    @Override
    protected void UpdateWindow()
    {
        // Play reloads the game scene for the same LevelId without closing the window first.
        if(_ButtonPlay != null && _ButtonPlay.IsPressed())
            SceneManager.Get().SetScene(GameSettings.GetGameSceneType());

        if(_ButtonOk.IsPressed())
        {
            Disappear();
            SceneManager.Get().SetScene(SceneType.SCENE_LEVEL_SELECT);
        }

        if(_ButtonContinue != null && _ButtonContinue.IsPressed())
        {
            // The 75-coin price here must match the text built in InitButtons.
            if(PlayerData.Get().GetCoins() >= 75)
            {
                PlayerData.Get().ChangeCoins(-75);

                // _Condition is the object the caller passed in, so raising Value here changes
                // that condition directly: 60 * 60, which is 3600, is added for time and 10 for
                // turns.
                if(_Condition.Type == ConditionType.TYPE_TIME)
                    _Condition.Value += 60 * 60;
                else if(_Condition.Type == ConditionType.TYPE_TURNS)
                    _Condition.Value += 10;

                //Events
                GoogleAnalyticsApi.Get().SendEvent("Level Continued: " + GameSettings.LevelPackId + " " + GameSettings.LevelId);

                // The window closes only after a successful purchase; with too few coins a text
                // window opens and this one stays open.
                Disappear();
            }
            else
                WindowGui.Get().AddWindow(new WindowText(Vocab.TextNotEnoughCoins[Vocab.Lang]));
        }

        if(_ButtonShop != null && _ButtonShop.IsPressed())
            WindowGui.Get().AddWindow(new WindowShop(WindowShop.STATE_GOLD));

        if(_LabelCoins != null)
        {
            // Refreshed each frame so coins bought in the shop appear here. It is re-centred at
            // 0.75 because the text width changes with the number of digits.
            _LabelCoins.SetText("" + PlayerData.Get().GetCoins());
            _LabelCoins.SetCenterCoefX(0.75f);
        }
    }
}
