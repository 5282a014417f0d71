/*
 * Label variant that wraps text to a fixed width and centers each line, so its width is always the
 * wrap width and its height is that of the wrapped block.
 */
package com.dalvatix.magic_circus.objects.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

public class LabelWrapped extends Label
{
    private float _WrapWidth = 0;

    public LabelWrapped(BitmapFont font, String text, float wrap_width)
    {
        // The Label constructor already runs this class's SetText while _WrapWidth is still 0, so
        // the text is set again below once the width is known.
        super(font);

        _WrapWidth = wrap_width;

        SetText(text);
    }

    public LabelWrapped(String text, BitmapFont font, float wrap_width)
    {
        super(font);

        _WrapWidth = wrap_width;

        SetText(text);
    }

    @Override
    public void SetText(String text)
    {
        super.SetText(text);
        SetW(_WrapWidth);

        GlyphLayout layout = new GlyphLayout(GetFont(), text, _Color, _WrapWidth, Align.center, true);
        SetH(layout.height);
    }

    @Override
    protected void DrawObject(SpriteBatch spr)
    {
        GetFont().setColor(_Color.r, _Color.g, _Color.b, (_Color.a * GetAlpha()));
        GetFont().draw(spr, GetText(), GetX(), Gdx.graphics.getHeight() - GetY(), _WrapWidth, Align.center, true);
        GetFont().setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
