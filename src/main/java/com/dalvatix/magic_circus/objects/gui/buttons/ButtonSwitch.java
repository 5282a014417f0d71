/*
 * Provides an on/off toggle button whose state is kept only in its alpha: fully opaque means
 * active, ALPHA_WHEN_DISABLED means inactive, and each touch plays the button sound and flips
 * between the two.
 */
package com.dalvatix.magic_circus.objects.gui.buttons;

import com.dalvatix.magic_circus.resources.GameSound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ButtonSwitch extends Button
{
    public static final float ALPHA_WHEN_DISABLED = 0.55f;

    public ButtonSwitch(TextureRegion texture)
    {
        SetTexture(texture);
        SetDisabled(true);
    }

    @Override
    public boolean IsPressed()
    {
        boolean result = false;
        if (IsJustTouched())
        {
            result = true;
            GameSound.PlaySound(GameSound.SoundButton);
            SwitchState();
        }
        return result;
    }

    private void SwitchState()
    {
        // The exact float comparison works because this class only ever sets alpha to one of these
        // two constants; any other alpha counts as active here and flips to the faded value.
        if (GetAlpha() == ALPHA_WHEN_DISABLED)
            SetAlpha(1f);
        else
            SetAlpha(ALPHA_WHEN_DISABLED);
    }

    public boolean IsActive()
    {
        return GetAlpha() == 1f;
    }

    public void SetState(boolean value)
    {
        if (value==true)
            SetAlpha(1f);
        else
            SetAlpha(ALPHA_WHEN_DISABLED);
    }
}
