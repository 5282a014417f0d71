/*
 * Shows a text message with an OK button that closes the window, using either the default font or
 * a given one.
 */
package com.dalvatix.magic_circus.objects.gui.windows;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class WindowText extends Window {

    public WindowText(String text) {
        super(0.9f);
        AddText(text, 0.45f);
        AddButtonOk(0.27f, 0.8f);
    }

    public WindowText(String text, BitmapFont font) {
        super(0.9f);
        AddText(text, 0.45f, font);
        AddButtonOk(0.27f, 0.8f);
    }

    @Override
    protected void UpdateWindow() {
        if(_ButtonOk.IsPressed()) {
            Disappear();
        }
    }
}
