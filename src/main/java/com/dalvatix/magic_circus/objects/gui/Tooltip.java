/*
 * Text that rises a fixed distance each update, stays opaque for 60 updates, then loses 0.01 alpha
 * per update and is deleted once its alpha is at or below 0.
 */
package com.dalvatix.magic_circus.objects.gui;

import com.dalvatix.magic_circus.logic.Globals;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Tooltip extends Label
{

    private int _Timer = 0;

    private float _MoveY = 0;

    public Tooltip(BitmapFont font, String text, float x, float y, float moveCoef)
    {
        super(text, font);

        SetPosition(x, y);

        _Timer = 60;
        _MoveY = Globals.Height * moveCoef;
    }

    @Override
    public void Update()
    {
        super.Update();

        Move(0, -_MoveY);

        _Timer--;
        if(_Timer <= 0)
        {
            SetAlpha(GetAlpha() - 0.01f);
        }
    }

    @Override
    public boolean IsToDelete()
    {
        return (GetAlpha() <= 0);
    }

    public void IncreaseTimer()
    {
        // Triples the remaining wait; once the timer has reached 0 or less, this no longer delays
        // fading.
        _Timer *= 3;
    }
}
