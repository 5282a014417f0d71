/*
 * Draws one line of text with a BitmapFont and keeps this object's width and height equal to the
 * measured text size. Each change of text or font re-measures through SetText, and drawing tints
 * the font with this label's color and alpha, then resets it to white.
 */
package com.dalvatix.magic_circus.objects.gui;

import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.resources.Colors;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Label extends DisplayObject
{
    private BitmapFont _Font;
    private String _Text = "";

    protected Color _Color = new Color(Colors.COLOR_AZURE);


    public Label(BitmapFont font)
    {
        SetFont(font);
        SetText("");
    }

    public Label(BitmapFont font, String text)
    {
        SetFont(font);
        SetText(text);
    }

    public Label(String text, BitmapFont font)
    {
        SetFont(font);
        SetText(text);
    }

    /**
     * Re-runs SetText on the current text because the measured size depends on the font.
     */
    public void SetFont(BitmapFont font)
    {
        _Font = font;
        SetText(_Text);
    }

    public void SetText(String text)
    {
        _Text = text;

        GlyphLayout layout = new GlyphLayout(_Font, _Text);
        SetW(layout.width);
        SetH(layout.height);
    }

    public BitmapFont GetFont() { return _Font; }

    @Override
    public void SetColor(int color)
    {
        _Color = new Color(color);
    }

    @Override
    protected void DrawObject(SpriteBatch spr)
    {
        _Font.setColor(_Color.r, _Color.g, _Color.b, (_Color.a * GetAlpha()));
        // Converts this object's top-down Y into the bottom-up Y that BitmapFont.draw expects,
        // e.g. GetY 100 on a 720-high screen draws at 620.
        _Font.draw(spr, _Text, GetX(), Gdx.graphics.getHeight() - GetY());
        _Font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    public String GetText()
    {
        return _Text;
    }
}
