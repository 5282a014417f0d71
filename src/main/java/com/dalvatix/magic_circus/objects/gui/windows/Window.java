/*
 * Base class for popup windows that fade in, run logic specific to each subclass, then fade out
 * and mark themselves for deletion. Each Update first runs the DisplayObject update and then acts
 * on a three-step state. Alpha rises until it reads 1.0, after which UpdateWindow runs every
 * frame. After a subclass calls Disappear, alpha falls until it reads 0.0 and SetToDelete is
 * called. The constructors size and center the window and start it invisible, and AddText and
 * AddButtonOk attach centered children that subclasses can use.
 */
package com.dalvatix.magic_circus.objects.gui.windows;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.LabelWrapped;
import com.dalvatix.magic_circus.objects.gui.buttons.Button;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class Window extends DisplayObject
{
    /**
     * Wrapped text made by AddText is limited to this fraction of the window width.
     */
    private static final float TEXT_WIDTH_COEF = 0.7f;

    /**
     * Vertical center coefficient used by every constructor that sets a texture; x is always
     * centered at 0.5.
     */
    private static final float BASE_Y_COEF = 0.475f;

    //appearing
    private static final int STATE_APPEARING = 0;
    private static final int STATE_UPDATE = 1;
    private static final int STATE_DISAPPEARING = 2;
    /**
     * Alpha changes by this much per unit of Globals.DeltaTime in both directions, so a full fade
     * from 0 to 1 or back takes 20 DeltaTime units.
     */
    private static final float ALPHA_SPEED = 0.05f;
    private int _State = STATE_APPEARING;

    protected Button _ButtonOk;

    /**
     * Sets no texture or size, only the starting alpha of zero, so the subclass must set its own
     * look.
     */
    public Window()
    {
        super();
        SetAlpha(0.0f);
    }

    public Window(float scaleToW)
    {
        SetTexture(TextureInterface.TexWindow);
        ScaleToWidth(scaleToW);
        SetCenterCoef(0.5f,BASE_Y_COEF);
        SetAlpha(0.0f);
    }
    public Window(float wCoef, float hCoef)
    {
        SetTexture(TextureInterface.TexWindow);
        // Size is a fraction of the screen; for example, wCoef 0.5 makes the window half of
        // Globals.Width wide.
        SetSize(Globals.Width*wCoef, Globals.Height*hCoef);
        SetCenterCoef(0.5f,BASE_Y_COEF);
        SetAlpha(0.0f);
    }
    public Window(TextureRegion tex, float scaleToW)
    {
        SetTexture(tex);
        ScaleToWidth(scaleToW);
        SetCenterCoef(0.5f,BASE_Y_COEF);
        SetAlpha(0.0f);
    }

    @Override
    public void Update()
    {
        super.Update();

        switch (_State)
        {
            case STATE_APPEARING: UpdateAppearing(); break;
            case STATE_UPDATE: UpdateWindow(); break;
            case STATE_DISAPPEARING: UpdateDisappearing(); break;
        }
    }

    private void UpdateAppearing()
    {
        if (GetAlpha() < 1.0f)
        {
            SetAlpha(GetAlpha() + ALPHA_SPEED * Globals.DeltaTime);
            // The switch to STATE_UPDATE happens only when alpha reads exactly 1.0, so
            // UpdateWindow is not called before then.
            if (GetAlpha() == 1.0f)
                _State = STATE_UPDATE;
        }
    }

    private void UpdateDisappearing()
    {
        if (GetAlpha() > 0.0f)
        {
            SetAlpha(GetAlpha() - ALPHA_SPEED * Globals.DeltaTime);
            // Deletion is requested only once alpha reads exactly 0.0.
            if (GetAlpha() == 0.0f)
            {
                SetToDelete();
            }
        }
    }

    /**
     * Called every frame, but only while in STATE_UPDATE, which means after the fade-in and before
     * Disappear.
     */
    protected abstract void UpdateWindow();

    /**
     * Starts the fade-out; from the next Update on, UpdateWindow is no longer called.
     */
    protected void Disappear()
    {
        _State = STATE_DISAPPEARING;
    }

    protected void AddText(String text, float coefY)
    {
        LabelWrapped lab = new LabelWrapped(Fonts.FontDescriptions, text, GetW()*TEXT_WIDTH_COEF);
        AddChild(lab);
        lab.SetCenterCoef(0.5f, coefY);
    }

    protected void AddText(String text, float coefY, BitmapFont font)
    {
        LabelWrapped lab = new LabelWrapped(font, text, GetW()*TEXT_WIDTH_COEF);
        AddChild(lab);
        lab.SetCenterCoef(0.5f, coefY);
    }

    protected void AddButtonOk(float scaleToWCoef, float yCoef)
    {
        _ButtonOk = new Button(TextureInterface.TexButtonOrange);
        AddChild(_ButtonOk);
        _ButtonOk.ScaleToWidth(scaleToWCoef);
        // The button shows the OK text for the current language in upper case.
        _ButtonOk.SetText(Vocab.TextOk[Vocab.Lang].toUpperCase(), Fonts.FontTitles, 0.5f, 0.5f);
        _ButtonOk.SetCenterCoef(0.5f,yCoef);
    }
}
