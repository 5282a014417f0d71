/*
 * Single shared manager, reached through Get, for modal windows and for short-lived interface
 * objects such as tooltips. Windows form a stack with index 0 on top; only the top window is
 * updated, and it is removed when it asks to be deleted. Update advances the dimming fade first,
 * then the interface objects, then the top window. Draw paints the interface objects beneath the
 * windows and places the fade layer just under the top window.
 */
package com.dalvatix.magic_circus.objects.gui;

import com.dalvatix.magic_circus.logic.Globals;
import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.windows.Window;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class WindowGui
{
    /**
     * The fade alpha rises by this times DeltaTime per update while any window is open and falls
     * by the same step when none is.
     */
    final private float FADE_ALPHA_INCREMENT = 0.045f;
    final private float MAX_FADE_ALPHA = 0.7f;

    private static WindowGui _Instance = null;

    private float _FadeAlpha = 0;
    private ArrayList<Window> _WindowList;
    private ArrayList<DisplayObject> _InterfaceObjectsList; //tooltips, etc
    private DisplayObject _Fade;


    private WindowGui()
    {
        _WindowList = new ArrayList<>();
        _InterfaceObjectsList = new ArrayList<>();
        _Fade = new DisplayObject();
        _Fade.SetTexture(TextureInterface.TexFade);
        _Fade.SetSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public static WindowGui Get()
    {
        if(_Instance == null)
            _Instance = new WindowGui();
        return _Instance;
    }


    public void AddWindow(Window new_window)
    {
        // Index 0 is the top of the stack, so this window becomes the one that gets updated;
        // AddWindowLast puts a window beneath all others.
        _WindowList.add(0, new_window);
    }

    public void AddWindowLast(Window new_window)
    {
        _WindowList.add(new_window);
    }


    public void AddInterfaceObject(DisplayObject obj)
    {
        _InterfaceObjectsList.add(obj);
    }

    public void AddTooltip(BitmapFont font, String text, float x, float y, float moveCoef)
    {
        _InterfaceObjectsList.add(new Tooltip(font, text, x, y, moveCoef));
    }

    public void Update()
    {
        UpdateFade();
        UpdateTooltips();
        UpdateWindows();
    }

    private void UpdateWindows()
    {
        if(!_WindowList.isEmpty())
        {
            //update top window only
            _WindowList.get(0).Update();

            //close it on request
            if(_WindowList.get(0).IsToDelete())
            {
                _WindowList.remove(0);
            }
        }
    }

    private void UpdateTooltips()
    {
        for(int i = 0; i< _InterfaceObjectsList.size(); i++ )
        {
            _InterfaceObjectsList.get(i).Update();

            if(_InterfaceObjectsList.get(i).IsToDelete())
            {
                _InterfaceObjectsList.remove(i);
                // Steps back after a removal so the element shifted into this index is not
                // skipped.
                i--;
            }
        }
    }

    private void UpdateFade()
    {
        if(_WindowList.isEmpty())
        {
            if(_FadeAlpha > 0)
                _FadeAlpha -= FADE_ALPHA_INCREMENT * Globals.DeltaTime;
            if(_FadeAlpha < 0)
                _FadeAlpha = 0;
        }
        else
        {
            // The alpha can pass the cap by up to one step, e.g. 0.675 + 0.045 = 0.72 when
            // DeltaTime is 1.
            if(_FadeAlpha < MAX_FADE_ALPHA)
                _FadeAlpha += FADE_ALPHA_INCREMENT * Globals.DeltaTime;
        }

        _Fade.SetColor(0, 0, 0, _FadeAlpha);
    }

    public void Draw(SpriteBatch spr)
    {
        //draw tooltips first
        if(!_InterfaceObjectsList.isEmpty())
            for(int i = 0; i< _InterfaceObjectsList.size(); i++)
            {
                _InterfaceObjectsList.get(i).Draw(spr);
            }

        //draw windows then
        if(_WindowList.isEmpty())
        {
            if(_FadeAlpha > 0)
                _Fade.Draw(spr);
        }
        else
        {
            // Lower windows are drawn first, then the fade, then the top window, so everything
            // except the top window is dimmed.
            for (int i = _WindowList.size() - 1; i >= 0; i--)
            {
                if (i == 0)
                {
                    _Fade.Draw(spr);
                }

                _WindowList.get(i).Draw(spr);
            }
        }
    }

    public boolean IsEmpty()
    {
        return _WindowList.isEmpty();
    }

    public void Clear()
    {
        // _FadeAlpha is kept, so the following Update calls lower the fade gradually instead of
        // removing it at once.
        _WindowList.clear();
        _InterfaceObjectsList.clear();
    }
}
