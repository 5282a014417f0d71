/*
 * Shows one gem set in the shop as a box of bouncing gems with a button under it that buys the
 * set, activates it, or marks it as active. _State records which of these three the button shows,
 * and InitButtonState derives it from ownership and GemSettings.SelectedGemSet. Each Update first
 * handles a press and then re-derives the state if the global selection no longer matches, so
 * boxes for other sets refresh after one set is chosen.
 */
package com.dalvatix.magic_circus.objects.gui.shop_items;

import com.dalvatix.magic_circus.logic.api.GoogleAnalyticsApi;
import com.dalvatix.magic_circus.logic.game_logic.GemSettings;
import com.dalvatix.magic_circus.logic.player_data.PlayerData;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.WindowGui;
import com.dalvatix.magic_circus.objects.gui.buttons.Button;
import com.dalvatix.magic_circus.objects.gui.shop_items.elements.BonusJumping;
import com.dalvatix.magic_circus.objects.gui.windows.WindowText;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.GameSound;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

import java.util.ArrayList;

public class ShopItemGemBox extends DisplayObject
{
    private static final int STATE_BUY = 0;
    private static final int STATE_AVAILABLE = 1;
    private static final int STATE_SELECTED = 2;
    private Button _Button;
    private DisplayObject _Cap;
    private DisplayObject _Coin;

    private ArrayList<DisplayObject> _Gems = new ArrayList<>();

    /**
     * Stays -1 until the constructor's InitButton call sets a real state.
     */
    private int _State = -1;
    private int _GemSet;
    public ShopItemGemBox(float width, int gemSet)
    {
        _GemSet = gemSet;
        SetTexture(TextureInterface.TexCapDown);
        ScaleToWidth(width);
        InitCap();
        InitGems();
        InitButton();
    }

    private void InitButton()
    {
        _Button = new Button(TextureInterface.TexButtonOrange);
        AddChild(_Button);
        _Button.ScaleToWidth(1.1f);
        _Button.SetCenterCoef(0.5f, 1.4f);

        _Coin = new DisplayObject(TextureInterface.TexCoin);
        _Button.AddChild(_Coin);
        _Coin.ScaleToHeight(0.7f);
        _Coin.SetCenterCoef(0.8f, 0.45f);

        InitButtonState();
    }

    private void InitButtonState()
    {
        // The coin icon is detached every time and reattached only in the buy state, where the
        // label is a price.
        _Button.RemoveChild(_Coin);
        if (PlayerData.Get().HasGemSet(_GemSet))
            //If activated or not
            if (GemSettings.SelectedGemSet == _GemSet)
            {
                _Button.SetText(Vocab.TextActive[Vocab.Lang], Fonts.FontTitles, 0.5f, 0.45f);
                _State = STATE_SELECTED;
            }
            else
            {
                _Button.SetText(Vocab.TextActivate[Vocab.Lang], Fonts.FontTitles, 0.5f, 0.45f);
                _State = STATE_AVAILABLE;

            }
        else
        {
            _Button.SetText("" + GemSettings.GetGemSetCost(_GemSet), Fonts.FontTitles, 0.5f, 0.45f);
            _Button.AddChild(_Coin);
            _State = STATE_BUY;

        }
    }

    private void InitCap()
    {
        _Cap = new DisplayObject(TextureInterface.TexCapUp);
        AddBackgroundChild(_Cap);
        _Cap.ScaleToWidth(0.9f);
        _Cap.SetCenterCoef(0.5f, 0.07f);
    }

    private void InitGems()
    {
        // Uses the same layout as the bundle box: GemSettings.NUM_OF_GEMS gems, horizontal slots
        // repeating every four, and random width and height jitter.
        for (int i = 0; i < GemSettings.NUM_OF_GEMS; i++)
        {
            //Gems
            BonusJumping bonus = new BonusJumping();
            AddBackgroundChild(bonus);
            //Textures
            bonus.SetTexture(GemSettings.GetGemTexture(_GemSet, i));
            bonus.ScaleToWidth(0.25f + (float)(Math.random()*0.15f));
            bonus.SetCenterCoef(0.25f + 0.15f*(i%4), 0.05f + (float)(Math.random()*0.15f));
            //Add
            _Gems.add(bonus);
        }
    }

    @Override
    public void Update()
    {
        super.Update();

        UpdateButton();
        UpdateState();
    }

    private void UpdateState()
    {
        // Only selection changes are watched here; leaving the buy state is handled by
        // UpdateButton's own refresh after a purchase.
        if (_State == STATE_AVAILABLE)
            if (GemSettings.SelectedGemSet == _GemSet)
                InitButtonState();
        if (_State == STATE_SELECTED)
            if (GemSettings.SelectedGemSet != _GemSet)
                InitButtonState();
    }

    private void UpdateButton()
    {
        if (_Button.IsPressed())
        {
            // A press in the selected state changes nothing here.
            if (_State==STATE_AVAILABLE)
                PlayerData.Get().SetSelectedGemSet(_GemSet);
            if (_State==STATE_BUY)
                if (PlayerData.Get().GetCoins() >= GemSettings.GetGemSetCost(_GemSet))
                {
                    //Buy
                    GameSound.PlaySound(GameSound.SoundTreasure);
                    PlayerData.Get().ChangeCoins(-GemSettings.GetGemSetCost(_GemSet));
                    PlayerData.Get().UnlockGemSet(_GemSet);
                    PlayerData.Get().SetSelectedGemSet(_GemSet);
                    GoogleAnalyticsApi.Get().SendEvent("Gem Set Bought: " + _GemSet);
                    InitButtonState();
                }
                else
                    WindowGui.Get().AddWindow(new WindowText(Vocab.TextNotEnoughCoins[Vocab.Lang]));
        }
    }
}
