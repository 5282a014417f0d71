/*
 * Touchable display object with an optional centered image and text label as children. While
 * enabled, each update dims the button to 0.6 alpha when it is just touched and brings its own
 * alpha back toward 1. Subclasses call IsPressed after super.Update to act on a press, which also
 * plays the button sound. Disabling stops both the press check and the alpha recovery, so the
 * button keeps whatever alpha it has.
 */
package com.dalvatix.magic_circus.objects.gui.buttons;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.Label;
import com.dalvatix.magic_circus.objects.shader_effects.ShaderEffect;
import com.dalvatix.magic_circus.resources.Colors;
import com.dalvatix.magic_circus.resources.GameSound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Button extends DisplayObject
{
    private static final float ALPHA_AFTER_PRESS = 0.6f;
    private static final float ALPHA_SPEED = 0.025f;

    private DisplayObject _Image;
    private Label _Label = null;

    private boolean _IsDisabled = false;


    public Button()
    {

    }

    public Button(TextureRegion texture)
    {
        SetTexture(texture);
    }


    @Override
    public void Update()
    {
        super.Update();

        if(!_IsDisabled)
        {
            UpdateTouchEffect();
            UpdateAlpha();
        }
    }

    public void SetDisabled(boolean is)
    {
        _IsDisabled = is;
    }

    public void SetDisabled(boolean is, boolean is_alpha)
    {
        // Alpha is set to 0.6 only when disabling with is_alpha true; enabling leaves the alpha
        // for UpdateAlpha to restore.
        SetDisabled(is);

        if(is && is_alpha)
            SetAlpha(ALPHA_AFTER_PRESS);
    }


    private void UpdateTouchEffect()
    {
        if(IsJustTouched())
            SetAlpha(ALPHA_AFTER_PRESS);
    }

    private void UpdateAlpha()
    {
        if(GetOwnAlpha() < 1.0f)
        {
            // At 0.025 per update with DeltaTime 1, recovery from 0.6 to 1.0 takes 16 updates, and
            // any overshoot is clamped to 1.
            SetAlpha(GetOwnAlpha() + ALPHA_SPEED * Globals.DeltaTime);

            if(GetOwnAlpha() > 1.0f)
                SetAlpha(1.0f);
        }
    }



    public void SetImage(TextureRegion texture, float scale_to_coef)
    {
        SetImage(texture, scale_to_coef, 0.5f, 0.5f, null);
    }

    public void SetImage(TextureRegion texture, float scale_to_coef, ShaderEffect sh_eff)
    {
        SetImage(texture, scale_to_coef, 0.5f, 0.5f, sh_eff);
    }

    public void SetImage(TextureRegion texture, float scale_to_coef, float cx, float cy, ShaderEffect sh_eff)
    {
        // Any previous image is detached and replaced, so repeated calls leave a single image
        // child.
        if(_Image != null)
        {
            RemoveChild(_Image);
            _Image = null;
        }

        _Image = new DisplayObject();
        AddChild(_Image);

        _Image.SetTexture(texture);
        _Image.ScaleToSquare(scale_to_coef);

        _Image.SetCenterCoef(cx, cy);

        if(sh_eff != null)
            _Image.SetShaderEffect(sh_eff);
    }

    public void SetLabel(BitmapFont font, String text, float cx, float cy, int color)
    {
        // The first call creates the label with the given color; later calls reuse it and change
        // font, text and position but keep the original color.
        if(_Label == null)
        {
            _Label = new Label(font, text);
            _Label.SetColor(color);
            AddChild(_Label);
            _Label.SetCenterCoef(cx, cy);
        }
        else
        {
            _Label.SetFont(font);
            _Label.SetText(text);
            _Label.SetCenterCoef(cx, cy);
        }
    }

    public void SetLabel(BitmapFont font, String text, float cx, float cy)
    {
        SetLabel(font, text, cx, cy, Colors.COLOR_BROWN);
    }

    public void SetLabel(BitmapFont font, String text)
    {
        SetLabel(font, text, 0.5f, 0.5f);
    }

    public void SetLabel(BitmapFont font, String text, float cy)
    {
        SetLabel(font, text, 0.5f, cy);
    }


    public boolean IsPressed()
    {
        // Each true result plays the sound, so call this once per update and reuse the result.
        if(!_IsDisabled && IsJustTouched())
        {
            GameSound.PlaySound(GameSound.SoundButton);
            return true;
        }
        else return false;
    }

    /**
     * Same as SetLabel, with text and font swapped in the argument list.
     */
    public void SetText(String text, BitmapFont font, float cx, float cy)
    {
        SetLabel(font, text, cx, cy);
    }

    public void SetText(String text, BitmapFont font, float cx, float cy, int color)
    {
        SetLabel(font, text, cx, cy, color);
    }




}
