/*
 * Asks the player to sign in to play services, with Login and Later buttons side by side;
 * UpdateWindow polls them each frame, and either press closes the window.
 */
package com.dalvatix.magic_circus.objects.gui.windows;

import com.dalvatix.magic_circus.logic.api.GoogleApi;
import com.dalvatix.magic_circus.objects.gui.buttons.Button;
import com.dalvatix.magic_circus.resources.Fonts;
import com.dalvatix.magic_circus.resources.Vocab;
import com.dalvatix.magic_circus.resources.textures.TextureInterface;

public class WindowLoginPlayServices extends Window
{
    private Button _ButtonLogin;
    private Button _ButtonLater;

    public WindowLoginPlayServices()
    {
        super(0.9f);

        AddText(Vocab.TextLoginPlayServices[Vocab.Lang], 0.4f);

        _ButtonLogin = new Button(TextureInterface.TexButtonOrange);
        AddChild(_ButtonLogin);
        _ButtonLogin.ScaleToWidth(0.32f);
        _ButtonLogin.SetText(Vocab.TextLogin[Vocab.Lang], Fonts.FontTitles, 0.5f, 0.45f);
        _ButtonLogin.SetCenterCoef(0.325f, 0.72f);

        _ButtonLater = new Button(TextureInterface.TexButtonOrange);
        AddChild(_ButtonLater);
        _ButtonLater.ScaleToWidth(0.32f);
        _ButtonLater.SetText(Vocab.TextLater[Vocab.Lang], Fonts.FontTitles, 0.5f, 0.45f);
        _ButtonLater.SetCenterCoef(0.675f, 0.72f);
    }

    @Override
    protected void UpdateWindow()
    {
        if(_ButtonLogin.IsPressed())
        {
            // Only Login starts the connection through GoogleApi; Later simply closes the window.
            GoogleApi.Get().Connect();
            Disappear();
        }

        if(_ButtonLater.IsPressed())
        {
            Disappear();
        }
    }
}
