/*
 * Orange button labelled "+30" with a coin icon; pressing it shows a rewarded video and then hides
 * and disables the button.
 */
package com.dalvatix.magic_circus.objects.gui.buttons;

import com.dalvatix.magic_circus.logic.helpers.AdHelper;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

public class ButtonReward extends Button
{
    public ButtonReward()
    {
        SetTexture(TextureInterface.TexButtonOrange);
        ScaleToWidth(0.225f);
        SetText("+30", Fonts.FontNums, 0.35f, 0.45f);

        InitCoin();

        // If no rewarded video is reported available, the button starts hidden and disabled;
        // because disabled buttons skip alpha recovery, the 0 alpha stays.
        if(!AdHelper.CheckRewardedVideo())
        {
            Disable();
        }
    }

    private void InitCoin()
    {
        DisplayObject _coin = new DisplayObject(TextureInterface.TexCoin);
        AddChild(_coin);
        _coin.ScaleToHeight(0.55f);
        _coin.SetCenterCoef(0.7f, 0.5f);
    }

    @Override
    public void Update()
    {
        super.Update();

        if(IsPressed())
        {
            AdHelper.ShowRewardedVideo();
            // Disabling right after the press stops this button from requesting the video again.
            Disable();
        }
    }

    private void Disable()
    {
        SetAlpha(0);
        SetDisabled(true);
    }
}
